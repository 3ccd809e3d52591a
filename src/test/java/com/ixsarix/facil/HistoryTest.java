/*
 * Checks the history dialog end to end. Pages loaded through the shadow WebView fire the
 * activity's load callbacks, which record visits. The dialog's list is then checked for order,
 * repeats and icons. Its negative button, a row click and its positive button are used in turn.
 * The main looper is idled after each load and click so that callbacks and dialog dismissals
 * posted to it run before the next step is checked.
 */
package com.ixsarix.facil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.ex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Test
	public void historyListsVisitsNewestFirstLoadsClosesAndClears() {
		BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
		WebView webview = activity.findViewById(R.id.webkit);
		// Makes every later loadUrl run the success callbacks on the activity's clients, which is
		// how a visit reaches the history.
		shadowOf(webview).performSuccessfulPageLoadClientCallbacks();
		// Three visits but only two pages: a is repeated, so the list shows two rows with a
		// (visited last) first and b second.
		for (String url : new String[] { "http://a.org/", "http://b.org/", "http://a.org/" }) {
			webview.loadUrl(url);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap icon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// The icon arrives while a is current, so only a's row carries it and b falls back to the
		// default drawable.
		shadowOf(webview).getWebChromeClient().onReceivedIcon(webview, icon);

		AlertDialog dialog = openHistory(activity);
		ListAdapter rows = dialog.getListView().getAdapter();
		assertEquals(2, rows.getCount());
		View a = rows.getView(0, null, dialog.getListView());
		View b = rows.getView(1, null, dialog.getListView());
		assertEquals("http://a.org/", ((TextView)a.findViewById(R.id.textView1)).getText().toString());
		assertSame(icon, ((BitmapDrawable)((ImageView)a.findViewById(R.id.favicon)).getDrawable()).getBitmap());
		assertEquals("http://b.org/", ((TextView)b.findViewById(R.id.textView1)).getText().toString());
		assertEquals(R.drawable.favicon_default, shadowOf(((ImageView)b.findViewById(R.id.favicon)).getDrawable()).getCreatedFromResId());

		// The negative button only closes the dialog and loads nothing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		// Clicking row 1 loads b and enables Stop, as go does.
		shadowOf(openHistory(activity)).clickOnItem(1);
		assertEquals("http://b.org/", shadowOf(webview).getLastLoadedUrl());
		assertTrue(activity.findViewById(R.id.stopButton).isEnabled());
		shadowOf(Looper.getMainLooper()).idle();

		openHistory(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The adapter taken from the first dialog now counts 0, so the positive button empties the
		// list it reads, not only what a new dialog would show.
		assertEquals(0, rows.getCount());
	}

	private static AlertDialog openHistory(BrowserActivity activity) {
		activity.findViewById(R.id.historyButton).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}
}
