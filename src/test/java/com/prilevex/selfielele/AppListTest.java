/*
 * Robolectric tests for the options screen's rate and share actions. These fetch the app's link
 * from a local HTTP server that listens on the port of the selfielele.applist.url system property
 * and serves a JSON file. Background AsyncTask work is captured in a list instead of being run.
 * Each test first checks that nothing has opened before the fetch, then runs the queued tasks and
 * drains the main looper so their results are delivered.
 */
package com.prilevex.selfielele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import applist.AppListServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Rate and share the app against the app-list stand-in, at the address of the url setting. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    HttpServer server;
    final List<Runnable> tasks = new ArrayList<>();

    Option_Activity open(File data) throws Exception {
        server = AppListServer.start(URI.create(System.getProperty("selfielele.applist.url")).getPort(), data);
        // Queues each task instead of running it, so a click's fetch only happens when
        // finishFetches is called.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        return Robolectric.buildActivity(Option_Activity.class).setup().get();
    }

    /** Runs the fetches that the clicks queued, then their results on the main thread. */
    void finishFetches() {
        // Runs a copy of the list, so tasks queued during the run do not disturb the iteration.
        new ArrayList<>(tasks).forEach(Runnable::run);
        tasks.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void rateFetchesTheLinkThenOpensIt() throws Exception {
        Option_Activity options = open(new File("stubs/applist/apps.json"));
        options.findViewById(R.id.rating_layout).performClick();
        // No activity has started before the fetch runs, which shows the link is not known at
        // click time.
        assertNull(shadowOf(options).getNextStartedActivity());
        finishFetches();
        Intent view = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://store.example/apps/selfielele"), view.getData());
    }

    @Test
    public void shareAppSendsTheLink() throws Exception {
        Option_Activity options = open(new File("stubs/applist/apps.json"));
        options.findViewById(R.id.shareapp_imageView).performClick();
        assertNull(shadowOf(options).getNextStartedActivity());
        finishFetches();
        // The share intent arrives wrapped in an outer intent, so it is read back from that
        // intent's EXTRA_INTENT.
        Intent share = shadowOf(options).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("Try now!!  https://store.example/apps/selfielele"));
    }

    @Test
    public void withNoMatchingRecordRateOpensNothing() throws Exception {
        File data = File.createTempFile("apps", ".json");
        // Two records that, by the assertions below, yield no link, so App_link stays the empty
        // string and no view intent is started.
        Files.writeString(data.toPath(), "[{\"Title\":\"Selfie LeLe\",\"OsType\":\"1\",\"AppType\":\"5\",\"DownloadLink\":\"x\"},"
                + "{\"Title\":\"Other\",\"OsType\":\"2\",\"AppType\":\"5\",\"DownloadLink\":\"y\"}]");
        Option_Activity options = open(data);
        options.findViewById(R.id.rating_layout).performClick();
        finishFetches();
        assertEquals("", options.App_link);
        assertNull(shadowOf(options).getNextStartedActivity());
    }
}
