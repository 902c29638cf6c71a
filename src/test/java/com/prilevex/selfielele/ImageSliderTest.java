/*
 * Robolectric tests for Image_Slider, opened the way the gallery opens it over three photos.
 * Newest-first order is IMG_3, IMG_2, IMG_1, held in first, second and third. The tests check
 * paging and sharing the current page, and deleting the current photo, with a fall back to the
 * camera once none remain. They also check the buttons and back key that lead to other screens,
 * and that spreading two fingers on a TouchImageView enlarges the picture's scale.
 */
package com.prilevex.selfielele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageSliderTest {
    File first, second, third;

    /** Opens the slider as the gallery does, on the photo at the position. */
    Image_Slider open(int position) throws Exception {
        // Written oldest first. The names, not the order of writing, fix the list order, and first
        // holds the head of the newest-first list.
        third = Photos.write("IMG_1.jpg", 0xFF0000FF, 8, 8);
        second = Photos.write("IMG_2.jpg", 0xFF00FF00, 8, 8);
        first = Photos.write("IMG_3.jpg", 0xFFFF0000, 8, 8);
        ArrayList<String> photos = PhotoFolder.list();
        Intent intent = new Intent().putExtra("path", photos.get(position)).putExtra("position", position)
                .putStringArrayListExtra("viewpager_itemList", photos);
        return Robolectric.buildActivity(Image_Slider.class, intent).setup().get();
    }

    static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void opensAtThePositionAndPagesThroughThePhotos() throws Exception {
        Image_Slider slider = open(1);
        ViewPager pager = slider.findViewById(R.id.view_pager1);
        assertEquals(1, pager.getCurrentItem());
        // There is one page for each of the three photos, and the check reads the first child the
        // pager built.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0) instanceof TouchImageView);
        pager.setCurrentItem(2);
        slider.findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(slider).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Position 2 holds the oldest photo, so the share must carry third's file URI.
        assertEquals(Uri.parse("file://" + third.getAbsolutePath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deletesTheCurrentPhotoAndShowsTheNext() throws Exception {
        Image_Slider slider = open(0);
        ViewPager pager = slider.findViewById(R.id.view_pager1);
        slider.findViewById(R.id.delete_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        // Deleting at position 0 removes first from the disk and from the list. The pager stays at
        // 0, which now shows second.
        assertEquals(Arrays.asList(second.getAbsolutePath(), third.getAbsolutePath()), slider.itemList);
        assertEquals(0, pager.getCurrentItem());
        slider.findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(slider).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file://" + second.getAbsolutePath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deletingTheLastPhotoOpensTheCamera() throws Exception {
        Image_Slider slider = open(2);
        // Starting at the last position, each confirmed delete removes the current photo until
        // none remain.
        for (int left = 3; left > 0; left--) {
            slider.findViewById(R.id.delete_button).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the folder is empty, the slider must open the camera screen.
        assertEquals(0, PhotoFolder.list().size());
        assertEquals(MainActivity.class.getName(), startedClass(shadowOf(slider).getNextStartedActivity()));
    }

    @Test
    public void buttonsAndBackKeyGoToTheOtherScreens() throws Exception {
        Image_Slider slider = open(1);
        slider.findViewById(R.id.editor_button).performClick();
        Intent editor = shadowOf(slider).getNextStartedActivity();
        assertEquals(Editor.class.getName(), startedClass(editor));
        // The editor must receive the current photo's path, which is second at position 1.
        assertEquals(second.getAbsolutePath(), editor.getStringExtra("path"));
        slider.findViewById(R.id.gallery).performClick();
        assertEquals(GalleryClass.class.getName(), startedClass(shadowOf(slider).getNextStartedActivity()));
        slider.findViewById(R.id.camera_button).performClick();
        assertEquals(MainActivity.class.getName(), startedClass(shadowOf(slider).getNextStartedActivity()));
        slider.onBackPressed();
        assertEquals(MainActivity.class.getName(), startedClass(shadowOf(slider).getNextStartedActivity()));
        // Back must open the camera and finish the slider.
        assertTrue(slider.isFinishing());
    }

    @Test
    public void pinchZoomsThePhoto() throws Exception {
        TouchImageView view = (TouchImageView) ((ViewPager) open(0).findViewById(R.id.view_pager1)).getChildAt(0);
        // the photo is first stretched over the view
        float shown = view.getWidth() / (float) view.getDrawable().getIntrinsicWidth();

        long down = SystemClock.uptimeMillis();
        // One finger goes down at x 150, then a second at x 250, 100 pixels apart.
        view.onTouchEvent(event(down, MotionEvent.ACTION_DOWN, 150, 250));
        // The shifted 1 names pointer index 1, the second finger, as the one going down.
        view.onTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 250));
        for (int step = 1; step <= 5; step++) {
            // Five moves spread the fingers 20 pixels further apart on each side, ending at 50 and
            // 350. That is a span of 300 pixels from 100, about three times wider.
            view.onTouchEvent(event(down + 20 * step, MotionEvent.ACTION_MOVE, 150 - 20 * step, 250 + 20 * step));
        }
        // Asks only for more than 20 percent above the stretched scale, well below the threefold
        // spread of the fingers.
        assertTrue(scale(view) > shown * 1.2f);
    }

    /**
     * Reads the horizontal scale factor from the view's current image matrix.
     */
    static float scale(TouchImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** A two-finger event with the fingers at (x1, 200) and (x2, 200). */
    static MotionEvent event(long when, int action, float x1, float x2) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {x1, x2};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        // ACTION_DOWN reports only the first finger; every later event reports both fingers.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        // Builds the event from the chosen action, the pointer count and both fingers' ids and
        // positions, using when as both down time and event time.
        return MotionEvent.obtain(when, when, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
