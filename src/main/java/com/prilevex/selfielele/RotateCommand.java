/*
 * Rotates a bitmap a quarter turn into a new bitmap, so width and height swap: 40 wide by 20 high
 * becomes 20 wide by 40 high.
 */
package com.prilevex.selfielele;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Turns the picture by 90 degrees clockwise. */
public class RotateCommand implements ImageProcessingCommand
{
	public Bitmap process(Bitmap src)
	{
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	public String getId()
	{
		return "Rotate";
	}
}
