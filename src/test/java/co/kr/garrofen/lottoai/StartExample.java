/*
 * Runs on Robolectric's main thread, so every wait is made by idling the main looper by hand. The
 * order of steps matters: toasts, the dialog and the drawn view are read only after the activity,
 * any tab content and the already queued background tasks have all run. printTexts walks a view
 * tree depth first, and it serves both the latest dialog's window and the activity's own window.
 */
package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: MainActivity, or the screen that -Dscreen names, lets it settle and its background work
 * end, prints the toasts and the dialog shown, saves a screenshot as target/screen-<name>.png and prints the
 * texts on screen. Robolectric's TabHost builds no tab views, so
 * for a tabbed screen it prints the tab labels and shows the current tab's own screen.
 * mvn -B test -Dtest=StartExample [-Dscreen=Set2Act]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
	@Test
	public void start() throws Exception {
		// Without -Dscreen the property is absent and MainActivity is used. The name is taken as a
		// simple class name in the app's package, so a misspelt name fails in Class.forName, and a
		// class that is no Activity fails in asSubclass with ClassCastException.
		String screen = System.getProperty("screen", "MainActivity");
		// setup() drives the activity through create, start and resume to a visible state. The
		// idle after it runs whatever those callbacks posted.
		Activity activity = Robolectric.buildActivity(
				Class.forName("co.kr.garrofen.lottoai." + screen).asSubclass(Activity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		if (activity instanceof TabActivity) {
			ShadowTabHost tabs = shadowOf(((TabActivity) activity).getTabHost());
			// The tab specs are read by reflection from the shadow's tabSpecs field.
			List<?> specs = ReflectionHelpers.getField(tabs, "tabSpecs");
			for (Object spec : specs)
				System.out.println("[tab] " + shadowOf((android.widget.TabHost.TabSpec) spec).getIndicatorLabel());
			// Only a current tab whose content is an Intent is rebuilt as its own activity, and it
			// gets that same Intent, extras included. Otherwise the TabActivity stays the activity
			// that is drawn and printed.
			Intent content = shadowOf(tabs.getCurrentTabSpec()).getContentAsIntent();
			if (content != null)
				activity = Robolectric.buildActivity(Class.forName(content.getComponent().getClassName())
						.asSubclass(Activity.class), content).setup().get();
			ShadowLooper.idleMainLooper();
		}
		CountDownLatch done = new CountDownLatch(1); // the background work queued so far ends, within 5 s
		// countDown is queued on the serial executor behind every AsyncTask already queued, so it
		// runs only after they have finished.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// This allows up to 250 waits of 20 ms, about 5 s. Between waits the main looper is idled
		// so the tasks' posts to the main thread can run. On timeout the loop just stops and the
		// screen is taken as it stands.
		for (int i = 0; i < 250 && !done.await(20, TimeUnit.MILLISECONDS); i++)
			ShadowLooper.idleMainLooper();
		// Once the latch opens, the loop leaves without idling, so this idle runs what the last
		// tasks posted.
		ShadowLooper.idleMainLooper();
		// Each toast's text is read by reflection from the shadow's text field.
		for (Toast toast : shadowOf(activity.getApplication()).getShownToasts())
			System.out.println("[toast] " + ReflectionHelpers.getField(shadowOf(toast), "text"));
		// Only the latest dialog is printed, and only while it still shows; earlier or dismissed
		// dialogs are left out.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			printTexts(dialog.getWindow().getDecorView());
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a width or height of 0 makes
		// createBitmap throw. NATIVE graphics mode makes the canvas draw real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, and the target folder must
		// already exist. The quality of 100 is ignored for PNG, which is lossless.
		try (FileOutputStream out = new FileOutputStream("target/screen-" + screen + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		printTexts(root);
	}

	/**
	 * Prints each non-empty TextView text in depth-first child order; Buttons are TextViews, so
	 * their labels print too. A view that is not VISIBLE is skipped together with its whole
	 * subtree.
	 */
	static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
