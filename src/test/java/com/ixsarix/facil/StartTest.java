/*
 * Starts whichever activity the manifest marks as launcher, found through the package manager
 * rather than by class. It checks that every main control exists, that the address box is not
 * hidden under the action bar, and that the home page was loaded at start. The final print names
 * the started activity and its page in the test output.
 */
package com.ixsarix.facil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;

import com.example.ex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensMainScreenBelowActionBarOnHomePage() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// get(0) takes the first launcher match and throws if the manifest declares none.
		ActivityInfo info = context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
		intent.setClassName(info.packageName, info.name);
		Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();

		for (int id : new int[] { R.id.favicon, R.id.url, R.id.goButton, R.id.progressBarLayout, R.id.webkit, R.id.backButton,
				R.id.forwardButton, R.id.stopButton, R.id.historyButton, R.id.homeButton, R.id.exit }) {
			assertNotNull(activity.findViewById(id));
		}
		int[] bar = new int[2];
		int[] url = new int[2];
		// The action bar lives in the window's decor, not in the app layout, so it is found by its
		// platform id name.
		View actionBar = activity.getWindow().getDecorView().findViewById(activity.getResources().getIdentifier("action_bar_container", "id", "android"));
		actionBar.getLocationOnScreen(bar);
		activity.findViewById(R.id.url).getLocationOnScreen(url);
		// For example, a bar at y 0 with height 56 requires the box's top at y 56 or lower on
		// screen.
		assertTrue(url[1] >= bar[1] + actionBar.getHeight());
		String loaded = shadowOf((WebView)activity.findViewById(R.id.webkit)).getLastLoadedUrl();
		assertEquals("http://www.baidu.com/", loaded);
		System.out.println(info.name + " started on " + loaded);
	}
}
