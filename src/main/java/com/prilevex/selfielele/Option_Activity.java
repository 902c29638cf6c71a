/*
 * Settings screen with a 0–30 picker for the countdown time and a toggle for notifications. Both
 * values live in one private SharedPreferences file under the keys time and NameOfThingToSave. The
 * screen also links to an about screen and to rating and sharing the app. Rating and sharing need
 * the app's download link; when the link is not yet known, a background task posts a request to a
 * web service, takes the link from the JSON reply and, on success, replays the original click so
 * the action completes. Done saves the picker value and returns to MainActivity.
 */
package com.prilevex.selfielele;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.EasyTracker;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

public class Option_Activity extends Activity implements View.OnClickListener
{
	
	Button Done_Button;
	RelativeLayout about_layout;
	ImageView shareapp;
	/**
	 * Countdown value: 3 until the stored time preference or the picker replaces it.
	 */
	int time = 3;
	ImageButton Back_Button,Countdown_forward_Button;
	Intent intent;
	NumberPicker numberpicker;
	int currentApiVersion;
	ToggleButton notification_button;
	Boolean come_from_setting = true;
	/**
	 * Written on the AsyncTask's worker thread and read on the UI thread, so it is volatile; an
	 * empty string means the link has not been fetched yet.
	 */
	volatile String App_link = "";
	RelativeLayout rate_layout;
	/**
	 * Web service endpoint; a JVM system property can override the built-in default, and the fetch
	 * task appends a path segment to it.
	 */
	private static String url = System.getProperty("selfielele.applist.url",
			"http://service.appmaker.example/api/Search/postOsBasedRecords");
	
		@SuppressLint("NewApi")
		protected void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.option_activity);
	
			EasyTracker.getInstance(this);
			
			//check if show notification is selected...
			notification_button =(ToggleButton) findViewById(R.id.notification_button);
			notification_button.setTextOn(null);
			notification_button.setTextOff(null);
			notification_button.setText(null);
			
			SharedPreferences sharedPrefs = getSharedPreferences("com.example.selfie",
					Context.MODE_PRIVATE);
			sharedPrefs.getBoolean("NameOfThingToSave", true);
			
			// Loads the stored countdown value, or 3 when nothing has been saved yet.
			time = sharedPrefs.getInt("time", time);
			// The notification toggle defaults to on when the preference has never been written,
			// and its background image mirrors the checked state.
			if(sharedPrefs.getBoolean("NameOfThingToSave", true))
			{
				notification_button.setChecked(true);
				notification_button.setBackgroundResource(R.drawable.on);
			}
			else
			{
				notification_button.setChecked(false);
				notification_button.setBackgroundResource(R.drawable.off);
			}
			
			notification_button.setChecked(sharedPrefs.getBoolean("NameOfThingToSave", true));
		
			intent = getIntent();
			Done_Button = (Button) findViewById(R.id.done_button); //Button Initilaization
			shareapp = (ImageView) findViewById(R.id.shareapp_imageView);
			Back_Button=(ImageButton) findViewById(R.id.back_button); //Button Initilaization
			numberpicker = (NumberPicker) findViewById(R.id.seconds);
			about_layout = (RelativeLayout) findViewById(R.id.relativeLayout6);
			rate_layout = (RelativeLayout) findViewById(R.id.rating_layout);
			numberpicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			// The range is 0–30 with wrap-around, so scrolling past 30 returns to 0.
			numberpicker.setMinValue(0);
			numberpicker.setMaxValue(30);
			numberpicker.setValue(time);
			numberpicker.setWrapSelectorWheel(true);
			numberpicker.setOnValueChangedListener
			(
	                new NumberPicker.OnValueChangeListener() 
	                
	                {
	                	@Override
	                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) 
	                	{
	                		// Follows the picker as it moves, but the value is saved only when
	                		// Done is pressed.
	                		time = newVal;
	                	}
	                }
			);
			getWindow().setSoftInputMode(                                        //keep the soft keyboard hidden
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					Back_Button.setOnClickListener(this);    //Register our Button with the listener
					shareapp.setOnClickListener(this);
					Done_Button.setOnClickListener(this);
					about_layout.setOnClickListener(this);
					rate_layout.setOnClickListener(this);
					notification_button.setOnClickListener(this);
		}

		@SuppressLint("NewApi")
		@Override
		
		//function for  our Click Action
		
		public void onClick(View v) 
		{
			// An editor is opened on every click; only Done and the toggle write through it, and
			// commit() saves synchronously.
			SharedPreferences.Editor editor = getSharedPreferences("com.example.selfie", Context.MODE_PRIVATE).edit();
			switch(v.getId()) 
			{
				case R.id.done_button: 
					   // Reads the picker again at press time and stores the value before
					   // returning to MainActivity with the come_from_setting extra.
					   time = numberpicker.getValue();
					   editor.putInt("time", time);
					   editor.commit();
					   numberpicker.clearFocus();
					   intent = new Intent(Option_Activity.this,MainActivity.class);
					   intent.putExtra("come_from_setting", come_from_setting);
					   startActivity(intent);
					   this.finish();
					break;
					
									
				case R.id.back_button: 
					   // Closes without saving, so picker changes made since the last Done are
					   // discarded.
					   finish();
					break;
					
				case R.id.relativeLayout6:
					intent = new Intent(Option_Activity.this,About.class);
					startActivity(intent);
					break;
				case R.id.notification_button:
					// isChecked already reflects the state after the tap, so that state is saved
					// as it is and the on/off image is updated to match.
					boolean on = notification_button.isChecked();
					if (on) 
		            {
						editor.putBoolean("NameOfThingToSave", true);
				        notification_button.setBackgroundResource(R.drawable.on);
						editor.commit();
		            } 
					else 
		            {
				        notification_button.setBackgroundResource(R.drawable.off);
						editor.putBoolean("NameOfThingToSave", false);
						editor.commit();
		            }
					break;
				case R.id.rating_layout:
					// Without a link, the fetch task is started with this view, and it calls
					// onClick again once the link arrives.
					if(!App_link.isEmpty())
					{
						intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(App_link));
						startActivity(intent);
					}
					else
					{
						new GetAppLink(v).execute();
					}
					break;
				case R.id.shareapp_imageView:
					if(App_link.isEmpty())
					{
						new GetAppLink(v).execute();
						break;
					}
					intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					String shareBody = "Just tried my hands on this cool app. It makes clicking and sharing your selfies so much fun. Try now!!  "+App_link;
					intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Check out this app Now!!");
					startActivity(Intent.createChooser(intent, "                   Share"));      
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
		
		/**
		 * Fetches the app's download link off the UI thread and then, if a link was found, repeats
		 * the click that started it.
		 */
		private class GetAppLink extends AsyncTask<Void, Void, Void> 
		{
			View clicked; //rate or share, done again once the link is known
			
			GetAppLink(View clicked)
			{
				this.clicked = clicked;
			}
			
			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
			}
	 
			@Override
			protected Void doInBackground(Void... arg0) 
			{
					try
					{
						DefaultHttpClient httpClient = new DefaultHttpClient();
						HttpPost request = new HttpPost(url+"/TestApplication");
						request.setHeader("Accept", "application/json");
						request.setHeader("Content-type", "application/json");
						// The request body is a small JSON object with two fixed fields; the reply
						// is read in full and parsed as a JSON array.
						JSONStringer TestApp = new JSONStringer()
						.object()
						.key("OsType").value("2")
						.key("AppType").value("5")
						.endObject();
						StringEntity entity = new StringEntity(TestApp.toString());
						Log.d("****Parameter Input****", "Testing:"+TestApp);
						request.setEntity(entity);
						HttpResponse response = httpClient.execute(request);
						Log.d("WebInvoke","Saving: "+response.getStatusLine().toString());
						String result = EntityUtils.toString(response.getEntity());
						httpClient.getConnectionManager().shutdown();
						JSONArray App_List = new JSONArray(result);
						
						int n = App_List.length();
						// Scans every entry; an entry whose title matches, ignoring case, supplies
						// the link, and a later match overwrites an earlier one.
						for(int i=0; i< n; i++)
						{
							JSONObject jo = App_List.getJSONObject(i);
							String title = jo.getString("Title");
							System.out.println("app title-"+title);
							
							if(title.equalsIgnoreCase("Selfie LeLe"))
							{
								App_link = jo.getString("DownloadLink");
								System.out.println("App_link" +App_link);
							}
						}
					}catch (Exception e) 
					{
						// Any network or JSON failure leaves App_link empty, and onPostExecute
						// reports that with a toast.
						e.printStackTrace();
					}
				return null;
			}
	 
			@Override
			protected void onPostExecute(Void result) 
			{
				super.onPostExecute(result);
				// onClick is replayed only when a link exists, so a failed lookup cannot start
				// another fetch in a loop.
				if(App_link.isEmpty())
				{
					Toast.makeText(getApplicationContext(), "Could not get the app's link, try again later", Toast.LENGTH_SHORT).show();
				}
				else
				{
					onClick(clicked);
				}
			}
		 
		}
}
