package com.prilevex.selfielele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    static void click(Editor editor, String command) {
        ViewGroup commands = editor.findViewById(R.id.command_layout);
        for (int i = 0; i < commands.getChildCount(); i++) {
            Button button = (Button) commands.getChildAt(i);
            if (button.getText().toString().equals(command)) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + command);
    }

    @Test
    public void appliesCommandsAndSavesTheResultAsANewPhoto() throws Exception {
        File photo = Photos.write("IMG_1.jpg", 0xFFE02020, 40, 20);
        ArrayList<String> photos = PhotoFolder.list();
        Intent open = new Intent().putExtra("path", photo.getAbsolutePath()).putExtra("position", 0)
                .putStringArrayListExtra("viewpager_itemList", photos);
        Image_Slider slider = Robolectric.buildActivity(Image_Slider.class, open).setup().get();
        slider.findViewById(R.id.editor_button).performClick();
        Editor editor = Robolectric.buildActivity(Editor.class, shadowOf(slider).getNextStartedActivity()).setup().get();

        click(editor, "Black & White");
        click(editor, "Rotate");
        editor.findViewById(R.id.save_button).performClick();

        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(Image_Slider.class.getName(), shown.getComponent().getClassName());
        String saved = shown.getStringExtra("path");
        assertEquals(Arrays.asList(saved, photo.getAbsolutePath()), shown.getStringArrayListExtra("viewpager_itemList"));
        assertEquals(PhotoFolder.list(), shown.getStringArrayListExtra("viewpager_itemList"));
        Bitmap edited = BitmapFactory.decodeFile(saved);
        assertEquals(20, edited.getWidth());
        assertEquals(40, edited.getHeight());
        int pixel = edited.getPixel(10, 20);
        assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) < 8 && Math.abs(Color.red(pixel) - Color.blue(pixel)) < 8);
        int original = BitmapFactory.decodeFile(photo.getAbsolutePath()).getPixel(20, 10);
        assertTrue(Color.red(original) - Color.green(original) > 100);
    }

    @Test
    public void pinchZoomsTheImage() {
        TouchImageView view = new TouchImageView(Robolectric.buildActivity(Editor.class).get());
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        float before = scale(view);

        long down = SystemClock.uptimeMillis();
        view.onTouchEvent(event(down, MotionEvent.ACTION_DOWN, 150, 250));
        view.onTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 250));
        for (int step = 1; step <= 5; step++) {
            view.onTouchEvent(event(down + 20 * step, MotionEvent.ACTION_MOVE, 150 - 20 * step, 250 + 20 * step));
        }
        assertNotEquals(before, scale(view), 0.01f);
        assertTrue(scale(view) > before);
    }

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
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        return MotionEvent.obtain(when, when, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
