/*
 * Background service that, on each start request, runs a seven-day countdown. When the countdown
 * ends, it sends a notification broadcast and posts a notification with sound that opens
 * MainActivity when tapped. It then starts itself again so a new countdown begins. Binding is not
 * supported.
 */
package com.prilevex.selfielele;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.widget.Toast;

public class Service extends android.app.Service
{
    private NotificationManager notificationManager;
    /**
     * A fixed ID, so each new notification replaces the previous one instead of stacking.
     */
    private static final int MY_NOTIFICATION_ID=1;
    private Notification myNotification;

    @Override
    public void onCreate() {
    	System.out.println("oncreate");
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
    	System.out.println("ondestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// 1000*60*60*24*7 = 604,800,000 ms, which fits in an int; the one-second ticks do nothing,
    	// so only onFinish matters. Each start request starts a timer of its own.
    	System.out.println("onstartcommand");
    	//set our time to 7 days timer. It will broadcast the intent only when 7 days will completed.
    	new CountDownTimer(1000*60*60*24*7, 1000) {
    		
    	public void onTick(long millisUntilFinished) {
    	}
    	
    	// Runs once, when the full seven days have elapsed.
    	public void onFinish() {
    		Intent intent = new Intent();
    		intent.setAction("notification");
			sendBroadcast(intent);
            IntentFilter filter = new IntentFilter();
            filter.addAction("notification");
            notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            // icon from resources
            int icon = R.drawable.app_icon;         
            //context of our Application
            Context context = getApplicationContext(); //application context
            //Our title for Notification
            String notificationTitle = "Selfie LeLe!";
            String notificationText = "You're looking wowsome! Just the right time to grab a selfie";
            //Time for notification
            long notificationTime = System.currentTimeMillis();
            //setting icon, text and time to our notification.
            myNotification = new Notification(icon,"Notification!",notificationTime); 
            //When click tap on Notification, intent forwards to MainActivity
            Intent pupInt = new Intent(context, MainActivity.class);
              // This flag is needed because the activity is started from outside an activity
              // context.
              pupInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              // Uses request code 0 and no flags; the wrapped intent opens MainActivity when the
              // notification is tapped.
              PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0,pupInt,0);
              myNotification.defaults |= Notification.DEFAULT_SOUND;
              // Auto-cancel clears the notification once it is tapped.
              myNotification.flags |= Notification.FLAG_AUTO_CANCEL;
              myNotification.setLatestEventInfo(context, notificationTitle,notificationText, pendingIntent); 
              notificationManager.notify(MY_NOTIFICATION_ID, myNotification);
              //restart this service for the next cycle
              Intent startintent = new Intent(context,Service.class);
              // startService on a running service delivers onStartCommand again, and that call
              // starts the next seven-day timer.
              context.startService(startintent);
    		}
    	}.start();
    	return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
           // Returning null means clients cannot bind; the toast only reports the attempt.
           Toast.makeText(getApplicationContext(), "onBind", Toast.LENGTH_SHORT).show();
            return null;
    }
}
