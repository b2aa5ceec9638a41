/*
 * Robolectric tests that seed the app's "LottoAI" preferences, build single screens directly from
 * their classes and check what their lists, labels and image states show. They also check that a
 * button press, or creation alone, finishes the activity. storeList and the NewNum keys are the
 * only inputs, and each test builds its own activity.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Screens started by intent: Simulation, CAAsync, SubAct, NewNumDlg, AlarmReceive, NotificationMsg. */
@RunWith(RobolectricTestRunner.class)
public class IntentScreensTest {

	/** Stores the rows as List1_k/List2_k pairs the way CAAsync.saveResults does. */
	static void storeList(int[]... rows) {
		// Opens the same private preferences file the screens read, so rows written here are what
		// the activities load.
		SharedPreferences.Editor ed = RuntimeEnvironment.getApplication().getSharedPreferences("LottoAI", Context.MODE_PRIVATE).edit();
		ed.putInt("iListCount", rows.length);
		for (int k = 0; k < rows.length; k++) {
			int[] r = rows[k];
			// Packs three numbers in base 46, so each must stay below 46 for the digits not to
			// overlap; {1, 2, 3} gives 1·2116 + 2·46 + 3 = 2211.
			ed.putInt("List1_" + (k + 1), r[0] * 46 * 46 + r[1] * 46 + r[2]);
			ed.putInt("List2_" + (k + 1), r[3] * 46 * 46 + r[4] * 46 + r[5]);
		}
		// commit writes synchronously, so the activity built next already sees every row and
		// iListCount.
		ed.commit();
	}

	/**
	 * Casts without checking, so an id that is not a ListView throws ClassCastException.
	 */
	static ListAdapter list(Activity a, int id) {
		return ((ListView) a.findViewById(id)).getAdapter();
	}

	@Test
	public void simulationListsPairsAndTheirPrizesForTheFixedDraw() {
		// Against the fixed draw the test expects, the third row matches all six numbers (1등), the
		// second matches only 6, 9 and 18 (5등), and the first matches none.
		storeList(new int[] { 1, 2, 3, 4, 5, 7 }, new int[] { 6, 9, 18, 40, 41, 42 }, new int[] { 6, 9, 18, 19, 25, 33 });
		Simulation sim = Robolectric.buildActivity(Simulation.class).setup().get();

		ListAdapter all = list(sim, R.id.listView_NewNum);
		assertEquals(3, all.getCount());
		// The full list keeps the stored order, and a row with no prize carries the prefix "[0]".
		assertEquals("[0] 1, 2, 3, 4, 5, 7", all.getItem(0));
		ListAdapter good = list(sim, R.id.listView_GoodNum);
		assertEquals(2, good.getCount());
		// The winners list puts 1등 before 5등, although that row was stored after the other one.
		assertEquals("[1등] 6, 9, 18, 19, 25, 33", good.getItem(0));
		assertEquals("[5등] 6, 9, 18, 40, 41, 42", good.getItem(1));
		// Only the ending of the result text is checked; it must carry the winner count, 2.
		assertTrue(((TextView) sim.findViewById(R.id.textView_GoodResult)).getText().toString().endsWith(":prizeCount2"));

		// Pressing OK must close the screen.
		sim.findViewById(R.id.bnOK).performClick();
		assertTrue(sim.isFinishing());
	}

	/** From target 24 on, the first opening of the preferences throws for a world-readable or -writable mode. */
	static void targetNougat() {
		// Changes the shared application info, so every later preferences open in the same test
		// sees target 24.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
	}

	@Test
	public void simulationOpensAtTarget24() {
		targetNougat();
		// No rows are stored here, so the list is empty; the check is that creation does not throw
		// at this target.
		assertEquals(0, list(Robolectric.buildActivity(Simulation.class).setup().get(), R.id.listView_NewNum).getCount());
	}

	@Test
	public void generationOpensAtTarget24() {
		targetNougat();
		assertEquals(100, Robolectric.buildActivity(CAAsync.class).setup().get().param_ndone);
	}

	@Test
	public void subActListsPairsAndOkReturnsOk() {
		storeList(new int[] { 1, 2, 3, 4, 5, 7 }, new int[] { 6, 9, 18, 19, 25, 33 });
		SubAct sub = Robolectric.buildActivity(SubAct.class).setup().get();
		// Runs the posted layout work; without it the ListView has no child views and
		// getChildAt(1) returns null.
		ShadowLooper.idleMainLooper();

		ListView lv = sub.findViewById(R.id.listView_NewNum);
		assertEquals(2, lv.getAdapter().getCount());
		// SubAct shows the second stored row without the "[k]" prefix Simulation adds.
		assertEquals("6, 9, 18, 19, 25, 33", ((TextView) lv.getChildAt(1)).getText().toString());

		sub.findViewById(R.id.subOk).performClick();
		assertTrue(sub.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
		// The result carries the string "OK" under the extra "INPUT_TEXT".
		assertEquals("OK", shadowOf(sub).getResultIntent().getStringExtra("INPUT_TEXT"));
	}

	@Test
	public void newNumDlgShowsSumOddEvenLinesAndMarks() {
		// NewNumDlg reads its six numbers from NewNum0..NewNum5.
		SharedPreferences.Editor ed = RuntimeEnvironment.getApplication().getSharedPreferences("LottoAI", Context.MODE_PRIVATE).edit();
		int[] nums = { 3, 12, 20, 31, 38, 44 };
		for (int i = 0; i < 6; i++)
			ed.putInt("NewNum" + i, nums[i]);
		ed.commit();
		NewNumDlg dlg = Robolectric.buildActivity(NewNumDlg.class).setup().get();

		ListAdapter info = list(dlg, R.id.listView);
		// 3 + 12 + 20 + 31 + 38 + 44 = 148; the odd ones are 3 and 31, giving 홀2 짝4.
		assertEquals("숫자 :3, 12, 20, 31, 38, 44,         총합::148    홀2 짝4", info.getItem(0));
		for (int i = 0; i < 6; i++)
			assertTrue((String) info.getItem(2 + i), ((String) info.getItem(2 + i)).startsWith(nums[i] + "번"));
		for (int n = 1; n <= 45; n++) {
			boolean marked = n == 3 || n == 12 || n == 20 || n == 31 || n == 38 || n == 44;
			// Assumes image1..image45 have consecutive ids, so number n maps to image1 + n − 1;
			// only the six drawn numbers may be selected.
			assertEquals("image" + n, marked, ((ImageView) dlg.findViewById(R.id.image1 + n - 1)).isSelected());
		}
	}

	@Test
	public void alarmReceiveAndNotificationMsgCloseAtOnce() {
		// Only create() runs, so both activities must finish from onCreate itself.
		assertTrue(Robolectric.buildActivity(AlarmReceive.class).create().get().isFinishing());
		assertTrue(Robolectric.buildActivity(NotificationMsg.class).create().get().isFinishing());
	}
}
