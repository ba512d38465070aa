package com.example.photoeditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps as new JPEG files in the app's folder, DICM/Camera on external storage.
 */
public class SaveToStorageUtil {

	/** Writes the bitmap to a new file and returns that file's absolute path. */
	public static String save(Bitmap bitmap, Context context) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), "DICM/Camera");
		folder.mkdirs();
		// createTempFile adds a unique part between IMG_ and .jpg, so an existing photo is never
		// overwritten.
		File file = File.createTempFile("IMG_", ".jpg", folder);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 100 is the highest JPEG setting.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file.getAbsolutePath();
	}
}
