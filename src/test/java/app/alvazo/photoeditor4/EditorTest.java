/*
 * Drives MainActivity's camera and gallery buttons under Robolectric and checks both the intents
 * it starts and how it handles their results. pressAndReturn clicks a button, takes the intent
 * that click started and delivers a chosen result for it. editorIntent then takes the next started
 * intent and checks that it opens the editor activity with the expected data and output extras.
 * Each test first answers with RESULT_CANCELED and expects nothing further to start, then answers
 * with RESULT_OK to reach the editor. Start.device runs before launch so that storage is mounted
 * and the media provider is registered.
 */
package app.alvazo.photoeditor4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.aviary.android.feather.sdk.FeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.nio.file.Files;

/** The camera, the gallery pick, the editor and its result. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/** Presses the button and hands the started activity's result back as Android would. */
	private static Intent pressAndReturn(MainActivity activity, int button, int resultCode, Intent data) {
		activity.findViewById(button).performClick();
		ShadowActivity shadow = shadowOf(activity);
		// getNextStartedActivity removes the intent from the shadow's queue, so a later call sees
		// only activities started after it; receiveResult needs this exact intent so the activity
		// gets back the request code it used.
		Intent started = shadow.getNextStartedActivity();
		shadow.receiveResult(started, resultCode, data);
		return started;
	}

	private static Intent editorIntent(MainActivity activity, Uri photo) {
		// This is the activity started while the result was being handled, since pressAndReturn
		// already took the camera or pick intent off the queue.
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName(activity, FeatherActivity.class), editor.getComponent());
		assertEquals(photo, editor.getData());
		Uri output = editor.getParcelableExtra("output");
		// Only the parent folder is compared, so any file name passes as long as it sits in
		// DICM/Camera under external storage, the folder Start.addPhoto fills.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "DICM/Camera").getPath(),
				new File(output.getPath()).getParent());
		assertEquals("JPEG", editor.getStringExtra("output-format"));
		// The default of 0 makes a missing quality extra fail instead of passing by accident.
		assertEquals(90, editor.getIntExtra("output-quality", 0));
		return editor;
	}

	@Test
	public void cameraResultOpensTheEditorOnTempJpg() throws Exception {
		Start.device();
		MainActivity activity = Start.launch().get();
		File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

		Intent camera = pressAndReturn(activity, R.id.button1, Activity.RESULT_CANCELED, null);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertEquals(Uri.fromFile(temp), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// A cancelled capture must not open the editor.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Writing temp.jpg before the OK result does the camera's part, since the capture intent
		// named that file as its output.
		Files.copy(StartTest.ONE.toPath(), temp.toPath());
		// Data stays null because a camera given EXTRA_OUTPUT writes to the file, so the editor is
		// expected to open temp.jpg's file Uri.
		pressAndReturn(activity, R.id.button1, Activity.RESULT_OK, null);
		editorIntent(activity, Uri.fromFile(temp));
	}

	@Test
	public void pickedPhotoIsEditedSavedAndScanned() throws Exception {
		Start.device();
		Start.addPhoto(StartTest.ONE);
		MainActivity activity = Start.launch().get();
		// The provider's AUTOINCREMENT _id starts at 1, so the only photo added gets media id 1.
		Uri picked = Uri.parse("content://media/external/images/media/1");

		Intent pick = pressAndReturn(activity, R.id.button2, Activity.RESULT_CANCELED, null);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		assertNull(shadowOf(activity).getNextStartedActivity());

		pressAndReturn(activity, R.id.button2, Activity.RESULT_OK, new Intent().setData(picked));
		Intent editor = editorIntent(activity, picked);

		// setup runs the editor's onCreate, which copies the picked photo to the output Uri and
		// finishes with RESULT_OK and that Uri.
		FeatherActivity feather = Robolectric.buildActivity(FeatherActivity.class, editor).setup().get();
		Uri output = editor.getParcelableExtra("output");
		assertEquals(Activity.RESULT_OK, shadowOf(feather).getResultCode());
		assertEquals(output, shadowOf(feather).getResultIntent().getData());
		// one.jpg is 400 pixels wide, so this width shows the output holds a decodable copy of the
		// picked photo.
		assertEquals(400, BitmapFactory.decodeFile(output.getPath()).getWidth());

		// Handing the editor's result back should make MainActivity keep the output Uri in
		// Appdata.uri and pass a saved file to the media scanner, whose paths the shadow records.
		shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, shadowOf(feather).getResultIntent());
		assertEquals(output, Appdata.uri);
		String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
		// The scanned file is expected in the output's folder as a separate decodable .jpg;
		// iterator().next() reads the first recorded path.
		assertEquals(new File(output.getPath()).getParent(), new File(saved).getParent());
		assertTrue(saved.endsWith(".jpg"));
		assertNotNull(BitmapFactory.decodeFile(saved));
	}
}
