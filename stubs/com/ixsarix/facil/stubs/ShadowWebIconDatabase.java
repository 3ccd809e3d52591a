/*
 * Stand-in for the WebView engine's icon database, which Robolectric (the host here) does not have:
 * WebIconDatabase.getInstance() answers with a database whose methods do nothing.
 */
package com.ixsarix.facil.stubs;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {

	@Implementation
	protected static WebIconDatabase getInstance() {
		return new WebIconDatabase() {
			public void open(String path) { }
			public void close() { }
			public void removeAllIcons() { }
			public void requestIconForPageUrl(String url, IconListener listener) { }
			public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) { }
			public void retainIconForPageUrl(String url) { }
			public void releaseIconForPageUrl(String url) { }
		};
	}
}
