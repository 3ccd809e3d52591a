/*
 * Opens the popup behind the exit button and checks its buttons. Download starts a viewer for a
 * fixed link, a touch on the content dismisses the popup, and exit finishes the activity. With
 * Constants.sh set, the message and the download button change to an exit question and a cancel
 * button that only closes the popup. sh is static and outlives a test, so @After puts it back to
 * false for later tests in the same run.
 */
package com.ixsarix.facil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ex.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	private final BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();

	/**
	 * Takes the latest popup the shadow application recorded, so each call returns the one this
	 * click just opened.
	 */
	private PopupWindow openExit() {
		activity.findViewById(R.id.exit).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	@After
	public void resetSh() {
		Constants.sh = false;
	}

	@Test
	public void downloadOpensLinkInViewerTouchClosesAndExitFinishes() {
		View popup = openExit().getContentView();
		popup.findViewById(R.id.bt_download).performClick();
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("https://d1.downloads.example/124156/p2psearcher.apk", viewer.getDataString());

		PopupWindow touched = openExit();
		// One ACTION_DOWN anywhere on the content is enough to dismiss it.
		touched.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(touched.isShowing());

		openExit().getContentView().findViewById(R.id.bt_exit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withShTheQuestionAsksToExitAndItsButtonClosesThePopup() {
		// Set before opening, since the popup's text is chosen when it opens.
		Constants.sh = true;
		PopupWindow popup = openExit();
		assertEquals("是否完全退出?", ((TextView)popup.getContentView().findViewById(R.id.tv_msg)).getText().toString());
		Button cancel = popup.getContentView().findViewById(R.id.bt_download);
		assertEquals("取消", cancel.getText().toString());
		cancel.performClick();
		assertFalse(popup.isShowing());
	}
}
