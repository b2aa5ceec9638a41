/*
 * Drives StartGenerate end to end under Robolectric. Each test seeds the shared LottoAI prefs with
 * put, clicks a button, then follows each started activity with next and open. For a CAAsync job,
 * runAsync pumps the main looper until the job finishes and feeds its result back to the caller.
 * Saved tickets are read back from their List1_/List2_ pairs through DrawHistory.decodeRow and
 * checked against past draws, favourite and excluded numbers, and the default filters. Steps
 * within a test share one prefs file, so later steps see what earlier jobs stored.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The generate, results and manual input jobs, started from StartGenerate's buttons as a user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenerateJobsTest {
	/**
	 * Handle on the app's LottoAI prefs, the same file the activities read and write.
	 */
	SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("LottoAI", 0);
	}

	/**
	 * Takes keys and values in turn. Every value must be an Integer and the argument count must be
	 * even, or the cast or the index fails. It commits once after all the puts.
	 */
	void put(Object... kv) {
		SharedPreferences.Editor ed = prefs.edit();
		for (int i = 0; i < kv.length; i += 2)
			ed.putInt((String) kv[i], (Integer) kv[i + 1]);
		ed.commit();
	}

	/** Runs a started CAAsync until it finishes and hands its result back to the starter. */
	CAAsync runAsync(Activity from, IntentForResult started) throws Exception {
		CAAsync async = open(started.intent, CAAsync.class);
		// Two-minute cap, so a job that never finishes fails the assertion below instead of
		// hanging the test.
		long deadline = System.currentTimeMillis() + 120000;
		while (!async.isFinishing() && System.currentTimeMillis() < deadline) {
			// Runs the messages the job posts to the main thread; the short sleep gives any
			// background thread time between rounds.
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertTrue(async.isFinishing());
		// Delivers the job's result code and intent to the starter as the framework would, so the
		// starter's onActivityResult runs.
		shadowOf(from).receiveResult(started.intent, shadowOf(async).getResultCode(), shadowOf(async).getResultIntent());
		return async;
	}

	CAAsync generate(StartGenerate start) throws Exception {
		start.findViewById(R.id.bnGenerateNums).performClick();
		return runAsync(start, next(start, CAAsync.class));
	}

	/** The next screen of that class started for a result (Robolectric keeps one list for all activities). */
	static IntentForResult next(Activity a, Class<?> cls) {
		// Skips started activities of other classes. s becomes null when the list runs out, and
		// that fails the assertion.
		IntentForResult s;
		do
			s = shadowOf(a).getNextStartedActivityForResult();
		while (s != null && !s.intent.getComponent().getClassName().equals(cls.getName()));
		assertNotNull(cls.getSimpleName() + " not started", s);
		return s;
	}

	static <T extends Activity> T open(Intent intent, Class<T> cls) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume; idling afterwards runs
		// posted work before the test reads any views.
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	static Object item(Activity a, int listId, int row) {
		return ((ListView) a.findViewById(listId)).getAdapter().getItem(row);
	}

	/**
	 * Passes a null view, and the row position doubles as the row id.
	 */
	static void clickRow(Activity a, int listId, int row) {
		((ListView) a.findViewById(listId)).performItemClick(null, row, row);
	}

	/**
	 * Searches the view tree depth-first for a Button with exactly this text, clicks the first one
	 * found, and returns performClick's result, which is true when a click listener ran.
	 */
	static boolean click(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString()))
			return v.performClick();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (click(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	int[][] savedTickets() {
		// Rebuilds each ticket, numbered from 1 in the prefs, by appending its two stored ints to
		// a DrawHistory and decoding row i.
		int n = prefs.getInt("iListCount", 0);
		int[][] t = new int[n][6];
		DrawHistory h = new DrawHistory();
		for (int i = 0; i < n; i++) {
			h.appendPair(prefs.getInt("List1_" + (i + 1), 0), prefs.getInt("List2_" + (i + 1), 0));
			h.decodeRow(i, t[i]);
		}
		return t;
	}

	/** Saves tickets (in ascending order) as CAAsync.saveResults does. */
	void saveTickets(int[]... tickets) {
		// Also stores round 935 as both the written and the current round, the state the results
		// screen checks against.
		put("iListCount", tickets.length, "iWriteOrder", 935, "iNowOrder", 935, "iIsFirstWrite", 1);
		// Each int packs three numbers in base 46 (2116 is 46 squared). For example, 3, 12, 20
		// packs as 3*2116 + 12*46 + 20 = 6920, and 31, 38, 44 as 31*2116 + 38*46 + 44 = 67388.
		for (int i = 0; i < tickets.length; i++)
			put("List1_" + (i + 1), tickets[i][0] * 2116 + tickets[i][1] * 46 + tickets[i][2],
					"List2_" + (i + 1), tickets[i][3] * 2116 + tickets[i][4] * 46 + tickets[i][5]);
	}

	/**
	 * Counts shared numbers; tickets hold distinct values, so this is the size of the
	 * intersection.
	 */
	static int overlap(int[] a, int[] b) {
		int n = 0;
		for (int x : a)
			for (int y : b)
				if (x == y)
					n++;
		return n;
	}

	/** Checks the default filters (sum 90..185, odd and high counts 1..5, fewer than four consecutive pairs). */
	static void assertDefaultFilters(int[] t, int sumLow, int sumHigh) {
		// Numbers of 23 and above count as high. consec counts neighbours that differ by one,
		// which assumes the ticket is sorted.
		int sum = 0, odd = 0, high = 0, consec = 0;
		for (int i = 0; i < 6; i++) {
			sum += t[i];
			odd += t[i] % 2;
			high += t[i] >= 23 ? 1 : 0;
			consec += i > 0 && t[i] - t[i - 1] == 1 ? 1 : 0;
		}
		assertTrue(sum >= sumLow && sum <= sumHigh && odd >= 1 && odd <= 5 && high >= 1 && high <= 5 && consec < 4);
	}

	@Test
	public void mode0WithNumbersAndFiltersThenBrowse() throws Exception {
		// Favourites 1, 2, 3 with two of them required, 40 and 41 excluded, eight tickets, and
		// past-prize option at position 4.
		put("IsEven_CheckBox", 0, "icheckBox_Now", 0, "iCoun4Make", 8, "ispinHistoryPrize", 4, "num1", 1, "num2", 1,
				"num3", 1, "num40", -1, "num41", -1, "iCount_NumSelect", 5, "iSelect_Count_In", 2);
		StartGenerate start = Robolectric.buildActivity(StartGenerate.class).setup().get();
		generate(start);
		int[][] tickets = savedTickets();
		assertEquals(8, tickets.length);
		Set<String> distinct = new HashSet<>();
		// Each history line starts with the six drawn numbers, and no ticket may share four or
		// more with any past draw.
		Scanner draws = new Scanner(start.getResources().openRawResource(R.raw.historylotto));
		while (draws.hasNextLine()) { // past draws: 과거당첨 4등이상 제외
			int[] d = Arrays.stream(draws.nextLine().split(",")).limit(6).mapToInt(Integer::parseInt).toArray();
			for (int[] t : tickets)
				assertTrue(overlap(t, d) < 4);
		}
		for (int[] t : tickets) {
			distinct.add(Arrays.toString(t));
			assertEquals(2, overlap(t, new int[] { 1, 2, 3 }));
			assertEquals(0, overlap(t, new int[] { 40, 41 }));
			assertDefaultFilters(t, 90, 185);
		}
		// All eight tickets must differ.
		assertEquals(8, distinct.size());

		NewNumTab tab = open(next(start, NewNumTab.class).intent, NewNumTab.class);
		// Row 0 of the first list sums up the settings used, and row 1 gives the count made.
		String settings = (String) item(tab, R.id.listView0, 0);
		assertTrue(settings, settings.contains("1. 랜덤(자동처럼)") && settings.contains("애용번호3개에서 2개 선택")
				&& settings.contains("번호: 1, 2, 3,") && settings.contains("제외 번호 2개") && settings.contains("과거 당첨"));
		assertEquals("만든 갯수::8개", item(tab, R.id.listView0, 1));
		// The tab host opens on its second tab, the generated list.
		assertEquals(1, tab.getTabHost().getCurrentTab());
		Intent content = shadowOf(shadowOf(tab.getTabHost()).getSpecByTag("tab1")).getContentAsIntent();
		GenerateResult list = open(content, GenerateResult.class);
		// Each row is "[n] " followed by the numbers joined by commas, in the same order as the
		// saved tickets.
		assertEquals("[1] " + Arrays.toString(tickets[0]).replaceAll("[\\[\\]]", ""),
				item(list, R.id.listView_NewNum, 0));
		clickRow(list, R.id.listView_NewNum, 0);
		IntentForResult detail = next(list, HistoryNum.class);
		HistoryNum num = open(detail.intent, HistoryNum.class);
		assertTrue((String) item(num, R.id.listView, 0), ((String) item(num, R.id.listView, 0)).startsWith(" 1.    숫자 :" + tickets[0][0] + ", "));
		// Clicking detail row 5 closes the screen with a result that makes the list open the next
		// ticket.
		clickRow(num, R.id.listView, 5);
		assertTrue(num.isFinishing());
		shadowOf(list).receiveResult(detail.intent, shadowOf(num).getResultCode(), shadowOf(num).getResultIntent());
		num = open(next(list, HistoryNum.class).intent, HistoryNum.class);
		assertTrue(((String) item(num, R.id.listView, 0)).startsWith(" 2.    숫자 :" + tickets[1][0] + ", "));
	}

	@Test
	public void mode1EvenWithFilters() throws Exception {
		// IsEven_CheckBox 1 picks generation mode 1, and sum option 3 narrows the sum band to
		// 121..155.
		put("IsEven_CheckBox", 1, "icheckBox_Now", 0, "iCoun4Make", 8, "ispin_Sum", 3);
		StartGenerate start = Robolectric.buildActivity(StartGenerate.class).setup().get();
		generate(start);
		int[][] tickets = savedTickets();
		assertEquals(8, tickets.length);
		for (int[] t : tickets)
			assertDefaultFilters(t, 121, 155);
	}

	@Test
	public void rulesCountThenDraw() throws Exception {
		// cell 4 of rule group 0: the first neural mark must be 4
		put("IsEven_CheckBox", 0, "iCoun4Make", 5, "iCount_RuleSelect", 1, "rule5", 1);
		StartGenerate start = Robolectric.buildActivity(StartGenerate.class).setup().get();
		CAAsync async = generate(start);
		// With a rule selected, the job stores how many tickets met the conditions, and that must
		// exceed the five requested.
		int count = prefs.getInt("iPossibleCount_ByAsync", -1);
		assertTrue(count > 5);
		assertEquals("" + count, text(async, R.id.textView_Describe));
		assertEquals(5, prefs.getInt("iListCount", 0));
		for (int i = 1; i <= 5; i++)
			assertEquals(4, prefs.getInt("List_Neuron_" + i + "_1", -1));
		for (int[] t : savedTickets())
			assertDefaultFilters(t, 90, 185);
		// No warning dialog appears when enough tickets qualify.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// no ticket has a first mark 0: too few, dialog 2 warns
		put("rule5", 0, "rule1", 1, "iPossibleCount_ByAsync", -1);
		async = generate(start);
		assertEquals("0", text(async, R.id.textView_Describe));
		assertEquals("번호 생성확인", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// When too few tickets qualify, the five from the previous run stay saved.
		assertEquals(5, prefs.getInt("iListCount", 0));
		assertEquals(0, prefs.getInt("iPossibleCount_ByAsync", -1));
		NewNumTab tab = open(next(start, NewNumTab.class).intent, NewNumTab.class);
		// After a failed run, the settings summary leaves out the qualifying-count line.
		assertFalse(((String) item(tab, R.id.listView0, 0)).contains("조건들을 만족한"));
	}

	@Test
	public void aiMarksThenChangedFilterCounts() throws Exception {
		put("IsEven_CheckBox", 0, "iCoun4Make", 5);
		StartGenerate start = Robolectric.buildActivity(StartGenerate.class).setup().get();
		generate(start);
		assertEquals(1, prefs.getInt("List_IsRuleData", 0));
		// Without rules or changed filters, the count stays at -1.
		assertEquals(-1, prefs.getInt("iPossibleCount_ByAsync", 0));
		for (int i = 1; i <= 50; i++) {
			// Covers all ten marks of tickets 1..5. i = 1..9 give ticket 1 marks 2..10, and i = 10
			// gives its mark 1, since (10 + 9) / 10 = 1 and 10 % 10 + 1 = 1.
			int mark = prefs.getInt("List_Neuron_" + (i + 9) / 10 + "_" + (i % 10 + 1), -1);
			assertTrue(mark >= 0 && mark <= 6);
		}
		NewNumTab tab = open(next(start, NewNumTab.class).intent, NewNumTab.class);
		GenerateResult list = open(shadowOf(shadowOf(tab.getTabHost()).getSpecByTag("tab1")).getContentAsIntent(), GenerateResult.class);
		// Each row ends with two AI grades from A to D, each followed by a space, a plus or a
		// minus.
		for (int i = 0; i < 5; i++)
			assertTrue((String) item(list, R.id.listView_NewNum, i),
					((String) item(list, R.id.listView_NewNum, i)).matches("\\[\\d\\] [\\d, ]+ \\[AI:[A-D][ +-],[A-D][ +-]\\]"));

		// A narrower sum band alone also makes the job count its candidates.
		put("ispin_Sum", 3);
		CAAsync async = generate(start);
		int count = prefs.getInt("iPossibleCount_ByAsync", -1);
		assertTrue(count > 5);
		assertEquals("" + count, text(async, R.id.textView_Describe));
		for (int[] t : savedTickets())
			assertDefaultFilters(t, 121, 155);
	}

	@Test
	public void resultsAfterTheDraw() throws Exception {
		saveTickets(new int[] { 1, 2, 3, 4, 12, 20 }, new int[] { 1, 2, 3, 12, 20, 31 }, new int[] { 1, 2, 4, 5, 6, 8 },
				new int[] { 3, 7, 12, 20, 31, 38 }, new int[] { 3, 12, 20, 31, 38, 44 }, new int[] { 3, 12, 20, 31, 38, 45 });
		StartGenerate start = Robolectric.buildActivity(StartGenerate.class).setup().get();
		start.findViewById(R.id.bnCheckNums).performClick();
		NewNumTab tab = open(shadowOf(start).getNextStartedActivity(), NewNumTab.class);
		// With no draw file for the next round, the results tab reports that draw as not yet
		// available.
		assertTrue(((String) item(tab, R.id.listView1, 0)).contains("아직 935회 당첨번호가 발표되거나 업데이트 되지 않았읍니다."));

		// Writes the next draw into the app's files directory: six numbers and then bonus 7.
		try (OutputStream out = start.openFileOutput("ai936.txt", 0)) {
			out.write("3,12,20,31,38,44,7".getBytes());
		}
		start.findViewById(R.id.bnCheckNums).performClick();
		tab = open(shadowOf(start).getNextStartedActivity(), NewNumTab.class);
		// Results open on the third tab.
		assertEquals(2, tab.getTabHost().getCurrentTab());
		String summary = (String) item(tab, R.id.listView1, 0);
		assertTrue(summary, summary.startsWith("당첨 번호: 3, 12, 20, 31, 38, 44, 7, \n")
				&& summary.contains(" 총갯수6  당첨 갯수5") && summary.contains(" 당첨지수:103111"));
		// Winners are listed best rank first. Ticket 1, 2, 4, 5, 6, 8 matches nothing and gets no
		// row, and an empty row follows the five winners.
		String[] rows = { "[1등] 3, 12, 20, 31, 38, 44", "[2등] 3, 7, 12, 20, 31, 38", "[3등] 3, 12, 20, 31, 38, 45",
				"[4등] 1, 2, 3, 12, 20, 31", "[5등] 1, 2, 3, 4, 12, 20", "" };
		for (int i = 0; i < rows.length; i++)
			assertEquals(rows[i], item(tab, R.id.listView1, i + 1));
		clickRow(tab, R.id.listView1, 1);
		IntentForResult detail = next(tab, HistoryNum.class);
		HistoryNum num = open(detail.intent, HistoryNum.class);
		assertTrue(((String) item(num, R.id.listView, 0)).startsWith(" 1.   숫자 :3, 12, 20, 31, 38, 44, "));
		// Row 5 again steps to the next winning ticket.
		clickRow(num, R.id.listView, 5);
		shadowOf(tab).receiveResult(detail.intent, shadowOf(num).getResultCode(), shadowOf(num).getResultIntent());
		num = open(next(tab, HistoryNum.class).intent, HistoryNum.class);
		assertTrue(((String) item(num, R.id.listView, 0)).startsWith(" 2.   숫자 :3, 7, 12, 20, 31, 38, "));
	}

	@Test
	public void manualInput() throws Exception {
		saveTickets(new int[] { 10, 20, 30, 40, 41, 42 });
		StartGenerate start = Robolectric.buildActivity(StartGenerate.class).setup().get();
		try (OutputStream out = start.openFileOutput("historylotto.txt", 0)) { // the bundled 370 draws and 531 older, 1..6 the oldest
			out.write(start.getResources().openRawResource(R.raw.historylotto).readAllBytes());
			// The filler lines share no number with 1..6, so only the final line can match that
			// ticket.
			out.write((String.join("", java.util.Collections.nCopies(530, "40,41,42,43,44,45,1\n")) + "1,2,3,4,5,6,7\n").getBytes());
		}
		start.findViewById(R.id.bnManualInput).performClick();
		ManualInput manual = open(shadowOf(start).getNextStartedActivity(), ManualInput.class);
		// the selected saved ticket is picked: clear it, then pick 1..7 (the seventh is refused)
		assertTrue(text(manual, R.id.tvSummary).startsWith("합:183"));
		for (int n : new int[] { 10, 20, 30, 40, 41, 42 })
			manual.findViewById(R.id.img1 + n - 1).performClick();
		for (int k = 0; k < 7; k++)
			manual.findViewById(R.id.img1 + k).performClick();
		// The seventh click is refused, which leaves 1..6 with a sum of 21.
		assertEquals(6, manual.countSelected());
		assertEquals("합:21[과거1등 ] [슬립:1개]", text(manual, R.id.tvSummary));
		// 1..6 has five consecutive pairs, three odd numbers and none at 23 or above.
		assertEquals(" [연속5개] 홀3짝3  고0저6", text(manual, R.id.tvSummary2));
		Spinner saved = manual.findViewById(R.id.spinNewNum);
		View root = manual.getWindow().getDecorView();

		assertTrue(click(root, "저장"));
		assertEquals(1, saved.getAdapter().getCount());
		// Saving replaces the selected ticket, so the list still holds one row.
		assertEquals("[1] 1, 2, 3, 4, 5, 6  ", saved.getAdapter().getItem(0));

		assertTrue(click(root, "자동 생성"));
		// Auto generation adds a ticket and reports how many combinations the filters discarded.
		assertEquals(2, saved.getAdapter().getCount());
		assertTrue(text(manual, R.id.tvDiscardNums).matches("제외된 조합:\\d+개"));
		int[] auto = new int[6];
		manual.store.decodeRow(saved.getSelectedItemPosition(), auto);
		assertDefaultFilters(auto, 90, 185);
		assertEquals(2, prefs.getInt("iListCount", 0));

		// Deleting removes the new ticket and clears the ball selection.
		assertTrue(click(root, "삭제"));
		assertEquals(1, saved.getAdapter().getCount());
		assertEquals(0, manual.countSelected());

		ImageView ball = manual.findViewById(R.id.img1);
		Bitmap plain = ((BitmapDrawable) ball.getDrawable()).getBitmap();
		assertTrue(click(root, "색 표시"));
		// Colour display redraws ball 1 with a different bitmap.
		assertFalse(plain.sameAs(((BitmapDrawable) ball.getDrawable()).getBitmap()));

		assertTrue(click(root, "평가"));
		// Evaluation runs a CAAsync, and rank 1 comes from the oldest history line, 1..6.
		assertEquals(1, runAsync(manual, next(manual, CAAsync.class)).calcHistoryRule(new int[] { 1, 2, 3, 4, 5, 6 }, 0));
		// the neural marks of ticket 1..6, the first in the bundled file
		int[] marks = { 6, 5, 6, 3, 4, 6, 6, 1, 5, 3 };
		for (int m = 0; m < 10; m++)
			assertEquals(marks[m], prefs.getInt("List_Neuron_1_" + (m + 1), -1));
		// After evaluation, the saved row carries its AI grades.
		assertTrue(((String) saved.getAdapter().getItem(0)).startsWith("[1] 1, 2, 3, 4, 5, 6   [AI:"));
		NewNumTab tab = open(next(manual, NewNumTab.class).intent, NewNumTab.class);
		// Manual input appears as mode 5 in the settings summary.
		assertTrue(((String) item(tab, R.id.listView0, 0)).contains("5. 수동 입력"));
	}
}
