/*
 * Shows the files in the Pictures/Selfie folder on external storage as a grid of square
 * thumbnails, sorted by path in reverse order, and lets the user open one in a slider, select
 * several to share or delete, or go back to the camera screen. onCreate fills ImageAdapter from
 * the folder. A long press swaps the grid to SecondImageAdapter, whose checkboxes fill
 * delete_itemList with paths and shareimage_list with file URIs. The share, delete and back
 * buttons read those two lists, then clear them and put ImageAdapter back on the grid. A
 * background task posts a JSON query and keeps a matching download link in App_link.
 */
package com.prilevex.selfielele;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

public class GalleryClass extends Activity implements View.OnClickListener {

	/**
	 * The one grid on screen; its adapter is swapped between ImageAdapter for browsing and
	 * SecondImageAdapter for selection.
	 */
	GridView framegrid;
	/**
	 * Holder last built or reused by SecondImageAdapter.getView; the delete handler reads its
	 * checkbox in its last branch.
	 */
	ViewHolder holder2;
	/**
	 * Side length in pixels of every square cell and the decode target for browse-mode thumbnails.
	 */
	int gwidth;
	File[] files;
	String externalstoragedirectorypath, targetpath, currentpath;
	File targetdirector;
	ImageButton camera_button, delete_button;
	TextView noimage_textview;
	int currentApiVersion;
	SecondImageAdapter imageadapter2;
	/**
	 * selectid_hash_list is rebuilt on each check to drop duplicate URIs from shareimage_list.
	 */
	HashSet<Uri> selectedpath_hash_list, selectid_hash_list;
	/**
	 * Set true on entering selection mode and false after a confirmed delete.
	 */
	Boolean multiple_delete_status = false;
	/**
	 * Passed as an extra to MainActivity by the capture button and by back navigation.
	 */
	Boolean come_from_gallery = true;

	/**
	 * Paths of checked cells in check order; an empty list makes share and delete show a toast
	 * instead of acting.
	 */
	ArrayList<String> delete_itemList = new ArrayList<String>();
	ArrayList<Uri> shareimage_list = new ArrayList<Uri>();
	/**
	 * Static, and getCount points it at ImageAdapter's own itemList, so the slider receives that
	 * same list of paths.
	 */
	static ArrayList<String> viewpager_itemList = new ArrayList<String>();
	ImageButton back_button, share_button;
	ImageAdapter myimageadapter;
	LayoutInflater inflater = null;
	/**
	 * Counts getView calls; only printed.
	 */
	int viewCount = 0;

	/**
	 * Builds the screen, loads the folder into the browse adapter and wires the long-press and tap
	 * handlers on the grid.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_screen);

		// Getting an instance of the tracker
		EasyTracker.getInstance(this);

		DisplayMetrics dmetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
		// Three columns across the screen, e.g. a 1080 px wide display gives 360 px cells.
		gwidth = dmetrics.widthPixels / 3;

		framegrid = (GridView) findViewById(R.id.gridview);
		noimage_textview = (TextView) findViewById(R.id.noimages_textView);
		camera_button = (ImageButton) findViewById(R.id.capture_button);
		share_button = (ImageButton) findViewById(R.id.share_button);
		delete_button = (ImageButton) findViewById(R.id.delete_button);
		back_button = (ImageButton) findViewById(R.id.back_button);
		myimageadapter = new ImageAdapter(this);
		
		
		camera_button.setOnClickListener(this);
		share_button.setOnClickListener(this);
		delete_button.setOnClickListener(this);
		back_button.setOnClickListener(this);

		// myimageadapter must exist before this call, since loadImages adds paths straight into
		// it.
		loadImages();

		myimageadapter.notifyDataSetChanged();
		framegrid.setAdapter(myimageadapter);

		// The empty-folder message is only set here, so it reflects the folder as it was when the
		// screen was created.
		if (myimageadapter.itemList.isEmpty()) {
			noimage_textview.setVisibility(View.VISIBLE);
		}

		// Enters selection mode: back becomes visible and a new SecondImageAdapter with no checks
		// re-reads the folder, so earlier selections never carry over.
		framegrid
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						back_button.setVisibility(View.VISIBLE);

						multiple_delete_status = true;
						System.out.println("current position-" + position);
						
						// The overload taking the listener is the one that creates mCheckStates.
						imageadapter2 = new SecondImageAdapter(this);
						framegrid.setAdapter(imageadapter2);
						externalstoragedirectorypath = Environment
								.getExternalStorageDirectory().getAbsolutePath();

						targetpath = externalstoragedirectorypath
								+ "/Pictures/Selfie/";
						targetdirector = new File(targetpath);
						files = targetdirector.listFiles();
						// Same reverse path order as loadImages, so positions match the browse
						// grid.
						Arrays.sort(files, Collections.reverseOrder());
						for (File file : files) {
							imageadapter2.add(file.getAbsolutePath());
						}

						return true;
					}
				});

		framegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				// Looks up the path by position in the browse list and hands path, position and
				// the shared list to the slider.
				currentpath = myimageadapter.itemList.get(position);
				System.out.println("selected image position" + position);
				System.out.println("current path" + currentpath);
				Intent slider_intent = new Intent(GalleryClass.this,
						Image_Slider.class);
				slider_intent.putExtra("path", currentpath);
				slider_intent.putExtra("position", position);
				slider_intent.putStringArrayListExtra("viewpager_itemList",
						viewpager_itemList);
				finish();
				startActivity(slider_intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each case handles one of the four buttons registered in onCreate.
		switch (v.getId()) {
		
		// Leaves selection mode, dropping every selection and restoring the browse adapter.
		case R.id.back_button:
			back_button.setVisibility(View.INVISIBLE);
			shareimage_list.clear();
			delete_itemList.clear();
			framegrid.setAdapter(myimageadapter);
			break;
		case R.id.share_button:
			
			 new GetAppLink().execute(); Intent sendIntent = new
			  Intent(Intent.ACTION_SEND);
			  sendIntent.putExtra(Intent.EXTRA_TEXT,
			  "“Just another nice click! Check it out now.”" + App_link);
			  sendIntent.setType("text/plain");

			// With nothing checked, whether on the browse grid or in selection mode, only a toast
			// is shown.
			if (framegrid.isShown() && delete_itemList.size() == 0) {
				Toast.makeText(getApplicationContext(),
						"Select Images to share", Toast.LENGTH_SHORT).show();
			}

			else {

				Intent sendIntentmultiple = new Intent(Intent.ACTION_SEND_MULTIPLE);
				sendIntentmultiple.setType("text/plain");
				sendIntentmultiple.putExtra(Intent.EXTRA_TEXT, "“Just another nice click! Check it out now.”");
				// This second setType replaces the first, so the intent carries image/jpeg.
				sendIntentmultiple.setType("image/jpeg");

				System.out.println("shareimage_list" + shareimage_list);
				// The extras get their own ArrayList of the URIs, separate from shareimage_list,
				// which is cleared just below.
				sendIntentmultiple.putParcelableArrayListExtra(
						Intent.EXTRA_STREAM, new ArrayList<Uri>(shareimage_list));

				startActivity(sendIntentmultiple);
				shareimage_list.clear();
				delete_itemList.clear();
				framegrid.setAdapter(myimageadapter);
				  back_button.setVisibility(View.INVISIBLE);
			}

			break;

		// Returns to the camera screen and closes the gallery.
		case R.id.capture_button:

			Intent intent = new Intent(GalleryClass.this, MainActivity.class);
			intent.putExtra("come_from_gallery", come_from_gallery);
			startActivity(intent);
			finish();

			break;

		// Three branches: nothing selected on a visible grid gives a toast, any selection opens a
		// confirm dialog, and the last branch is reached only when the grid is hidden and nothing
		// is selected.
		case R.id.delete_button:
			if (framegrid.isShown() && delete_itemList.size() == 0) {
				Toast.makeText(getApplicationContext(),
						"Please select any image for deletion",
						Toast.LENGTH_SHORT).show();
			} else if (delete_itemList.size() > 0) {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						GalleryClass.this);
				alertDialog.setTitle("   Confirm Delete");

				alertDialog.setMessage("Are you sure you want delete ?");

				// Setting Icon to Dialog
				alertDialog.setIcon(R.drawable.delete_button);

				// Setting Positive "Yes" Button
				alertDialog.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								String deleted_message = "Image Deleted Successfully";
								// A file whose delete fails changes the message and skips both the
								// scan broadcast and removal from the grid; a file already missing
								// is still removed. E.g. three selected with the second failing
								// leaves that one in the grid and shows the failure message.
								for (String deletedimagepath : delete_itemList) {
									File file = new File(deletedimagepath);
									if (file.exists()) {
										if (!file.delete()) {
											deleted_message = "Image could not be deleted";
											continue;
										}
										// Broadcasts the deleted file's URI so the media scanner
										// updates its record of it.
										Intent mediaScanIntent = new Intent(
												Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
										Uri contentUri = Uri.fromFile(file);
										mediaScanIntent.setData(contentUri);
										GalleryClass.this
												.sendBroadcast(mediaScanIntent);
									}
									myimageadapter.remove(deletedimagepath);
								}
								Toast.makeText(getApplicationContext(),
										deleted_message,
										Toast.LENGTH_SHORT).show();

								// When no images remain, the capture click starts MainActivity and
								// finishes this activity; the reset steps below still run.
								if (myimageadapter.itemList.isEmpty()) {
									camera_button.performClick();
								}
								myimageadapter.notifyDataSetChanged();

								multiple_delete_status = false;
								delete_itemList.clear();
								shareimage_list.clear();
								back_button.setVisibility(View.INVISIBLE);
								framegrid.setAdapter(myimageadapter);
								framegrid.setVisibility(View.VISIBLE);

							}
						});

				// Setting Negative "NO" Button
				alertDialog.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				// Showing Alert Message
				alertDialog.show();

			} else if (!holder2.chkbox.isChecked()) {
				Toast.makeText(getApplicationContext(), "Please select images",
						Toast.LENGTH_SHORT).show();
			}

			break;
		}

	}

	/**
	 * Decodes twice: the first pass with inJustDecodeBounds only fills outWidth and outHeight,
	 * which pick the sample size for the real decode.
	 */
	public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth,
			int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Divides the shorter side by its matching requested size and rounds. A 4000x3000 image with
	 * 360x360 requested uses 3000/360 = 8.33, giving 8; a 1080x1920 one gives 1080/360 = 3; an
	 * image within both limits keeps 1.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		return inSampleSize;
	}

	
	 /**
	  * Adds each file path in the folder to myimageadapter, sorted by path in reverse order.
	  */
	 private void loadImages() {
	  externalstoragedirectorypath = Environment.getExternalStorageDirectory()
	     .getAbsolutePath();
	  targetpath = externalstoragedirectorypath + "/Pictures/Selfie/";
	  targetdirector = new File(targetpath);
	  files = targetdirector.listFiles();
	  // listFiles() returns null while the folder does not exist yet
	  if (files == null) {
	   return;
	  }
	  Arrays.sort(files, Collections.reverseOrder());
	  for (File file : files) {
	   myimageadapter.add(file.getAbsolutePath());
	  }
	 }

	/**
	 * Browse-mode adapter whose cells are plain ImageViews filled from itemList by position.
	 */
	class ImageAdapter extends BaseAdapter {

		ArrayList<String> itemList = new ArrayList<String>();
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		void add(String path) {
			itemList.add(path);
		}

		/**
		 * Also points viewpager_itemList at itemList each time the grid asks for the count.
		 */
		public int getCount() {
			viewpager_itemList = itemList;
			return itemList.size();
		}

		void remove(String path) {
			itemList.remove(path);
		}

		/**
		 * Returns the position itself as an Integer; getPath gives the file path.
		 */
		public Object getItem(int position) {
			return position;
		}

		public String getPath(int position) {
			return itemList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Decodes the thumbnail from disk on every call, for new and recycled views alike, at
		 * gwidth square.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			framegrid.setFastScrollEnabled(true);

			viewCount++;

			System.out.println("" + viewCount);

			if (convertView == null) {
				// Only new views get the square layout size and crop scaling; recycled ones keep
				// theirs.
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new AbsListView.LayoutParams(gwidth,
						gwidth));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				framegrid.setPadding(3, 3, 3, 3);
				framegrid.setVerticalSpacing(3);
				framegrid.setHorizontalSpacing(3);
			} else {
				imageView = (ImageView) convertView;
			}
			
			Bitmap bm = decodeSampledBitmapFromUri(itemList.get(position),
					gwidth, gwidth);
			imageView.setImageBitmap(bm);
			imageView.setTag(position);
			framegrid.setTag(position);

			return imageView;

		}
	}

	/**
	 * Selection-mode adapter: each cell inflates galleryitem with a thumbnail and a cell-sized
	 * checkbox, keeps each position's check state in mCheckStates and mirrors checks into the
	 * activity's share and delete lists.
	 */
	public class SecondImageAdapter extends BaseAdapter implements
			CompoundButton.OnCheckedChangeListener {

		ArrayList<String> itemList = new ArrayList<String>();
		private LayoutInflater mInflater;
		private SparseBooleanArray mCheckStates;

		public SecondImageAdapter(Context c) {
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public SecondImageAdapter(AdapterView.OnItemLongClickListener onItemLongClickListener) {
			// itemList is still empty here, so the sparse array starts with no capacity hint and
			// grows as checks are stored.
			mCheckStates = new SparseBooleanArray(itemList.size());
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		void add(String path) {
			itemList.add(path);
		}

		public int getCount() {
			return itemList.size();
		}

		void remove(String path) {
			itemList.remove(path);
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				holder2 = new ViewHolder();
				convertView = mInflater.inflate(R.layout.galleryitem, null);
				holder2.imageview = (ImageView) convertView
						.findViewById(R.id.thumbImage);
				holder2.chkbox = (CheckBox) convertView
						.findViewById(R.id.itemCheckBox);
				holder2.imageview.setLayoutParams(new FrameLayout.LayoutParams(
						gwidth, gwidth));
				holder2.imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder2.chkbox.setLayoutParams(new FrameLayout.LayoutParams(
						gwidth, gwidth));
				framegrid.setPadding(3, 3, 3, 3);
				framegrid.setVerticalSpacing(3);
				framegrid.setHorizontalSpacing(3);
				convertView.setTag(holder2);
			} else {
				holder2 = (ViewHolder) convertView.getTag();
			}

			// The id indexes itemList in onCheckedChanged and the tag keys mCheckStates; both hold
			// the current position.
			holder2.chkbox.setId(position);
			holder2.imageview.setId(position);
			// Decoded for a fixed 220x220 target rather than gwidth.
			Bitmap bm = decodeSampledBitmapFromUri(itemList.get(position), 220,
					220);
			holder2.imageview.setImageBitmap(bm);

			holder2.chkbox.setTag(position);

			// Restores this position's stored state, so a recycled checkbox does not show the
			// previous cell's check.
			holder2.chkbox.setChecked(mCheckStates.get(position, false));
			holder2.chkbox.setOnCheckedChangeListener(this);

			return convertView;
		}

		/**
		 * Positions never stored count as unchecked.
		 */
		public boolean isChecked(int position) {
			System.out.println("ischecked button");
			return mCheckStates.get(position, false);

		}

		public void setChecked(int position, boolean isChecked) {
			mCheckStates.put(position, isChecked);
			System.out.println("setchecked button ");

		}

		/**
		 * Flips the stored state for one position without touching the checkbox or the activity
		 * lists.
		 */
		public void toggle(int position) {
			setChecked(position, !isChecked(position));
			System.out.println("toggel button ");

		}

		/**
		 * Stores the new state by tag, then adds or removes this cell's path in delete_itemList
		 * and its file URI in shareimage_list.
		 */
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			mCheckStates.put((Integer) buttonView.getTag(), isChecked);
			System.out.println("onchecked change");

			if (buttonView.isChecked()) {
				try {
					String shareimagepath = imageadapter2.itemList
							.get(buttonView.getId());
					File file = new File(shareimagepath);
					Uri shareimage_uri = Uri.fromFile(file);
					shareimage_list.add(shareimage_uri);
					// Passing the list through a HashSet keeps one copy of each URI, e.g. the same
					// cell checked twice still shares once; list order then follows the set.
					selectid_hash_list = new HashSet<Uri>();
					selectid_hash_list.addAll(shareimage_list);
					shareimage_list.clear();
					shareimage_list.addAll(selectid_hash_list);
					String delete_image_path = imageadapter2.itemList
							.get(buttonView.getId());
					delete_itemList.add(delete_image_path);
					System.out.println(delete_itemList);
					System.out.println(delete_itemList.size());
				} catch (Exception e) {
				}
			} else {
				try {
					// ArrayList.remove drops only the first matching path or URI.
					String delete_image_path = itemList.get(buttonView.getId());

					delete_itemList.remove(delete_image_path);
					System.out.println(delete_itemList);

					String shareimagepath = itemList.get(buttonView.getId());
					File file = new File(shareimagepath);
					Uri shareimage_uri = Uri.fromFile(file);
					shareimage_list.remove(shareimage_uri);

				} catch (Exception e) {
					
				}
			}
		}

	}

	/**
	 * Caches a galleryitem cell's views in the cell's tag so recycled cells skip findViewById.
	 */
	public class ViewHolder {
		ImageView imageview;
		CheckBox chkbox;
		ImageView delete_icon;
	}

	/**
	 * Back goes to the camera screen with the same extra as the capture button instead of just
	 * closing.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(GalleryClass.this, MainActivity.class);
		intent.putExtra("come_from_gallery", come_from_gallery);
		startActivity(intent);
		finish();
		super.onBackPressed();

		finish();
	}

	/**
	 * Start and stop calls pair up so analytics can track this activity's visible time.
	 */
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
    
    
    // Fetches the app's download link by posting OsType = 2 and AppType = 5
    

   	String App_link = "";
   	/**
   	 * A system property, if set, replaces the default base address.
   	 */
   	private static String url = System.getProperty("selfielele.applist.url",
			"http://service.appvendor.example/api/Search/postOsBasedRecords");

   	/**
   	 * Reads the response body as a JSON array and keeps the DownloadLink of any entry whose Title
   	 * matches a fixed name, ignoring case. Any exception is printed and leaves App_link as it was.
   	 */
   	private class GetAppLink extends AsyncTask<Void, Void, Void> {

   		@Override
   		protected void onPreExecute() {
   			super.onPreExecute();

   		}

   		@Override
   		protected Void doInBackground(Void... arg0) {
   			try {

   				HttpPost request = new HttpPost(url + "/TestApplication");
   				request.setHeader("Accept", "application/json");
   				request.setHeader("Content-type", "application/json");

   				// Both values are sent as JSON strings, not numbers.
   				JSONStringer TestApp = new JSONStringer().object()
   						.key("OsType").value("2").key("AppType").value("5")
   						.endObject();

   				StringEntity entity = new StringEntity(TestApp.toString());
   				Log.d("****Parameter Input****", "Testing:" + TestApp);
   				request.setEntity(entity);

   				DefaultHttpClient httpClient = new DefaultHttpClient();
   				HttpResponse response = httpClient.execute(request);
   				Log.d("WebInvoke", "Saving: "
   						+ response.getStatusLine().toString());

   				String result = EntityUtils.toString(response.getEntity());
   				// The body is already read into result, so the connection can be shut down before
   				// parsing.
   				httpClient.getConnectionManager().shutdown();

   				JSONArray App_List = new JSONArray(result);

   				int n = App_List.length();

   				// Every entry is checked, so the last matching title wins; no match leaves
   				// App_link unchanged.
   				for (int i = 0; i < n; i++) {
   					JSONObject jo = App_List.getJSONObject(i);
   					String title = jo.getString("Title");
   					System.out.println("app title-" + title);

   					if (title.equalsIgnoreCase("Selfie LeLe")) {
   						App_link = jo.getString("DownloadLink");
   						System.out.println("App_link" + App_link);
   					}
   				}

   				return null;
   			} catch (Exception e) {
   				e.printStackTrace();
   			}
   			return null;
   		}

   		@Override
   		protected void onPostExecute(Void result) {
   			super.onPostExecute(result);

   		}

   	}

}
