/*
 * Drives the number picker the way a user reaches it. MainActivity's tab1 intent builds Set2Act,
 * its 번호선택 button starts NumSelect for a result, and NumSelect is built from that captured intent.
 * Taps on the 45 number images store num<n> as 1 for a favourite, −1 for excluded or 0 for
 * cleared, and update the labels and the count of possible tickets. Feeding RESULT_OK back to
 * Set2Act makes it redraw its summary.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 설정 tab → 번호선택 (NumSelect) and back. */
@RunWith(RobolectricTestRunner.class)
public class NumSelectTest {
	/**
	 * Filled by open(); later result calls and reopenings depend on it, so open() must run first.
	 */
	Set2Act set2;
	Intent opened;

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("LottoAI", 0);
	}

	/** Opens Set2Act from the 설정 tab, taps 번호선택 and starts the NumSelect it asks for. */
	NumSelect open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("tab1")).getContentAsIntent();
		set2 = Robolectric.buildActivity(Set2Act.class, tab).setup().get();
		set2.findViewById(R.id.bnNumActivity).performClick();
		// Takes the intent Set2Act started for a result, so NumSelect gets the same extras and the
		// result can be matched to that request.
		opened = shadowOf(set2).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(NumSelect.class, opened).setup().get();
	}

	void tap(NumSelect ns, int number) {
		// Assumes im1..im45 have consecutive ids; idling runs the posted label and count updates
		// before the test reads them.
		ns.findViewById(R.id.im1 + number - 1).performClick();
		ShadowLooper.idleMainLooper();
	}

	String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void marksNumbersStoresThemAndCountsTickets() {
		NumSelect ns = open();
		tap(ns, 3);
		// mode 3 (the default 균형예측) warns once
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("균형예측", shadowOf(warning).getTitle().toString());
		warning.dismiss();
		assertEquals("3번: 최근 10회 2회 출현, 5회 전 마지막 출현 (뜨거운 수)", text(ns, R.id.tvDescript));
		assertEquals("애용 1개에   ", text(ns, R.id.tvGoodNums));
		// With one favourite the other five come from the 44 remaining numbers: 44·43·42·41·40 /
		// 120 = 1086008.
		assertEquals("조합가능이 1086008개", text(ns, R.id.tvDummy)); // C(44,5)
		// Switches later taps from marking favourites to marking exclusions.
		ns.findViewById(R.id.bnExcluded).performClick();
		tap(ns, 10);
		tap(ns, 11);
		tap(ns, 11); // second tap unmarks
		// No new dialog appeared, so the mode warning is shown only once.
		assertSame(warning, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("제외  1개  ", text(ns, R.id.tvBadNums));
		assertEquals(1, prefs().getInt("num3", 0));
		assertEquals(-1, prefs().getInt("num10", 0));
		// The default 9 would show if the key were missing, so this proves 11 was written back as
		// 0.
		assertEquals(0, prefs().getInt("num11", 9));
		// The count covers both kinds of mark, here 3 and 10.
		assertEquals(2, prefs().getInt("iCount_NumSelect", 0));
		// Stands in for NumSelect closing with RESULT_OK, which makes Set2Act relabel its summary.
		shadowOf(set2).receiveResult(opened, Activity.RESULT_OK, null);
		assertEquals(" 2. 번호선택 2개", text(set2, R.id.textView_NumSelect));

		// Clears every stored mark and resets the labels to the empty state.
		ns.MyReset(null);
		assertEquals(0, prefs().getInt("num3", 9) | prefs().getInt("num10", 9));
		assertEquals("애용없음,선택", text(ns, R.id.tvGoodNums));
	}

	@Test
	public void countSpinnerChoosesFavouritesPerTicketAndTicketCounts() {
		// Mode 0 replaces the default mode 3, so no 균형예측 warning appears.
		SharedPreferences.Editor e = prefs().edit().putInt("IsEven_CheckBox", 0);
		for (int n = 1; n <= 3; n++) e.putInt("num" + n, 1);
		e.putInt("num4", -1).putInt("num5", -1).commit();
		NumSelect ns = open();
		assertEquals("조합가능이 9880개", text(ns, R.id.tvDummy)); // all 3 favourites: C(40,3)
		Spinner count = ns.findViewById(R.id.spinSelCount);
		count.setSelection(2);
		ShadowLooper.idleMainLooper();
		// Position 2 means two favourites per ticket: 3 ways to pick them from 1..3, times C(40,4)
		// = 91390 for the rest, giving 274170.
		assertEquals("조합가능이 274170개", text(ns, R.id.tvDummy)); // C(3,2)·C(40,4)
		assertEquals(2, prefs().getInt("iSelect_Count_In", 0));
		shadowOf(set2).receiveResult(opened, Activity.RESULT_OK, null);
		// Set2Act takes the same count when the result arrives.
		assertEquals(274170, set2.possibleCountByAsync);
		// reopening shows the choice
		NumSelect again = Robolectric.buildActivity(NumSelect.class, opened).setup().get();
		// The new instance reads iSelect_Count_In back into the spinner.
		assertEquals(2, ((Spinner) again.findViewById(R.id.spinSelCount)).getSelectedItemPosition());
	}

	@Test
	public void favouriteTappedAgainIsUnmarkedWhileCountShowsAll() {
		prefs().edit().putInt("IsEven_CheckBox", 0).commit();
		NumSelect ns = open();
		for (int n : new int[] {7, 19, 33, 7}) tap(ns, n); // the count is still 3 when 7's click counts C(2,3)
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, prefs().getInt("num7", 9));
		// Only 19 and 33 remain favourites and both go on every ticket, so 4 more come from 43
		// numbers.
		assertEquals("조합가능이 123410개", text(ns, R.id.tvDummy)); // C(43,4)
	}

	@Test
	public void clickLeavingHundredOrFewerTicketsIsRefused() {
		SharedPreferences.Editor e = prefs().edit().putInt("IsEven_CheckBox", 0);
		// Numbers 1..34 are excluded, leaving 11 free.
		for (int n = 1; n <= 34; n++) e.putInt("num" + n, -1);
		e.commit();
		NumSelect ns = open();
		ns.findViewById(R.id.bnExcluded).performClick();
		tap(ns, 35); // 10 left: C(10,6) = 210
		assertEquals(-1, prefs().getInt("num35", 0));
		// The refusal floor is 100 tickets: 210 is accepted, 84 is refused.
		tap(ns, 36); // 9 left: C(9,6) = 84
		assertEquals("제외번호 과다", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// selection is static and zero-based, so index 35 is number 36, which stays unmarked.
		assertEquals(0, NumSelect.selection[35]);
		ns.findViewById(R.id.bnFavorite).performClick();
		tap(ns, 36); // 1 favourite + 9 free: C(9,6) = 84
		assertEquals("애용번호  과다", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(0, prefs().getInt("num36", 9));
		assertEquals(0, NumSelect.selection[35]);
		// The refused taps changed nothing, so only 1..35 are excluded.
		assertEquals("제외  35개  ", text(ns, R.id.tvBadNums));
	}
}
