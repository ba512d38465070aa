// Stand-in for the image editor (stubs/, see README): the editor is not rebuilt here. It saves the
// photo given as its data unchanged to the "output" Uri, in "output-format" at "output-quality",
// and finishes with RESULT_OK and that Uri.
package com.aviary.android.feather.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FeatherActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri output = intent.getParcelableExtra("output");
		try (InputStream in = getContentResolver().openInputStream(intent.getData());
				OutputStream out = getContentResolver().openOutputStream(output)) {
			Bitmap photo = BitmapFactory.decodeStream(in);
			photo.compress(Bitmap.CompressFormat.valueOf(intent.getStringExtra("output-format")),
					intent.getIntExtra("output-quality", 100), out);
			setResult(RESULT_OK, new Intent().setData(output));
		} catch (IOException e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
