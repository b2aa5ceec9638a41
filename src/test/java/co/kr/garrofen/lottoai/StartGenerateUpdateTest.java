package co.kr.garrofen.lottoai;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import updateserver.UpdateServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Updating a round's data from the update server (the loopback stand-in, reached through the JVM's proxy setting). */
@RunWith(RobolectricTestRunner.class)
public class StartGenerateUpdateTest {
	@Rule
	public TemporaryFolder root = new TemporaryFolder();
	UpdateServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which port() then reports for the proxy
		// setting.
		server = new UpdateServer(root.getRoot(), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.port());
	}

	@After
	public void stopServer() {
		// The properties are cleared before the server stops, so later HTTP traffic in this JVM is
		// not sent to a closed port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	void publish(int round, String file, String text) throws Exception {
		File f = new File(root.getRoot(), round + "/" + file);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	/** Waits for the AsyncTasks queued so far (serial executor) and runs what they posted to the main thread. */
	static void drain() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// This allows up to 1000 waits of 20 ms, about 20 s, idling the main looper between them.
		// The assert then fails the test if the queue has not emptied, instead of going on.
		for (int i = 0; i < 1000 && !done.await(20, TimeUnit.MILLISECONDS); i++)
			ShadowLooper.idleMainLooper();
		assertEquals(0, done.getCount());
		// The loop leaves without idling once the latch opens, so this idle runs what the last
		// task posted.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Builds StartGenerate through its visible lifecycle and waits for the background work it
	 * starts on launch, so its toasts and dialogs are already shown.
	 */
	static StartGenerate start() throws Exception {
		StartGenerate activity = Robolectric.buildActivity(StartGenerate.class).setup().get();
		drain();
		return activity;
	}

	/** The round the app asks for: weeks since round 628 (2014-12-06 20:50), as StartGenerate counts them. */
	static int pendingRound(StartGenerate activity) {
		return activity.currentRound + activity.getPendingRounds();
	}

	static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void startCheckFetchesStartAndAiOfThePendingRound() throws Exception {
		// Nothing is published yet, so the start only toasts that the round's AI file is not
		// online yet and is usually updated on Monday; no dialog opens.
		StartGenerate activity = start();
		int round = pendingRound(activity);
		assertTrue(round > activity.currentRound);
		assertEquals("아직 " + round + "회 AI파일이 인터넷에 업데이트 되지 않았습니다.\r 보통 월요일에 업데이트 됩니다.",
				ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowToast.showedToast("당첨 번호만 업데이트 되었습니다."));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		// With only the ai file published, a fresh start stores it unchanged in app storage and
		// toasts that only the winning numbers were updated, still with no dialog.
		publish(round, "ai" + round + ".txt", "3,12,20,31,38,44,7");
		activity = start();
		assertTrue(ShadowToast.showedToast("당첨 번호만 업데이트 되었습니다."));
		assertEquals("3,12,20,31,38,44,7",
				new String(Files.readAllBytes(activity.getFileStreamPath("ai" + round + ".txt").toPath()), "UTF-8"));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		// Once the start file is published as well, a start stores it and opens the dialog titled
		// 파일 다운 로드 (file download).
		publish(round, "start" + round + ".txt", "start");
		activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("파일 다운 로드", title(dialog));
		assertTrue(activity.getFileStreamPath("start" + round + ".txt").exists());
	}

	@Test
	public void downloadStoresTheRoundAndReadersUseIt() throws Exception {
		// Built without setup, so no check runs before the files are published; this instance only
		// supplies the round and the file names.
		StartGenerate activity = Robolectric.buildActivity(StartGenerate.class).get();
		int round = pendingRound(activity);
		publish(round, "start" + round + ".txt", "start");
		for (int i = 0; i < 70; i++)
			publish(round, activity.getFileName(i) + ".txt", i == 62 ? "1,2,3,4,5,6,45\n" : "file " + i + "\n");
		// android.txt is only checked for arriving byte for byte.
		publish(round, "android.txt", "!!!!!0000");
		activity = start();

		// The negative button starts the download. The progress dialog shows at once and is closed
		// by the time drain returns.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.progressDialog.isShowing());
		drain();

		assertFalse(activity.progressDialog.isShowing());
		for (int i = 0; i < 70; i++)
			assertTrue(activity.getFileName(i), activity.getFileStreamPath(activity.getFileName(i) + ".txt").exists());
		assertEquals("!!!!!0000", new String(Files.readAllBytes(activity.getFileStreamPath("android.txt").toPath()), "UTF-8"));
		// After the download, hasCachedFile gives 1 for the round, the option label names the
		// round, and iNowOrder holds it.
		assertEquals(1, activity.hasCachedFile(round));
		assertEquals("AI 번호        " + round + "회차",
				((TextView) activity.findViewById(R.id.tv_Option4generate)).getText().toString());
		assertEquals(round, activity.getSharedPreferences("LottoAI", Context.MODE_PRIVATE).getInt("iNowOrder", 0));

		History1prize history = Robolectric.buildActivity(History1prize.class).setup().get();
		ListView list = (ListView) history.findViewById(R.id.listView_1prizes);
		// File 62's numbers show as item 1, labelled with the round before the pending one, joined
		// by comma and space. For example, with round 700 the item reads "[699]  1, 2, 3, 4, 5, 6,
		// 45".
		assertEquals("[" + (round - 1) + "]  1, 2, 3, 4, 5, 6, 45", list.getAdapter().getItem(1));
	}

	@Test
	public void missingFileShowsDialog4ThatClosesOnlyWithoutTheRoundsAaFile() throws Exception {
		StartGenerate activity = Robolectric.buildActivity(StartGenerate.class).get();
		int round = pendingRound(activity);
		publish(round, "start" + round + ".txt", "start");
		// In both passes the download fails: the first pass lacks every data file, the second
		// lacks android.txt. Each pass shows the dialog titled 다운 불가 (download not possible) and
		// writes no aa file for the round, but its negative button finishes the activity only in
		// the first pass.
		for (boolean hasAa : new boolean[] {false, true}) {
			if (hasAa) {
				// the week before was downloaded: its aa file marks it and iNowOrder holds it
				activity.getSharedPreferences("LottoAI", Context.MODE_PRIVATE).edit().putInt("iNowOrder", round - 1).commit();
				activity.createEmptyFile(round - 1, "aa" + (round - 1) + ".txt");
				for (int i = 0; i < 70; i++) // the round's data files, still without android.txt
					publish(round, activity.getFileName(i) + ".txt", "file " + i + "\n");
			}
			// Each pass builds a new activity over the same storage and preferences, so the second
			// pass sees the aa file and iNowOrder written just before it.
			activity = start();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			ShadowLooper.idleMainLooper();
			drain();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("다운 불가", title(dialog));
			assertFalse(activity.getFileStreamPath("aa" + round + ".txt").exists());
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(!hasAa, activity.isFinishing());
		}
	}
}
