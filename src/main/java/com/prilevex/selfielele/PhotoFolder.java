package com.prilevex.selfielele;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The photo folder, external storage's Pictures/Selfie/, that GalleryClass reads:
 * the save routine of the camera screen and the Editor.
 */
public class PhotoFolder
{
	static File folder()
	{
		return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Selfie/");
	}

	/** The photos' paths newest first, as GalleryClass lists them. */
	static ArrayList<String> list()
	{
		ArrayList<String> paths = new ArrayList<String>();
		File[] files = folder().listFiles();
		if (files != null)
		{
			Arrays.sort(files, Collections.reverseOrder());
			for (File file : files)
			{
				paths.add(file.getAbsolutePath());
			}
		}
		return paths;
	}

	/** Writes the JPEG to a new photo, named so that names sort by time, and tells the media scanner. */
	static File save(Context context, byte[] jpeg) throws IOException
	{
		File folder = folder();
		folder.mkdirs();
		String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
		File photo = new File(folder, "IMG_" + name + ".jpg");
		FileOutputStream out = new FileOutputStream(photo);
		try
		{
			out.write(jpeg);
		}
		finally
		{
			out.close();
		}
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(Uri.fromFile(photo));
		context.sendBroadcast(mediaScanIntent);
		return photo;
	}

	/** The intent that opens Image_Slider on the given photo, the first of the list. */
	static Intent sliderIntent(Context context, String path, ArrayList<String> itemList)
	{
		Intent slider_intent = new Intent(context, Image_Slider.class);
		slider_intent.putExtra("path", path);
		slider_intent.putExtra("position", 0);
		slider_intent.putStringArrayListExtra("viewpager_itemList", itemList);
		return slider_intent;
	}
}
