/*
 * ImageView that passes every touch to a ScaleGestureDetector. On each scale step it multiplies
 * the image matrix by the gesture's factor about the point between the fingers. The first step
 * switches the view to matrix scaling and seeds the matrix with the picture stretched over the
 * whole view, so the zoom starts from what was on screen.
 */
package com.prilevex.selfielele;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView whose picture zooms with a pinch. */
public class TouchImageView extends ImageView
{
	ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context)
	{
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
		{
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				Matrix matrix = new Matrix(getImageMatrix());
				if (getScaleType() != ScaleType.MATRIX && getDrawable() != null)
				{
					//start from the picture as it is shown, stretched over the view
					RectF picture = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
					matrix.setRectToRect(picture, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.FILL);
					setScaleType(ScaleType.MATRIX);
				}
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		scaleDetector.onTouchEvent(event);
		// Always claims the event so the detector keeps receiving the moves of the gesture. Since
		// the superclass handler is not called, the view's default touch handling does not run.
		return true;
	}
}
