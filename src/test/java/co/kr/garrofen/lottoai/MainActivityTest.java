/*
 * Checks the five-tab main screen. Each tab spec, found by tag "tab0" to "tab4", must carry the
 * expected label. The activity its content intent names is built with that intent and must contain
 * a view only that screen has. The first tab stays current.
 */
package co.kr.garrofen.lottoai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void showsFiveTabsWithTheirScreens() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowTabHost tabs = shadowOf(main.getTabHost());
		String[] labels = { "번호 생성", "설정", "검증결과", "역대1등", "리얼검증" };
		int[] views = { R.id.bnGenerateNums, R.id.spinEven, R.id.bnRumor0, R.id.listView_1prizes, R.id.spinOrder };
		for (int i = 0; i < 5; i++) {
			ShadowTabHost.ShadowTabSpec spec = shadowOf(tabs.getSpecByTag("tab" + i));
			assertEquals(labels[i], spec.getIndicatorLabel());
			Intent content = spec.getContentAsIntent();
			// The class comes from the intent's component; asSubclass fails at once if it is not
			// an Activity.
			Activity screen = Robolectric.buildActivity(
					Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content)
					.setup().get();
			assertNotNull(labels[i], screen.findViewById(views[i]));
		}
		assertEquals("tab0", main.getTabHost().getCurrentTabTag());
	}
}
