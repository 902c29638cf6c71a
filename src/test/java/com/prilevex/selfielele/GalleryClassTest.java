/*
 * Robolectric tests for the gallery screen, run over photos that a helper writes into the
 * PhotoFolder directory. They cover the newest-first grid and the tap that opens the slider, and
 * the message shown when the folder is missing or empty. They also cover selection mode, entered
 * by a long press and used through check boxes. Sharing and deleting the checked photos are
 * tested, including the warnings when nothing is checked. The last test covers the buttons and
 * back key that return to the camera. The names IMG_1 and IMG_2 put the second file first in
 * reverse name order.
 */
package com.prilevex.selfielele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryClassTest {

    /**
     * Builds the gallery through create, start and resume, so its grid and adapter are filled from
     * the folder.
     */
    GalleryClass open() {
        return Robolectric.buildActivity(GalleryClass.class).setup().get();
    }

    /** Long-presses the grid, then checks the boxes at the given places. */
    static void select(GalleryClass gallery, int... positions) {
        GridView grid = gallery.findViewById(R.id.gridview);
        // Calls the long-click listener directly on the first cell to enter selection mode. Idling
        // the main looper lets anything that listener posts run before any boxes are checked.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        for (int position : positions) {
            // the adapter gives each check box its position as id
            ((CheckBox) ((ViewGroup) grid.getChildAt(position)).getChildAt(1)).setChecked(true);
        }
    }

    @Test
    public void listsPhotosNewestFirstAndOpensTheSliderOnATap() throws Exception {
        File older = Photos.write("IMG_1.jpg", 0xFFFF0000, 8, 8);
        File newer = Photos.write("IMG_2.jpg", 0xFF00FF00, 8, 8);
        GalleryClass gallery = open();
        // IMG_2 sorts after IMG_1, so reverse name order puts the newer file first.
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()), gallery.myimageadapter.itemList);
        assertEquals(View.GONE, gallery.findViewById(R.id.noimages_textView).getVisibility());

        GridView grid = gallery.findViewById(R.id.gridview);
        // Clicking the second cell must open the slider on that photo, at position 1, with the
        // whole list.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent slider = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Image_Slider.class.getName(), slider.getComponent().getClassName());
        assertEquals(older.getAbsolutePath(), slider.getStringExtra("path"));
        assertEquals(1, slider.getIntExtra("position", -1));
        assertEquals(gallery.myimageadapter.itemList, slider.getStringArrayListExtra("viewpager_itemList"));
    }

    @Test
    public void showsNoImagesWhenTheFolderIsMissingOrEmpty() {
        // Checked first before the folder exists, then after mkdirs leaves it empty. Both cases
        // must show the no-images message.
        assertEquals(View.VISIBLE, open().findViewById(R.id.noimages_textView).getVisibility());
        PhotoFolder.folder().mkdirs();
        assertEquals(View.VISIBLE, open().findViewById(R.id.noimages_textView).getVisibility());
    }

    @Test
    public void sharesTheCheckedPhotos() throws Exception {
        Photos.write("IMG_1.jpg", 0xFFFF0000, 8, 8);
        File newer = Photos.write("IMG_2.jpg", 0xFF00FF00, 8, 8);
        GalleryClass gallery = open();
        // Selection mode with nothing checked: the back button appears, and sharing only shows a
        // warning toast.
        select(gallery);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.back_button).getVisibility());
        gallery.findViewById(R.id.share_button).performClick();
        assertEquals("Select Images to share", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(gallery).getNextStartedActivity());

        // Checking position 0, the newer photo, must send exactly that file's URI in a
        // multiple-send JPEG intent.
        select(gallery, 0);
        gallery.findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(Arrays.asList(Uri.fromFile(newer)), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deletesTheCheckedPhotosAfterConfirmation() throws Exception {
        File older = Photos.write("IMG_1.jpg", 0xFFFF0000, 8, 8);
        File newer = Photos.write("IMG_2.jpg", 0xFF00FF00, 8, 8);
        GalleryClass gallery = open();
        select(gallery);
        gallery.findViewById(R.id.delete_button).performClick();
        assertEquals("Please select any image for deletion", ShadowToast.getTextOfLatestToast());

        select(gallery, 0);
        gallery.findViewById(R.id.delete_button).performClick();
        // Confirms through the dialog's positive button. Idling lets the deletion's posted work
        // finish before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        // Only the checked newer file is gone, the adapter's list shrinks to the older one, and no
        // other screen opens while photos remain.
        assertEquals(Arrays.asList(older.getAbsolutePath()), gallery.myimageadapter.itemList);
        assertEquals(null, shadowOf(gallery).getNextStartedActivity());

        select(gallery, 0);
        gallery.findViewById(R.id.delete_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(older.exists());
        // Deleting the last photo must open the camera screen.
        assertEquals(MainActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backButtonLeavesSelectionAndCameraButtonAndBackKeyOpenTheCamera() throws Exception {
        Photos.write("IMG_1.jpg", 0xFFFF0000, 8, 8);
        GalleryClass gallery = open();
        // Leaving selection through the back button must hide that button and put the gallery
        // adapter back on the grid.
        select(gallery, 0);
        gallery.findViewById(R.id.back_button).performClick();
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.back_button).getVisibility());
        assertEquals(gallery.myimageadapter, ((GridView) gallery.findViewById(R.id.gridview)).getAdapter());
        gallery.findViewById(R.id.capture_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        // The back key must open MainActivity, just as the camera button does.
        gallery.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }
}
