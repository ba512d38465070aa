/*
 * Puts a device together around MainActivity under Robolectric: mounted storage, an in-memory
 * media store and AsyncTasks that run without threads. The other test classes reuse device,
 * addPhoto and launch in that order. The start test then prints the visibility of each view and
 * any dialog or toast.
 */
package app.alvazo.photoeditor4;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Gallery;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The start: does the host's part of a device and starts MainActivity under Robolectric, then prints
 * what the screen shows. Run it with the README's start command; the photos are given in -Dphotos.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Mounts storage, registers the media-store stand-in, runs the app's AsyncTasks inline. */
	public static void device() {
		// StartTest skips this step to reach the "No SDCARD" toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		// Runnable::run executes each AsyncTask's background work on the calling thread; its
		// result step is still posted to the main looper, which launch idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Copies a photo into the app's folder and adds it to the media store. */
	public static File addPhoto(File photo) throws IOException {
		// This is the same DICM/Camera folder that SaveToStorageUtil and the editor output use.
		File folder = new File(Environment.getExternalStorageDirectory(), "DICM/Camera");
		folder.mkdirs();
		File copy = new File(folder, photo.getName());
		// Files.copy throws if the target already exists, so adding two photos with the same name
		// in one test fails.
		Files.copy(photo.toPath(), copy.toPath());
		ContentValues row = new ContentValues();
		// Only _data is set; the provider's autoincrement supplies _id, so the first photo added
		// is media id 1, the second is 2, and so on.
		row.put(MediaStore.Images.Media.DATA, copy.getAbsolutePath());
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		return copy;
	}

	public static ActivityController<MainActivity> launch() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Idling runs posted work from creation, such as AsyncTask results and dialogs, so callers
		// see the loaded screen.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static String shown(View view) {
		return view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
	}

	@Test
	public void start() throws IOException {
		device();
		// The property is comma separated; empty entries are skipped, so leaving it out launches
		// with no photos.
		for (String photo : System.getProperty("photos", "").split(",")) {
			if (!photo.isEmpty()) {
				addPhoto(new File(photo));
			}
		}
		MainActivity activity = launch().get();
		Gallery gallery = activity.findViewById(R.id.vf);
		System.out.println("intro pager: " + shown(activity.findViewById(R.id.view_pager)));
		System.out.println("gallery: " + shown(gallery) + ", " + gallery.getCount() + " photos, selected "
				+ activity.currentImg);
		System.out.println("preview: " + shown(activity.findViewById(R.id.imageView)));
		System.out.println("buttons: camera " + shown(activity.cameraButton) + ", gallery " + shown(activity.galleryButton)
				+ ", share " + shown(activity.share) + ", rate " + shown(activity.rate) + ", back "
				+ shown(activity.back) + ", next " + shown(activity.next));
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Dismissed dialogs stay in the shown list, so only those still showing are printed.
			if (dialog.isShowing()) {
				System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle());
			}
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
