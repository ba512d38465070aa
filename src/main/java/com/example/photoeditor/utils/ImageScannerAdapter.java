package com.example.photoeditor.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Hands saved images to Android's media scanner so that they enter the media store.
 */
public class ImageScannerAdapter {
	private Context context;

	public ImageScannerAdapter(Context context) {
		this.context = context;
	}

	public void scanImage(String path) {
		// The MIME type is always JPEG, and the null callback means no completion is reported.
		MediaScannerConnection.scanFile(context, new String[] { path }, new String[] { "image/jpeg" }, null);
	}
}
