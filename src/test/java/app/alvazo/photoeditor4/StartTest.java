/*
 * Checks the first screen in each state: the intro pager when there are no photos, the gallery
 * with the newest photo selected when there are, the toast when storage is not mounted, and the
 * introduction dialog, which stops appearing once it is confirmed. ONE, TWO and THREE are photo
 * files shared with the other test classes.
 */
package app.alvazo.photoeditor4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The start and the introduction dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * The paths are relative, so the tests must run with the module root as the working directory.
	 */
	static final File ONE = new File("src/test/resources/photos/one.jpg");
	static final File TWO = new File("src/test/resources/photos/two.jpg");
	static final File THREE = new File("src/test/resources/photos/three.jpg");

	@Test
	public void noPhotosShowsTheIntroPager() {
		Start.device();
		MainActivity activity = Start.launch().get();
		ViewPager pager = activity.findViewById(R.id.view_pager);
		assertEquals(View.VISIBLE, pager.getVisibility());
		// The pager is expected to hold nine intro pages.
		assertEquals(9, pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator).getVisibility());
		for (int id : new int[] { R.id.vf, R.id.imageView, R.id.button3, R.id.button4, R.id.next, R.id.back }) {
			assertEquals(View.GONE, activity.findViewById(id).getVisibility());
		}
	}

	@Test
	public void photosFillTheGalleryAndSelectTheNewest() throws Exception {
		Start.device();
		Start.addPhoto(ONE);
		File newest = Start.addPhoto(TWO);
		MainActivity activity = Start.launch().get();
		Gallery gallery = activity.findViewById(R.id.vf);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.view_pager).getVisibility());
		assertEquals(2, gallery.getCount());
		// With two photos the newest is at index 1.
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals(newest.getPath(), activity.currentImg.getPath());
		for (int id : new int[] { R.id.imageView, R.id.button3, R.id.button4, R.id.next, R.id.back }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
	}

	@Test
	public void withoutStorageTheToastShowsAndTheScreenOpens() {
		// device() is not called, so storage stays unmounted and no media provider is registered,
		// yet the screen must still open.
		MainActivity activity = Start.launch().get();
		assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.findViewById(R.id.button1).isShown());
	}

	@Test
	public void introductionShowsUntilItIsConfirmed() {
		Start.device();
		Start.launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("App Introduction", shadowOf(dialog).getTitle());
		// Confirming should store the skip flag, which is read back here through Store_pref with
		// the dialog's context.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new Store_pref(dialog.getContext()).get_skip_dialog());

		// Clearing the recorded dialogs means a null latest dialog proves the second launch showed
		// none, because the stored flag lasts for the rest of the test.
		ShadowAlertDialog.reset();
		Start.launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(dialog.isShowing());
	}
}
