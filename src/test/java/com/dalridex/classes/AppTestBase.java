/*
 * Base for Robolectric tests of MainActivity: each test gets its static app state reset and a
 * more-apps URL where nothing listens, plus helpers to start the app, advance the main looper's
 * clock, click views and read preferences, logs and started intents. Subclasses call startApp or
 * create before using activity or controller, which are null until then. Time passes only through
 * idle, so every wait in a test is explicit, and settle also draws the window so that draw-driven
 * animations move.
 */
package com.dalridex.classes;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.entrydata.IDs;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as a person does (splash, continue) on a screen tall enough for every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public abstract class AppTestBase {

    /**
     * Kept so tests can recreate the activity; activity must then be read again from it, as the
     * old instance is gone.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /**
     * Runs before each test because MainActivity and MediaPlayerClass keep state in static fields
     * that would otherwise carry over from one test to the next.
     */
    @Before
    public void resetSharedState() throws Exception {
        AppStart.provideMedia();
        MediaPlayerClass.globalniPlayer = null;
        MainActivity.lastPlayedSoundIndex = -1;
        MainActivity.ucitavanjeZavrseno = false;
        MainActivity.callIsActive = false;
        // The socket takes a free loopback port and is closed at the end of the try, so the URL
        // points at a port where most likely nothing listens and the more-apps fetch fails at once
        // instead of reaching the network.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            IDs.MORE_APPS_JSON_URL = "http://" + closed.getInetAddress().getHostAddress() + ":" + closed.getLocalPort() + "/more-apps.json";
        }
    }

    protected MainActivity create() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    protected MainActivity startApp() {
        create();
        // 6500 ms of looper time passes the splash so the continue button is there to click; 1000
        // ms more lets the main screen come up.
        idle(6500);
        activity.findViewById(R.id.continue_new_button).performClick();
        idle(1000);
        return activity;
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * The short idle lets the RecyclerView lay out first; a position that is not laid out gives a
     * null holder, and the itemView access then throws.
     */
    protected static View row(int position) {
        idle(10);
        return Tab1.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void click(View view, int id) {
        view.findViewById(id).performClick();
        idle(10);
    }

    /**
     * Clicks every ImageButton child of the toolbar, then draws frames so that the drawer's slide
     * completes before the test looks at it.
     */
    protected void clickNavigation(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle();
    }

    /**
     * Robolectric draws no frames itself; the drawer's slide advances only while it is drawn.
     */
    protected void settle() {
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms give about 960 ms of looper time, each step followed by a draw.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            window.draw(canvas);
        }
    }

    /**
     * Matches by prefix, so text may be the start of a longer message; false when the tag has no
     * entries.
     */
    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The host's part: no store app is installed, only a browser that takes this address.
     */
    protected static void onlyABrowserTakes(Uri address) {
        // checkActivities makes starting an activity that nothing resolves fail, so only the
        // registered browser entry can take the view intent for this address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, address), browser);
    }

    /**
     * Takes the next started activity off the queue; null when none was started since the last
     * call.
     */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
