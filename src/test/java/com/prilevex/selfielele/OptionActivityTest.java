/*
 * Checks Option_Activity's controls by building it with Robolectric and reading back the
 * "com.example.selfie" preferences that MainActivity also reads. The countdown picker saves
 * "time", and the toggle saves "NameOfThingToSave" and swaps its background art. The about and
 * back rows navigate. The last test also reads the EasyTracker log lines written when activities
 * start and stop.
 */
package com.prilevex.selfielele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.NumberPicker;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.example.selfie", Context.MODE_PRIVATE);
    }

    @Test
    public void doneSavesTheCountdownAndOpensTheCamera() {
        Option_Activity options = Robolectric.buildActivity(Option_Activity.class).setup().get();
        NumberPicker picker = options.findViewById(R.id.seconds);
        // A fresh start shows 3 seconds, and the picker's maximum is 30.
        assertEquals(3, picker.getValue());
        assertEquals(30, picker.getMaxValue());
        picker.setValue(7);
        options.findViewById(R.id.done_button).performClick();
        assertEquals(7, prefs(options).getInt("time", -1));
        assertEquals(MainActivity.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
        assertTrue(options.isFinishing());
    }

    @Test
    public void toggleSavesTheReminderAndSwitchesTheArt() {
        Option_Activity options = Robolectric.buildActivity(Option_Activity.class).setup().get();
        ToggleButton toggle = options.findViewById(R.id.notification_button);
        assertTrue(toggle.isChecked());
        assertEquals(R.drawable.on, shadowOf(toggle.getBackground()).getCreatedFromResId());
        toggle.performClick();
        // Each click flips the saved value and the drawable together. Because getBoolean defaults
        // to true here, a false result can only come from the write.
        assertFalse(prefs(options).getBoolean("NameOfThingToSave", true));
        assertEquals(R.drawable.off, shadowOf(toggle.getBackground()).getCreatedFromResId());
        toggle.performClick();
        assertTrue(prefs(options).getBoolean("NameOfThingToSave", false));
        assertEquals(R.drawable.on, shadowOf(toggle.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aboutRowOpensAboutAndBackFinishes() {
        ActivityController<Option_Activity> controller = Robolectric.buildActivity(Option_Activity.class).setup();
        Option_Activity options = controller.get();
        options.findViewById(R.id.relativeLayout6).performClick();
        assertEquals(About.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity only records the intent, so About is built separately; its setup
        // is what logs activityStart About.
        Robolectric.buildActivity(About.class).setup();
        options.findViewById(R.id.back_button).performClick();
        assertTrue(options.isFinishing());
        // finish alone does not run onStop under Robolectric. pause and stop drive it, so the
        // activityStop line checked below gets written.
        controller.pause().stop();
        assertTrue(ShadowLog.getLogsForTag("EasyTracker").stream().anyMatch(log -> log.msg.equals("activityStart About")));
        assertTrue(ShadowLog.getLogsForTag("EasyTracker").stream().anyMatch(log -> log.msg.equals("activityStop Option_Activity")));
    }
}
