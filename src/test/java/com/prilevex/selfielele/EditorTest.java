/*
 * Robolectric test that goes from the slider's editor button into the Editor, applies the
 * greyscale and rotate commands, saves, and checks the slider that opens. A 40 by 20 red photo
 * must come back as a grey 20 by 40 photo, saved as a new file listed before the original.
 */
package com.prilevex.selfielele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

    /**
     * Finds a command button by its label among the command layout's children and clicks it. The
     * test fails when no label matches.
     */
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
        // The slider's list must equal a fresh listing of the folder, so the Editor's prepended
        // order agrees with newest-first file order.
        assertEquals(PhotoFolder.list(), shown.getStringArrayListExtra("viewpager_itemList"));
        Bitmap edited = BitmapFactory.decodeFile(saved);
        assertEquals(20, edited.getWidth());
        assertEquals(40, edited.getHeight());
        // (10, 20) is the centre of the 20 by 40 result. After greyscale its channels must differ
        // by less than 8, which leaves room for JPEG error.
        int pixel = edited.getPixel(10, 20);
        assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) < 8 && Math.abs(Color.red(pixel) - Color.blue(pixel)) < 8);
        // The original's centre (20, 10) is still strongly red, so the edit went into a new file
        // and left the original unchanged.
        int original = BitmapFactory.decodeFile(photo.getAbsolutePath()).getPixel(20, 10);
        assertTrue(Color.red(original) - Color.green(original) > 100);
    }
}
