package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Random;

/**
 * Screen for condition 1 (included/excluded numbers) and condition 2 (rule matrix). Every
 * getSharedPreferences call here uses the name "LottoAI", so despite the varying mode arguments
 * they all read and write one preference store.
 */
public class Set2Act extends Activity {
	/* 이 활동 : 조건1(번호선택)과 조건2(규칙선택)를 설정하는 화면 */
	
	int maxLimit = 10000;  //Max갯수 제한
	int ruleRows = 12;  //규칙 행의 수(행마다 7칸)
	int evenMode = 5;      //유형예측 스피너 선택값
	
	int numSelectCount = 0;// Number of selected values(1 or -1)
	int ruleSelectCount = 0;// Number of selected rules
	int selectCountIn = 0; //몇개를 조합할 것인가?

	int firstRun = 0;             //Is it first run?
	int pendingCount = 0;         //savePossibleCount의 첫번째 인자(0이면 갯수 저장)
	/**
	 * -1 marks the count as not computed; refreshPossibleCount stores -1 whenever any rule is
	 * selected.
	 */
	int possibleCountByAsync = 0; //possible number counts(-1: not counted)
	
	/**
	 * Index i holds number i+1, stored as num1..num45.
	 */
	int[] numberFlags = new int[45];  //1:will include -1:excluded 0:balance
	/**
	 * 12 rows × 7 = 84 entries, stored as rule1..rule84; applySelection writes the 신경망 presets
	 * into rows 7 to 11.
	 */
	int[] ruleFlags = new int[ruleRows * 7];//규칙선택 행렬(기본 0으로 초기화)
	
	
	/**
	 * Reads one line of numbers into rules. where == 1 always uses the bundled drawable
	 * resource; otherwise a saved internal file wins over the raw resource. Returns 1 on success,
	 * 0 on any exception; values parsed before the exception stay written and the rest keep their
	 * prior values.
	 */
	public int loadRuleFile(int where, int[] rules) {
		BufferedReader br = null;
		try {
			File filename = getFileStreamPath("ai4rule.txt"); //내부 저장소의 규칙파일
			if (where == 1) { //시뮬레이션용 추천
				InputStream ins = getResources().openRawResource(R.drawable.ai4rule);
				br = new BufferedReader(new InputStreamReader(ins,"MS949"));
			} else {
				if (filename.exists()) { //저장된 파일이 있으면 
					// Unlike the bundled resources, which are decoded as MS949, the internal file
					// uses the platform default charset.
					br = new BufferedReader(new InputStreamReader(openFileInput("ai4rule.txt")));//불러온다.
				} else { //raw아래 default규칙파일사용
					InputStream ins = getResources().openRawResource(R.raw.ai4rule);
					br = new BufferedReader(new InputStreamReader(ins,"MS949"));
				}
			}									

			// Only the first line is used. An empty file gives null here, which throws in
			// parseNumbers and ends in the 0 return.
			String target = br.readLine();//store the data into target(1line)
			parseNumbers(target, rules);
			br.close();return 1;
		} catch (Exception e) {
			try {br.close();} catch(IOException e2){e2.printStackTrace();}
		    return 0;
		}
	}//end function loadRuleFile.

	// Loading the first default setting...
	public void initDefaultSettings() {SharedPreferences.Editor editor = getSharedPreferences("LottoAI",MODE_PRIVATE).edit();
	  // These defaults leave icheckBox_Now and the spinners non-zero, so isDefaultSettings returns
	  // 0 afterwards and the 기타 checkbox shows checked.
	  editor.putInt("icheckBox_Now", 1);
	  editor.putInt("icheckBox_Simulation", 0);   //simulation.
	  editor.putInt("ispinHistoryPrize", 0);      //과거당첨
	  editor.putInt("ispin_Consecutive", 2);
	  editor.putInt("ispin_Sum", 1);              //합계
	  editor.putInt("ispin_OddEven", 1);          //홀짝
	  editor.putInt("ispin_LowHigh", 1);          //대소
	  editor.commit();
	}
	
    //Apply the auto-setting spinner selection
	public void applySelection(int selection) { 
	    // Runs for every position, including 0, so any spinner choice clears the simulation totals
	    // and stores -1 as the count.
	    this.resetSimulationPrefs();
	    if (selection == 0) return;
	    // Spinner position to preset index: 1 (리셋) → -1, 신경망1–5 → 0..4, 번호생성용 추천 → 5, 시뮬레이션용 추천 →
	    // 6.
	    selection -=2;

		// Every rule is cleared, so 리셋 leaves an all-zero matrix and a preset replaces earlier
		// rules instead of adding to them.
		for (int r = 0; r < ruleRows * 7; r++) ruleFlags[r] = 0;//initialize our matrix to 0
		//신경망1~5의 규칙 행(각 7칸)
		int[] table = { 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 
							1, 1, 1, 1, 1, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0};
		
		// rules starts as all 1, so entries the file does not supply count as usable. The return
		// value of loadRuleFile is ignored; on failure the draw uses whatever rules holds.
		if (selection == 5 || selection == 6) {Random r1 = new Random();
		  r1.setSeed(new Date().getTime()+631);int[] rules = {1,1,1,1,1};
          loadRuleFile((selection == 6)?1:0, rules);
		  // The loop ends early through so=1000 once a non-zero entry is drawn; if all five are 0,
		  // the last draw is kept anyway.
		  selection = r1.nextInt(5);
		  //사용 가능한 규칙이 나올 때까지 최대 1000번 다시 뽑는다
		  for(int so=0; so < 1000; so++)
			  if (rules[selection]==0) selection = r1.nextInt(5);
			  else so=1000;
		  
		  // Returns without saving: apart from the cleared matrix in memory, this call only moves
		  // the spinner to the chosen 신경망 entry (index + 2).
		  Spinner spin = (Spinner)findViewById(R.id.spinnerAutoSetting);
		  spin.setSelection(selection+2);return;
		}
		// Example: 신경망3 gives selection 2 and startRow 12-5+2 = 9, so table[14..20] lands in
		// ruleFlags[63..69].
		if (selection != -1) {int startRow = ruleRows-5+selection; //12개 조건중 하나
				System.arraycopy(table, (selection)*7, ruleFlags, startRow*7, 7);
				Spinner spin = (Spinner)findViewById(R.id.spinEven);
				spin.setSelection(0);//select on the spinEven!
				possibleCountByAsync = -1;
		}//end if
		// Show the number of selected items..
		refreshCountLabels();
		//Store the values
		SharedPreferences prefs = getSharedPreferences("LottoAI",MODE_PRIVATE);
		// refreshCountLabels just above recomputed the counts, so the stored iCount values match
		// the arrays written here.
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < 45; i++)editor.putInt("num" + (i + 1), numberFlags[i]);
		editor.putInt("iCount_NumSelect", this.numSelectCount);
		editor.putInt("iSelect_Count_In", this.selectCountIn);
		editor.commit();
		//Save the rules
		SharedPreferences.Editor editor2 = getSharedPreferences("LottoAI", MODE_PRIVATE).edit();
		for (int i = 0; i < ruleRows*7; i++) editor2.putInt("rule"+(i+1), ruleFlags[i]);
		editor2.putInt("iCount_RuleSelect", this.ruleSelectCount);
		editor2.commit();
		//Odd/Even mode(유형예측모드 설정값)
		SharedPreferences.Editor editor3 = getSharedPreferences("LottoAI",MODE_PRIVATE).edit();
		editor3.putInt("IsEven_CheckBox", evenMode);editor3.commit();
		SharedPreferences.Editor editor4 = getSharedPreferences("LottoAI", MODE_PRIVATE).edit(); //the possible number count
		// This final write replaces the -1 stored by resetSimulationPrefs at the start, so for 리셋
		// the field's earlier count is kept.
		editor4.putInt("iPossibleCount_ByAsync", possibleCountByAsync);editor4.commit();
	} //end applySelection
		
	
	/**
	 * pending 0 stores count; any other value stores -1. iChaos_Index is zeroed on every call.
	 */
	public void savePossibleCount(int pending, int count) {
		SharedPreferences.Editor editor2 = getSharedPreferences("LottoAI", MODE_PRIVATE).edit();
	    if (pending == 0) editor2.putInt("iPossibleCount_ByAsync", count);//정상상태
	    else editor2.putInt("iPossibleCount_ByAsync", -1);//카운트하지 않으면 -1
	    editor2.putInt("iChaos_Index", 0); editor2.commit(); //카오스모드 정보 초기화
	}
	// Parse the values into the int array.. Example) "4,5,6,7,8,9,1,2,3"
	public void parseNumbers(String str, int[] num) { //Parse the str into the 'num'(hint char->int)
		// Each run of ASCII digits becomes one value and any other character separates, so signs
		// are dropped: "-3,4" gives 3,4. num needs room for every value or an
		// ArrayIndexOutOfBoundsException is thrown; a null str throws NullPointerException.
		boolean isNumber = false;
		int index = 0, result = 0;
		// The last value is stored too: "1,0,1,1,0" writes 1,0,1,1,0.
		for(int i=0; i < str.length(); i++) {
			int ch = str.codePointAt(i);
			if (! (48 <= ch && ch <= 57)) {
				if (isNumber) {num[index++] = result;result = 0;isNumber=false;}
			} else {isNumber = true; int k= ch-48;result = result * 10 + k;}
		}if (isNumber) num[index++] = result;
	}

	/**
	 * refreshCountLabels at the end counts numberFlags and ruleFlags, not the arrays passed in, so
	 * callers pass those fields. First is written as 0 on every call, so firstRun is 1 only on the
	 * very first call.
	 */
	public void loadSettings(int[] numberList, int[] ruleList) {
		SharedPreferences prefs = getSharedPreferences("LottoAI",MODE_PRIVATE);//user-defined files
		for (int i = 0; i < 45; i++) {
			numberList[i] = prefs.getInt("num" + (i + 1), 0);
		}
		this.numSelectCount = prefs.getInt("iCount_NumSelect", 0);
		this.selectCountIn = prefs.getInt("iSelect_Count_In", 0);
		this.firstRun = prefs.getInt("First", 1);
		for (int i = 0; i < ruleRows*7; i++)ruleList[i] = prefs.getInt("rule"+(i+1), 0);
		this.ruleSelectCount = prefs.getInt("iCount_RuleSelect", 0);
		this.evenMode = prefs.getInt("IsEven_CheckBox", 3);
		this.possibleCountByAsync = prefs.getInt("iPossibleCount_ByAsync", -1);
		SharedPreferences.Editor editor5 = prefs.edit();editor5.putInt("First", 0);editor5.commit();//to modify the First data
		this.refreshCountLabels();
    }//end function loadSettings
///////////////////////////////////////////////////////////
	// n개 중 r개를 고르는 조합의 수
	int binomial(int n, int r) {
        // Only the factors above max(r, n-r) are multiplied, which keeps the double small.
        // Example: binomial(45, 6) multiplies 40..45 = 5864443200, divides by 720 and gives
        // 8145060. r == 0 and r == n give 1; r > n gives 0, since no such choice exists.
        if (r > n) return 0;
        double p = 1;
        double q = 1;
        int k = n-r;
        double maxPQ;
        if(r > k) {
            for (double i = r+1; i <= n; i++) p *= i;
            for (int i = 1; i <= k; i++) q *= i;
            maxPQ =p/q;
        } else {
            for(double i = k+1; i <= n; i++) p *= i;
            for (int i = 1; i <= r; i++) q *= i;
            maxPQ =p/q;
        }
        // A double above Integer.MAX_VALUE casts to Integer.MAX_VALUE; binomial(45, 22) is about
        // 4.1e12.
        return (int)(maxPQ);
    }
	
	
	//Check all button to False
	public void clearCheckPrefs() {
		// Writing 0 to all seven keys is the only state in which isDefaultSettings returns 1.
		SharedPreferences prefs = getSharedPreferences("LottoAI",MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("icheckBox_Now", 0);
		editor.putInt("icheckBox_Simulation", 0);
		editor.putInt("ispinHistoryPrize", 0);
		editor.putInt("ispin_Consecutive", 0);
		editor.putInt("ispin_Sum", 0);
		editor.putInt("ispin_OddEven", 0);
		editor.putInt("ispin_LowHigh", 0);
		editor.commit();
		
	}
	
	boolean isPremium() {
		SharedPreferences prefs = getSharedPreferences("LottoAI", 0);
		int downed = prefs.getInt("IsPremium", 0);
		if (downed > 0) return true; //결제회원
		return false;
	}
	
	//Count the number of current selection modes(홀짝 제외)
	public void refreshCountLabels() { //Count the number of selected items(selection)
		// numSelectCount counts both included (1) and excluded (-1) numbers; ruleSelectCount
		// counts only rules equal to 1.
		int includedCount = 0; //number of 1..
		int excludedCount = 0;    //number of -1..
		for (int i = 0; i < 45; i++) {if (numberFlags[i] == 1) includedCount += 1;if (numberFlags[i] == -1) excludedCount += 1;
		}
		this.numSelectCount = includedCount + excludedCount;
		String countText = " 2. 번호선택 " + numSelectCount; // Show the number
		countText += "개";TextView vCount = (TextView) findViewById(R.id.textView_NumSelect);vCount.setText(countText);
		int ruleCount = 0; //number of 1..
		for (int i = 0; i < ruleRows * 7; i++) {
			if (ruleFlags[i] == 1) ruleCount += 1;
		} this.ruleSelectCount = ruleCount;//number of 1..
		String countText2 = " 3. 규칙선택 " + ruleSelectCount; // Show the number..
		countText2 += "개";TextView vCount2 = (TextView) findViewById(R.id.textView_RuleSelect);vCount2.setText(countText2);
	} //end function refreshCountLabels
	
	public void resetSimulationPrefs() {
		SharedPreferences.Editor editor4 = getSharedPreferences("LottoAI",8).edit();
		editor4.putInt("iSims_AllCount", 0);editor4.putInt("iSims_ListCount", 0);
		editor4.putInt("iSims_AllPrize", 0); editor4.putInt("iSims_AllTotalCount",0);
		editor4.putInt("i1Prize", 0);editor4.putInt("i2Prize", 0);editor4.putInt("i3Prize", 0);
		editor4.putInt("i4Prize", 0);editor4.putInt("i5Prize", 0);editor4.commit();
		//가능한 갯수도 무효상태로 명시(-1)
		SharedPreferences.Editor editor5 = getSharedPreferences("LottoAI", MODE_PRIVATE).edit();
		editor5.putInt("iPossibleCount_ByAsync", -1);editor5.commit();
	}
 
	//포함/제외 번호 선택에 따라 가능한 조합의 수
	int computePossibleCount() {
		// loadSettings first overwrites both arrays and selectCountIn from the store. Example: 10
		// included, 5 excluded and selectCountIn 2 leave 30 free numbers, giving C(10,2)·C(30,4) =
		// 45 · 27405 = 1233225.
		int includedCount = 0, freeCount = 0, excludedCount = 0;
		loadSettings(numberFlags, ruleFlags);//loading the data...(numbers and rules).
		for (int i = 1; i <= 45; i++) {
			if (numberFlags[i-1] == 1) includedCount += 1;    // number of included numbers
			if (numberFlags[i-1] == -1) excludedCount += 1;
		} freeCount = 45 - excludedCount - includedCount;         // number of 0 numbers
        
		int includedCombos = binomial(includedCount, selectCountIn);
		int freeCombos = binomial(freeCount, 6 - selectCountIn); 	
		// C(n, n) is 1, so this equals the product below.
		if (includedCount == this.selectCountIn) return freeCombos;
		// For 0 ≤ selectCountIn ≤ 6, and not above the included count, Vandermonde's identity
		// bounds the product by C(45,6) = 8145060, so the int product does not overflow.
		return freeCombos * includedCombos;
	}
	
	//1 if all the extra options are off
	public int isDefaultSettings() {
		// Returns 1 only when all seven keys read 0. icheckBox_Now and the spinners default to
		// non-zero values, so an empty store returns 0.
		SharedPreferences prefs = getSharedPreferences("LottoAI",MODE_PRIVATE);
		int checkBox_Now = prefs.getInt("icheckBox_Now",1);
		if (checkBox_Now != 0) return 0;
		int checkBox_Simulation = prefs.getInt("icheckBox_Simulation", 0);
		if (checkBox_Simulation != 0) return 0;
		int spinner_HistoryPrize = prefs.getInt("ispinHistoryPrize", 0);
		if (spinner_HistoryPrize != 0) return 0;
		int spinner_Consecutive = prefs.getInt("ispin_Consecutive", 2);
		int spinner_Sum = prefs.getInt("ispin_Sum", 1);
		int spinner_OddEven = prefs.getInt("ispin_OddEven", 1);
		int spinner_LowHigh = prefs.getInt("ispin_LowHigh", 1);
		if (spinner_Consecutive !=0 || spinner_Sum !=0 ||spinner_OddEven !=0 ||spinner_LowHigh !=0) return 0;
		return 1;//all options off
	}
	
	public void refreshPossibleCount() {
		this.loadSettings(numberFlags, ruleFlags);
		// With any rule selected the count is not computed and -1 is stored whatever pendingCount
		// is. With no numbers marked, C(45,6) is used directly.
		if (this.ruleSelectCount > 0) {
			this.possibleCountByAsync = -1; //show empty when the rule is applied
			this.savePossibleCount(pendingCount, -1);
		}else {//show possible number count...(8145060 = 45C6)
		    if (this.numSelectCount == 0) this.possibleCountByAsync = 8145060;
		    else this.possibleCountByAsync = computePossibleCount();
		    // Reset to 0 so that savePossibleCount stores the value instead of -1.
		    pendingCount = 0;
		    this.savePossibleCount(pendingCount, possibleCountByAsync);//possible number count
		} 
	}
		
	////////////////////////////////////////////////////////	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 16) {
		    CheckBox cb = (CheckBox)findViewById(R.id.checkbox_BnETC);
		    int isDefault = isDefaultSettings();
		    if (isDefault == 1)cb.setChecked(false);
		    else cb.setChecked(true);
		}
		if (requestCode == 11) {
			SharedPreferences prefs = getSharedPreferences("LottoAI",MODE_PRIVATE);
			this.numSelectCount = prefs.getInt("iCount_NumSelect", 0);
		}//end if
		if (requestCode == 12) {
			SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_PRIVATE);
			this.ruleSelectCount = prefs.getInt("iCount_RuleSelect", 0);
			// refreshPossibleCount below replaces this text, since it reaches refreshCountLabels
			// through loadSettings; only the colour set here stays.
			String countText2 = "규칙(신경망)선택 " + ruleSelectCount;
			countText2 += "개";TextView vCount2 = (TextView) findViewById(R.id.textView_RuleSelect);vCount2.setText(countText2);
			if (ruleSelectCount > 0) vCount2.setTextColor(Color.BLUE); else vCount2.setTextColor(Color.BLACK);
			Spinner spin = (Spinner)findViewById(R.id.spinnerAutoSetting);
		    spin.setSelection(0); //select item0
		}//end if		
		if (requestCode == 11 || requestCode == 12) {
			this.refreshPossibleCount();
			// This runs after refreshPossibleCount and writes -1 to iPossibleCount_ByAsync, so the
			// stored count is -1 after this block while the field keeps the computed value.
			this.resetSimulationPrefs();  //Reset-simulation
		}//end if
		// This check runs for every request code.
		SharedPreferences prefs = getSharedPreferences("LottoAI",MODE_PRIVATE);
		if (this.ruleSelectCount > 0) {
			int spinner_HistoryPrize = prefs.getInt("ispinHistoryPrize", 0);
			if (spinner_HistoryPrize != 0) {showDialog(2);} //신경망과 과거당첨을 함께 쓰면 경고
		}
	}//end onActivityResult
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set2act);
		// Must come before the spinner setup, which uses evenMode and firstRun from the store.
		loadSettings(numberFlags, ruleFlags); // loadData
		//Even/Odd-Analysis(유형예측 설정옵션)
        Spinner spin = (Spinner)findViewById(R.id.spinEven);
        String[] spinparams = new String[]{"랜덤(자동처럼)", "번호 균등", "랜덤 알파", "균형예측", "파워예측", "강한한방"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinparams);
        spin.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // evenMode indexes spinparams, so it must stay within 0..5.
        spin.setSelection(this.evenMode);
        spin.setOnItemSelectedListener(new Set2ItemSelectedListener(this));
        //Select a new number
        ImageButton b = (ImageButton)findViewById(R.id.bnNumActivity);b.setOnClickListener(new Set2NumSelectClickListener(this));
        //Select rules
        b = (ImageButton)findViewById(R.id.bnRuleActivity);b.setOnClickListener(new Set2RuleSelectClickListener(this));
        //기타 설정 체크박스
        CheckBox checkBox_Etc = (CheckBox) findViewById(R.id.checkbox_BnETC);
        // Reads the store before initDefaultSettings below; on a first run the missing
        // icheckBox_Now defaults to 1, which checks the box just as the written defaults would.
        int isDefault = this.isDefaultSettings();
        if (isDefault == 1) checkBox_Etc.setChecked(false); else checkBox_Etc.setChecked(true);
        checkBox_Etc.setOnClickListener(new Set2ActCheckClickListener(this));
        //MAXSelect and ETC
        b = (ImageButton)findViewById(R.id.bnEtcSetActivity);b.setOnClickListener(new Set2ActMaxSelectClickListener(this));
        //만들 갯수 표시
        SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_PRIVATE);
        int total = prefs.getInt("iCoun4Make", 100);
        String strTotal = " 만들 갯수::" + total + " ";
        TextView tvTotal = (TextView) findViewById(R.id.tv_Count2make);tvTotal.setText(strTotal);
        //Information for the maximum number of selectable
        if (this.firstRun == 1) Toast.makeText(getApplicationContext(),
        		          " 제한:" + this.maxLimit+"개 : 조건에 해당하는 번호가 적은 경우도 있음",Toast.LENGTH_LONG).show();
        b = (ImageButton) findViewById(R.id.bnSetText);b.setOnClickListener(new Set2ActCountClickListener(this));
        //Rule Selector(Combo box)
        spin = (Spinner)findViewById(R.id.spinnerAutoSetting);
        // Position minus 2 is the preset index in applySelection: 2..6 are the five 신경망 rows, 7
        // draws from the internal or raw rule file, 8 from the bundled drawable rule file.
        String[] as = new String[]{"선택 없음", "리셋(초기화)", "신경망1", "신경망2", "신경망3", "신경망4", "신경망5", "번호생성용 추천", "시뮬레이션용 추천"};
        ArrayAdapter<String> arrayAutoSelection = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, as);
        spin.setAdapter(arrayAutoSelection);
        arrayAutoSelection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //처음 실행이면 기본 파라미터를 저장한다
        if (this.firstRun == 1) {
        	// spinEven is already positioned at this point; when the key is missing, loadSettings
        	// has set evenMode to 3 anyway.
        	this.evenMode = 3;
        	initDefaultSettings();
        }        
        spin.setOnItemSelectedListener(new Set2ActSpinnerListener(this));
        //ActNumber (Manual-Mode)
        ImageButton bAM = (ImageButton) findViewById(R.id.bnManualInput);
        // Advertising
		AdView adView;
        // Ads load only for non-premium users, but the view is made visible for everyone below.
        if (!isPremium()) {   //광고영역
			adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		View v = findViewById(R.id.adView);v.setVisibility(View.VISIBLE);	
 		SharedPreferences prefs0 = getSharedPreferences("LottoAI",0);
		int IsDowned = prefs0.getInt("IsDowned_ValideAndroid",1);
		if (isPremium() || IsDowned != 1) {}
 	}///////////////////////////////////////
	@Override
	protected Dialog onCreateDialog(int id) {Dialog dialog = null;
	   //AlertDialog.Builder는 static inner class임
		AlertDialog.Builder builder = null;
		DialogOkListener dol = new DialogOkListener(this);
		// Only id 2 builds a dialog; every other id returns null.
		switch (id) {
		case 2:
			
			builder = new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle("생성 시간 확인")
					.setMessage("신경망과 "
							+ " 과거당첨(유행 필터링)을 둘 다 하면, 생성시간이 많이 걸립니다"
							+ "(노트1 40분,S7 20초)."
							+ " 지금은 해당구간에 번호가 없으면,"
							+ "번호가 생성되지 않습니다."
							+ "괜챦겠습니까?")
					.setPositiveButton("신경망 취소", new Set2ActSettingDialogListener(
							this))
               .setNeutralButton("과거당첨(유행 필터링) 취소", new Set2ActPrizeResetDialogListener(
							this))
					.setNegativeButton("확인", dol);
			dialog = builder.create();
			break;
		}
		return dialog;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	
	@Override
	protected void onPause() {
	    super.onPause();
	} 
	@Override
	protected void onResume() {
	   super.onResume();
       // Reloads values that other activities may have changed. On the first start this is the
       // second loadSettings call, so First is already 0.
       loadSettings(numberFlags, ruleFlags); // loadData
    }  
}
