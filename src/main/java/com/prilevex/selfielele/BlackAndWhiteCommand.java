/*
 * Turns a bitmap into greyscale for the Editor's command buttons. It copies the pixels into an
 * array, weights each colour channel, and builds a new ARGB_8888 bitmap, leaving the source bitmap
 * as it was.
 */
package com.prilevex.selfielele;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Turns each pixel into its grey of the same brightness. */
public class BlackAndWhiteCommand implements ImageProcessingCommand
{
	public Bitmap process(Bitmap src)
	{
		int width = src.getWidth(), height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++)
		{
			int c = pixels[i];
			// The weights 299, 587 and 114 add up to 1000, so grey stays within 0..255. For
			// example, pure red 255 gives 255*299/1000 = 76.
			int grey = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
			pixels[i] = Color.argb(Color.alpha(c), grey, grey, grey);
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	public String getId()
	{
		return "Black & White";
	}
}
