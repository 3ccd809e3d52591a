/*
 * Drives a Robolectric-built BrowserActivity through its toolbar buttons, the Back key and the
 * WebView's client callbacks, then checks the address box, buttons, progress bar, title and
 * favicon that follow. The shadow WebView loads nothing: it records the last URL given to loadUrl
 * and keeps a history list. So tests push history entries and call the WebViewClient and
 * WebChromeClient methods by hand instead of waiting for real pages. The go and pressBack helpers
 * stand in for typing an address and pressing Back.
 */
package com.ixsarix.facil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

	/**
	 * JUnit makes a new instance for every test, so each test gets its own created, started and
	 * resumed activity and never sees another test's state.
	 */
	private final BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
	private final WebView webview = activity.findViewById(R.id.webkit);
	private final EditText url = activity.findViewById(R.id.url);

	private View view(int id) {
		return activity.findViewById(id);
	}

	/**
	 * Returns whatever the shadow last saw passed to loadUrl; if the click loaded nothing, that is
	 * still the page loaded before, such as the home page loaded at start.
	 */
	private String go(String address) {
		url.setText(address);
		view(R.id.goButton).performClick();
		return shadowOf(webview).getLastLoadedUrl();
	}

	/**
	 * Sends both halves of a key press, so the activity sees a complete Back press whichever of
	 * the two events it acts on.
	 */
	private void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void goHidesKeyboardEnablesStopAndAddsHttp() {
		// The keyboard is shown and Stop disabled first, so the later asserts prove that go itself
		// hid the one and enabled the other.
		InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
		imm.showSoftInput(url, 0);
		view(R.id.stopButton).setEnabled(false);
		assertEquals("http://example.com", go("example.com"));
		assertEquals("http://example.com", url.getText().toString());
		assertFalse(shadowOf(imm).isSoftInputVisible());
		assertTrue(view(R.id.stopButton).isEnabled());
	}

	@Test
	public void goKeepsOnlyAnAddressThatStartsWithAScheme() {
		for (String address : new String[] { "https://a.org/", "ftp://f.org/x", "file:///sdcard/x.html" }) {
			assertEquals(address, go(address));
		}
		assertEquals("http://a.org/?u=http://b.org/", go("a.org/?u=http://b.org/"));
	}

	@Test
	public void backForwardAndBackKeyMoveInPageHistoryThenLeave() {
		// The history holds a then b, with b current, so Back moves to a and Forward returns to b.
		shadowOf(webview).pushEntryToHistory("http://a.org/");
		shadowOf(webview).pushEntryToHistory("http://b.org/");
		view(R.id.backButton).performClick();
		assertEquals("http://a.org/", webview.getUrl());
		view(R.id.forwardButton).performClick();
		assertEquals("http://b.org/", webview.getUrl());
		pressBack();
		assertEquals("http://a.org/", webview.getUrl());
		assertFalse(activity.isFinishing());
		// At a nothing lies further back, so this Back press leaves the activity instead of moving
		// in the page.
		pressBack();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void homeLoadsHomePageAndStopToasts() {
		go("a.org");
		view(R.id.homeButton).performClick();
		// The same fixed home address that StartTest expects to be loaded at start.
		assertEquals("http://www.baidu.com/", shadowOf(webview).getLastLoadedUrl());
		view(R.id.stopButton).performClick();
		assertEquals("Stopping…", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pageStartFinishAndErrorUpdateTheScreen() {
		WebViewClient client = shadowOf(webview).getWebViewClient();
		ImageView favicon = (ImageView)view(R.id.favicon);
		// The favicon is seeded with a bitmap so that onPageStarted putting back the default
		// drawable can be seen.
		favicon.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		shadowOf(webview).pushEntryToHistory("http://a.org/");
		shadowOf(webview).pushEntryToHistory("http://b.org/");
		// At b with a behind it, Back is enabled and Forward is not, so the buttons follow the
		// WebView's history.
		client.onPageStarted(webview, "http://b.org/", null);
		assertEquals("http://b.org/", url.getText().toString());
		assertEquals(R.drawable.favicon_default, shadowOf(favicon.getDrawable()).getCreatedFromResId());
		assertTrue(view(R.id.stopButton).isEnabled());
		assertTrue(view(R.id.backButton).isEnabled());
		assertFalse(view(R.id.forwardButton).isEnabled());
		// After going back to a, b lies ahead: the finished page turns Stop off and Forward on.
		webview.goBack();
		client.onPageFinished(webview, "http://a.org/");
		assertFalse(view(R.id.stopButton).isEnabled());
		assertTrue(view(R.id.forwardButton).isEnabled());

		// The description string becomes the dialog's message, shown with a single OK button.
		client.onReceivedError(webview, -2, "net::ERR_NAME_NOT_RESOLVED", "http://a.org/");
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(error).getMessage().toString());
		assertEquals("OK", error.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void progressTitleAndFaviconFollowThePage() {
		WebChromeClient chrome = shadowOf(webview).getWebChromeClient();
		// Below 100 the bar shows the value as "N %"; at 100 it turns INVISIBLE, which keeps its
		// space in the layout.
		chrome.onProgressChanged(webview, 40);
		assertEquals(View.VISIBLE, view(R.id.progressBarLayout).getVisibility());
		assertEquals("40 %", ((TextView)view(R.id.progressStatus)).getText().toString());
		chrome.onProgressChanged(webview, 100);
		assertEquals(View.INVISIBLE, view(R.id.progressBarLayout).getVisibility());

		chrome.onReceivedTitle(webview, webview.getTitle());
		assertEquals("Browser - " + webview.getTitle(), activity.getTitle().toString());
		Bitmap icon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		chrome.onReceivedIcon(webview, icon);
		// assertSame requires the very bitmap object passed in, not an equal copy.
		assertSame(icon, ((BitmapDrawable)((ImageView)view(R.id.favicon)).getDrawable()).getBitmap());
	}
}
