/*
 * Camera screen: shows a preview from the front camera, or from the default camera when there is
 * no front one, on a SurfaceView. It takes a selfie after a countdown whose length is read from
 * shared preferences. The camera is opened in onResume and released in onPause, while the surface
 * callbacks track whether the preview surface exists. startPreview only acts once both are ready,
 * whichever comes last. A taken picture is saved through PhotoFolder, the slider opens on it, and
 * this activity finishes. onCreate starts or stops the Service from a stored flag.
 */
package com.prilevex.selfielele;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.IOException;

public class MainActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback
{
	Camera camera;
	SurfaceHolder holder;
	boolean surface_ready = false;
	TextView countdown_textview;
	ImageButton capture_button, gallery_button, options_button;
	/**
	 * Countdown length in seconds. It is 3 unless the "time" preference holds another value, and
	 * it keeps the last value used so the slider intent can carry it.
	 */
	int time = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		EasyTracker.getInstance(this);

		//start or stop the weekly reminder as the option says
		SharedPreferences sharedPrefs = getSharedPreferences("com.example.selfie", Context.MODE_PRIVATE);
		Intent service_intent = new Intent(this, Service.class);
		// The flag defaults to true, so the service starts when nothing has been stored yet.
		if (sharedPrefs.getBoolean("NameOfThingToSave", true))
		{
			startService(service_intent);
		}
		else
		{
			stopService(service_intent);
		}

		countdown_textview = (TextView) findViewById(R.id.countdown_textView);
		capture_button = (ImageButton) findViewById(R.id.capture_button);
		gallery_button = (ImageButton) findViewById(R.id.gallery_button);
		options_button = (ImageButton) findViewById(R.id.options_button);
		holder = ((SurfaceView) findViewById(R.id.camera_preview)).getHolder();
		holder.addCallback(this);
		capture_button.setOnClickListener(this);
		gallery_button.setOnClickListener(this);
		options_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.capture_button:
				// Read again on every click, so a change made on the options screen applies
				// without a restart. The current value is the fallback when nothing is stored.
				time = getSharedPreferences("com.example.selfie", Context.MODE_PRIVATE).getInt("time", time);
				if (time == 0)
				{
					takePicture();
					break;
				}
				// Disabled for the length of the count, so a second tap cannot start a second
				// timer and a second picture.
				capture_button.setEnabled(false);
				new CountDownTimer(time * 1000, 1000)
				{
					public void onTick(long millisUntilFinished)
					{
						// Rounds up: with 2400 ms left, (2400+999)/1000 = 3. A 3-second count
						// therefore shows 3, 2, 1 rather than dropping each number a second early.
						countdown_textview.setText(String.valueOf((millisUntilFinished + 999) / 1000));
					}

					public void onFinish()
					{
						countdown_textview.setText("");
						capture_button.setEnabled(true);
						takePicture();
					}
				}.start();
				break;

			case R.id.gallery_button:
				startActivity(new Intent(MainActivity.this, GalleryClass.class));
				finish();
				break;

			case R.id.options_button:
				startActivity(new Intent(MainActivity.this, Option_Activity.class));
				break;
		}
	}

	private void takePicture()
	{
		camera.takePicture(null, null, new Camera.PictureCallback()
		{
			public void onPictureTaken(byte[] data, Camera camera)
			{
				try
				{
					File photo = PhotoFolder.save(MainActivity.this, data);
					// The folder is listed after saving, so the new photo is already at the head
					// of the list, which matches the position 0 set by sliderIntent.
					Intent slider_intent = PhotoFolder.sliderIntent(MainActivity.this, photo.getAbsolutePath(), PhotoFolder.list());
					slider_intent.putExtra("time", time);
					slider_intent.putExtra("slider_come_from", true);
					startActivity(slider_intent);
					finish();
				}
				catch (IOException e)
				{
					Toast.makeText(getApplicationContext(), "Could not save the selfie", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	//the front camera, or the default one where there is none
	private Camera openCamera()
	{
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0; id < Camera.getNumberOfCameras(); id++)
		{
			Camera.getCameraInfo(id, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
			{
				return Camera.open(id);
			}
		}
		return Camera.open();
	}

	private void startPreview()
	{
		if (camera == null || !surface_ready)
		{
			return;
		}
		try
		{
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		camera = openCamera();
		startPreview();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		camera.release();
		camera = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		surface_ready = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		surface_ready = false;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
