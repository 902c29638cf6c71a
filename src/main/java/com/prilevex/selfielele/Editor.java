/*
 * Editor screen: loads the photo at the intent's path and adds one button for each image command
 * ahead of the existing views. Each click on a command button replaces the shown bitmap with that
 * command's result. Saving compresses the current bitmap to JPEG and writes it as a new photo
 * through PhotoFolder. It then opens the slider on that photo, with its path put first in the list
 * the Editor was given, and finishes itself.
 */
package com.prilevex.selfielele;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Editor extends Activity implements View.OnClickListener
{
	/**
	 * The order of this array is the order of the buttons. Each button's tag holds its command,
	 * and onClick reads it back from there.
	 */
	ImageProcessingCommand[] commands = { new BlackAndWhiteCommand(), new RotateCommand() };
	ImageView editor_image;
	Button save_button;
	Bitmap bitmap;
	ArrayList<String> viewpager_itemList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);
		EasyTracker.getInstance(this);

		Intent editor_intent = getIntent();
		bitmap = BitmapFactory.decodeFile(editor_intent.getStringExtra("path"));
		viewpager_itemList = editor_intent.getStringArrayListExtra("viewpager_itemList");

		editor_image = (ImageView) findViewById(R.id.editor_image);
		editor_image.setImageBitmap(bitmap);
		save_button = (Button) findViewById(R.id.save_button);
		save_button.setOnClickListener(this);

		//a button for each command, before the save button
		LinearLayout command_layout = (LinearLayout) findViewById(R.id.command_layout);
		for (int i = 0; i < commands.length; i++)
		{
			Button command_button = new Button(this);
			command_button.setText(commands[i].getId());
			command_button.setTag(commands[i]);
			command_button.setOnClickListener(this);
			command_layout.addView(command_button, i);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.save_button:
				ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
				try
				{
					File photo = PhotoFolder.save(this, jpeg.toByteArray());
					// Copies the received list so the new path can go in at index 0. This matches
					// the newest-first order of PhotoFolder.list, because saved names sort by
					// time.
					ArrayList<String> itemList = new ArrayList<String>(viewpager_itemList);
					itemList.add(0, photo.getAbsolutePath());
					startActivity(PhotoFolder.sliderIntent(this, photo.getAbsolutePath(), itemList));
					finish();
				}
				catch (IOException e)
				{
					Toast.makeText(getApplicationContext(), "Could not save the photo", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				// Any click other than save comes from a command button. Commands chain, so each
				// one works on the result of the one before.
				bitmap = ((ImageProcessingCommand) v.getTag()).process(bitmap);
				editor_image.setImageBitmap(bitmap);
				break;
		}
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
