/*
 * Tests the 검증결과 tab, RumorAct. Its seven slot buttons open FunctionOldTab, whose record rows open
 * HistoryNum draws one after another. Its buy buttons go through BillingHelper, which the test
 * switches to allow or refuse purchases. Points live in iPlusMoney and premium in IsPremium and
 * iPreminumOrder. Building StartGenerate is what spends points on premium for the current round.
 * History1prizeTest.start builds activities and row reads list rows.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import co.kr.garrofen.aa.lottoai.billing.BillingHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static co.kr.garrofen.lottoai.History1prizeTest.row;
import static co.kr.garrofen.lottoai.History1prizeTest.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 검증결과 tab: rumor slots into FunctionOldTab and HistoryNum, buying points, and premium for points. */
@RunWith(RobolectricTestRunner.class)
public class RumorActTest {

	@After
	public void unpaidAgain() {
		// The purchase switch is static, so each test ends by turning it off again and the next
		// one starts unpaid.
		BillingHelper.allowPurchases(false);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("LottoAI", Context.MODE_PRIVATE);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String points(Activity a) {
		return ((TextView) a.findViewById(R.id.txtPoints)).getText().toString();
	}

	@Test
	public void slotsOpenTheirGroupAndRecordRowsOpenRounds() {
		prefs().edit().putInt("iNowOrder", 935).commit(); // what StartGenerate stores on a first start
		RumorAct rumor = start(RumorAct.class, null);
		int[] slots = { R.id.bnRumor0, R.id.bnRumor1, R.id.bnRumor2, R.id.bnRumor3, R.id.bnRumor4,
				R.id.bnRumor5, R.id.bnRumor6 };
		FunctionOldTab tab = null;
		for (int slot : slots) {
			click(rumor, slot);
			// The slots use a plain start, not one for a result.
			Intent opened = shadowOf(rumor).getNextStartedActivity();
			assertEquals(FunctionOldTab.class.getName(), opened.getComponent().getClassName());
			tab = start(FunctionOldTab.class, opened);
			// the verdict names the group whose rumor the tab describes
			String label = ((Button) rumor.findViewById(slot)).getText().toString();
			assertTrue(label, label.endsWith(" : 검증결과 봄"));
			// The tab's first row names the group before " : ".
			assertTrue(row(tab, R.id.listView0, 0).startsWith("[" + label.split(" : ")[0] + "]"));
		}
		// the last slot, 신경망4 (group 10): drawable prize files, from round 611 down
		assertEquals("[611회] - - - - - - #", row(tab, R.id.listView1, 1));
		assertTrue(row(tab, R.id.listView1, 0).startsWith("각 회차별 1등 기록"));
		assertTrue(row(tab, R.id.listView3, 1).startsWith("[611회]:  "));
		assertTrue(row(tab, R.id.listView3, 1).endsWith("만"));

		ListView records = (ListView) tab.findViewById(R.id.listView1);
		// Row 1 is round 611, the first round listed.
		records.performItemClick(null, 1, 1);
		Intent round = shadowOf(tab).getNextStartedActivityForResult().intent;
		HistoryNum num = start(HistoryNum.class, round);
		// history line 323 is round 611
		assertTrue(row(num, R.id.listView, 0).startsWith("[611]   숫자 :3, 14, 19, 26, 37, 42, 33"));
		((ListView) num.findViewById(R.id.listView)).performItemClick(null, 5, 5);
		assertTrue(num.isFinishing());
		shadowOf(tab).receiveResult(round, shadowOf(num).getResultCode(), shadowOf(num).getResultIntent());
		num = start(HistoryNum.class, shadowOf(tab).getNextStartedActivityForResult().intent);
		assertTrue(row(num, R.id.listView, 0).startsWith("[610]   숫자 :5, 7, 8, 23, 24, 29, 31"));

		// OK after round 20 opens nothing more
		shadowOf(tab).clearNextStartedActivities();
		records.performItemClick(null, 20, 20);
		round = shadowOf(tab).getNextStartedActivityForResult().intent;
		shadowOf(tab).receiveResult(round, Activity.RESULT_OK, new Intent());
		assertNull(shadowOf(tab).getNextStartedActivityForResult());
	}

	@Test
	public void unpaidPurchaseShowsErrorAndGrantsNothing() {
		RumorAct rumor = start(RumorAct.class, null);
		click(rumor, R.id.bnBuy10);
		// A refused purchase shows an error toast, grants no points and leaves the button usable.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing"));
		assertEquals(0, prefs().getInt("iPlusMoney", 0));
		assertTrue(points(rumor).startsWith("포인트 : 0\n"));
		assertTrue(rumor.findViewById(R.id.bnBuy10).isEnabled());
	}

	@Test
	public void boughtPointsBuyPremiumForTheRound() {
		BillingHelper.allowPurchases(true);
		ActivityController<RumorAct> tab = Robolectric.buildActivity(RumorAct.class).setup();
		RumorAct rumor = tab.get();
		click(rumor, R.id.bnBuy1);
		// The three buttons add 1000, 10000 and 100000 points, giving 1000, 11000 and 111000 in
		// turn.
		assertEquals(1000, prefs().getInt("iPlusMoney", 0));
		click(rumor, R.id.bnBuy10);
		assertEquals(11000, prefs().getInt("iPlusMoney", 0));
		click(rumor, R.id.bnBuy100);
		assertEquals(111000, prefs().getInt("iPlusMoney", 0));
		assertEquals("포인트 : 111000\n프리미엄 : 사용 안 함", points(rumor));
		assertTrue(rumor.findViewById(R.id.bnBuy1).isEnabled());
		// Each purchase is consumed once, and each consumption is logged under the tag LottoAI.
		long consumed = ShadowLog.getLogsForTag("LottoAI").stream()
				.filter(l -> l.msg.startsWith("Consumption successful")).count();
		assertEquals(3, consumed);

		tab.pause(); // the user turns to the generator tab and back
		start(StartGenerate.class, null);
		// Starting StartGenerate turns premium on for round 935, the round it stores on a first
		// start, and takes 200 points: 111000 − 110800.
		assertEquals(1, prefs().getInt("IsPremium", 0));
		assertEquals(110800, prefs().getInt("iPlusMoney", 0));
		assertEquals(935, prefs().getInt("iPreminumOrder", 0));
		tab.resume();
		// Resuming redraws the points text from the new values.
		assertEquals("포인트 : 110800\n프리미엄 : 사용 중", points(rumor));
	}

	@Test
	public void premiumNeedsPointsEachRound() {
		// an earlier round's premium with 150 points: no premium now, nothing spent
		prefs().edit().putInt("IsPremium", 1).putInt("iPreminumOrder", 934).putInt("iPlusMoney", 150).commit();
		// 150 points are fewer than the 200 premium costs, so premium is turned off and nothing is
		// taken.
		start(StartGenerate.class, null);
		assertEquals(0, prefs().getInt("IsPremium", 1));
		assertEquals(150, prefs().getInt("iPlusMoney", 0));
		// premium already paid for this round is not paid again
		prefs().edit().putInt("IsPremium", 1).putInt("iPreminumOrder", 935).putInt("iPlusMoney", 1000).commit();
		// iPreminumOrder already equals the current round, so premium stays on and no points are
		// taken.
		start(StartGenerate.class, null);
		assertEquals(1, prefs().getInt("IsPremium", 0));
		assertEquals(1000, prefs().getInt("iPlusMoney", 0));
	}
}
