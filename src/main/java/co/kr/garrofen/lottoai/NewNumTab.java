/*
 * Shows one generation run in three tabs. The first tab holds a summary of the settings used, the
 * second hosts GenerateResult, and the third lists stored rows scored against a draw. onCreate
 * drives the flow. buildSummaryText reads the "LottoAI" preferences and fills simulator.
 * resolveSavedText decides which summary text is shown. loadHistoryNumbers and optional
 * ai<order>.txt files set lastDrawNumbers. restoreRuleState fills prizeTable, and
 * refreshResultList scores and lists it. The fields iIsSimulation, checkMode, nowOrder,
 * writeOrder, pos and iIsExistNeuron are set by earlier calls and read by later ones, so the call
 * order in onCreate matters. Tapping a result row hands its numbers to HistoryNum through
 * preferences.
 */
package co.kr.garrofen.lottoai;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Serves as the item click listener only for listView1, because fillListView registers it for that
 * list alone.
 */
public class NewNumTab extends TabActivity implements AdapterView.OnItemClickListener {
	private ProgressDialog	progressDialog	= null;															// 진행바.

	int							numbersPrimary[]	= { 3, 21, 22, 33, 41, 42, 20 };			// 당첨 번호
	int							prizeNumbers[]		= { 04, 9, 23, 33, 39, 44, 14 };
	/**
	 * Seven slots holding the draw that results are scored against. loadHistoryNumbers,
	 * loadHistoryFile and parseDrawBytes overwrite it, and refreshResultList passes it to
	 * prizeTable.setNumbers.
	 */
	int							lastDrawNumbers[]	= { 3, 4, 26, 33, 40, 43, 15 };
	int							ruleSelectCount = 1;			// 규칙 선택 수.
	/**
	 * Written only by loadHistoryFile, which sets it to the same seven values it puts into
	 * lastDrawNumbers.
	 */
	int							historyNumbers[]	= { 3, 4, 26, 33, 40, 43, 15 };		// 역대
																								// 번호,처음엔
																								// 당첨번호갖고
																								// 시작.

	int							nowOrder				= 935;
	/**
	 * Both orders are reloaded from preferences. onCreate treats nowOrder greater than writeOrder
	 * as meaning results for the written numbers are available.
	 */
	int							writeOrder			= nowOrder;
	/**
	 * Indexes six-entry label arrays in buildSelectionText and buildSummaryText, so any stored
	 * value outside 0..5 throws ArrayIndexOutOfBoundsException.
	 */
	int							checkMode			= 0; // 번호 생성 방식 (0~5)
	/**
	 * Set from the "iIsSimulation" preference by buildSummaryText and restoreRuleState.
	 * applyAiScores reads the preference into its own local and does not use this field.
	 */
	int iIsSimulation = 0;	// 시뮬레이션
	/**
	 * When 1, stored rule rows are appended with appendRow and rule details are sent to
	 * HistoryNum. When 0, rows are only marked with markCurrent.
	 */
	int iIsExistNeuron = 0;	// 신경망 규칙 데이터 유무

	/**
	 * In simulation this is nowOrder minus the stored iSimsOrder; otherwise it is 0. It is written
	 * to the "pos" and "iDifOrder" preferences.
	 */
	int							pos					= 0;

	/**
	 * Holds the list position of the last opened row, which is its row index plus 1 because row 0
	 * is the summary.
	 */
	int selectedlistViewItemIndex = 0;		// 선택된 아이템.
	
	/**
	 * simulator is filled by buildSummaryText and prizeTable by restoreRuleState. Both come from
	 * the same List_/Sims_ preference keys, but they serve different tabs.
	 */
	DrawHistory simulator = new DrawHistory();
	PrizeTable prizeTable = new PrizeTable();

	// 저장된 파일에서 당첨 번호 읽기.
	public int readSavedFile(String name){
		// Reads at most one 1024-byte chunk from an app-private file into lastDrawNumbers. Returns
		// 1 if any byte was read and 0 if the file is missing, empty or fails to open. Bytes past
		// the end of the read stay zero, and parseDrawBytes treats them as separators.
		byte[] buffer=new byte[1024];

		try{
			FileInputStream fis = openFileInput(name);

			// read returns -1 only at end of stream, so an empty file takes the 0 path.
			if(-1 != fis.read(buffer)){
				parseDrawBytes(buffer);
				fis.close();
				return 1;  
			}
			fis.close();
		}catch (Exception e){
			// 파일이 없거나 읽지 못하면 0 반환
		}

		return 0;
	}

	/* READ THE HISTORYLOTTO FILE */
	public int loadHistoryNumbers(int historyNumbers[],int pos){
		// Reads the raw historylotto resource as MS949 text, skips pos lines, and parses the next
		// line into the given array. Returns 1 both on success and after a caught read error,
		// leaving the array unchanged on error. If pos runs past the last line, readLine returns
		// null and parseNumbers throws, which the catch absorbs.
		BufferedReader in=null;

		try{
			in=new BufferedReader
					(new InputStreamReader
					(getResources().openRawResource(R.raw.historylotto),"MS949"));

			// 최근 것 부터 pos번 스킵
			for (int k = 0; k < pos; k++){
				// With pos 3 the first three lines are skipped and the fourth is parsed.
				in.readLine();
			}

			String line=in.readLine();
			parseNumbers(line,historyNumbers);

			in.close();
		}catch (Exception e){
			try{
				in.close();
			}catch (IOException e1){
				e1.printStackTrace();
			}
		}

		return 1;
	}

	// 당첨 결과 표시
	public String formatPrizeCounts(int countPrize2[]){
		// Ranks 1 to 4 appear only when positive, and rank 5 is always printed, so the array needs
		// at least five entries. Example: {0,1,0,2,5} gives "   2등:1개, 4등:2개, 5등:5개".
		String prizeNum;
		prizeNum=" ";
		if (countPrize2[0]>0){
			prizeNum=prizeNum+"[1등:"+countPrize2[0]+"개]";
		}

		if (countPrize2[1]>0){
			prizeNum=prizeNum+"  2등:"+countPrize2[1]+"개,";
		}

		if (countPrize2[2]>0){
			prizeNum=prizeNum+"  3등:"+countPrize2[2]+"개,";
		}

		if (countPrize2[3]>0){
			prizeNum=prizeNum+" 4등:"+countPrize2[3]+"개,";
		}

		prizeNum=prizeNum+" 5등:"+countPrize2[4]+"개";

		return prizeNum;
	}

	/* 필터링 정보를 표시 */
	public String buildSelectionText(int nowArray[],int selectNum,int checkMode){
		// Modes 2, 3, 4 and 5 each return a fixed line. Modes 0 and 1 list favourite and excluded
		// numbers from nowArray, which needs 45 entries where index i stands for number i+1.
		// Example: nowArray[6]=1 and nowArray[9]=-1 add "7, " to favourites and "10번, " to
		// exclusions.
		String showString;
		showString="";
		String strCheckList[]={"","","랜덤 알파","균형예측","파워예측","강한한방"};
		String newString = strCheckList[checkMode];

		if (checkMode==2){
			showString="  3."+newString+"이기에, 필터링과  규칙(신경망)은 존중. 애용,제외 번호 생략 \r\n";
		}else if (checkMode==5){
			showString="  3."+newString+"이기에, 필터링 존중. 규칙(신경망),애용,제외 번호 생략 \r\n";
		}else if (checkMode==3 || checkMode==4){
			showString="  3."+newString+"이기에, 제외번호와 필터링 존중. 애용번호와 규칙(신경망)은 무시.  \r\n";
		}else{
			String favoriteNums;
			String excludeNums;
			SharedPreferences settings =
					getSharedPreferences("LottoAI",MODE_PRIVATE);
			
			favoriteNums="            번호: ";
			excludeNums="                번호: ";
			int mod=0;
			int favoriteCount;
			favoriteCount=0;
			int excludeCount=0;
			for (int i=0; i<45; i++){
				mod=nowArray[i]; // 1: 애용, -1: 제외

				if (mod==1){
					favoriteNums=favoriteNums+(i+1);
					favoriteNums=favoriteNums+", ";
					favoriteCount=favoriteCount+1;
				}

				if (mod==-1){
					excludeNums=excludeNums+(i+1);
					excludeNums=excludeNums+"번, ";
					excludeCount=excludeCount+1;
				}
			}
			
			showString="    3.1 애용번호"+favoriteCount;
			showString=showString+"개에서 "+selectNum+"개 선택 \r\n";

			if (favoriteCount>0){
				showString=showString+favoriteNums;
			}

			if (favoriteCount>0){
				showString=showString+"\r\n";
			}

			showString=showString+"    3.2 제외 번호 "+excludeCount+"개     \r\n";
			if (excludeCount>0){
				showString=showString+excludeNums;
			}

			if (excludeCount>0){
				showString=showString+"\r\n";
			}
		}

		return showString;
	}

	// 시뮬레이션 값 계산
	public void saveSimulationResult(int iSims_Count,int i5Prize,int iPrize_Count,int iExpected4,String csNew){
		// Adds this run's counts to the totals kept in preferences and stores both a cumulative
		// text (csTotal) and this run's text (csNow). Each call counts as one more run in
		// iSims_AllTotalCount. iSims_Count adds to the accumulated total, i5Prize to the list
		// count and iPrize_Count to the prize index.
		SharedPreferences sharedPrefs;
		int iPrizes[]=new int[7];
		int iSimulate[]=new int[7];
		// loadSimulationStats already zeroes most totals once the stored run count reaches 10000.
		loadSimulationStats(iSimulate,iPrizes);
		
		int iSims_AllPrize=iSimulate[0]; // 1개이상 당첨
		int iSims_ListCount=iSimulate[1]; // 소유 자체 참여 회수
		int iSims_AllCount=iSimulate[2];
		int iSims_TotalCount=iSimulate[3]+iSims_Count; // 누적 참여 회수
		int iSims_AllTotalCount=iSims_AllCount+1;  // 전체 참여 회수
		
		// Guards the run count before it is used as a divisor base.
		if (iSims_AllTotalCount<=0){
			iSims_AllTotalCount=1;
		}
		
		// Six slots, but only the first five are shown and stored. iPrizes[5] is never loaded and
		// stays 0. prizeTable.prizeCounts needs at least six entries.
		int iabPrizes[]=new int[6];
		for (int i=0; i<6; i++){
			iabPrizes[i]=iPrizes[i]+prizeTable.prizeCounts[i]; // 1등 2등 3등 4,5등
		}

		String prizeNum=formatPrizeCounts(iabPrizes);
		String csNow="당첨"+formatPrizeCounts(prizeTable.prizeCounts)+"\n"+csNew;

		iSims_ListCount=iSims_ListCount+i5Prize;

		iSims_AllPrize=iSims_AllPrize+iPrize_Count;

		int iExpected5=iSims_TotalCount/45+iSims_TotalCount*10/733;
		int iExpectPrize=iSims_AllTotalCount*100;
		// Uses integer division. Example: with a total of 1466, 1466/45=32 and 10*(1466/733)=20,
		// so the expected index is 52.
		int iExpect4=(iSims_TotalCount/45+10*(iSims_TotalCount/733));
		// Percentage of the prize index against the expected index, left as the raw product when
		// the expectation is 0. Example: a prize index of 78 against 52 gives 150, which is not
		// above 150, so no mark is appended.
		int iExpect4_p=100*iSims_AllPrize;
		if (iExpect4>0){
			iExpect4_p=iExpect4_p/iExpect4;
		}

		String csRate="기대 비율"+ iExpect4_p+"% ";

		if (iExpect4_p>200){
			csRate=csRate+"   ^0^  ";
		}else if (iExpect4_p>150){
			csRate=csRate+"   ^^  ";
		}

		String csTotal=" [총 "+iSims_AllTotalCount+"회]  당첨"+prizeNum+"\n";
		String csTotal2="            기대: 4등"+iSims_TotalCount/733+"개,  5등:"+iSims_TotalCount/45+"개\n\n";
		String csTotal3=" [당첨지수]:"+iSims_AllPrize+"     기대지수:"+iExpect4+" (4등 10추가)\n";
		String csTotal4="     "+csRate+" ";
		String csTotal5;
		csTotal5="";
		csTotal=csTotal+csTotal2+csTotal3+csTotal4+csTotal5;
		int countPrize=iabPrizes[0];
		int iPrize_Second=iabPrizes[1];
		int iPrize_Third=iabPrizes[2];
		int iPrize_Forth=iabPrizes[3];
		int iPrize_Fifth=iabPrizes[4];
		int iPrize_6=iabPrizes[5];

		// 10000회가 넘으면 누적값 초기화
		if(10000<=iSims_AllTotalCount){
			iSims_AllPrize=0;
			countPrize=0;
			iPrize_Second=0;
			iPrize_Third=0;
			iPrize_Forth=0;
			iPrize_Fifth=0;
			iPrize_6=0;
			iSims_ListCount=0;
			iSims_AllTotalCount=0;
			iSims_TotalCount=0;
		}

		sharedPrefs =
				getSharedPreferences("LottoAI",8);
		SharedPreferences.Editor ed=sharedPrefs.edit();
		ed.putString("csTotal",csTotal);
		ed.putString("csNow",csNow); // 지금 것 결과.
		ed.putInt("iSims_AllPrize",iSims_AllPrize); // 전체 1개라도 당첨
		ed.putInt("iSims_ListCount",iSims_ListCount); // 전체 당첨.
		// The key names are crossed relative to the variable names, to match loadSimulationStats.
		// That method reads "iSims_AllCount" as the run count (iSimulate[2]) and
		// "iSims_AllTotalCount" as the accumulated total (iSimulate[3]).
		ed.putInt("iSims_AllCount",iSims_AllTotalCount); // 전체 검사 회차수
		ed.putInt("iSims_AllTotalCount",iSims_TotalCount);
		
		ed.putInt("i1Prize",countPrize);
		ed.putInt("i2Prize",iPrize_Second);
		ed.putInt("i3Prize",iPrize_Third);
		ed.putInt("i4Prize",iPrize_Forth);
		ed.putInt("i5Prize",iPrize_Fifth);

		// commit writes synchronously, so loadSimulationStats on the next run sees these values.
		ed.commit();
	}

	// 리스트 뷰생성
	public void fillListView(int nViewID,String stringArray[],int iSizeArray){
		// Replaces the list's adapter on every call. Only listView1 gets the click listener, so
		// taps on the summary list do nothing.
		ListView listView=(ListView) this.findViewById(nViewID);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>
		(this,android.R.layout.simple_list_item_1,stringArray);

		// ListView에 아답타 연결
		listView.setAdapter(adapter);

		if (R.id.listView1==nViewID){
			// 역대 result. 숫자 번호 >> showHistory
			listView.setOnItemClickListener(this); // 역대
		}
	}

	/**
	 * Stores each run of decimal digits as one number in prizeDst, in order, with any non-digit
	 * ending a number. Runs with value 0 are dropped by the d!=0 test. Example: "1, 12 3" yields
	 * 1, 12, 3. prizeDst must be long enough for every number in the line, or an index exception
	 * is thrown.
	 */
	public void parseNumbers(String	line,int[] prizeDst){
		int d=0,t,n=0;
		for (int k=0; k<line.length(); k++){
			t=line.codePointAt(k);
			if ('0'<=t && t<='9'){
				d=(t-'0')+d*10;
			}else{
				if (d!=0){
					prizeDst[n]=d;
					n++;
					d=0;
				}
			}
		}

		if (d!=0){
			prizeDst[n]=d;
			n++;
		}
	}

	/**
	 * Scans all 1024 bytes, so data must be at least that long. Only values 1..45 are kept in
	 * lastDrawNumbers and others are skipped. Example: "936 3 4" keeps 3 and 4 and drops 936.
	 * Unlike parseNumbers there is no flush after the loop, so digits that run to the last byte
	 * are not stored.
	 */
	public void parseDrawBytes(byte[] data){
		String s=new String(data);
		int d=0,t,n=0;
		int iBuf=1024;

		for (int k=0; k<iBuf; k++){
			t=data[k];
			if ('0'<=t && t<='9'){
				d=(t-'0')+d*10;
			}else{
				if (d!=0){
					if (1<=d && d<=45){
						lastDrawNumbers[n]=d;
						n++;
					}
					d=0;
				}

				// Stops once seven numbers are kept, which fills lastDrawNumbers.
				if (7<=n){
					k=iBuf;
					break;
				}
			}
		}
	}

	/**
	 * Fills iSimulate[0..3] and iPrize[0..4] from preferences, defaulting to 0, so the arrays need
	 * at least four and five entries.
	 */
	public void loadSimulationStats(int iSimulate[],int iPrize[]){
		SharedPreferences sharedPrefs;

		sharedPrefs = getSharedPreferences("LottoAI",8);

		iSimulate[0]=sharedPrefs.getInt("iSims_AllPrize",0); // 전체
		// 1개라도 당첨
		iSimulate[1]=sharedPrefs.getInt("iSims_ListCount",0); // 전체
		// 당첨
																												// 회수.
		iSimulate[2]=sharedPrefs.getInt("iSims_AllCount",0); // 전체
		// 당첨 회차수
		
		iSimulate[3]=sharedPrefs.getInt("iSims_AllTotalCount",0); // 전체
		// 당첨
		// 회차수
		iPrize[0]=sharedPrefs.getInt("i1Prize",0); // 전체 1등
		iPrize[1]=sharedPrefs.getInt("i2Prize",0); // 전체 1,2등
		iPrize[2]=sharedPrefs.getInt("i3Prize",0);
		iPrize[3]=sharedPrefs.getInt("i4Prize",0);
		iPrize[4]=sharedPrefs.getInt("i5Prize",0);

		// The accumulated total in iSimulate[3] is not zeroed here. saveSimulationResult zeroes it
		// when it writes back.
		if (iSimulate[2]>=10000) // 초기화
		{
			iSimulate[2]=0;
			iSimulate[1]=0;
			iSimulate[0]=0;
			iPrize[0]=0;
			iPrize[1]=0;
			iPrize[2]=0;
			iPrize[3]=0;
			iPrize[4]=0;
		}
	}

	/**
	 * Premium means a stored "IsPremium" value above 0. A missing key counts as non-premium.
	 */
	boolean isPremium(){
		final SharedPreferences sharedPrefs =
				getSharedPreferences("LottoAI",MODE_PRIVATE);

		int nPremiumUser=sharedPrefs.getInt("IsPremium",0);

		return (0<nPremiumUser);
	}

	/**
	 * Outside simulation, the first call stores the given text, clears IsManual and returns the
	 * text. Later calls return the stored csData2new text and ignore the argument while
	 * iIsFirstWrite stays 0. In simulation the argument is returned unchanged. The method relies
	 * on iIsSimulation already being set, which buildSummaryText does before onCreate calls this.
	 */
	public String resolveSavedText(String string){
		// 만든 번호 중. 첫번째 것.
		SharedPreferences sharedPrefs;
		String csRet=string;// 돌려줄 string;

		if (iIsSimulation!=1){  // 시뮬레이션이 아닐때만.
			sharedPrefs =
					getSharedPreferences("LottoAI",MODE_PRIVATE);
			int iIsFirstWrite=sharedPrefs.getInt("iIsFirstWrite",1);

			if (iIsFirstWrite==1){
				sharedPrefs =
						getSharedPreferences("LottoAI",MODE_PRIVATE);
				SharedPreferences.Editor ed=sharedPrefs.edit();
				ed.putInt("iIsFirstWrite",0);
				ed.putInt("IsManual",0);
				ed.putString("csData2new",string);
				ed.commit();
			}else{
				csRet=sharedPrefs.getString("csData2new","");
			}
		}

		return csRet;
	}

	/**
	 * Loads five scores from the iNew_ keys or, in simulation, the iSims_ keys, defaulting to 0.
	 * The premium flag is passed on outside simulation, and simulation always passes 1.
	 */
	public void applyAiScores(){  // 스코어 적용, 시뮬레이션 포함.
		int iUsePrize4es=isPremium()?1:0; //일반버전은 스코어 1로,
		SharedPreferences sharedPrefs=getSharedPreferences("LottoAI",MODE_PRIVATE);

		// 생성, 시뮬레이션.
		String csPrizeScore[]={"iNew_AiScore0","iNew_AiScore1","iNew_AiScore2","iNew_AiScore3","iNew_AiScore4"};

		// The initial ones are always replaced, because both branches assign all five entries.
		int iA_2r[]={1,1,1,1,1};

		int iIsSimulation=0;
		iIsSimulation=sharedPrefs.getInt("iIsSimulation",0);
		if (iIsSimulation==0){
			for (int i=0; i<5; i++){
				iA_2r[i]=sharedPrefs.getInt(csPrizeScore[i],0);
			}
		}else{
			iUsePrize4es=1;
			String csPrizeScore_sims[]={"iSims_AiScore0","iSims_AiScore1","iSims_AiScore2","iSims_AiScore3","iSims_AiScore4"};
			for (int i=0; i<5; i++){
				iA_2r[i]=sharedPrefs.getInt(csPrizeScore_sims[i],0);
			}
		}

		prizeTable.setWeights(iA_2r,iUsePrize4es);
	}

	/*
	 * ']' 다음자리부터 끝까지 번호 전달
	 */
	public void parseBracketNumbers(String line,int[] historyNumbers2){
		// Parses the numbers after the first ']', or from the start when there is none. Example:
		// "[x] 3, 14, 22" yields 3, 14, 22.
		int d=0,t,n=0;
		int nBracket=0;

		for (int k=0; k<line.length(); k++){
			t=line.codePointAt(k);
			if (']'==t){
				nBracket=k+1;
				k=line.length();
			}
		}

		d=0;
		n=0;
		for (int k=nBracket; k<line.length(); k++){
			t=line.codePointAt(k);
			if ('0'<=t && t<='9'){
				d=(t-'0')+d*10;
			}else{
				if (d!=0){
					historyNumbers2[n]=d;
					n++;
					// Skips the character after each separator, so the input needs two-character
					// separators such as ", ". With a single separator, as in "1,2", the first
					// digit of the next number is lost.
					k++;
					d=0;
				}
			}
		}

		if (d!=0){
			historyNumbers2[n]=d;
			n++;
		}
	}

	/* 결과 리스트 표시를 새로 고침 */
	public void refreshResultList(){
		
		// 기본  예측 ... 목록의 리스트
		prizeTable.setNumbers(lastDrawNumbers);
		// setNumbers must come first and the weights must be applied before sumPrizes reads them.
		applyAiScores();															// 적용
		
		int nrSum=prizeTable.sumPrizes(iIsExistNeuron);														// 적용.
		int nRows=prizeTable.rowCount;
		// Layout is row 0 for the summary, rows 1..nRows for prizeTable rows, then four blank
		// lines. Example: nRows 3 gives a length of 8 with rows at positions 1..3.
		String stringArray[]=new String[nRows+1+4];

		int i;
		for (i=0; i<nRows; i++){
			stringArray[i+1]=prizeTable.rows[i];
		}

		stringArray[nRows+1]="";
		stringArray[nRows+1+1]="";
		stringArray[nRows+1+1+1]="";
		stringArray[nRows+1+1+1+1]="";

		String csData;
		csData="당첨 번호: ";
		i=0;
		while (true){
			csData=csData+lastDrawNumbers[i]+", ";
			i=i+1;
			if (7<=i){break;}
		}
		// Runs after the header text is built, so the header shows the draw that was scored.
		// lastDrawNumbers is then reset to the first history line for later calls.
		loadHistoryFile();

		// 당첨지수
		int iExpected5=simulator.size()/45; // 5등 기대 갯수
		// Example: a size of 1466 gives 1466/45=32 and 1466/733*10=20, so the expected index is
		// 52.
		int iExpected4=(simulator.size()/733*10+iExpected5); // 4등(10배)+5등 기대 지수
		// Keeps the rate division below from dividing by zero.
		if(0==iExpected4){
			iExpected4=1;
		}
		// Example: nrSum 156 against 52 gives 300, which is above 250 but not 400, so the single
		// "#" frame is used.
		int iRate=(nrSum*100/iExpected4); // 비율.
		String csRate="기대 비율"+iRate+"% ";

		if (400<iRate){
			csRate="  ###  "+csRate+"   ^0^  ###";
		}else if (250<iRate){
			csRate="   #  "+csRate+" ^^  #";
		}

		// 결과 생성
		stringArray[0]=csData+"\n"+" 총갯수"+simulator.size()+"  당첨 갯수"+prizeTable.rowCount+"    기대값:"+iExpected5+"\n"+" 당첨지수:"+nrSum+"     기대지수:"+iExpected4
				+" (4등 10추가)"+"\n"+"     "+csRate+" ";

		if (iIsSimulation==1){
			// Passes the row count as i5Prize and the prize index as iPrize_Count.
			saveSimulationResult(simulator.size(),nRows,nrSum,iExpected4,csRate); // 결과
		}

		// Row 0 of this list is the summary, which is why showHistoryDetail subtracts one from the
		// tapped position.
		fillListView(R.id.listView1,stringArray,nRows+5);
	}

	/* historylotto.txt READ */
	public int loadHistoryFile(){
		// Prefers an app-private historylotto.txt read in the default charset, and falls back to
		// the raw resource read as MS949. Only the first line is used.
		BufferedReader inFile=null;
		int historyIndex = 6;        // 번호는 0번부터 6번까지.

		try{
			// 기록된 것이 있으면 읽기
			if (getFileStreamPath("historylotto.txt").exists()){
				inFile=new BufferedReader
						(new InputStreamReader
						(openFileInput("historylotto.txt")));
			}else{
				inFile=new BufferedReader
						(new InputStreamReader
						(getResources().openRawResource(R.raw.historylotto),"MS949"));
			}

			// Preset values fill any slot the first line does not supply, so a short line still
			// yields seven numbers.
			final int intArray[]={1,2,3,4,5,6,7};
			String line=inFile.readLine();
			if (line!=null){
				parseNumbers(line,intArray);
				for (int i=0; i<(historyIndex+1); i++){
					lastDrawNumbers[i]=historyNumbers[i]=(char) intArray[i];
				}
			}
			inFile.close();
		}catch (Exception e){
			try{
				inFile.close();
			}catch (IOException e1){
				e1.printStackTrace();
			}
		}

		return historyIndex;
	}

	/**
	 * Clears prizeTable and refills it from preferences. Each row reads ten rule values (default
	 * 77) plus a pair of values. Simulation uses the Sims_ keys and sets pos from iSimsOrder.
	 * Otherwise the method uses the List_ keys, reloads nowOrder and writeOrder, and sets pos to
	 * 0. Returns the clamped row count.
	 */
	public int restoreRuleState(){
		int histCount;
		SharedPreferences settings4ai=
				getSharedPreferences("LottoAI",MODE_PRIVATE);
		
		prizeTable.clearAll();
		
		iIsSimulation=settings4ai.getInt("iIsSimulation",0);
		// 시뮬
		if (iIsSimulation==1){
			int nSims=settings4ai.getInt("iSimsOrder",0);
			// Uses whatever nowOrder buildSummaryText loaded. Example: 935 minus an iSimsOrder of
			// 900 gives pos 35.
			pos=nowOrder-nSims;

			histCount=settings4ai.getInt("iSimsCount",624);
			// Clamps the stored count to the table capacity.
			if (histCount>prizeTable.capacity){
				histCount=prizeTable.capacity;
			}

			int k;
			char data[]=new char[10];

			iIsExistNeuron=settings4ai.getInt("Sims_IsRuleData",0); // 신경망 규칙 데이터
			for (int t=0; t<histCount; t++){
				for (k=0; k<10; k++){
					data[k]=(char) settings4ai.getInt("Sims_Neuron_"+(t+1)+"_"+(k+1),77);
				}

				if (iIsExistNeuron==1){
					prizeTable.appendRow(data);

				}else{
					prizeTable.markCurrent();
				}

				int iNCat2=settings4ai.getInt("Sims1_"+(t+1),0);
				int iNCar2=settings4ai.getInt("Sims2_"+(t+1),0);

				prizeTable.appendPair(iNCat2,iNCar2);
			}
		}else{
			nowOrder=settings4ai.getInt("iNowOrder",624); // 현재 읽고있는 회차
			writeOrder=settings4ai.getInt("iWriteOrder",624); // 현재 쓰고 있는 회차

			histCount=settings4ai.getInt("iListCount",0);
			if (histCount>prizeTable.capacity){
				histCount=prizeTable.capacity;
			}

			int k;
			char data[]=new char[10];

			iIsExistNeuron=settings4ai.getInt("List_IsRuleData",0); // 신경망 규칙 데이터
			for (int t=0; t<histCount; t++){
				for (k=0; k<10; k++){
					data[k]=(char) settings4ai.getInt("List_Neuron_"+(t+1)+"_"+(k+1),77);
				}
				if (iIsExistNeuron==1){
					prizeTable.appendRow(data);

				}else{
					prizeTable.markCurrent();
				}

				int iNCat=settings4ai.getInt("List1_"+(t+1),0);
				int iNCar=settings4ai.getInt("List2_"+(t+1),0);
				prizeTable.appendPair(iNCat,iNCar);
			}

			pos=0; // 현재 읽고있는 역대 result과 일치해야한다.
		}

		SharedPreferences settings=
				getSharedPreferences("LottoAI",MODE_MULTI_PROCESS);
		SharedPreferences.Editor ed=settings.edit();
		ed.putInt("pos",pos); // 초기 과거순서.
		ed.putInt("iDifOrder",pos);
		ed.commit();

		return histCount;
	}

	/**
	 * Builds the summary shown on the first tab: mode, rule count, selection, filters, optional
	 * manual-entry note and the possible-combination estimate. It also reloads nowOrder,
	 * writeOrder and iIsSimulation and refills simulator, which onCreate uses after calling this.
	 */
	public String buildSummaryText(){
		int numberMatrix[]=new int[45];
		int numberItemCount=0;

		String myNums;
		SharedPreferences sharedPrefs;
		sharedPrefs=
				getSharedPreferences("LottoAI",MODE_PRIVATE);
		// The default of 3 applies when the mode was never stored.
		checkMode=sharedPrefs.getInt("IsEven_CheckBox",3);
		if (2==checkMode || 5==checkMode){
			sharedPrefs=
					getSharedPreferences("LottoAI",MODE_PRIVATE);
			numberItemCount=sharedPrefs.getInt("iChaos_Select",0);
			for (int i=0; i<45; i++){
				numberMatrix[i]=sharedPrefs.getInt("chaos num"+(i+1),0);
			}
		}else{
			sharedPrefs =
					getSharedPreferences("LottoAI",MODE_PRIVATE);
			for (int i=0; i<45; i++){
				numberMatrix[i]=sharedPrefs.getInt("num"+(i+1),0);
			}

			numberItemCount=sharedPrefs.getInt("iSelect_Count_In",0);
		}

		String readArrayList=buildSelectionText(numberMatrix,numberItemCount,checkMode);
		SharedPreferences sKey=
				getSharedPreferences("LottoAI",MODE_PRIVATE);
		ruleSelectCount=sKey.getInt("iCount_RuleSelect",0);
		String showString="";
		showString="  2. 규칙선택 "+ruleSelectCount;
		showString=showString+"개 \r\n";
		showString=showString+readArrayList;

		myNums="  1. ";
		// Six labels match checkMode 0..5.
		String strCheckList[]={"랜덤(자동처럼)","번호 균등 출현","랜덤 알파 ","균형예측","파워예측","강한한방"}; // 체크표시
		myNums=myNums+strCheckList[checkMode];

		if (2==checkMode){
			myNums=myNums+"\r\n";
		}

		showString=myNums+"\r\n"+"\r\n"+showString;
		showString=showString+buildFilterText();
			
		SharedPreferences settings4ai=
				getSharedPreferences("LottoAI",MODE_PRIVATE);
		int bSuccess=settings4ai.getInt("IsManual",0);
		if (1==bSuccess){
			myNums="\r\n5. 수동 입력  \r\n";

			showString=showString+myNums;
		}

		myNums="";
		int nPossibleCount=-1;
		nPossibleCount=settings4ai.getInt("iPossibleCount_ByAsync",-1);
		// Shown only when a positive count was stored and the mode is 0, 1 or 2.
		if (0<nPossibleCount && checkMode<=2){
			myNums="\r\n## 조건들을 만족한  번호: "+nPossibleCount+"개 ##";
			int i2Limit=8145060; // 전체 조합 수
			int im;
			im=i2Limit-nPossibleCount;

			// 814506000 is i2Limit times 100, so im is the gain factor scaled by 100 and printed
			// with two decimals. Example: 4072530 gives 200, shown as "2.00배" and "20만0천원".
			im=814506000/nPossibleCount;
			myNums=myNums+"\r\n         조건이 맞다면, "+(im/100)+"."+(im%100/10)+(im%10)+"배  1등확률증가";
			myNums=myNums+"\r\n             10만원이면, "+(im/10)
					+"만"+(im%10)+"천원의 가치 \r\n";
		}

		showString=showString+myNums;

		sharedPrefs=getSharedPreferences("LottoAI",MODE_PRIVATE);
		iIsSimulation=sharedPrefs.getInt("iIsSimulation",0);
		nowOrder=sharedPrefs.getInt("iNowOrder",612); // 현재 읽고있는 회차
		writeOrder=sharedPrefs.getInt("iWriteOrder",612); // 현재 쓰고 있는 회차
		// Refilled the same way restoreRuleState fills prizeTable, except that the simulation
		// count defaults to 0 here.
		simulator.clearAll();

		if (iIsSimulation==1){
			int nSims_Count=sharedPrefs.getInt("iSimsCount",0);
			if (nSims_Count>simulator.capacity){
				nSims_Count=simulator.capacity;
			}

			int k;
			char data[]=new char[10];

			iIsExistNeuron=sharedPrefs.getInt("Sims_IsRuleData",0); /// 신경망 규칙 데이터
			for (int t=0; t<nSims_Count; t++){
				for (k=0; k<10; k++){
					data[k]=(char) sharedPrefs.getInt("Sims_Neuron_"+(t+1)+"_"+(k+1),77);
				}
				if (iIsExistNeuron==1){
					simulator.appendRow(data);
				}else{
					simulator.markCurrent();
				}

				int iNCat3=sharedPrefs.getInt("Sims1_"+(t+1),0);
				int iNCar3=sharedPrefs.getInt("Sims2_"+(t+1),0);
				simulator.appendPair(iNCat3,iNCar3);
			}
		}else{
			int nList_Count=sharedPrefs.getInt("iListCount",0);

			if (nList_Count>simulator.capacity){
				nList_Count=simulator.capacity;
			}
			int k;
			char data[]=new char[10];

			iIsExistNeuron=sharedPrefs.getInt("List_IsRuleData",0); // 신경망규칙데이터

			for (int t=0; t<nList_Count; t++){
				for (k=0; k<10; k++){
					data[k]=(char) sharedPrefs.getInt("List_Neuron_"+(t+1)+"_"+(k+1),77);
				}

				if (iIsExistNeuron==1){
					simulator.appendRow(data);
				}else{
					simulator.markCurrent();
				}

				int iNCat3=sharedPrefs.getInt("List1_"+(t+1),0);
				int iNCar3=sharedPrefs.getInt("List2_"+(t+1),0);
				simulator.appendPair(iNCat3,iNCar3);
			}
		}

		String csLast_AndSims="";
		int iCount,iSize=simulator.size(); // 시뮬레이션 회수.

		// Skipped while the stored count is -1. A positive difference is reported as randomly made
		// numbers.
		if (0<=nPossibleCount){
			iCount=iSize-nPossibleCount; // 고른 부분 제외.
			if (0<iCount){
				csLast_AndSims=" +   랜덤 번호:"+iCount+"개";
			}

			showString=showString+csLast_AndSims;
		}

		// Resets the count to -1 so these modes show it only once, until it is written again.
		if (checkMode==2 || checkMode==5){
			SharedPreferences.Editor ed=
					getSharedPreferences("LottoAI",MODE_PRIVATE).edit();
			ed.putInt("iPossibleCount_ByAsync",-1); // 초기상태로.

			ed.commit();
		}

		return showString;
	}

	/**
	 * Lists the active filters. The "설정 없음" text depends only on the five non-AI settings, so it
	 * appears even when an AI score box is on.
	 */
	public String buildFilterText(){
		int iV[]={0,0,0,0,0,0,0};
		String csTar="";
		SharedPreferences sharedPrefs=
				getSharedPreferences("LottoAI",MODE_PRIVATE); // 필터
		iV[0]=sharedPrefs.getInt("icheckBox_Now",1); // AI 점수(번호생성시)
		iV[1]=sharedPrefs.getInt("icheckBox_Simulation",0); // AI 점수(시뮬레이션)
		iV[2]=sharedPrefs.getInt("ispinHistoryPrize",0); // 과거 당첨
		iV[3]=sharedPrefs.getInt("ispin_Consecutive",2); // 연속 번호
		iV[4]=sharedPrefs.getInt("ispin_Sum",1); // 총합
		iV[5]=sharedPrefs.getInt("ispin_OddEven",1); // 홀짝
		iV[6]=sharedPrefs.getInt("ispin_LowHigh",1); // 고저

		// AI 점수 항목은 합계에서 제외
		int isum=iV[2]+iV[3]+iV[4]+iV[5]+iV[6];
		
		if (isum==0){
				csTar=csTar+"\r\n  4. 유행 필터링 \r\n    ";
				csTar=csTar+"    설정 없음";
		}else{
			csTar=csTar+"\r\n  4. 유행 필터링 \r\n    ";
			csTar=csTar+"  ";
			if (iV[4]>0){
				csTar=csTar+" 총합 , ";
			}
			if (iV[5]>0){
				csTar=csTar+" 홀짝, ";
			}
			if (iV[6]>0){
				csTar=csTar+" 고저, ";
			}
			if (iV[2]>0){
				csTar=csTar+" 과거 당첨 , ";
			}
			if (iV[3] >0){
				csTar=csTar+"  연속 번호, ";
			}
			if (iV[0] >0){
				csTar=csTar+" AI점수(번호생성시), ";
			}
			if (iV[1] >0){
				csTar=csTar+" AI 점수(시뮬레이션)";
			}

			csTar=csTar+"\r\n";
		}

		return csTar;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Any request code is handled. RESULT_OK from HistoryNum opens the next row.
		if (resultCode == RESULT_OK) {			
			ListView listView = (ListView) findViewById(R.id.listView_1prizes);

			// selectedlistViewItemIndex already equals the last row's list position, so adding 1
			// moves to the following row.
			showHistoryDetail(selectedlistViewItemIndex+1);
		}
	}

	/* 선택한 목록의 역대 정보를 전달 */
	public void showHistoryDetail(int position){
		int index=position-1; // 첫 줄은 요약이므로 한 칸 당김
		
		// Ignores the summary row and positions past the table.
		if (index<0 || prizeTable.rowCount<=index){
			return;
		}

		selectedlistViewItemIndex=index+1;

		// Seven slots are parsed but only the first six are sent.
		int historyNumbers2[]=new int[7];
		parseBracketNumbers(prizeTable.rows[index],historyNumbers2);

		SharedPreferences sharedPrefs;
		// 히스토리 넘버를 '역대번호열람' (HistoryNum class)에게 전달
		sharedPrefs=getSharedPreferences("LottoAI",MODE_MULTI_PROCESS);
		SharedPreferences.Editor ed=sharedPrefs.edit();
		ed.putString("Tag"," "+(index+1)+".  ");
		ed.putInt("rumorNew",1);
		ed.putInt("iDifOrder",pos);
		ed.putInt("pos",pos);
		for (int i=0; i<6; i++){
			ed.putInt("NewNum"+i,historyNumbers2[i]); // 보냄.
		}

		// Returns -1 when the parsed numbers match no row.
		int i=prizeTable.indexOfCombo(historyNumbers2);

		if (-1!=i){
			if (iIsExistNeuron==1){
				// Weights are applied before describeRow builds the rule text.
				applyAiScores(); // 적용.
				ed.putString("rumorNew_Rule",prizeTable.describeRow(i)); // 현재 목록에서 검색, 그래서 실제
				// 순서랑 다르다.
			}else{
				ed.putString("rumorNew_Rule","");
			}

			ed.putInt("IsExist_Rule4His",iIsExistNeuron); // 보냄.
			if (iIsExistNeuron==1){
				for (int k=0; k<10; k++){
					ed.putInt("Rule4His"+k,prizeTable.marks[i][k]); // 보냄.
				}
			}else{
				for (int k=0; k<10; k++){
					ed.putInt("Rule4His"+k,0); // 보냄.
				}
			}
			// Preferences are committed and HistoryNum is started only when indexOfCombo matches.
			// Otherwise the edits are dropped.
			ed.commit();

			// intent를 넘겨주는 로직.

			Intent i2 = new Intent(NewNumTab.this, HistoryNum.class);
			// The request code 17 is not checked in onActivityResult.
			startActivityForResult(i2, 17); // 17 번호
		}
	}

	// 상단 탭, 3개.
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.newnumtab);

		TabHost tabHost=getTabHost(); // The activity TabHost
		TabHost.TabSpec spec; // reusable TabSpec for each tab

		// Tab indices are 0 for the summary list, 1 for GenerateResult and 2 for the results list.
		spec=tabHost.newTabSpec("tab0").setIndicator("만든 환경").setContent(R.id.listView0);
		tabHost.addTab(spec);

		spec=tabHost.newTabSpec("tab1").setIndicator("새번호")
				.setContent(new Intent(this,GenerateResult.class));
		tabHost.addTab(spec); // 새번호.

		spec=tabHost.newTabSpec("tab3").setIndicator("당첨 결과")
				.setContent(R.id.listView1);
		tabHost.addTab(spec);
		
		// 만든 환경 리스트 생성 부분
		String summaryText=buildSummaryText();
		summaryText=resolveSavedText(summaryText);

		if (iIsSimulation==1){
			SharedPreferences sharedPrefs4gene=
					getSharedPreferences("LottoAI",MODE_PRIVATE);
			int simOrder=sharedPrefs4gene.getInt("SimOrder4Historylotto",0);
			// A negative order is treated as 0, so no lines are skipped.
			if (simOrder<0){ // 0보다 작으면 1회차 부터.
				simOrder=0;
			}

			loadHistoryNumbers(lastDrawNumbers,simOrder); // 파일에 sims회차 만큼 읽기.
		}else{
			loadHistoryNumbers(lastDrawNumbers,0);
		}

		String stringArray[]={"","","","","","","",};
		stringArray[0]=summaryText;
		stringArray[1]="만든 갯수::"+simulator.size()+"개";
		if (iIsSimulation==1){
			// Number frequencies are listed only in simulation with no rule selected and mode 0 or
			// 1.
			if (ruleSelectCount==0 && checkMode<=1){
				stringArray[2]="번호당 출현 횟수::";
				stringArray[3]=simulator.frequencyReport();
			}else{
				stringArray[2]="";
				stringArray[3]="";
			}
		}else{
			stringArray[2]="";
			stringArray[3]="";
		}
		stringArray[4]="";
		stringArray[5]="";
		stringArray[6]="";

		fillListView(R.id.listView0,stringArray,7);

		prizeTable.clearAll();
		// Outside simulation this reloads nowOrder and writeOrder with a default of 624, unlike
		// the 612 default in buildSummaryText.
		restoreRuleState(); // pos정보 읽기, 신경망 규칙들 실행.
		
		// 당첨발표파일이 만들어 있으면 읽기
		int nextOrder=nowOrder+1;
		boolean flag=false;
		// Example: nowOrder 935 looks for ai936.txt first. If found, that draw is used and
		// nowOrder becomes 936; otherwise ai935.txt is tried.
		String str="ai"+nextOrder+".txt";
		File localFile=getFileStreamPath(str);
		flag=localFile.exists();

		if (iIsSimulation==0){ // 시뮬레이션이면 사용 하지 않음.
			if (flag){
				readSavedFile(str);
				nowOrder=nextOrder;
			}else{
				str="ai"+nowOrder+".txt";
				localFile=getFileStreamPath(str);
				flag=localFile.exists();
				if (flag){
					readSavedFile(str);
				}
			}
		}

		// Example: after ai936.txt is found with writeOrder 935, 936 is greater than 935, so the
		// results tab is opened and filled.
		if (nowOrder>writeOrder){ // 현재 저장된 결과 순번.
			// 결과가 나왔다면 결과 리스트 업데이트
			tabHost.setCurrentTab(2);
			refreshResultList();
		}else{
			if (iIsSimulation==1){
				tabHost.setCurrentTab(2);
				refreshResultList();
					}else{
					stringArray=new String[5];
					
					stringArray[0]=""+nowOrder+"회차 새번호는 만들었읍니다. ";
					stringArray[0]=stringArray[0]+"\n아직 "+nowOrder+"회 당첨번호가 발표되거나 업데이트 되지 않았읍니다.";
					stringArray[1]="";
					stringArray[2]="";
					stringArray[3]="";
					stringArray[4]="";
					fillListView(R.id.listView1,stringArray,5);
					tabHost.setCurrentTab(1); // 결과가 없음.
			
					}
		}
		AdView adView;
		if (isPremium() == false){
			AdRequest.Builder builder;
			adView=(AdView) this.findViewById(R.id.adView);
			builder=new AdRequest.Builder();
			AdRequest adRequest=builder.build();
			adView.loadAd(adRequest);
		}

		if (false == isPremium()){
			AdView ab=(AdView) findViewById(R.id.adView); // 광고 리소스 선택

			if (isPremium()){
				ab.setVisibility(View.GONE);
			}else{
				ab.setVisibility(View.VISIBLE);
			}
		}
		// The ad view ends up visible for every user. Ads are requested only for non-premium users
		// above.
		findViewById(R.id.adView).setVisibility(View.VISIBLE);

		SharedPreferences sharedPrefs=getSharedPreferences("LottoAI",MODE_PRIVATE);

		int iIsMultiSims=sharedPrefs.getInt("iIsMultiSims",0);

		// Closes right away after results are saved. In simulation, refreshResultList has already
		// stored them through saveSimulationResult.
		if (iIsMultiSims==1){ // 동시 시뮬레이션이면
			finish(); // 종료한다.
		}
	}

	@Override
	public void onItemClick(AdapterView parent,View v,int position,long id){
		// The position includes the summary row at 0, and showHistoryDetail offsets it.
		showHistoryDetail(position);
	}

	@Override
	protected void onResume(){
		super.onResume();
	}
}
