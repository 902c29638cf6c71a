/*
 * Drives MainActivity through Robolectric to check the capture countdown, the saved photo and the
 * extras handed to Image_Slider, the options and gallery buttons, and the weekly reminder service.
 * Each test first seeds shared preferences with setPrefs, then calls launch so the activity reads
 * those values while it is created. Photos and PhotoFolder supply and read the photo files, and
 * the main looper's shadow decides when posted work and delayed timers run.
 */
package com.prilevex.selfielele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Writes one value into the "com.example.selfie" preferences file. An Integer goes in with
     * putInt, and any other value is cast to Boolean, so another type throws ClassCastException.
     * commit writes synchronously, so a later launch sees the value.
     */
    static void setPrefs(String key, Object value) {
        Application app = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences.Editor editor = app.getSharedPreferences("com.example.selfie", Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putBoolean(key, (Boolean) value);
        editor.commit();
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    static MainActivity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolving the class from the manifest makes the cast below fail if the launcher entry is
        // not MainActivity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void captureCountsDownThenSavesTheSelfieAndOpensTheSlider() throws Exception {
        File older = Photos.write("IMG_1.jpg", 0xFF0000FF, 4, 4);
        setPrefs("time", 2);
        MainActivity activity = launch();
        activity.findViewById(R.id.capture_button).performClick();
        // idle runs only work that is already due and does not move the clock. The two-second
        // countdown has therefore shown its first value, and the one file in the folder is still
        // the older photo.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ((TextView) activity.findViewById(R.id.countdown_textView)).getText().toString());
        assertEquals(1, PhotoFolder.folder().list().length);

        // Advancing two seconds lets the countdown finish. The new selfie then sorts ahead of
        // IMG_1.jpg, so the list is newest first and the slider opens at position 0 on the new
        // file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ArrayList<String> photos = PhotoFolder.list();
        assertEquals(2, photos.size());
        assertEquals(older.getAbsolutePath(), photos.get(1));
        Intent slider = shadowOf(activity).getNextStartedActivity();
        assertEquals(Image_Slider.class.getName(), slider.getComponent().getClassName());
        assertEquals(photos.get(0), slider.getStringExtra("path"));
        assertEquals(0, slider.getIntExtra("position", -1));
        assertEquals(2, slider.getIntExtra("time", -1));
        assertEquals(photos, slider.getStringArrayListExtra("viewpager_itemList"));
        assertTrue(slider.getBooleanExtra("slider_come_from", false));
    }

    @Test
    public void noCountdownTakesThePictureAtOnce() throws Exception {
        setPrefs("time", 0);
        MainActivity activity = launch();
        activity.findViewById(R.id.capture_button).performClick();
        // No looper step is needed, because with time 0 the photo is written and the slider
        // started within the click itself.
        assertEquals(1, PhotoFolder.list().size());
        assertEquals(Image_Slider.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonsOpenTheGalleryAndTheOptions() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.options_button).performClick();
        assertEquals(Option_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.gallery_button).performClick();
        assertEquals(GalleryClass.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reminderIsPostedAfterSevenDaysAndOpensTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launch();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Service.class.getName(), started.getComponent().getClassName());

        // startCommand(0, 1) passes no flags and start id 1. The looper is then advanced one
        // minute short of seven days and then by the last minute, so notification 1 must appear at
        // the seven-day mark and not before.
        Robolectric.buildService(Service.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(7).minusMinutes(1));
        assertEquals(0, shadowOf(manager).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Selfie LeLe!", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The first start was already consumed above, so this second recorded start shows the
        // reminder path starts Service again.
        assertEquals(Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void reminderOffStopsTheService() throws Exception {
        setPrefs("NameOfThingToSave", false);
        Application app = RuntimeEnvironment.getApplication();
        launch();
        // With the reminder preference false, launch starts no service and stops Service instead.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(Service.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
