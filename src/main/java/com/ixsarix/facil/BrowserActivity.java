/*
 * Runs a small WebView browser in which the URL box, buttons and history dialog all drive one
 * WebView, and its client callbacks feed back into the UI. CustomWebViewClient records each
 * started page at the head of historyStack, dropping any earlier entry for the same URL, and the
 * chrome client later attaches favicons to matching entries. The history dialog's adapter reads
 * historyStack directly, so onPrepareDialog refreshes it on every showing. Back and forward
 * buttons follow the WebView's own navigation state whenever a page starts or finishes.
 */
package com.ixsarix.facil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ex.R;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Pattern;

public class BrowserActivity extends Activity {

	/**
	 * Only an explicit http, https, ftp or file scheme counts as complete; with matches() and the
	 * trailing (.*?), anything may follow "://".
	 */
	private static final Pattern urlPattern = Pattern.compile("^(https?|ftp|file)://(.*?)");

	/**
	 * Steps the WebView's own back list, not historyStack.
	 */
	public void back(View view) {
		webview.goBack();
	}

	/**
	 * Built once in onCreateDialog and reused, because showDialog caches the dialog after first
	 * creation.
	 */
	private ArrayAdapter<Link> dialogArrayAdapter;

	private ImageView faviconImageView;

	/**
	 * Most recent first: onPageStarted inserts at index 0, and each URL appears at most once.
	 */
	private List<Link> historyStack;

	private ListIterator<Link> historyIterator;

	private ProgressBar progressBar;

	private Button stopButton;

	private EditText urlEditText;

	private WebView webview;
	/**
	 * Holds the row last bound by the history adapter and is overwritten on every getView call.
	 */
	private LinkHolder linkHolder;

	public void forward(View view) {
		webview.goForward();
	}

	public void go(View view) {
		InputMethodManager imm = (InputMethodManager)getSystemService(
			      Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(urlEditText.getWindowToken(), 0);

		
		stopButton.setEnabled(true);
		if (!urlPattern.matcher(urlEditText.getText().toString()).matches()) {
			urlEditText.setText("http://" + urlEditText.getText().toString());
		}

		webview.loadUrl(urlEditText.getText().toString());
	}

	/**
	 * Id 0 is the only dialog: the first call builds it through onCreateDialog, and later calls
	 * reuse it after onPrepareDialog.
	 */
	public void history(View view) {
		showDialog(0);
	}

	public void home(View view) {
		webview.loadUrl("http://www.baidu.com/");
	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView's history; only when there is nothing left does the
		// activity handle it and close.
		if(webview.canGoBack()){
			webview.goBack();
		}else
		super.onBackPressed();

 
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		getWindow().addFlags(  
			    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
		historyStack = new LinkedList<Link>();

		webview = findViewById(R.id.webkit);
		faviconImageView = findViewById(R.id.favicon);
		urlEditText = findViewById(R.id.url);
		progressBar = findViewById(R.id.progressbar);

		stopButton = findViewById(R.id.stopButton);

		// Opening the icon database lets onReceivedIcon receive favicons, which are stored in a
		// private "icons" directory.
		WebIconDatabase.getInstance().open(getDir("icons", MODE_PRIVATE).getPath());
		webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
		webview.setWebViewClient(new CustomWebViewClient());

		webview.setWebChromeClient(new WebChromeClient() {

				@Override
				public void onProgressChanged(WebView view, int progress) {
					// The bar is reset to 0 on each callback and then incremented by progress, so
					// it shows the reported value instead of accumulating; a report of 40 gives
					// 40.
					progressBar.setProgress(0);
					FrameLayout progressLayout = findViewById(R.id.progressBarLayout);
					progressLayout.setVisibility(View.VISIBLE);
					BrowserActivity.this.setProgress(progress * 1000);
					((TextView)findViewById(R.id.progressStatus)).setText(progress + " %");
					progressBar.incrementProgressBy(progress);
					// The overlay hides only when progress reaches exactly 100.
					if (progress == 100) {
						progressLayout.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void onReceivedIcon(WebView view, Bitmap icon) {
					faviconImageView.setImageBitmap(icon);
					// Only the first entry whose URL equals the WebView's current URL gets the
					// icon; onPageStarted keeps URLs unique, so that is the page's single entry.
					boolean found = false;
					ListIterator<Link> li = historyStack.listIterator();
					while (!found && li.hasNext()) {
						Link link = li.next();
						if (link.getUrl().equals(view.getUrl())) {
							link.setFavicon(icon);
							found = true;
						}
					}
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {
					BrowserActivity.this.setTitle(BrowserActivity.this.getString(R.string.app_name) + " - " + webview.getTitle());
				}

		});

		// Returning false leaves every touch to the WebView's own handling.
		webview.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
					return false;
			}
	});

		webview.loadUrl("http://www.baidu.com/");
		webview.requestFocus();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.history));

		// Clear empties the list the adapter wraps, so the next showing, refreshed in
		// onPrepareDialog, is empty.
		builder.setPositiveButton(getString(R.string.clear),
			new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					historyStack.clear();
				}
			}
		);

		builder.setNegativeButton(R.string.close, null);

		// Backed by historyStack itself, so after notifyDataSetChanged the rows match the current
		// history.
		dialogArrayAdapter = new ArrayAdapter<Link>(this, R.layout.history, historyStack) {
				@Override
				public View getView(int index, View convertView, ViewGroup parent) {
					// A new row is inflated and its child views are cached in a LinkHolder tag; a
					// recycled row gets its holder back from the tag and skips findViewById.
					if (convertView == null) {
						LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = li.inflate(R.layout.history, null);
						linkHolder = new LinkHolder();
						linkHolder.setUrl(convertView.findViewById(R.id.textView1));
						linkHolder.setImageView(convertView.findViewById(R.id.favicon));
						convertView.setTag(linkHolder);
					}
					else {
						linkHolder = (LinkHolder)convertView.getTag();
					}
					linkHolder.getUrl().setText(historyStack.get(index).getUrl());
					Bitmap favicon = historyStack.get(index).getFavicon();
					// Entries with no favicon yet show the default icon, which also replaces a
					// bitmap left in a recycled row.
					if (favicon != null) {
						linkHolder.getImageView().setImageBitmap(favicon);
					}
					else {
						linkHolder.getImageView().setImageDrawable(
							super.getContext().getResources().getDrawable(R.drawable.favicon_default)
						);
					}
					return convertView;
				}
			};

		// pos indexes historyStack directly because the adapter is backed by that list.
		builder.setAdapter(dialogArrayAdapter,
			new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int pos) {
					webview.loadUrl(historyStack.get(pos).getUrl());
					stopButton.setEnabled(true);
				}
			});

		return builder.create();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// History changes between showings without the adapter being told, so without this the
		// cached dialog would show stale rows.
		dialogArrayAdapter.notifyDataSetChanged();
		super.onPrepareDialog(id, dialog);
	}

	public void stop(View view) {
		webview.stopLoading();
		Toast.makeText(this, getString(R.string.stopping), Toast.LENGTH_LONG).show();
	}

	class CustomWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// Stop is disabled when loading ends and enabled again by onPageStarted, go and
			// history selections.
			stopButton.setEnabled(false);
            
			updateButtons();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        // Returning false keeps every link loading inside this WebView.
	        return false;
	        }

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The favicon resets to the default until onReceivedIcon supplies one, and the box
			// mirrors the URL actually being loaded, including redirects.
			faviconImageView.setImageDrawable(getResources().getDrawable(R.drawable.favicon_default));
			urlEditText.setText(url);
			// The loop stops at the first match, and since every insertion passes through here
			// there is at most one earlier copy: history [b, a] starting a becomes [a, b].
			boolean found = false;
			/* Remove duplicates */
			for (historyIterator = historyStack.listIterator(); historyIterator.hasNext() && !found;) {
				if (historyIterator.next().getUrl().equals(url)) {
					found = true;
					historyIterator.remove();
				}
			}
			Link historyObject = new Link(url, favicon);
			historyStack.add(0, historyObject);

			stopButton.setEnabled(true);
			updateButtons();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			AlertDialog.Builder builder = new AlertDialog.Builder(BrowserActivity.this);
			builder.setMessage(description)
				.setPositiveButton(R.string.ok, null)
				.setTitle("onReceivedError");
			builder.show();
		}
		

	}

/**
 * Not an Activity callback, so it runs only when called; it shows result in a dialog titled with
 * the download string.
 */
protected void onPostExecute(String result) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(result)
			.setPositiveButton(R.string.ok, null)
			.setTitle(getString(R.string.download));

		builder.show();

	}

/**
 * Opens a full-screen popup. When Constants.isSh() is true its download button gets new text and
 * only dismisses the popup; otherwise it opens an external link through ACTION_VIEW. The exit
 * button always finishes the activity.
 */
public void exit(View view) {
	
	View popupView = View.inflate(getApplicationContext(), R.layout.pw_alert, null);
	// The final true makes the popup focusable so it takes input.
	final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
	popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
	if(Constants.isSh()){
		 ((TextView)popupView.findViewById(R.id.tv_msg)).setText("是否完全退出?");
		 ((Button)popupView.findViewById(R.id.bt_download)).setText("取消");
		 popupView.findViewById(R.id.bt_download).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}

			});

	}else{
		 popupView.findViewById(R.id.bt_download).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri url = Uri.parse("https://d1.downloads.example/124156/p2psearcher.apk");
					Intent intent = new Intent(Intent.ACTION_VIEW,url);
					startActivity(intent);
				}
			});
   }
  popupView.findViewById(R.id.bt_exit).setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	// A touch on the popup's background, outside its buttons, dismisses it; returning false does
	// not consume the event.
	popupView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.dismiss();
				return false;
			}
	});
}

	/**
	 * Copies canGoBack and canGoForward into the back and forward buttons; onPageStarted and
	 * onPageFinished call it so both track each navigation.
	 */
	private void updateButtons() {
		Button button = findViewById(R.id.backButton);
		if (webview.canGoBack()) {
			button.setEnabled(true);
		}
		else {
			button.setEnabled(false);
		}
		button = findViewById(R.id.forwardButton);
		if (!webview.canGoForward()) {
			button.setEnabled(false);
		}
		else {
			button.setEnabled(true);
		}
	}

}
