/*
 * Holds one history entry, a page URL and its favicon, which stays null until the chrome client
 * supplies an icon.
 */
package com.ixsarix.facil;

import android.graphics.Bitmap;

public class Link {

	private Bitmap favicon;

	private String url;

	public Link() { }

	public Link(String url, Bitmap favicon) {
		this.url = url;
		this.favicon = favicon;
	}

	public Bitmap getFavicon() {
		return favicon;
	}

	public String getUrl() {
		return url;
	}

	public void setFavicon(Bitmap favicon) {
		this.favicon = favicon;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
