/*
 * Runs lottery simulations from the selections stored in the LottoAI preferences. refreshUi loads
 * the chosen numbers, rules and even mode and rebuilds the round spinner. startSimulation saves
 * the run settings, advances the chaos state for modes 2 and 5, and launches CAAsync; a successful
 * return from CAAsync opens NewNumTab. When NewNumTab returns, the total text is shown, and while
 * simState is above 2 the next run is chained, so a batch counts simState down to 2 and then
 * restores the idle buttons.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StartSims extends Activity {

	/**
	 * Latest round number; the spinner lists this round and the nine before it, for example 660
	 * down to 651.
	 */
	int simOrder = 660;
	/**
	 * Rule groups; rules holds seven flags per group, 12 * 7 = 84 entries read from rule1 to
	 * rule84.
	 */
	int ruleCount = 12;

	int evenMode = 0;

	int numSelectCount = 0;
	int ruleSelectCount = 0;
	int selectCountIn = 0;

	/**
	 * 1 marks a simulation run; saveSimSettings stores it as iIsSimulation, and loadChaosState
	 * compares against that stored value.
	 */
	int isSimulation = 1;
	int[] numbers = new int[45];

	int[] rules = new int[ruleCount * 7];

	/**
	 * One value per number for the 45 numbers; advanceChaos cycles them and persists them as chaos
	 * num1 to chaos num45.
	 */
	int[] chaosNums = new int[45];
	/**
	 * Position in a three-call cycle; when it is 0, the next advanceChaos call recomputes the
	 * values.
	 */
	int chaosIndex = 0;
	int chaosSelect = 0;

	int maxSims = 200;
	/**
	 * 1 means no batch is running, 2 ends the batch on the next NewNumTab return, and values above
	 * 2 count down the remaining chained runs.
	 */
	int simState = 1;

	int maxPrize = 0;

	/**
	 * Even mode last used to build the spinner; it starts at -1 so that a first call with any
	 * stored mode of 0 or more rebuilds the list.
	 */
	int lastMode = -1;

	/**
	 * Restores the chaos index and the 45 values. When the simulation flag differs from the one
	 * stored by the previous run, it writes -1 to iPossibleCount_ByAsync.
	 */
	public void loadChaosState(int _isSimulation) {
		SharedPreferences pref = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);

		chaosIndex = pref.getInt("iChaos_Index", 0);

		for (int i = 0; i < 45; i++)
			chaosNums[i] = pref.getInt("chaos num" + (i + 1), 0);

		if (_isSimulation != pref.getInt("iIsSimulation", 0)) {
			SharedPreferences.Editor editor2 = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE).edit();
			editor2.putInt("iPossibleCount_ByAsync", -1);
			editor2.commit();
		}
	}

	/**
	 * Fills the given arrays from num1..num45 and rule1..rule84 (0 when a key is absent), reads
	 * both selection counts, and reads the even mode, which defaults to 3 when unset.
	 */
	public void loadSelections(int[] numbers, int[] rules) {
		SharedPreferences pref = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);

		for (int i = 0; i < 45; i++)
			numbers[i] = pref.getInt("num" + (i + 1), 0);

		numSelectCount = pref.getInt("iCount_NumSelect", 0);
		selectCountIn = pref.getInt("iSelect_Count_In", 0);

		String csSelectCount = "번호선택 " + numSelectCount;
		csSelectCount += "개";

		pref = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);
		for (int i = 0; i < ruleCount * 7; i++)
			rules[i] = pref.getInt("rule" + (i + 1), 0);

		ruleSelectCount = pref.getInt("iCount_RuleSelect", 0);

		String csRuleCount = "규칙선택 " + ruleSelectCount;
		csRuleCount += "개";

		pref = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);
		evenMode = pref.getInt("IsEven_CheckBox", 3);
	}

	// Rebuilds the round list of the spinner when the selected mode changed
	void refreshOrderSpinner() {
		// The mode is read from preferences rather than from evenMode, so a mode saved by another
		// activity triggers the rebuild.
		SharedPreferences pref = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);
		int storedMode = pref.getInt("IsEven_CheckBox", 3);

		if (storedMode == lastMode)
			return;
		lastMode = storedMode;

		Spinner sp = (Spinner) findViewById(R.id.spinOrder);

		final int iOrderSpinnerCount = 10;
		String roundLabels[] = new String[iOrderSpinnerCount];
		// Labels count down from simOrder: index 0 is 660회 and index 9 is 651회, so spinner
		// position 0 is the latest round.
		for (int i = 0; i < roundLabels.length; i++)
			roundLabels[i] = "" + (simOrder - i) + "회";

		String csAppendix00[] = { "+20", "+22", "+17", "+21", "+3", "+27", "+1", "+26", "+29",
				"+2" };
		String csAppendix01[] = { "+20", "+38", "+10", "+27", "+2", "+12", "-3", "+10", "+36",
				"-2" };
		String csAppendix02[] = { "+10", "+10", "+25", "+5", "-21", "+7", "+22", "+7", "+22", "+5" };
		String csAppendix04[] = { "+8", "+8", "+28", "+0", "-11", "+7", "+19", "+9", "+19", "+0" };
		// Modes 3 and 5 share the first percentage table and mode 4 uses the second; any other
		// mode shows +0% for all ten rounds.
		if (storedMode == 3) {
			for (int i = 0; i < iOrderSpinnerCount; i++)
				roundLabels[i] = roundLabels[i] + " [예상" + csAppendix00[i] + "%]";
		} else if (storedMode == 4) {
			for (int i = 0; i < iOrderSpinnerCount; i++)
				roundLabels[i] = roundLabels[i] + "  [예상" + csAppendix01[i] + "%]";
		} else if (storedMode == 5) {
			for (int i = 0; i < iOrderSpinnerCount; i++)
				roundLabels[i] = roundLabels[i] + " [예상" + csAppendix00[i] + "%]";
		} else {
			for (int i = 0; i < iOrderSpinnerCount; i++)
				roundLabels[i] = roundLabels[i] + "  [예상 +0%]";
		}

		// Modes 3 and 4 get one toast; 2, and any mode above 2 other than 3 and 4, get the other;
		// 0, 1 and negative modes get none.
		if (storedMode == 3 || storedMode == 4)
			Toast.makeText(getApplicationContext(), "1등에서도 확률증가 예상", Toast.LENGTH_LONG).show();
		else if (storedMode >= 2)
			Toast.makeText(getApplicationContext(), "1등에서는  확률증가 예상", Toast.LENGTH_LONG).show();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, roundLabels);
		sp.setAdapter(adapter);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * Reloads the selections, rebuilds the spinner when the mode changed, restores the stored
	 * round position and decides which controls can be used.
	 */
	public void refreshUi() {
		loadSelections(numbers, rules);

		refreshOrderSpinner();

		Spinner sp = (Spinner) findViewById(R.id.spinOrder);

		SharedPreferences pref = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);
		int index = pref.getInt("SimOrder4Select", 0);
		int out_evenMode = pref.getInt("IsEven_CheckBox", 3);

		// With any rule selected, only the latest round may be simulated, so the spinner is locked
		// and a nonzero stored position is forced back to 0.
		if (ruleSelectCount > 0) {
			sp.setEnabled(false);

			Toast.makeText(getApplicationContext(), "규칙 선택은 최신회차만 시뮬레이션 가능", Toast.LENGTH_LONG).show();
		}

		if (ruleSelectCount > 0 && index != 0) {
			pref = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);
			pref.edit().putInt("iChaos_Select", 0);
			index = 0;
		}

		sp.setSelection(index);

		if (ruleSelectCount > 0)
			sp.setEnabled(false);
		else
			sp.setEnabled(true);

		// The many-runs button is visible only when no rules are selected and the stored even mode
		// is nonzero.
		if (ruleSelectCount <= 0 && out_evenMode != 0)
			findViewById(R.id.bnGenerateMany).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.bnGenerateMany).setVisibility(View.INVISIBLE);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		// Dialog 2 is a notice with a single negative button, which StartSimsDialogListener
		// handles.
		case 2:
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle("안내")
					.setMessage(
							"이번  시뮬레이션에서만 규칙 함수를 무시합니다. 다음 회차부터 지원하겠습니다. 번호생성에서는 지원됩니다. 감사합니다.")
					.setNegativeButton("확인", new StartSimsDialogListener(this)).create();
			break;
		}
		return dialog;
	}

	// The parameter is not used; the stored even mode decides the calculation
	public void advanceChaos(int eviOption) {
		int mode = evenMode;

		// Post-increment: the test uses the old index, so at index 0 the values are rebuilt and
		// the index becomes 1.
		if (chaosIndex++ == 0) {

			// 45 values plus the selection in the last slot; for modes other than 2 and 5 the
			// fresh array is copied as it is, so every value and chaosSelect become 0.
			int[] sequence = new int[45 + 1];

			MyCalc myCalc = new MyCalc();

			if (mode == 2)
				sequence = myCalc.calc2(mode - 1, selectCountIn, numbers);

			if (mode == 5)
				sequence = myCalc.calc2(2, selectCountIn, numbers);

			for (int i = 0; i < 45; i++)
				chaosNums[i] = sequence[i];

			chaosSelect = sequence[45];
		} else {
			// Steps each value around -1, 0, 1: 0 becomes 1, 1 becomes 2 and wraps to -1, and -1
			// becomes 0.
			for (int i = 0; i < 45; i++) {
				chaosNums[i] += 1;

				if (chaosNums[i] >= 2)
					chaosNums[i] = -1;
			}
		}

		// The index runs 0, 1, 2 and then wraps, so one call rebuilds the values and the next two
		// step them; every third call recomputes.
		if (chaosIndex >= 3)
			chaosIndex = 0;

		SharedPreferences pref = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putInt("iChaos_Select", chaosSelect);
		editor.putInt("iChaos_Index", chaosIndex);

		for (int j = 0; j < 45; j++)
			editor.putInt("chaos num" + (j + 1), chaosNums[j]);

		editor.commit();
	}

	/**
	 * Zeroes the stored run totals and the five prize counters, then writes the same -1 marker to
	 * iPossibleCount_ByAsync that loadChaosState writes.
	 */
	public void resetSimStats() {
		SharedPreferences pref = getSharedPreferences("LottoAI", 8);
		SharedPreferences.Editor editor = pref.edit();

		editor.putInt("iSims_AllCount", 0);
		editor.putInt("iSims_ListCount", 0);

		editor.putInt("iSims_AllPrize", 0);
		editor.putInt("iSims_AllTotalCount", 0);

		editor.putInt("i1Prize", 0);
		editor.putInt("i2Prize", 0);
		editor.putInt("i3Prize", 0);
		editor.putInt("i4Prize", 0);
		editor.putInt("i5Prize", 0);

		editor.commit();

		SharedPreferences.Editor editor2 = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE).edit();
		editor2.putInt("iPossibleCount_ByAsync", -1);
		editor2.commit();
	}

	public void startSimulation() {
		isSimulation = 1;

		// This must come before saveSimSettings, because the comparison needs the iIsSimulation
		// saved by the previous run before it is overwritten.
		loadChaosState(isSimulation);

		saveSimSettings();

		// Only modes 2 and 5 advance the chaos state before each run; advanceChaos reads evenMode
		// itself.
		if (evenMode == 2)
			advanceChaos(evenMode);

		if (evenMode == 5)
			advanceChaos(evenMode);

		// Request 115: onActivityResult answers a RESULT_OK return by opening NewNumTab.
		Intent intent = new Intent(this, CAAsync.class);
		startActivityForResult(intent, 115);
	}

	// Whether a premium purchase is stored in the preferences
	boolean isPremium() {

		SharedPreferences pref = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);

		// Any positive IsPremium value counts as premium; a missing key reads as 0.
		if (pref.getInt("IsPremium", 0) > 0) {
			return true;
		}

		return false;
	}

	public void saveSimSettings() {

		SharedPreferences pref = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putInt("iIsSimulation", isSimulation);
		editor.putInt("iSimsOrder", simOrder);

		editor.commit();
	}

	/**
	 * Each getter below returns a value written by other activities, with an empty string or 0
	 * when nothing is stored.
	 */
	public String getTotalText() {

		SharedPreferences pref = getSharedPreferences("LottoAI", 8);
		return pref.getString("csTotal", "");
	}

	public String getNowText() {

		SharedPreferences pref = getSharedPreferences("LottoAI", 8);
		return pref.getString("csNow", "");
	}

	public int getPrize1() {

		SharedPreferences pref = getSharedPreferences("LottoAI", 8);
		return pref.getInt("i1Prize", 0);
	}

	/** Called when leaving the activity */
	@Override
	protected void onPause() {

		super.onPause();
	}

	/** Called when returning to the activity */
	@Override
	protected void onResume() {
		super.onResume();

		// While a batch is running, the refresh is skipped, so chained runs do not reset the
		// spinner or button visibility.
		if (simState == 1)
			refreshUi();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return from CAAsync continues to NewNumTab; any other result ends the
		// chain here.
		if (resultCode == RESULT_OK && requestCode == 115) {
			Intent intent = new Intent(this, NewNumTab.class);
			startActivityForResult(intent, 114);
		}

		// Any return from NewNumTab, whatever its result code, shows the total text and advances
		// or ends the batch.
		if (requestCode == 114) {

			TextView tvShow = (TextView) findViewById(R.id.tv_Show);
			String now = getNowText();
			int prize1 = getPrize1();
			String total = getTotalText();

			tvShow.setText(total);

			SharedPreferences pref = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);
			// If iIsMultiSims is 0 while the batch is still counting, the state drops to 2 so that
			// this return ends the batch.
			if (pref.getInt("iIsMultiSims", 0) == 0 && simState > 2)
				simState = 2;

			// End of a batch: back to idle, the start buttons return, the stop button is hidden,
			// the round label is shown and iIsMultiSims is cleared.
			if (simState == 2) {

				simState = 1;

				if (ruleSelectCount == 0)
					findViewById(R.id.bnGenerateMany).setVisibility(View.VISIBLE);

				findViewById(R.id.bnGenerateNums).setVisibility(View.VISIBLE);
				findViewById(R.id.bnStopGenerate).setVisibility(View.INVISIBLE);

				TextView tvOption4 = (TextView) findViewById(R.id.tv_Option4generate);
				tvOption4.setText("AI 번호        " + simOrder + "회차");

				pref = getSharedPreferences("LottoAI", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("iIsMultiSims", 0);
				editor.commit();
			} else if (simState > 2) {
				simState--;

				// Run number shown: with maxSims 200, simState 201 drops to 200 and shows run 1,
				// while 3 drops to 2 and shows run 199.
				int i = maxSims + 1 - simState;

				TextView tvOption4 = (TextView) findViewById(R.id.tv_Option4generate);
				tvOption4.setText("" + i + "회: " + now);

				// Keeps the largest first-prize count seen so far in this batch.
				if (prize1 > maxPrize)
					maxPrize = prize1;

				// Chains the next run; its NewNumTab return comes back to this method.
				startSimulation();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startsims);

		refreshUi();

		Spinner sp = (Spinner) findViewById(R.id.spinOrder);
		sp.setOnItemSelectedListener(new StartSimsSpinnerListener(this));

		ImageButton bt = (ImageButton) findViewById(R.id.bnGenerateNums);
		bt.setOnClickListener(new StartSimsStartClickListener(this));

		// The stop button starts out gone; the batch-end branch in onActivityResult sets it to
		// INVISIBLE.
		findViewById(R.id.bnStopGenerate).setVisibility(View.GONE);
		bt = (ImageButton) findViewById(R.id.bnStopGenerate);
		bt.setOnClickListener(new StartSimsStopClickListener(this));

		bt = (ImageButton) findViewById(R.id.bnGenerateMany);
		bt.setOnClickListener(new StartSimsGenerateManyListener(this));
		
		// Show or hide ads
		if (!isPremium()) {

			AdView adView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		// The ad view is made visible for every user, but an ad is requested only when isPremium
		// is false.
		findViewById(R.id.adView).setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
