package co.kr.garrofen.lottoai;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: MainActivity, or the screen that -Dscreen names, lets it settle, saves a screenshot
 * as target/screen-<name>.png and prints the texts on screen. Robolectric's TabHost builds no tab views, so
 * for a tabbed screen it prints the tab labels and shows the current tab's own screen.
 * mvn -B test -Dtest=StartExample [-Dscreen=Set2Act]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
	@Test
	public void start() throws Exception {
		String screen = System.getProperty("screen", "MainActivity");
		Activity activity = Robolectric.buildActivity(
				Class.forName("co.kr.garrofen.lottoai." + screen).asSubclass(Activity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		if (activity instanceof TabActivity) {
			ShadowTabHost tabs = shadowOf(((TabActivity) activity).getTabHost());
			List<?> specs = ReflectionHelpers.getField(tabs, "tabSpecs");
			for (Object spec : specs)
				System.out.println("[tab] " + shadowOf((android.widget.TabHost.TabSpec) spec).getIndicatorLabel());
			Intent content = shadowOf(tabs.getCurrentTabSpec()).getContentAsIntent();
			if (content != null)
				activity = Robolectric.buildActivity(Class.forName(content.getComponent().getClassName())
						.asSubclass(Activity.class), content).setup().get();
			ShadowLooper.idleMainLooper();
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen-" + screen + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		printTexts(root);
	}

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
