/*
 * Opens History1prize and HistoryNum under Robolectric and checks the text rows they build from
 * the bundled draw history. The first test clicks a draw, opens the HistoryNum it starts, and
 * sends HistoryNum's result back so the tab opens the next older draw. The second test starts
 * HistoryNum directly at a position read from the prefs and calls its filter and rank helpers on
 * fixed tickets.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 역대1등 tab and the analysis HistoryNum shows for a draw. */
@RunWith(RobolectricTestRunner.class)
public class History1prizeTest {

	/**
	 * setup() runs the lifecycle up to resumed, and idling then runs anything the activity posted.
	 */
	static <T extends Activity> T start(Class<T> c, Intent intent) {
		T a = Robolectric.buildActivity(c, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	static String row(Activity a, int listId, int pos) {
		return (String) ((ListView) a.findViewById(listId)).getAdapter().getItem(pos);
	}

	@Test
	public void drawsOpenTheirAnalysisAndOkOpensTheNext() {
		RuntimeEnvironment.getApplication().getSharedPreferences("LottoAI", Context.MODE_PRIVATE).edit()
				.putInt("iNowOrder", 935).commit(); // what StartGenerate stores on a first start
		// With round 935 stored, rows 1..50 list draws 934 down to 885, followed by an empty row.
		History1prize tab = start(History1prize.class, null);
		ListView list = (ListView) tab.findViewById(R.id.listView_1prizes);
		assertTrue(row(tab, R.id.listView_1prizes, 0).startsWith("1등 번호를 클릭하면"));
		assertEquals("[934]  1, 2, 5, 16, 17, 30, 10", row(tab, R.id.listView_1prizes, 1));
		assertEquals("[885]  2, 4, 10, 26, 35, 45, 29", row(tab, R.id.listView_1prizes, 50));
		assertEquals("", row(tab, R.id.listView_1prizes, 51));
		// Opening the tab shows a toast.
		assertNotNull(ShadowToast.getTextOfLatestToast());

		// Row 1 is draw 934.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(tab).getNextStartedActivityForResult().intent;
		HistoryNum num = start(HistoryNum.class, detail);
		// 1 + 2 + 5 + 16 + 17 + 30 = 71.
		assertEquals("[934]   숫자 :1, 2, 5, 16, 17, 30,      총합::71\r\n", row(num, R.id.listView, 0));
		// 1, 2 and 16, 17 are the two consecutive pairs, and only 30 is 23 or above.
		assertEquals(" [연속번호2개] 홀3,짝3  고1,저5 [슬립 갯수:3개]\r\n", row(num, R.id.listView, 1));
		// rule tag from ai_1prize_rules line 1; a sum of 71 fails the filter
		assertTrue(row(num, R.id.listView, 2).endsWith(" [AI:A ,D ] [유행필터:X]"));
		assertTrue(row(num, R.id.listView, 2).contains("과거 최고 5등"));
		String report = row(num, R.id.listView, 3);
		// hot/cold and past rounds over the ten draws before it (history lines 1..10)
		assertTrue(report.contains("[1회 출현] 4개 [33%=4/12]: 1, 2, 17, 30, "));
		assertTrue(report.contains("[이전 6-10회에 출현] 4개 [33%=4/12]: 1, 2, 17, 30, "));
		assertTrue(report.contains("[02]   - - - * -   - - * - -   - - - - -"));
		// The ball views of drawn numbers are selected and the others are not.
		assertTrue(num.findViewById(R.id.n1).isSelected());
		assertFalse(num.findViewById(R.id.n3).isSelected());

		((ListView) num.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		// Clicking row 0 closes HistoryNum, and passing its result back makes the tab start the
		// next older draw, 933.
		shadowOf(tab).receiveResult(detail, shadowOf(num).getResultCode(), shadowOf(num).getResultIntent());
		num = start(HistoryNum.class, shadowOf(tab).getNextStartedActivityForResult().intent);
		assertTrue(row(num, R.id.listView, 0).startsWith("[933]   숫자 :10, 11, 22, 23, 36, 39,"));
		assertTrue(row(num, R.id.listView, 2).endsWith(" [AI:C ,C ] [유행필터:OK]"));
	}

	@Test
	public void filtersAndPrizeRanks() {
		// a position with five draws after it (history lines 365..369), where ten are looked at
		RuntimeEnvironment.getApplication().getSharedPreferences("LottoAI", Context.MODE_PRIVATE).edit().putInt("pos", 365).commit();
		// Started with no intent, HistoryNum uses the stored pos.
		HistoryNum num = start(HistoryNum.class, null);
		// Here the percentage base is 22, against 12 for the newest draw above.
		assertTrue(row(num, R.id.listView, 3).contains("[1회 출현] 4개 [18%=4/22]: 1, 3, 4, 5, "));
		// passes: sum 90..185, fewer than 4 consecutive pairs, both halves (23 splits) and both parities
		assertEquals(1, num.checkFilters(new int[] { 3, 14, 19, 26, 37, 42 }));
		// 5 + 10 + 15 + 17 + 20 + 23 = 90 sits on the lower bound and passes; 23 counts as high.
		assertEquals(1, num.checkFilters(new int[] { 5, 10, 15, 17, 20, 23 })); // sum 90
		assertEquals(1, num.checkFilters(new int[] { 20, 21, 22, 23, 30, 40 })); // 3 pairs
		assertEquals(0, num.checkFilters(new int[] { 1, 5, 10, 15, 23, 30 })); // sum 84
		assertEquals(0, num.checkFilters(new int[] { 20, 30, 35, 40, 44, 45 })); // sum 214
		assertEquals(0, num.checkFilters(new int[] { 20, 21, 22, 23, 24, 40 })); // 4 pairs
		assertEquals(0, num.checkFilters(new int[] { 11, 14, 16, 18, 20, 22 })); // all low
		assertEquals(0, num.checkFilters(new int[] { 23, 25, 28, 30, 33, 40 })); // all high
		assertEquals(0, num.checkFilters(new int[] { 11, 15, 21, 25, 31, 35 })); // all odd

		// a drawn line (six and bonus) against six numbers
		int[] win = { 3, 14, 19, 26, 37, 42 };
		// Six matches give rank 1, five plus the bonus rank 2, five rank 3, four rank 4, three
		// rank 5, and fewer rank 6. The bonus counts only beside five matches.
		assertEquals(1, num.matchRank(new int[] { 3, 14, 19, 26, 37, 42, 5 }, win));
		assertEquals(2, num.matchRank(new int[] { 3, 14, 19, 26, 37, 44, 42 }, win));
		assertEquals(3, num.matchRank(new int[] { 3, 14, 19, 26, 37, 44, 45 }, win));
		assertEquals(4, num.matchRank(new int[] { 3, 14, 19, 26, 40, 44, 42 }, win));
		assertEquals(5, num.matchRank(new int[] { 3, 14, 19, 30, 40, 44, 42 }, win));
		assertEquals(6, num.matchRank(new int[] { 3, 14, 20, 30, 40, 44, 42 }, win));

		// the best past prize looks only past line round: history line 323 is round 611
		assertEquals(1, num.findBestRank(win, 322));
		assertTrue(num.findBestRank(win, 323) > 1);
	}
}
