/*
 * Gives tests real JPEG files in the folder PhotoFolder points at, so the app's photo listing sees
 * them like saved selfies.
 */
package com.prilevex.selfielele;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/** Writes real JPEG photos into the photo folder. */
class Photos {
    /**
     * Creates the folder if needed, fills a width-by-height bitmap with one ARGB color and
     * compresses it at quality 100. An existing file of that name is overwritten.
     */
    static File write(String name, int color, int width, int height) throws Exception {
        File folder = PhotoFolder.folder();
        folder.mkdirs();
        File photo = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return photo;
    }
}
