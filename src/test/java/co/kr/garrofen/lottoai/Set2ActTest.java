/*
 * Tests the settings tab Set2Act and the MaxSelect screen it opens. The @Before reaches Set2Act
 * the way the app does, through MainActivity's tab1 content intent. Each spinner pick is followed
 * by idling the main looper, so the selection callback runs before the test reads preferences.
 * pref() reads with −9 as the default, so a missing key can never pass as 0; RuleSelectTest uses
 * it too.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 설정 tab (Set2Act) and its 기타 screen (MaxSelect). */
@RunWith(RobolectricTestRunner.class)
public class Set2ActTest {
	Set2Act set2;
	Spinner auto;

	static int pref(String key) {
		// The −9 default tells a missing key apart from a stored 0.
		return RuntimeEnvironment.getApplication().getSharedPreferences("LottoAI", 0).getInt(key, -9);
	}

	static SharedPreferences.Editor edit() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("LottoAI", 0).edit();
	}

	@Before
	public void open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("tab1")).getContentAsIntent();
		set2 = Robolectric.buildActivity(Set2Act.class, tab).setup().get();
		auto = set2.findViewById(R.id.spinnerAutoSetting);
	}

	void pick(Spinner s, int position) {
		s.setSelection(position);
		ShadowLooper.idleMainLooper();
	}

	String ruleLabel() {
		return ((TextView) set2.findViewById(R.id.textView_RuleSelect)).getText().toString();
	}

	@Test
	public void modeSpinnerStoresModeAndResetsSimulationTotals() {
		edit().putInt("i1Prize", 3).putInt("iSims_AllCount", 9).commit();
		// Picking a mode also clears the stored simulation totals.
		pick((Spinner) set2.findViewById(R.id.spinEven), 4);
		assertEquals(4, pref("IsEven_CheckBox"));
		// An OR of 0 means both keys were written as 0, since −9 would make it nonzero.
		assertEquals(0, pref("i1Prize") | pref("iSims_AllCount"));
	}

	@Test
	public void countToMakeTakesDigitsOnlyUpToTheLimit() {
		TextView shown = set2.findViewById(R.id.tv_Count2make);
		// Only the first entry gives 1234 from its digits; every later one ends with 10000 shown
		// and stored, whether it was capped, rejected or ignored.
		String[] entries = {"1,2 34", "50000", "", "12a", "-5", "0", "1234568", "12345678901"};
		String[] expected = {"만들 갯수:1234 ", "만들 갯수:10000 "};
		for (int k = 0; k < entries.length; k++) {
			((EditText) set2.findViewById(R.id.ev_Count2make)).setText(entries[k]);
			set2.findViewById(R.id.bnSetText).performClick();
			assertEquals(entries[k], expected[Math.min(k, 1)], shown.getText().toString());
			assertEquals(k == 0 ? 1234 : 10000, pref("iCoun4Make"));
		}
	}

	@Test
	public void autoSettingWritesPresetRowsAndResetClears() {
		pick((Spinner) set2.findViewById(R.id.spinEven), 4);
		// Group 9 rules start at 7·9 + 1 = 64; the preset turns on five of the seven and resets
		// the mode to 0.
		pick(auto, 4); // 신경망3 → group 9, rules 64..70
		int[] row = {0, 0, 1, 1, 1, 1, 1};
		for (int j = 0; j < 7; j++)
			assertEquals(row[j], pref("rule" + (64 + j)));
		assertEquals(5, pref("iCount_RuleSelect"));
		assertEquals(0, pref("IsEven_CheckBox"));
		assertEquals(" 3. 규칙선택 5개", ruleLabel());
		pick(auto, 1); // 리셋
		assertEquals(0, pref("iCount_RuleSelect") | pref("rule66"));
		assertEquals(" 3. 규칙선택 0개", ruleLabel());
	}

	@Test
	public void recommendedPresetIsDrawnOnlyFromUsableOnes() throws Exception {
		try (FileOutputStream out = set2.openFileOutput("ai4rule.txt", Context.MODE_PRIVATE)) {
			// Five comma-separated flags, one per preset; only the fourth, 신경망4, is allowed.
			out.write("0,0,0,1,0\n".getBytes());
		}
		// The pick is random and seeded with the time, so the check runs eight times to cover
		// several draws.
		for (int k = 0; k < 8; k++) {
			pick(auto, 7); // 번호생성용: the stored file allows 신경망4 only
			// The only allowed preset sits at position 5 and switches on 3 rules.
			assertEquals(5, auto.getSelectedItemPosition());
			assertEquals(3, pref("iCount_RuleSelect"));
			pick(auto, 8); // 시뮬레이션용: the bundled file (1,0,1,1,1) excludes 신경망2
			// Position 3 is 신경망2, which the bundled file rules out.
			assertNotEquals(3, auto.getSelectedItemPosition());
			assertTrue(auto.getSelectedItemPosition() >= 2 && pref("iCount_RuleSelect") > 0);
			Thread.sleep(2); // the draw is seeded with the time
		}
	}

	@Test
	public void presetWithPastPrizeFilterWarnsAndEitherButtonCancelsOne() {
		// A nonzero past-prize filter makes presets raise the warning.
		edit().putInt("ispinHistoryPrize", 2).commit();
		pick(auto, 2);
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(warning.isShowing());
		// Cancelling the preset keeps the filter, and no rules are set.
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 신경망 취소
		ShadowLooper.idleMainLooper();
		assertEquals(0, pref("iCount_RuleSelect"));
		assertEquals(2, pref("ispinHistoryPrize"));
		pick(auto, 3);
		// The same dialog object is shown again for the next preset.
		assertTrue(warning.isShowing());
		warning.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // 과거당첨 취소
		ShadowLooper.idleMainLooper();
		// Cancelling the filter clears it and applies the preset, with 3 rules.
		assertEquals(0, pref("ispinHistoryPrize"));
		assertEquals(3, pref("iCount_RuleSelect"));
	}

	@Test
	public void etcOpensMaxSelectWhoseChoicesAreStoredAndShownOnReturn() {
		CheckBox etc = set2.findViewById(R.id.checkbox_BnETC);
		assertTrue(etc.isChecked()); // first-run defaults are filters
		etc.performClick(); // all off
		// Turning the box off writes 0 for all the filters it covers.
		assertEquals(0, pref("icheckBox_Now") | pref("ispin_Sum") | pref("ispin_Consecutive"));
		set2.findViewById(R.id.bnEtcSetActivity).performClick();
		Intent toMax = shadowOf(set2).getNextStartedActivityForResult().intent;
		Robolectric.buildActivity(MaxSelect.class, toMax).setup();
		// A canceled MaxSelect leaves the box unchecked.
		shadowOf(set2).receiveResult(toMax, Activity.RESULT_CANCELED, null);
		assertFalse(etc.isChecked());

		// Checking the box writes the default filters, such as ispin_Consecutive 2, and starts
		// MaxSelect at once.
		etc.performClick(); // on again: defaults, then MaxSelect
		assertEquals(2, pref("ispin_Consecutive"));
		toMax = shadowOf(set2).getNextStartedActivityForResult().intent;
		MaxSelect max = Robolectric.buildActivity(MaxSelect.class, toMax).setup().get();
		int[] spinners = {R.id.spinHistoryPrize, R.id.spin_LowHigh, R.id.spin_OddEven, R.id.spin_Consecutive, R.id.spin_Sum, R.id.spinGenerateNums};
		String[] keys = {"ispinHistoryPrize", "ispin_LowHigh", "ispin_OddEven", "ispin_Consecutive", "ispin_Sum"};
		// The last spinner has no key of its own; position 39 stores 200 in iCoun4Make.
		int[] chosen = {4, 2, 0, 1, 3, 39};
		for (int k = 0; k < 6; k++) {
			pick((Spinner) max.findViewById(spinners[k]), chosen[k]);
			if (k < 5) assertEquals(keys[k], chosen[k], pref(keys[k]));
		}
		assertEquals(200, pref("iCoun4Make"));
		max.findViewById(R.id.checkBox_Now).performClick();
		max.findViewById(R.id.checkBox_Simulation).performClick();
		assertEquals(0, pref("icheckBox_Now"));
		assertEquals(1, pref("icheckBox_Simulation"));
		shadowOf(set2).receiveResult(toMax, Activity.RESULT_CANCELED, null);
		// Coming back with filters on re-checks the box even though the result is canceled.
		assertTrue(etc.isChecked());

		// A new MaxSelect reads every stored choice back into its spinners and check boxes.
		MaxSelect again = Robolectric.buildActivity(MaxSelect.class, toMax).setup().get();
		for (int k = 0; k < 6; k++)
			assertEquals(chosen[k], ((Spinner) again.findViewById(spinners[k])).getSelectedItemPosition());
		assertFalse(((CheckBox) again.findViewById(R.id.checkBox_Now)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.checkBox_Simulation)).isChecked());
		assertEquals(200, pref("iCoun4Make"));
	}
}
