/*
 * Runs the full generation path for prediction modes and also calls MyCalc directly. generate()
 * stores the mode, ticket count and chaos index, then presses 번호 생성 on StartGenerate. It builds
 * CAAsync from the captured intent, polls until that finishes, and passes its result back so
 * StartGenerate starts NewNumTab. listed() turns the 새번호 rows into tickets, and the tests check
 * their number, uniqueness, range and the preferences each mode writes.
 */
package co.kr.garrofen.lottoai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Prediction modes 2 to 5 (the perpectcalc library): 번호 생성 through CAAsync to NewNumTab, and the library's rules. */
@RunWith(RobolectricTestRunner.class)
public class PredictionModesTest {
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("LottoAI", 0);
	}

	/** Mode as Set2Act stores it (a new setting restarts the chaos cycle), 30 to make; presses 번호 생성, runs CAAsync to its end and returns the NewNumTab it opens. */
	static NewNumTab generate(int mode) throws Exception {
		// iChaos_Index 0 restarts the chaos cycle, as a new setting from Set2Act would.
		prefs().edit().putInt("IsEven_CheckBox", mode).putInt("iCoun4Make", 30).putInt("iChaos_Index", 0).commit();
		StartGenerate start = Robolectric.buildActivity(StartGenerate.class).setup().get();
		start.findViewById(R.id.bnGenerateNums).performClick();
		Intent toAsync = shadowOf(start).getNextStartedActivityForResult().intent;
		CAAsync async = Robolectric.buildActivity(CAAsync.class, toAsync).setup().get();
		// CAAsync does its work off the main thread, so the loop runs posted main-looper work in
		// 50 ms slices and sleeps between them. It gives up after 300000 ms, five minutes, and the
		// assertion below then reports the failure.
		for (long end = System.currentTimeMillis() + 300000; !async.isFinishing() && System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertTrue("CAAsync finished", async.isFinishing());
		// Hands back CAAsync's own result code and intent, which is what makes StartGenerate go on
		// to NewNumTab.
		shadowOf(start).receiveResult(toAsync, shadowOf(async).getResultCode(), shadowOf(async).getResultIntent());
		Intent toTab = shadowOf(start).getNextStartedActivityForResult().intent;
		assertEquals(NewNumTab.class.getName(), toTab.getComponent().getClassName());
		return Robolectric.buildActivity(NewNumTab.class, toTab).setup().get();
	}

	/** The tickets the 새번호 tab (GenerateResult) lists, each checked to be six ascending numbers of 1..45. */
	static List<List<Integer>> listed(NewNumTab tab) {
		Intent content = shadowOf(shadowOf(tab.getTabHost()).getSpecByTag("tab1")).getContentAsIntent();
		GenerateResult result = Robolectric.buildActivity(GenerateResult.class, content).setup().get();
		ListView list = result.findViewById(R.id.listView_NewNum);
		List<List<Integer>> tickets = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String row = (String) list.getAdapter().getItem(i);
			if (row.isEmpty())
				continue;
			List<Integer> t = new ArrayList<>();
			// Keeps the text after the first ']' and before any " [" suffix, then splits on ", ";
			// "[3] 1, 5, 9, 20, 31, 44 [x]" gives 1, 5, 9, 20, 31, 44.
			for (String n : row.substring(row.indexOf(']') + 1).split(" \\[")[0].trim().split(", "))
				t.add(Integer.parseInt(n));
			assertEquals(row, 6, t.size());
			for (int j = 0; j < 6; j++)
				assertTrue(row, t.get(j) >= 1 && t.get(j) <= 45 && (j == 0 || t.get(j - 1) < t.get(j)));
			tickets.add(t);
		}
		return tickets;
	}

	static String tabText(NewNumTab tab, int row) {
		return (String) ((ListView) tab.findViewById(R.id.listView0)).getAdapter().getItem(row);
	}

	@Test
	public void chaosModesStoreTheirMarksAndMakeTheCount() throws Exception {
		// Indexed by mode; only modes 2 and 5 have labels, and only they are run.
		String[] labels = { "", "", "랜덤 알파", "", "", "강한한방" };
		for (int mode : new int[] { 2, 5 }) {
			NewNumTab tab = generate(mode);
			String shown = "번호선택 ";
			int ones = 0;
			for (int k = 1; k <= 45; k++) {
				// A missing key returns 9 and fails the range check.
				int mark = prefs().getInt("chaos num" + k, 9);
				assertTrue(mark >= -1 && mark <= 1);
				ones += mark == 1 ? 1 : 0;
				shown += "," + mark;
			}
			assertTrue(ones > 0);
			int select = prefs().getInt("iChaos_Select", -1);
			assertTrue(select >= 0 && select <= 5);
			// The toast must list every mark from 1 to 45, each after a comma, after "번호선택 ".
			assertTrue("the chaos marks are shown", ShadowToast.showedToast(shown));
			List<List<Integer>> tickets = listed(tab);
			assertEquals(30, tickets.size());
			// Lists compare by their elements, so the set holds fewer than 30 if any ticket
			// repeats.
			assertEquals(30, new HashSet<>(tickets).size());
			assertEquals(30, prefs().getInt("iListCount", 0));
			assertTrue(tabText(tab, 0), tabText(tab, 0).startsWith("  1. " + labels[mode]));
			assertTrue(tabText(tab, 0), tabText(tab, 0).contains("3." + labels[mode] + "이기에"));
			assertEquals("만든 갯수::30개", tabText(tab, 1));
		}
	}

	@Test
	public void predictionModesLeaveOutExcludedNumbers() throws Exception {
		// 7 and 8 excluded, 20 a favourite, as NumSelect stores them; modes 3 and 4 keep out the excluded ones
		prefs().edit().putInt("num7", -1).putInt("num8", -1).putInt("num20", 1).putInt("iCount_NumSelect", 3).commit();
		for (int mode : new int[] { 3, 4 }) {
			List<List<Integer>> tickets = listed(generate(mode));
			assertEquals(30, tickets.size());
			assertEquals(30, new HashSet<>(tickets).size());
			for (List<Integer> t : tickets)
				assertFalse(t.toString(), t.contains(7) || t.contains(8));
		}
	}

	/**
	 * Multiplies and divides step by step, and every division is exact; comb(9,6) goes 4, 10, 20,
	 * 35, 56, 84. For k outside 0..n the loop result is discarded and 0 is returned.
	 */
	static long comb(int n, int k) {
		long r = 1;
		for (int i = 1; i <= k; i++)
			r = r * (n - k + i) / i;
		return k < 0 || k > n ? 0 : r;
	}

	@Test
	public void calc2KeepsExclusionsAndCountsFavourites() {
		MyCalc calc = new MyCalc();
		int[] none = new int[45];
		int[] few = new int[45];
		few[0] = few[1] = -1;
		int[] tight = new int[45]; // 35 excluded: 210 tickets left, NumSelect's floor is 100
		Arrays.fill(tight, 0, 35, -1);
		for (int mode = 1; mode <= 2; mode++)
			for (int[] marks : new int[][] { none, few, tight })
				for (int want : new int[] { 0, 1, 7 }) {
					// Returns 46 entries: the marks for numbers 1..45 at indexes 0..44, and the
					// number of favourites per ticket at index 45.
					int[] r = calc.calc2(mode, want, marks);
					assertEquals(46, r.length);
					int good = 0, bad = 0;
					for (int i = 0; i < 45; i++) {
						assertTrue(r[i] >= -1 && r[i] <= 1);
						assertTrue("user's exclusion kept", marks[i] != -1 || r[i] == -1);
						good += r[i] == 1 ? 1 : 0;
						bad += r[i] == -1 ? 1 : 0;
					}
					// The count is capped by the request, the favourites found and 5: a request of
					// 7 with 10 favourites gives 5.
					assertEquals(Math.min(Math.min(want, good), 5), r[45]);
					// The marks must leave more than 100 tickets, the same floor NumSelect
					// enforces.
					assertTrue(comb(good, r[45]) * comb(45 - good - bad, 6 - r[45]) > 100);
				}
		// Two calls with the same inputs must differ, so calc2 is random.
		assertNotEquals(Arrays.toString(calc.calc2(1, 2, none)), Arrays.toString(calc.calc2(1, 2, none)));
	}

	@Test
	public void makeCombinationsDrawsFromAvailOnly() {
		int[] avail = new int[46];
		int availCnt = 0;
		// avail ends up holding the 30 numbers that are not multiples of 3.
		for (int n = 1; n <= 45; n++)
			if (n % 3 != 0)
				avail[availCnt++] = n;
		// The counted set leaves out 3, which is not in avail, and 13, which comes after the 0 in
		// predict1.
		int[] predict1 = { 3, 4, 5, 7, 10, 11, 0, 13 };
		int[] predict2 = { 14, 16, 17, 19, 0 };
		double[] fromPredicted = new double[2];
		for (int mode = 0; mode <= 1; mode++) {
			// 200 tickets, each packed into two ints, give 400 keys.
			int[] keys = new MyCalc().makeCombinations(mode, 200, predict1, predict2, 0, new int[46], availCnt, avail);
			assertEquals(400, keys.length);
			char[] game = new char[7];
			for (int t = 0; t < 200; t++) {
				// Unpacks one ticket's two keys into six numbers held as chars.
				new CAAsync().decodeTicket(keys[t * 2], keys[t * 2 + 1], game);
				for (int j = 0; j < 6; j++) {
					assertTrue(game[j] % 3 != 0 && game[j] >= 1 && game[j] <= 45);
					assertTrue(j == 0 || game[j - 1] < game[j]);
					fromPredicted[mode] += Arrays.asList(4, 5, 7, 10, 11, 14, 16, 17, 19).contains((int) game[j]) ? 1 : 0;
				}
			}
		}
		// Mode 1 must draw predicted numbers more than 1.2 times as often as mode 0.
		assertTrue("mode 1 takes more of the predicted numbers", fromPredicted[1] > fromPredicted[0] * 1.2);
	}
}
