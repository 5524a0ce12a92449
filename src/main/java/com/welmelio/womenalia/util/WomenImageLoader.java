package com.welmelio.womenalia.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * The app's image downloader: the library's own, for http(s), content, assets and drawables.
 */
public class WomenImageLoader extends BaseImageDownloader {

	public WomenImageLoader(Context context) {
		super(context);
	}
}
