/*
 * Tests the rule grid reached from the settings tab. The @Before builds MainActivity and Set2Act,
 * and openRules() presses 규칙선택 and builds RuleSelect from the captured intent. The grid has eight
 * TextViews per group, reached by id arithmetic. Tapping a cell toggles rule<7·group + cell>, and
 * the group label opens FunctionTab, whose record rows open HistoryNum draws one after another.
 * Preferences are read through Set2ActTest.pref.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static co.kr.garrofen.lottoai.Set2ActTest.pref;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 설정 tab → 규칙선택 (RuleSelect) → a group's FunctionTab → HistoryNum. */
@RunWith(RobolectricTestRunner.class)
public class RuleSelectTest {
	Set2Act set2;
	Intent toRules;

	@Before
	public void openSettings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("tab1")).getContentAsIntent();
		set2 = Robolectric.buildActivity(Set2Act.class, tab).setup().get();
	}

	ActivityController<RuleSelect> openRules() {
		set2.findViewById(R.id.bnRuleActivity).performClick();
		toRules = shadowOf(set2).getNextStartedActivityForResult().intent;
		// Returns the controller, not the activity, so a test can pause it later and make it save
		// its choices.
		return Robolectric.buildActivity(RuleSelect.class, toRules).setup();
	}

	/** cell 0 is the group label, 1..7 its cells */
	static TextView cell(Activity a, int group, int cell) {
		// Assumes the ids are consecutive: group 2, cell 3 is textView0 + 19.
		return a.findViewById(R.id.textView0 + group * 8 + cell);
	}

	static void tap(Activity a, int group, int cell) {
		cell(a, group, cell).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void gridShowsTotalsAndTogglesRules() {
		RuleSelect rs = openRules().get();
		// Group 8 carries the 신경망2 label.
		assertEquals("신경망2", cell(rs, 8, 0).getText().toString());
		assertEquals(" -34%", cell(rs, 0, 1).getText().toString());
		assertEquals("  * ", cell(rs, 6, 1).getText().toString());
		// Switches the totals the grid shows from −34% to +9% for this cell and stores 4 in
		// i1Prize1_4Prize4.
		rs.findViewById(R.id.bn5Prize).performClick();
		assertEquals(" +9%", cell(rs, 0, 1).getText().toString());
		assertEquals(4, pref("i1Prize1_4Prize4"));
		tap(rs, 2, 3);
		// Selected cells are drawn in opaque red, 0xFFFA0000.
		assertEquals(0xFFFA0000, cell(rs, 2, 3).getCurrentTextColor());
		// The rule number is 7·group + cell, here 7·2 + 3 = 17; group 11, cell 7 below gives 84.
		assertEquals(1, pref("rule17"));
		tap(rs, 2, 3);
		// Both keys exist and are 0: the −9 default would make the OR nonzero.
		assertEquals(0, pref("rule17") | pref("iCount_RuleSelect"));
		tap(rs, 11, 7);
		assertEquals(1, pref("rule84"));
		shadowOf(set2).receiveResult(toRules, Activity.RESULT_OK, null);
		assertEquals(" 3. 규칙선택 1개", ((TextView) set2.findViewById(R.id.textView_RuleSelect)).getText().toString());
	}

	@Test
	public void analysisFileIsParsed() throws Exception {
		try (FileOutputStream out = set2.openFileOutput("ana_total_1.txt", Context.MODE_PRIVATE)) {
			// A header line, then one "[group] seven values ]" row per group, with CRLF line ends.
			out.write("AA 2\r\n[0] -12 +5 * 0 7 123 -1 ]\r\n[1] 1 2 3 4 5 6 77 ]\r\n".getBytes());
		}
		RuleSelect rs = openRules().get();
		// Numbers get a sign and '%', padded to five characters; '*' and '0' are shown as they
		// stand.
		String[] row = {" -12%", " +5%", "  * ", "  0 ", " +7%", "+123%", " -1%"};
		for (int j = 0; j < 7; j++)
			assertEquals(row[j], cell(rs, 0, j + 1).getText().toString());
		assertEquals(" +77%", cell(rs, 1, 7).getText().toString());
	}

	@Test
	public void groupLabelOpensRecordsWhoseRowsOpenDrawsAndSettingsReturn() {
		ActivityController<RuleSelect> rules = openRules();
		RuleSelect rs = rules.get();
		tap(rs, 8, 3); // rule 59
		tap(rs, 8, 0); // 신경망2 → FunctionTab for group 8
		Intent toTab = shadowOf(rs).getNextStartedActivityForResult().intent;
		ActivityController<FunctionTab> tabs = Robolectric.buildActivity(FunctionTab.class, toTab).setup();
		FunctionTab ft = tabs.get();
		assertTrue(((String) ((ListView) ft.findViewById(R.id.listView0)).getItemAtPosition(0)).startsWith("[신경망2]"));
		ListView records = ft.findViewById(R.id.listView1);
		// The records header must end with the same text formatRow gives for group 8 of
		// prize1Totals.
		assertTrue(((String) records.getItemAtPosition(0)).endsWith("신경망2 :1등 총합 : " + rs.formatRow(rs.prize1Totals, 8)));
		assertEquals("[934회] - - - - - # -", records.getItemAtPosition(1));

		// Row 1 opens round 934; each OK result opens the next earlier round, 933.
		shadowOf(records).performItemClick(1);
		String[] shown = {"[934]   숫자 :1, 2, 5, 16, 17, 30,", "[933]   숫자 :10, 11, 22, 23, 36, 39,"};
		for (String s : shown) {
			Intent toDraw = shadowOf(ft).getNextStartedActivityForResult().intent;
			HistoryNum h = Robolectric.buildActivity(HistoryNum.class, toDraw).setup().get();
			ListView lines = h.findViewById(R.id.listView);
			assertTrue((String) lines.getItemAtPosition(0), ((String) lines.getItemAtPosition(0)).startsWith(s));
			shadowOf(lines).performItemClick(0); // OK
			shadowOf(ft).receiveResult(toDraw, shadowOf(h).getResultCode(), shadowOf(h).getResultIntent());
		}
		// Drops the start queued after round 933 so only the next click's start is read.
		shadowOf(ft).getNextStartedActivityForResult();
		shadowOf(records).performItemClick(10);
		Intent toLast = shadowOf(ft).getNextStartedActivityForResult().intent;
		shadowOf(ft).receiveResult(toLast, Activity.RESULT_OK, new Intent());
		// Row 10 is the last one that leads on; after its OK nothing more starts.
		assertNull(shadowOf(ft).getNextStartedActivityForResult()); // stops after 10

		ListView settings = ft.findViewById(R.id.listView6);
		// Rule 59 is cell 3, so it shows as item 2 here; item 6 is cell 7, rule 63.
		assertTrue(settings.isItemChecked(2));
		settings.setItemChecked(2, false);
		settings.setItemChecked(6, true);
		// Pausing FunctionTab saves its choices before RuleSelect gets the result.
		tabs.pause();
		shadowOf(rs).receiveResult(toTab, Activity.RESULT_OK, null);
		assertEquals(0xFFFA0000, cell(rs, 8, 7).getCurrentTextColor());
		// RuleSelect writes its rules to preferences on pause: 63 on, 59 off, count 1.
		rules.pause();
		assertEquals(1, pref("rule63"));
		assertEquals(0, pref("rule59"));
		assertEquals(1, pref("iCount_RuleSelect"));
	}
}
