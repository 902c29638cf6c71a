/*
 * Shows a swipeable full-screen pager of saved photos, starting at a given index, with buttons to
 * share, delete or edit the photo shown, or to leave for the gallery or camera screen. The photo
 * paths arrive in the launching intent. The inner adapter takes its page count from the shared
 * path list and decodes each page's image at reduced size through the two sampling helpers. The
 * field holding the current image path is refreshed as a side effect of the adapter's
 * getItemPosition, so share and edit call that method first, while delete reads the path from the
 * pager's current index.
 */
package com.prilevex.selfielele;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.util.ArrayList;

public class Image_Slider extends Activity implements View.OnClickListener
{
	Bitmap bitmap, bmp_thumb;
	BitmapFactory.Options options;
	int currentApiVersion;
	ImageButton delete_button, share_button, back_button,gallery_button,camera_button,editor_button;
	TouchImageView imageView;
	/**
	 * Image_path holds the path of the image on the current page; delete and the adapter's
	 * getItemPosition write it, and share, delete and edit read it.
	 */
	String Image_path, currentPath,currentpath;
	LayoutInflater inflater = null;
	int pos,position,time, pos2;	
	ArrayList<String> viewpager_itemList = new ArrayList<String>();
	boolean viewpager_status,delete_status;
	ViewPager viewpager;
	ImageAdapter1 myImageAdapter1;
	Intent intent;
	/**
	 * After onCreate this is the same list object as viewpager_itemList; the adapter's count and
	 * pages are read from it.
	 */
	ArrayList<String> itemList = new ArrayList<String>();
	/**
	 * Never changed; the camera button and back press both send it to MainActivity as the
	 * come_from_slider extra.
	 */
	boolean come_from_slider = true;
	RelativeLayout layout1;
	RelativeLayout layout2;
	RelativeLayout layout3;
	int LAYOUT_GONE =0;
	Boolean slider_come_from = false;
	Boolean gallery_button_clicked;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_slider);
		EasyTracker.getInstance(this);
		
		viewpager_status=true;
		
		if(delete_status)
		{
			System.out.println("Hello");
		}
		Intent currentpath_intent = getIntent();
		currentPath = currentpath_intent.getStringExtra("path");
		// A missing extra falls back to the field's current value, 0 on a fresh activity, so the
		// pager then opens at the first image.
		position = currentpath_intent.getIntExtra("position",position);	
		time = currentpath_intent.getIntExtra("time", time);
		// Required extra: the pager's pages and count come from this list, so it must be present
		// before the adapter is attached below.
		viewpager_itemList = currentpath_intent.getExtras().getStringArrayList("viewpager_itemList");
		slider_come_from = currentpath_intent.getBooleanExtra("slider_come_from", slider_come_from);
		// This is an alias, not a copy, so a removal made through either name shows up in the
		// pager.
		itemList = viewpager_itemList;
		System.out.println("current_path" +currentPath);
		System.out.println("position" +position);
		
		delete_button = (ImageButton) findViewById(R.id.delete_button);
		share_button = (ImageButton) findViewById(R.id.share_button);
		imageView = (TouchImageView) findViewById(R.id.touchImageView1);
		viewpager = (ViewPager) findViewById(R.id.view_pager1);
		editor_button = (ImageButton) findViewById(R.id.editor_button);
		gallery_button = (ImageButton) findViewById(R.id.gallery);
		camera_button = (ImageButton) findViewById(R.id.camera_button);
		layout1 = (RelativeLayout) findViewById(R.id.layout1);
		layout2 = (RelativeLayout) findViewById(R.id.layout2);
		layout3 = (RelativeLayout) findViewById(R.id.layout3);
		
		myImageAdapter1 = new ImageAdapter1(Image_Slider.this);
		viewpager.setAdapter(myImageAdapter1);
		bitmap = decodeSampledBitmapFromUri(currentPath, 220, 220);
		// The layout's own TouchImageView is hidden; the images appear only in the pager's pages.
		imageView.setVisibility(View.INVISIBLE);
		viewpager.setCurrentItem(position);
		delete_button.setOnClickListener(this);
		share_button.setOnClickListener(this);
		gallery_button.setOnClickListener(this);
		editor_button.setOnClickListener(this);
		camera_button.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			
			case R.id.share_button: 
				System.out.println("Image_path" + Image_path);
				// Called for its side effect: it sets Image_path to the page now shown, which the
				// stream extra below uses; pos only receives PagerAdapter's default result.
				pos = myImageAdapter1.getItemPosition(position);
				System.out.println("pos" +pos);
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, "“Just another nice click! Check it out now.”");
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+Image_path));
				// The second setType replaces the text type, so the chooser gets a JPEG stream
				// together with the caption text.
				sendIntent.setType("image/jpeg");
				startActivity(Intent.createChooser(sendIntent, "Share Selfie Via"));
			
			break;
			case R.id.delete_button:
				// The path and index are captured before the dialog opens because the YES handler
				// runs later and works from these saved values.
				Image_path = itemList.get(viewpager.getCurrentItem());	
				
				pos2 =viewpager.getCurrentItem();
				System.out.println("pos2" +pos2);
				AlertDialog.Builder alertDialog = new AlertDialog.Builder( Image_Slider.this );  
				alertDialog.setTitle("   Confirm Delete"); 
				alertDialog.setMessage("Are you sure you want delete ?");   
				alertDialog.setIcon(R.drawable.delete_button);

				alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) 
					{
						
						File file = new File(Image_path);
						// A file already gone from disk is still dropped from the list; only a
						// failed delete of an existing file returns early, leaving the list and
						// pager unchanged.
						if( file.exists()) 
						{
							if(!file.delete())
							{
								Toast.makeText(getApplicationContext(), "Image could not be deleted", Toast.LENGTH_SHORT).show();
								return;
							}
							// Asks the media scanner to rescan the path so the system's media
							// index drops the removed image.
							Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							Uri contentUri = Uri.fromFile(file);
							mediaScanIntent.setData(contentUri);  
							sendBroadcast(mediaScanIntent);
						}
						myImageAdapter1.remove(Image_path);
						delete_status = true;
						System.out.println("deleted path" +Image_path);
						Toast.makeText(getApplicationContext(), "Image Deleted Successfully", Toast.LENGTH_SHORT).show();
						// After removal the count is one smaller, so if the deleted page was the
						// last one, pos2 now equals the count and the pager steps back one.
						// Example: with 5 images, deleting index 4 leaves a count of 4 and shows
						// index 3. Deleting index 2 instead also leaves a count of 4 but stays at
						// index 2, which now holds the old index 3.
						if(pos2 == myImageAdapter1.getCount())
						{
							// Re-setting the adapter rebuilds every page; this is needed because
							// getItemPosition returns the default answer, which reports existing
							// pages as unchanged.
							viewpager.setAdapter(myImageAdapter1);
							myImageAdapter1.notifyDataSetChanged();
							viewpager.setCurrentItem(pos2-1);
							
						}
						else
						{
							viewpager.setAdapter(myImageAdapter1);
							myImageAdapter1.notifyDataSetChanged();
							viewpager.setCurrentItem(pos2);
						}
						// Deleting the last image leaves nothing to show, so the camera button's
						// handler runs; it opens MainActivity and finishes this screen.
						if(viewpager_itemList.isEmpty() || itemList.isEmpty())
						{
							camera_button.performClick();
						}
					}
					});

				alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
					});
				alertDialog.show();							
							
			break;
			
			case R.id.editor_button:
				
				// Called only to refresh Image_path to the page being shown before that path is
				// passed to the editor.
				myImageAdapter1.getItemPosition(position);
				Intent editor_intent = new Intent(Image_Slider.this,Editor.class);
				editor_intent.putExtra("path", Image_path);
				editor_intent.putStringArrayListExtra("viewpager_itemList", viewpager_itemList);
				startActivity(editor_intent);
			
			break;
			
			case R.id.gallery:
				Intent gallery_intent = new Intent(Image_Slider.this,GalleryClass.class);
				startActivity(gallery_intent);
				// finish() removes this screen, so backing out of the gallery does not return
				// here.
				this.finish();
			break;
			
			case R.id.camera_button:
				
				intent = new Intent(Image_Slider.this,MainActivity.class);
				intent.putExtra("come_from_slider", come_from_slider);
				startActivity(intent);
				this.finish();
			break;
		}
	}
	/**
	 * Pages the paths in the outer itemList, one per page. Each page is a new TouchImageView,
	 * which also becomes the outer imageView field, and that view itself serves as the page key.
	 */
	public class ImageAdapter1 extends PagerAdapter 
	{

		private Context context1;
		public ImageAdapter1()
		{
			myImageAdapter1.notifyDataSetChanged();
		}
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		void add(String path) 
		{
			itemList.add(path);
		}
		public void remove(String Image_path) 
		{
			itemList.remove(Image_path);
			viewpager_itemList.remove(Image_path);
		}
		/**
		 * The constructor onCreate uses; it also stores the system layout inflater in the outer
		 * inflater field.
		 */
		public ImageAdapter1(Context b) 
		{
			context1 = b;
			inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

		}
		public ImageAdapter1(AdapterView.OnItemClickListener onItemClickListener) 
		{
		}
		@Override
		public int getCount() {
			return itemList.size();


		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public View instantiateItem(ViewGroup container, int position) 
		{
			// Each call replaces the outer imageView field with the view of the page being built.
			imageView = new TouchImageView(container.getContext());
			String photo_path = itemList.get(position);

			File file = new File(photo_path);
			options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			// Decoded with subsampling toward about 220 pixels on the short side, so a large photo
			// is not loaded at full size; when decoding fails BitmapFactory returns null and the
			// page stays blank.
			Bitmap bm = decodeSampledBitmapFromUri(itemList.get(position), 220, 220);
			try {
				bmp_thumb = BitmapFactory.decodeFile(file.getAbsolutePath(),options);
			} catch (Exception e) {
				bmp_thumb = BitmapFactory.decodeFile(file.getAbsolutePath(),options);
			}

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			imageView.setImageBitmap(bm);

			// PagerAdapter requires the page to be added to the container; the same view is
			// returned as the key that isViewFromObject compares against.
			container.addView(imageView, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			pos = viewpager.getCurrentItem();

			return imageView;
		}
		@Override
		public int getItemPosition(Object object) 
		{

			// Share and edit rely on this side effect, which records the path of the page
			// currently shown. It then returns the default answer, so existing pages count as
			// unchanged after notifyDataSetChanged.
			Image_path = itemList.get(viewpager.getCurrentItem());	
			return super.getItemPosition(object);
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) 
		{
			// Undoes the addView done in instantiateItem; the object passed in is the page view
			// returned there.
			container.removeView((ImageView) object);
		}

	}
	/**
	 * Decodes in two passes: the first reads only the dimensions, without allocating pixels, and
	 * the second decodes at the sampling rate chosen from those dimensions. Returns null if the
	 * path cannot be decoded.
	 */
	public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) 
	{

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Picks the sampling rate as the image's shorter side divided by the requested size, rounded.
	 * Example: a 1000x800 image with 220x220 requested gives round(800/220) = round(3.64) = 4,
	 * while an image no larger than 220 on either side keeps 1.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) 
	{
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) 
		{
			if (width > height) 
			{
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else 
			{
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		return inSampleSize;
	}
	@Override
	protected void onStart() 
	{
		super.onStart();
		// Pairs with activityStop in onStop so the analytics tracker records the span while this
		// screen is visible.
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	protected void onStop() 
	{
		System.out.println("Slider_Stop");
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	@Override
	public void onBackPressed() 
	{
		// Back opens MainActivity with the slider flag rather than the previous screen, and
		// finish() ends this one.
		intent = new Intent(Image_Slider.this,MainActivity.class);
		intent.putExtra("come_from_slider", come_from_slider);
		
		startActivity(intent);
	    this.finish();
	    super.onBackPressed();
	}
}
