/*
 * Drives StartSims against the shared LottoAI preferences, with iNowOrder set to 935 before each
 * test. finishRun plays by hand what the system does between activities: it builds CAAsync from
 * the intent StartSims started for a result and hands its result back. It then builds NewNumTab
 * from the next started intent and hands its result code back as well. The totals StartSims shows
 * come from what NewNumTab stores in the preferences, which the last test checks by calling
 * saveSimulationResult directly.
 */
package co.kr.garrofen.lottoai;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 리얼검증: StartSims runs CAAsync in simulation, then NewNumTab, and shows the totals NewNumTab stores. */
@RunWith(RobolectricTestRunner.class)
public class StartSimsTest {
	SharedPreferences prefs;
	/**
	 * Set by finishRun: true when NewNumTab finished on its own during setup, as it does in a
	 * series, instead of waiting for the back press.
	 */
	boolean tabClosedItself;

	@Before
	public void setUp() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("LottoAI", Context.MODE_PRIVATE);
		prefs.edit().putInt("iNowOrder", 935).commit(); // what StartGenerate stores on a first start
	}

	/**
	 * Runs setup() and one idle, so whatever StartSims posts while starting has run before the
	 * test reads its views and preferences.
	 */
	StartSims start() {
		StartSims sims = Robolectric.buildActivity(StartSims.class).setup().get();
		ShadowLooper.idleMainLooper();
		return sims;
	}

	/** Follows one run: CAAsync's result back to StartSims, then NewNumTab, closed by the user if it stays open. */
	NewNumTab finishRun(StartSims sims) {
		ShadowActivity s = shadowOf(sims);
		// getNextStartedActivityForResult takes the intent off the shadow's queue, so each call
		// sees the next one; the first must be for CAAsync.
		Intent toCalc = s.getNextStartedActivityForResult().intent;
		assertEquals(CAAsync.class.getName(), toCalc.getComponent().getClassName());
		CAAsync calc = Robolectric.buildActivity(CAAsync.class, toCalc).setup().get();
		ShadowLooper.idleMainLooper();
		// CAAsync must finish by itself after setup and one idle, leaving the result code and
		// intent that StartSims is handed next.
		assertTrue(calc.isFinishing());
		// Handing CAAsync's result to StartSims must make it start NewNumTab for a result, which
		// the next line takes.
		s.receiveResult(toCalc, shadowOf(calc).getResultCode(), shadowOf(calc).getResultIntent());
		Intent toTab = s.getNextStartedActivityForResult().intent;
		NewNumTab tab = Robolectric.buildActivity(NewNumTab.class, toTab).setup().get();
		tabClosedItself = tab.isFinishing();
		// A tab that stays open is closed with back, as a user would do; only its result code, not
		// an intent, goes back to StartSims.
		if (!tabClosedItself)
			tab.onBackPressed();
		s.receiveResult(toTab, shadowOf(tab).getResultCode(), null);
		// Runs what StartSims posted on getting NewNumTab's result, before the caller reads its
		// views.
		ShadowLooper.idleMainLooper();
		return tab;
	}

	@Test
	public void oneRunShowsTotalsAndRoundChangeResetsThem() throws Exception {
		StartSims sims = start();
		Spinner sp = sims.findViewById(R.id.spinOrder);
		assertEquals(10, sp.getAdapter().getCount());
		assertEquals("660회 [예상+20%]", sp.getAdapter().getItem(0));
		assertEquals("651회 [예상+2%]", sp.getAdapter().getItem(9));
		assertEquals("AI 번호        660회차: 균형예측", ((TextView) sims.findViewById(R.id.tv_Option4generate)).getText().toString());
		assertEquals(274, prefs.getInt("SimOrder4Historylotto", -1));

		sims.findViewById(R.id.bnGenerateNums).performClick();
		NewNumTab tab = finishRun(sims);
		assertFalse(tabClosedItself);
		// One run made 40 tickets.
		assertEquals(40, prefs.getInt("iSimsCount", 0));
		// the tickets were compared with history line 274
		BufferedReader in = new BufferedReader(new InputStreamReader(sims.getResources().openRawResource(R.raw.historylotto)));
		String line = null;
		// After 275 reads, line holds line index 274, counting the first line as 0. The tab's
		// winning numbers must equal it once brackets and spaces are removed, so [1, 2, 3] becomes
		// 1,2,3.
		for (int i = 0; i <= 274; i++)
			line = in.readLine();
		assertEquals(line, Arrays.toString(tab.prizeTable.lastNumbers).replaceAll("[\\[\\] ]", ""));
		String summary = (String) ((ListView) tab.findViewById(R.id.listView1)).getAdapter().getItem(0);
		// The summary starts with those numbers spaced after each comma and holds the total of 40,
		// the tab's row count of winning tickets, and an expectation of 0.
		assertTrue(summary, summary.startsWith("당첨 번호: " + line.replace(",", ", ") + ", \n")
				&& summary.contains(" 총갯수40  당첨 갯수" + tab.prizeTable.rowCount + "    기대값:0\n"));
		String shown = ((TextView) sims.findViewById(R.id.tv_Show)).getText().toString();
		// StartSims shows csTotal exactly as stored. After one run it is headed [총 1회] (1 run in
		// total).
		assertEquals(prefs.getString("csTotal", "-"), shown);
		assertTrue(shown, shown.startsWith(" [총 1회]  당첨") && shown.contains("기대: 4등0개,  5등:0개"));
		assertEquals(1, prefs.getInt("iSims_AllCount", 0));

		// Item 3 is round 657, three below 660, so the history line moves from 274 to 277 and the
		// run totals reset to 0.
		sp.setSelection(3);
		ShadowLooper.idleMainLooper();
		assertEquals(277, prefs.getInt("SimOrder4Historylotto", -1));
		assertEquals(0, prefs.getInt("iSims_AllCount", -1));
		assertEquals(0, prefs.getInt("iSims_AllTotalCount", -1));
	}

	@Test
	public void seriesRepeatsUntilStopped() {
		StartSims sims = start();
		View go = sims.findViewById(R.id.bnGenerateNums), many = sims.findViewById(R.id.bnGenerateMany),
				stop = sims.findViewById(R.id.bnStopGenerate);
		TextView option = sims.findViewById(R.id.tv_Option4generate);

		// In series mode both start buttons hide and only stop shows.
		many.performClick();
		assertEquals(View.INVISIBLE, go.getVisibility());
		assertEquals(View.INVISIBLE, many.getVisibility());
		assertEquals(View.VISIBLE, stop.getVisibility());
		// In a series NewNumTab finishes on its own, and the option line shows the first run's
		// result.
		finishRun(sims);
		assertTrue(tabClosedItself);
		assertTrue(option.getText().toString(), option.getText().toString().startsWith("1회: 당첨"));

		// Stop does not cut the current run short; that run still ends, but no further CAAsync
		// starts. Afterwards the buttons return, the line names the round again and the totals
		// count 2 runs.
		stop.performClick();
		finishRun(sims); // the run under way still ends
		assertNull(shadowOf(sims).getNextStartedActivityForResult());
		assertEquals(View.VISIBLE, go.getVisibility());
		assertEquals(View.VISIBLE, many.getVisibility());
		assertEquals(View.INVISIBLE, stop.getVisibility());
		assertEquals("AI 번호        660회차", option.getText().toString());
		assertTrue(((TextView) sims.findViewById(R.id.tv_Show)).getText().toString().startsWith(" [총 2회]"));
		assertEquals(0, prefs.getInt("iIsMultiSims", -1));
	}

	@Test
	public void totalsAccumulateWithExpectationAndResetAt10000Runs() {
		// Built without an intent, so the totals come only from the preferences set below and the
		// counts put straight into prizeTable.
		NewNumTab tab = Robolectric.buildActivity(NewNumTab.class).setup().get();
		prefs.edit().putInt("iSims_AllCount", 2).putInt("iSims_AllTotalCount", 1426).putInt("iSims_AllPrize", 77)
				.putInt("i4Prize", 1).putInt("i5Prize", 5).commit();
		tab.prizeTable.prizeCounts = new int[] { 0, 0, 0, 0, 2, 38, 0 };

		// With this run's 40 tickets and 2 fifth prizes, the totals become 3 runs, 1426 + 40 =
		// 1466 tickets, 5 + 2 = 7 fifth prizes, still 1 fourth prize and a prize index of 77 + 2 =
		// 79.
		tab.saveSimulationResult(40, 2, 2, 0, "x");

		// 1466 rows expect 1466/733 = 2 fourth and 1466/45 = 32 fifth prizes: index 32 + 2*10 = 52; 79*100/52 = 151%
		assertEquals(" [총 3회]  당첨  4등:1개, 5등:7개\n            기대: 4등2개,  5등:32개\n\n"
				+ " [당첨지수]:79     기대지수:52 (4등 10추가)\n     기대 비율151%    ^^   ", prefs.getString("csTotal", ""));
		assertEquals("당첨  5등:2개\nx", prefs.getString("csNow", ""));
		assertEquals(3, prefs.getInt("iSims_AllCount", 0));
		assertEquals(1466, prefs.getInt("iSims_AllTotalCount", 0));
		assertEquals(7, prefs.getInt("i5Prize", 0));

		// From 9999 earlier runs, the next save still reports 10000 runs, then sets the run count,
		// tickets, index and prize counts back to 0.
		prefs.edit().putInt("iSims_AllCount", 9999).commit();
		tab.saveSimulationResult(40, 2, 2, 0, "x");
		assertTrue(prefs.getString("csTotal", "").startsWith(" [총 10000회]"));
		assertEquals(0, prefs.getInt("iSims_AllCount", -1));
		assertEquals(0, prefs.getInt("iSims_AllTotalCount", -1));
		assertEquals(0, prefs.getInt("iSims_AllPrize", -1));
		assertEquals(0, prefs.getInt("i5Prize", -1));
	}
}
