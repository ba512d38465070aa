/*
 * Covers the main screen once photos exist: next and back stepping through the gallery, the share
 * chooser, the rate link with its fallback toast, and refreshing the gallery on resume. Each test
 * prepares the device, adds photos through Start.addPhoto, where the n-th photo gets media id n,
 * and then launches the activity. click idles the main looper after every press so that work
 * posted by the press has finished before the asserts run.
 */
package app.alvazo.photoeditor4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Browse, share, rate and resume. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private static void click(View button) {
		button.performClick();
		// Runs whatever the click posted to the main thread, so the preview, the started intent or
		// the toast can be seen immediately.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void nextAndBackWrapAndShowTheSelectedPhoto() throws Exception {
		Start.device();
		File first = Start.addPhoto(StartTest.ONE);
		Start.addPhoto(StartTest.TWO);
		File last = Start.addPhoto(StartTest.THREE);
		MainActivity activity = Start.launch().get();
		Gallery gallery = activity.findViewById(R.id.vf);
		ImageView preview = activity.findViewById(R.id.imageView);

		// Launch selects the newest photo at index 2, so next wraps to 0 and shows one.jpg at
		// 400x300.
		click(activity.next);
		assertEquals(0, gallery.getSelectedItemPosition());
		assertEquals(first.getPath(), activity.currentImg.getPath());
		Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
		assertEquals(400, shown.getWidth());
		assertEquals(300, shown.getHeight());

		// Back from index 0 wraps to the last index 2 and shows three.jpg at 300x250.
		click(activity.back);
		assertEquals(2, gallery.getSelectedItemPosition());
		assertEquals(last.getPath(), activity.currentImg.getPath());
		shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
		assertEquals(300, shown.getWidth());
		assertEquals(250, shown.getHeight());
	}

	@Test
	public void shareSendsTheSelectedPhotosMediaStoreUri() throws Exception {
		Start.device();
		Start.addPhoto(StartTest.ONE);
		Start.addPhoto(StartTest.TWO);
		MainActivity activity = Start.launch().get();

		// With two photos the newest, media id 2, is selected, so its content Uri is expected as
		// the shared stream.
		click(activity.share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse("content://media/external/images/media/2"), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Photo Editor : https://play.google.com/store/apps/details?id=app.alvazo.photoeditor4",
				send.getStringExtra(Intent.EXTRA_TEXT));

		// A path not yet in the store is expected to be inserted as id 3, after the two photos;
		// the second call must return that same Uri, which shows the row is looked up rather than
		// inserted again as id 4.
		Uri added = MainActivity.getImageContentUri(activity, "/sdcard/DICM/Camera/new.jpg");
		assertEquals(Uri.parse("content://media/external/images/media/3"), added);
		assertEquals(added, MainActivity.getImageContentUri(activity, "/sdcard/DICM/Camera/new.jpg"));
	}

	@Test
	public void rateOpensTheStoreOrTellsThatItIsMissing() throws Exception {
		Start.device();
		Start.addPhoto(StartTest.ONE);
		MainActivity activity = Start.launch().get();

		click(activity.rate);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=app.alvazo.photoeditor4"), market.getData());

		// With checkActivities(true), startActivity throws when no activity resolves the market
		// intent, so this second press must take the toast path.
		shadowOf(activity.getApplication()).checkActivities(true);
		click(activity.rate);
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resumeShowsTheGalleryOncePhotosArrive() throws Exception {
		Start.device();
		ActivityController<MainActivity> controller = Start.launch();
		MainActivity activity = controller.get();
		// Without photos the gallery starts hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.vf).getVisibility());

		Start.addPhoto(StartTest.ONE);
		// Pausing and resuming reloads the photo list; idling runs the posted result step.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		Gallery gallery = activity.findViewById(R.id.vf);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.view_pager).getVisibility());
		assertEquals(1, gallery.getCount());

		List<Runnable> background = new ArrayList<>();
		// Queuing the AsyncTask's background part instead of running it inline lets the test show
		// that the adapter keeps its old count of 1 until the result step runs on the main looper,
		// after which the gallery shows 2.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		Start.addPhoto(StartTest.TWO);
		controller.pause().resume();
		background.get(0).run();
		assertEquals(1, gallery.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, gallery.getCount());
	}
}
