/*
 * Presents the number-generation filter options as five spinners, two checkboxes and a count
 * spinner, each restored from the "LottoAI" shared preferences. loadSettings fills the int fields,
 * and onCreate then builds each spinner from a fixed string array, selects the stored position and
 * attaches a listener that receives this activity. saveSettings writes the same fields back under
 * the same keys. The fields are the state shared between the widgets, the preference store and the
 * listeners. An ad request is made only when the premium flag is not set.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MaxSelect extends Activity {
	private ProgressDialog progressDialog = null;
	/**
	 * Checkbox states are stored as ints: onCreate treats exactly 1 as checked and any other value
	 * as unchecked.
	 */
	int nowChecked = 1;
	int simulationChecked =0;
	/**
	 * These initial values are replaced in onCreate by loadSettings, whose preference defaults
	 * differ for some fields (historyPrizeIndex falls back to 0, generateCount to 100).
	 */
	int historyPrizeIndex  = 3;
	int consecutiveIndex  = 2;
	int sumIndex = 1;
	int lowHighIndex = 1;
	int oddEvenIndex = 1;
	/**
	 * Number of combinations to generate; onCreate maps it to a spinner position as count/5 - 1.
	 */
	int generateCount = 30;
	
	/**
	 * Any stored value above 0 under "IsPremium" counts as premium; a missing key reads as 0, so
	 * the user is treated as non-premium.
	 */
	boolean isPremium(){
		SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_PRIVATE);
		int isEven = prefs.getInt("IsPremium", 0);
		return (isEven > 0);
	}
	/**
	 * Each spinner index is a position in that spinner's item array, so index 0 selects the "no
	 * setting" entry; the keys match those written by saveSettings.
	 */
	public void loadSettings() {
		SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_PRIVATE);		
		nowChecked = prefs.getInt("icheckBox_Now", 1);
		simulationChecked = prefs.getInt("icheckBox_Simulation", 0);
		historyPrizeIndex = prefs.getInt("ispinHistoryPrize", 0);
		consecutiveIndex = prefs.getInt("ispin_Consecutive", 2);
		sumIndex = prefs.getInt("ispin_Sum", 1);
		oddEvenIndex = prefs.getInt("ispin_OddEven", 1);
		lowHighIndex = prefs.getInt("ispin_LowHigh", 1);
		generateCount = prefs.getInt("iCoun4Make", 100);		
	}
	public void saveSettings(){
		// Save settings						
		SharedPreferences prefs = getSharedPreferences("LottoAI", MODE_PRIVATE);						
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("icheckBox_Now", nowChecked);
		editor.putInt("icheckBox_Simulation", simulationChecked);
		editor.putInt("ispinHistoryPrize", historyPrizeIndex);
		editor.putInt("ispin_Consecutive", consecutiveIndex);
		editor.putInt("ispin_Sum", sumIndex);
		editor.putInt("ispin_OddEven",oddEvenIndex);
		editor.putInt("ispin_LowHigh",lowHighIndex);
		editor.putInt("iCoun4Make",generateCount);
		// commit writes synchronously, so a following loadSettings sees the new values.
		editor.commit();				
	}
	
	
    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	
		
        super.onCreate(savedInstanceState);
 
        setContentView(R.layout.maxselect);
        
        // Must run before the widgets are built, since every setSelection and setChecked below
        // reads these fields.
        loadSettings();
      
        // 지난번 이력 1등 중복삭제
        Spinner historyPrizeSpin = (Spinner) findViewById(R.id.spinHistoryPrize);    		



		// Application of the Array to the Spinner
		String[] historyPrizeItems = {"설정 안함","1등 제외","2등이상 제외 ","3등이상 제외","4등이상 제외"};

		ArrayAdapter<String> historyPrizeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, historyPrizeItems);
		historyPrizeSpin.setAdapter(historyPrizeAdapter);    		
		historyPrizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		

		// The stored index is used directly as a position, so it has to lie within 0..4 for this
		// five-item list.
		historyPrizeSpin.setSelection(historyPrizeIndex);			
		historyPrizeSpin.setOnItemSelectedListener(new MaxSelectHistoryPrizeListener(this)	);
		
	
		
        
        // 당첨 확률 높은 번호 구성(고저)    		
        Spinner lowHighSpin  = (Spinner) findViewById(R.id.spin_LowHigh);    		
		
		

		// Application of the Array to the Spinner
		String[] lowHighItems = {"설정 안함","고6저0 고0저6 제외","고5저1 고1저5  이상제외(비추천)"};
		
		ArrayAdapter<String> lowHighAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lowHighItems);
		lowHighSpin.setAdapter(lowHighAdapter);    		
		lowHighAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		

		lowHighSpin.setSelection(lowHighIndex);
		lowHighSpin.setOnItemSelectedListener(new MaxSelectLowHighListener(this)	);
		
		
		
		
        // 당첨 확률 높은 번호 구성(홀짝)    		
        Spinner oddEvenSpin  = (Spinner) findViewById(R.id.spin_OddEven);    		
		

		// Application of the Array to the Spinner
		String[] oddEvenItems = {"설정 안함","홀6짝0,홀0짝6  제외","홀5짝1, 홀1짝5  이상 제외(비추천)"};
		ArrayAdapter<String> oddEvenAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, oddEvenItems);
		oddEvenSpin.setAdapter(oddEvenAdapter);    		
		oddEvenAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		

		oddEvenSpin.setSelection(oddEvenIndex);		
		oddEvenSpin.setOnItemSelectedListener(new MaxSelectOddEvenListener(this));
		
		// 당첨 확률 높은 번호 구성(연속 수)    		
        Spinner consecutiveSpin  = (Spinner) findViewById(R.id.spin_Consecutive);    		
		

		// Application of the Array to the Spinner
		String[] consecutiveItems = {"설정 안함","5연속 제외","4연속 이상 제외 ","3연속 이상 제외 (비추천)"};
		ArrayAdapter<String> consecutiveAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, consecutiveItems);
		consecutiveSpin.setAdapter(consecutiveAdapter);    		
		consecutiveAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		

		consecutiveSpin.setSelection(consecutiveIndex);
		consecutiveSpin.setOnItemSelectedListener(new MaxSelectConsecutiveListener(this));
		
		// 당첨 확률 높은 번호 구성(합계)    		
        Spinner sumSpin  = (Spinner) findViewById(R.id.spin_Sum);    		
		

		// Application of the Array to the Spinner
		String[] sumItems = {"설정 안함","90-185", "105 -170 ","121-155(비추천)"};
		ArrayAdapter<String> sumAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sumItems);
		sumSpin.setAdapter(sumAdapter);    		
		sumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		
		sumSpin.setSelection(sumIndex);
		sumSpin.setOnItemSelectedListener(new MaxSelectSumListener(this));

		
		
        CheckBox nowCB = (CheckBox) findViewById (R.id.checkBox_Now); 
        if (nowChecked == 1)
        	nowCB.setChecked(true);
        else
        	nowCB.setChecked(false);
        nowCB.setOnClickListener(new MaxSelectNowCheckListener(this));
        
        // 시뮬레이션 적용
        CheckBox simulationCB = (CheckBox) findViewById (R.id.checkBox_Simulation); 
        if (simulationChecked ==1)
        	simulationCB.setChecked(true);
        else
        	simulationCB.setChecked(false);
        
        simulationCB.setOnClickListener(new MaxSelectSimulationCheckListener(this));
        
		// 생성할 번호개수		
        Spinner generateNumsSpinner = (Spinner) findViewById (R.id.spinGenerateNums);
        // Builds 400 entries "5", "10", ... "2000": entry i holds 5 + 5i, so position p stands for
        // a count of (p+1)*5.
        String[] generateNumsSpinnerItems = new String[400];
        for (int i=0;i<400;i++)        
        	generateNumsSpinnerItems[i] = "" + (5+i*5);
        
        ArrayAdapter<String> generateNumsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, generateNumsSpinnerItems);
        generateNumsSpinner.setAdapter(generateNumsAdapter);    		
        generateNumsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        // Counts above 2000 are shown as 2000, so the restored position is at most 399.
        int iGenerateCount = generateCount > 2000 ? 2000 : generateCount;
        
        // Inverts the entry formula: a count of 100 gives position 19, which shows "100"; a count
        // that is not a multiple of 5, such as 102, rounds down to the same position.
        generateNumsSpinner.setSelection((iGenerateCount/5)-1);
        generateNumsSpinner.setOnItemSelectedListener(new MaxSelectGenerateCountListener(this));
                
        
        // Ad 생성
		if (isPremium() == false){
	        AdView adView = (AdView) findViewById( R.id.adView );
	        
	        // Initiate a generic request to load it with an ad.
	        adView.loadAd(new AdRequest.Builder().build());
		}
        // Make the ad view go gone, or visible, depending on whether or not they've "removed ads".
        findViewById( R.id.adView ).setVisibility(isPremium() ? View.GONE : View.VISIBLE );  
        
        // The ad view is then always shown.
        findViewById( R.id.adView ).setVisibility(View.VISIBLE );  
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	
	@Override
	protected void onResume() {		
		super.onResume();
		
		// Reloads the fields from preferences each time the activity resumes; the widgets already
		// on screen are not touched here, so only the field values change.
		loadSettings();
	}
    
}
