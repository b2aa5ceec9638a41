package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * HistoryNum Activity
 * 
 *  예상번호 및 필터에 적용된 조건들에 대한 분석 내용을 보여준다.
 */
public class HistoryNum extends Activity implements AdapterView.OnItemClickListener{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.historynum);
		SharedPreferences preferences = getSharedPreferences("LottoAI", MODE_PRIVATE | MODE_MULTI_PROCESS);
		
		String sTag = preferences.getString("Tag", "");
		// With nothing stored, the defaults give 1 to 7.
		for( int ai = 0; ai < 7; ai++ )
			numbers[ai] = preferences.getInt("NewNum" + ai, ai + 1);
		position = preferences.getInt("pos", 0);
		
		String sRepeat = "";
		int iExistRule4His = 0; // flag of exist filtered number's history by rules
		String sRuleTag = " ";
		int iRumorNew = preferences.getInt("rumorNew", 1);
		if( iRumorNew == 1 ) // use rules
		{
			sRuleTag = preferences.getString("rumorNew_Rule", "");
			if( sRuleTag.length() > 1 )
				sRepeat = "규칙: ";
			for( int ai = 0; ai < ruleCount; ai++ )
				ruleHistory[ai] = 0;
			iExistRule4His = preferences.getInt("IsExist_Rule4His", 0);
			
			if( iExistRule4His == 1 )
			{
				for( int ai = 0; ai < ruleCount ; ai++ )
					ruleHistory[ai] = preferences.getInt("Rule4His" + ai, 0); 
				// Replaces the "규칙: " label set above.
				sRepeat = "Rule: ";
				for( int ai = 0; ai < ruleCount ; ai++ )
					sRepeat += ruleHistory[ai] + ", ";
			}
		}
		
		// 현재 번호에 대한 규칙 운용수행
		int iR = checkFilters(numbers);
		String sR = "";
		
		if( iR == 1 )
			sR = " [유행필터:" + "OK]";
		else
			sR = " [유행필터:" + "X]";

		String[] arrs = new String[7];
		String sNum = " 숫자 :";

		for( int ai = 0; ai < 6; ai++ )
			sNum += numbers[ai] + ", ";
		// The 7th number is shown only when rules are off.
		if( iRumorNew == 0 ) // 보너스 번호 넣어야함. 실제 회차에 맞추기
			sNum += numbers[6]; 

		// 합 구하기
		int iSumTot = 0;
		// The total covers the six main numbers only.
		for( int ai = 0; ai < 6 ; ai++ ) 
			iSumTot += numbers[ai];
		
		arrs[0] = sTag + sNum + "     총합::" + iSumTot +"\r\n";
		sNum = formatConsecutive(numbers) + formatOddEven(numbers) + formatLowHigh(numbers) + formatSlipRowCount(numbers) + "\r\n";
		arrs[1] = sNum;
		arrs[2] = sRepeat + formatPastBest(numbers, position) + sRuleTag + sR;
		arrs[3] = buildReport(position);
		arrs[4] = "";
		arrs[5] = "화면을 클릭하면,다음으로 이동합니다. ";
		arrs[6] = "";

		ListView listv = (ListView) findViewById(R.id.listView);
		listv.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,arrs));
		listv.setOnItemClickListener(this);

		markNumbers();
		
		//광고제거옵션
		if( !isPremium() ) // 프리미엄이 아닐때 광고보여주기
		{
			AdView adView = (AdView) this.findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		}
		findViewById(R.id.adView).setVisibility( (isPremium()) ?  View.GONE : View.VISIBLE );
	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Any tap on the list closes the screen with RESULT_OK.
		setResult(RESULT_OK, new Intent());
		finish();
	}

	/**
	 * 프리미엄 회원여부 판단하기위해
	 * @return 프리미엄이면 true
	 */
	boolean isPremium()
	{
		SharedPreferences sp = getSharedPreferences("LottoAI", MODE_PRIVATE);	
		// check ad_free
		int iCheck = sp.getInt("IsPremium", 0);
		return iCheck > 0;
	}
	/**
	 * 현재 페이지의 표시 숫자들에 대한 직관성을 위해 색상 넣는 부문
	 */
	public void markNumbers()
	{	
		Bitmap bitmapOrg = ((BitmapDrawable)getResources().getDrawable(R.drawable.nummark)).getBitmap();
		for( int ai = 0; ai < 6; ai++ ) 
		{
			// Maps number k to the ImageView id R.id.n1 + (k - 1), so the ids n1 to n45 must stay
			// consecutive in R. For example, 7 maps to n1 + 6. A number outside 1 to 45 gives an
			// id that is not a number cell.
			int iNum2 = numbers[ai] - 1 + R.id.n1;
			ImageView iv = (ImageView) findViewById(iNum2);
			
			iv.setImageBitmap(bitmapOrg);
			iv.setColorFilter(Color.BLACK, PorterDuff.Mode.LIGHTEN);
			iv.setSelected(true);
			int[] state ={ android.R.attr.state_focused};
			iv.setImageState(state, true);
		}
		
	}
	/**
	 * String line의 숫자들을 순서대로 matrix에 저장한다. 
	 * 숫자가 아닌 문자는 숫자 사이의 구분자로 취급된다. 
	 * @param line xx,yy,zz,.. 식으로 들어오며, 각 숫자는 스트링이다.
	 * @param matrix 결과는 number로 matrix에 순서대로 저장된다.
	 */	
	public void parseNumbers(String line, int[] matrix){
		int number = 0;
		int j=0;
		for( int ai = 0; ai < line.length(); ai++ )
		{
			// Code points 48 to 57 are ASCII '0' to '9'. Digits build a decimal value, so "07,12"
			// yields 7 and then 12.
			int iTmp2 = line.codePointAt(ai);
			if( 48 <= iTmp2 && iTmp2 <= 57 )
			{
				iTmp2 = iTmp2 - 48;
				number= 10*number + iTmp2;
			}
			else
			{
				// A separator with no pending digits is skipped, so runs of separators are
				// harmless. A literal 0 is never stored.
				if( number == 0 )
					continue;
				else
				{
					matrix[j] = number;
					number = 0;
					j++;
				}
			}
		}
		
		// Stores a final number that has no separator after it. More numbers than matrix holds
		// throws ArrayIndexOutOfBoundsException.
		if( number == 0 )
			;
		else
		{
			matrix[j] = number;
			number = 0;
			j++;
		}
	}
	/**
	 * 회차별 번호들의 출연 여부를 표시하여 line에 번호 table을 배열로 기재해서 제공한다.
	 * @param history 회차별 7개씩 저장된 번호들
	 * @param lines 결과
	 * @return 1
	 */
	public int buildLines(int[] history, String[] lines){
		int ai, aj, ak;
		
		for( ai = 0; ai < 6; ai++ )
			lines[ai] = "";
		
		for( ai = 0; ai<6; ai++ )
		{	
			int iNum = numbers[ai];
			int iBuk = 0;
			
			for( aj = 0; aj < 15; aj++ )
			{
				iBuk = 0;
				
				for( ak = 0; ak < 6; ak++ )
				{
					// Each round takes 7 slots and only the first 6 are checked, so the 7th value
					// is ignored. Prepending puts round 0 at the right end, and a gap is added
					// after every 5 rounds.
					if( history[aj*7+ak] == iNum ){
						iBuk = 1;
					}
				}
				
				if( iBuk == 1 )
					lines[ai] = " *" + lines[ai];
				else
					lines[ai] = " -" + lines[ai];
				
				if( aj%5 == 4 )
					lines[ai] = "  " + lines[ai];
			}
			
			if( iNum < 10 )
				lines[ai] = "[0" + iNum + "]" +lines[ai];
			else
				lines[ai] = "[" + iNum + "]" + lines[ai];
		}
		
		return 1;		
	}
	/**
	 * j 번째 회차부터의 이력으로 분석 레포트를 만든다.
	 * @param j
	 * @return 레포트
	 */
	public String buildReport(int j){
		// 210 slots hold 30 rows of 7, but loadHistory fills at most 20 rows. Slots it leaves
		// unfilled stay 0.
		int []lotto = new int[210];
		
		loadHistory(lotto, j);

		int []relatedRound = new int[45]; // 각번호에 대한 이전 회차의 관련될 정보, 가장최근회차
		int []hist_num_freq = new int[45]; // 각번호에 대한 지정된 회차분에 대한 출연 횟수
		
		String sRet = "";
		
		String [] arrs = new String[7];
		
		countNumbers(lotto, relatedRound, hist_num_freq);
		buildLines(lotto, arrs);
		sRet += formatFrequency( hist_num_freq );
		sRet += formatPrevRounds( relatedRound );
		sRet += formatStatus(arrs);
		
		return sRet;
	}
	
	String formatHits(String sub_title, int groupSize, int []group )
	{
		String sRet = "";
		
		String sSubTit2 = "";
		int iEntry2 = 0;
		for( int aj = 0; aj < groupSize; aj++ )
		{
			for( int ak = 0; ak < 6; ak++ )
			{
				if( numbers[ak] == group[aj] ) 
				{
					iEntry2++;
					sSubTit2 += numbers[ak] + ", ";
				}
			}
		}
		
		// Guards against an empty group. Integer division truncates, so 2 of 3 shows 66%.
		int iPers = (groupSize > 0 ? iEntry2*100/groupSize : 0);
		sSubTit2 = " " + iEntry2 + "개" + " ["+iPers+"%=" + iEntry2+"/"+groupSize +"]"+": " + sSubTit2;
		sSubTit2 += "\r\n";
		sSubTit2 = sub_title  + sSubTit2;
		sRet += sSubTit2;

		
		return sRet;
	}	

	String formatConsecutive(int []lotto)
	{
		int consecutiveCount = 0;
		for( int ai = 0; ai < 5; ai++ )
			if( lotto[ai+1] - lotto[ai] == 1 )
				consecutiveCount++;
		return " [연속번호" + consecutiveCount + "개]";
	}

	String formatLowHigh(int []lotto)
	{
		int lowCount = 0; // 저
		int highCount = 0; // 고
		// 1 to 22 count as low and 23 to 45 as high.
		for( int ai = 0; ai < 6; ai++ )
			if( lotto[ai] < 23 )
				lowCount++;
			else
				highCount++;
		return "  고" + highCount + ",저" + lowCount;
	}

	String formatOddEven(int []lotto)
	{
		int evenCount = 0; // 짝
		int oddCount = 0; // 홀
		for( int ai = 0; ai < 6; ai++ )
			if( lotto[ai]%2 == 1 )
				oddCount++;
			else
				evenCount++;
		return " 홀" + oddCount + ",짝" + evenCount;
	}

	/**
	 * 45개 번호를 7개씩 나눈 용지 줄 중 번호가 들어간 줄의 개수를 구한다.
	 */
	String formatSlipRowCount(int []nums)
	{
		String sRet = "";
		
		int aj = 0; // nums 의 위치
		int nTitle = 0;
		int nNums = 0;
		// The slip is treated as rows of 7 (1-7, 8-14, ..., 43-45), and nums must be ascending.
		// For 1,2,8,20,30,40,45 the rows used are 1, 2, 3, 5, 6 and 7, giving 6.
		for( int ai = 0; ai < 45; ai++ ) {
			if( ai%7 == 0 )
			{
				sRet += "\r\n";
				if( nTitle == 1 )
					nNums++;
				nTitle = 0;
			}

			if( nums[aj] == ai + 1 ) 
			{
				sRet += " I  ";
				aj++;
				nTitle = 1;
			}
			else
			{
				sRet += " 0 ";
			}
			// Stops after all 7 numbers, bonus included, have been matched, so nums[7] is never
			// read.
			if( aj == 7 )
				break;
		}
		// Counts the row that was in progress when the loop ended.
		if( nTitle == 1 )
			nNums++;
		sRet = "" + " [슬립 갯수:" + nNums + "개]";
		return sRet;
	}

	public String formatStatus(String[] arr)
	{
		String sRet = "";
		sRet = "\r\n### 출현 현황 ####\r\n"; 
		
		for( int ai = 0; ai < 6; ai++ )
			sRet += arr[ai] + "\r\n";
		return sRet;
	}
	
	/**
	 * round 번째 줄 이후의 회차들과 비교하여 picks 번호의 가장 좋은 등수를 구한다.
	 * @param picks 비교할 번호
	 * @param round 이 줄까지는 비교하지 않는다.
	 * @return 가장 좋은 등수, 없으면 6
	 */
	public int findBestRank(int []picks, int round){
		int nRankBest = 6;
		int lineIndex = 0;
		int[] lotto = {1, 2, 3, 4, 5, 6, 7};

		BufferedReader reader = null;
		
		try {
			// 기본 로또번호파일이 있을경우,읽지않는다.
			if( getFileStreamPath("historylotto.txt").exists() )
				reader = new BufferedReader(new InputStreamReader(openFileInput("historylotto.txt")));
			else
				reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.historylotto),"MS949"));
			
			String line;
			while ((line = reader.readLine()) != null) { 
				if( round < lineIndex )
				{
					parseNumbers(line, lotto);

					int iMatch = matchRank(lotto, picks);
					if( iMatch < nRankBest ) // 작아야 더 좋은 등수
					{
						nRankBest = iMatch;
						// The rank only changes on a strict improvement, so on a tie the earliest
						// matching line is kept.
						lastLine = line;
					}
				}
				lineIndex++;
			}
			reader.close();
		} catch (Exception e) {
			try {
				reader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		return nRankBest;		
	}
	String lastLine = "";

	public String formatPastBest(int []picks, int round)
	{
		int iPastBest = findBestRank(picks, round);
		String sRet = "";
		if( iPastBest < 6 ) // 1 or 2 or 3 or 4 or 5 
			sRet = "\n " + "과거 최고 " + iPastBest + "등";
		else
			sRet = " 과거 등수 없음";
		return sRet;
	}
	public int matchRank(int []draw, int []picks)
	{
		int match = 0;

		int iNum = 0;
		for( int ak = 0; ak < 6; ak++ ) {
			iNum = draw[ak];
			if( contains(iNum, picks) == 1 )
				match++;
		}
		
		if( match == 3 ){
			return 5;// 5등
		}
		else if( match == 4 ){
			return 4;// 4등
		}
		else if( match == 5 )
		{	
			// The second prize needs five main numbers plus the drawn line's 7th number (the
			// bonus) among the picks' first six.
			if( contains(draw[6], picks ) == 1 )
			{
				return 2;// 2등
			}
			else
			{
				return 3;// 3등
			}
		}
		else if( match == 6 )
		{
			return 1;// 1등
		}
		else
			return 6;
	}
	public int countNumbers(int []lotto, int []relatedRound, int hist_num_freq[])
	{
		int iNum = 0;
		int ai;
		int aj;// 회차별 루프
		int ak;// 로또번호별루프
		
		// set related round
		for( ai = 0; ai < 45 ; ai++ ){
			
			relatedRound[ai] = 0;
			
			iNum = ai + 1;

			// 번호가 처음 나온 회차를 찾는다.
			for( aj = 0; aj < ruleCount; aj++ ){
				for( ak = 0; ak < 6; ak++ ){
					if( lotto[aj*7+ak] == iNum 
							&& relatedRound[ai] == 0 )
					{ 
						relatedRound[ai] = aj + 1; // 이번 회차에서는 1,다음 회차에서는 2,...
						break;
					}
				}
			}
		}
		
		// set freq for round
		for( ai = 0; ai < 45; ai++ )
			hist_num_freq[ai] = 0; // init
		for( aj = 0; aj < ruleCount; aj++ ){
			for( ak = 0; ak < 6; ak++ ){
				int temp = lotto[aj*7+ak];			
				// Slots that loadHistory left unfilled hold 0 and are not counted.
				if( temp > 0 )
					hist_num_freq[temp-1]++;
			}
		}
		return 1;
	}	
	public String formatFrequency(int []hist_num_freq)
	{
		int ai;
		int buk2=0, buk1=0, buk0=0; // 2개출연이상,1개출연,0개출연
		int []bub2 = new int[45];
		int []bub1 = new int[45];
		int []bub0 = new int[45];

		// set freq for round
		for( ai = 0; ai < 45; ai++ ) {
			int iNum = ai + 1;
			int temp = hist_num_freq[ai];
			if( temp >= 2 ){
				bub2[buk2] = iNum;
				buk2++;
			}
			else if( temp >= 1 ){
				bub1[buk1] = iNum;
				buk1++;
			}
			else {
				bub0[buk0] = iNum;
				buk0++;
			}								
		}
		
		String sRet = "";
		sRet = "\r\n" + "### 이전 10회동안 출현 갯수 ####\r\n    (뜨거운 수란? 2회이상 출현 수.)\r\n";

		sRet += formatHits("[2회 이상]", buk2, bub2);
		sRet += formatHits("[1회 출현]", buk1, bub1);
		sRet += formatHits("[0회 출현]", buk0, bub0);
		return sRet;
	}

	public String formatPrevRounds(int []relateRound)
	{
		int ai;
		// 이번회에 발생한 번호에 대해 어디에 해당될까?
		int buk2=0, buk3=0, buk5=0, buk0=0; // 1,2회, 3-5회, 6-10회, 이전 10회에서 없음
		int []bub2 = new int[45];
		int []bub3 = new int[45];
		int []bub5 = new int[45];
		int []bub0 = new int[45];
		
		{
			for( ai = 0; ai< 45; ai++ )
			{
				int iRound = relateRound[ai];
				
				// Buckets: 1 to 2, 3 to 5, and 6 to 10 rounds back. 0 means not seen in the
				// window.
				if( iRound <= 0 )
				{
					bub0[buk0] = ai + 1;
					buk0++;
				}
				else if( iRound <= 2 )
				{
					bub2[buk2] = ai + 1;	
					buk2++;
				}
				else if( iRound <= 5 ) // 
				{
					bub3[buk3] = ai + 1;	
					buk3++;
				}		
				else if( iRound <= 10 ) // 
				{
					bub5[buk5] = ai + 1;	
					buk5++;
				}		
			}
		}

		String sRet = "\r\n" + "### 이전 회차당 출현  ####\r\n"; 

		sRet += formatHits("[이전 1,2 회에 출현]", buk2, bub2);
		sRet += formatHits("[이전 3-5 회에 출현]", buk3, bub3);
		sRet += formatHits("[이전 6-10회에 출현]", buk5, bub5);
		sRet += formatHits("[이전 10회에서 없음]", buk0, bub0);
		return sRet;
	}
		
	public int loadHistory(int []draws, int startLine)
	{
		int aj = 0;
		BufferedReader reader = null;
		try {
			// 기본 로또번호파일이 있을경우,읽지않는다.
			if( getFileStreamPath("historylotto.txt").exists() )
				reader = new BufferedReader(new InputStreamReader(openFileInput("historylotto.txt")));
			else
				reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.historylotto),"MS949"));
			
			String line = "";
			int[] number = new int[7];
			for( int ak = 0; ak < 7; ak++ )
				number[ak] = ak + 1;
			int lineIndex = 0;
			while ((line = reader.readLine()) != null) {
				{
					if( startLine <= lineIndex ) // startLine 번째 줄부터 가지고 온다.
					{ // 한라인분석
						int bufadd = 7;
						
						parseNumbers(line, number);

						for( int ak = 0; ak < 7; ak++ )
						{
						int iNum = number[ak];
						draws[bufadd*aj+ak] = iNum;
						}
						aj++;
						// Stops at 20 rows and returns 20. Every other outcome returns 0,
						// including a file with fewer rows, and rows read before that point stay
						// in draws.
						if( aj >= 20 ) // 20 회차 세팅
						{
							reader.close();
							return aj;
						}
					}
				}
				lineIndex++;
			}
			reader.close();
			return 0;
		} catch (Exception e) {
			try {
				reader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return 0;
		}
	}

	int checkFilters(int []num1)
	{
		int nRet = 1;
		// Each check returns 0 or 1, so the product is 1 only when all four pass.
		nRet = nRet*checkSumRange( num1 );
		nRet = nRet*checkConsecutive( num1 );
		nRet = nRet*checkLowHighBalance( num1 );
		nRet = nRet*checkOddEvenBalance( num1 );
		
		return nRet;
	}
	
	/**
	 * 앞 6개 번호의 합이 90~185 사이면 1, 아니면 0.
	 * @param lotto
	 * @return 1 if range is ok, or 0
	 */	
	int checkSumRange(int []lotto)
	{
		int sum = 0;
		int ai;

		for(ai=0;ai<6;ai++)
			sum += lotto[ai];
		if( 90 <= sum 
				&& sum <= 185 )
			return 1;
		else
			return 0;
	}	
	
	/**
	 * 이웃한 번호 차이가 1인 쌍이 4개 미만이면 1, 아니면 0.
	 * @param lotto
	 * @return 1 if less than limit or 0 
	 */
	int checkConsecutive(int []lotto)
	{
		int consecutiveCount = 0;
		int ai;
		for(ai=0;ai<5;ai++)
			if( lotto[ai+1] - lotto[ai] == 1 )
				consecutiveCount = consecutiveCount + 1;

		if( consecutiveCount < 4 )
			return 1;
		else
			return 0;
	}
	
	/**
	 * 23 이상인 번호가 1~5개면 1, 아니면 0.
	 * @param lotto
	 * @return 1 or 0
	 */
	int checkLowHighBalance(int []lotto)
	{
		int lowCount = 0;
		int highCount = 0;
		int ai;
		
		for(ai=0;ai<6;ai++)
			if( lotto[ai] < 23 )
				lowCount = lowCount + 1;
			else
				highCount = highCount + 1;
		
		// Requires at least one number of 23 or more and at least one below 23.
		if( 6 > highCount
			&& highCount > 0
			) 
			return 1;
		else
			return 0;
	}	
	
	/**
	 * 홀수 번호가 1~5개면 1, 아니면 0.
	 * @param lotto
	 * @return 1 or 0
	 */
	int checkOddEvenBalance(int []lotto)
	{
		int oddCount = 0;
		int evenCount = 0;
		int ai;
		
		for(ai=0;ai<6;ai++)
			if( lotto[ai]%2 == 1 )
				oddCount = oddCount + 1;
			else
				evenCount = evenCount + 1;
				
		if( 6 > oddCount
				&& oddCount > 0)
			return 1;
		else
			return 0;
	}	
	/**
	 * 오름차순인 lotto 의 앞 6개 번호 중에 num 이 있으면 1.
	 * @param num 찾을 번호
	 * @param lotto
	 * @return 1 or 0
	 */	
	int contains(int num, int []lotto)
	{
		int found = 0;

		for( int ak=0; ak<6; ak++  )
		{				
			// The early break assumes lotto is ascending. An unsorted array can miss a number that
			// is present.
			if( num == lotto[ak] )
			{
				found++;
				break;
			}
			else if( num < lotto[ak] )
				break;
		}

		if( found == 1 )
			return 1;
		else
			return 0;
	}	
	int ruleCount = 10;
	
	int[] ruleHistory = new int[ruleCount];
	int numbers[] = new int[7];
	int position = 0;
	String[] labels = new String[45];
	int mode = 0;
	
}
