/*
 * Caches a history row's text and icon views in the row's tag, so recycled rows are rebound
 * without looking the views up again.
 */
package com.ixsarix.facil;

import android.widget.ImageView;
import android.widget.TextView;

public class LinkHolder{
	private TextView url;
	private ImageView imageView;
	public LinkHolder(){}
	
	public ImageView getImageView()
	{
		return imageView;
	}
	
	public TextView getUrl() 
	{
		return url;
	}
	
	public void setImageView(ImageView imageView)
	{
		this.imageView = imageView;
	}
	
	public void setUrl(TextView url)
	{
		this.url = url;
	}
	
}
