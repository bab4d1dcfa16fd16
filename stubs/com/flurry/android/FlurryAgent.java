/*
 * Holds the key and flags in static fields; unlike the real agent, which sends events to Flurry,
 * this stub only writes them to the Android log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service: it keeps whether a session is open and logs each event
 * instead of sending it.
 */
public class FlurryAgent {

    public static final String TAG = "FlurryAgent";

    private static String apiKey;
    private static boolean logEnabled;
    private static boolean sessionActive;

    public static class Builder {
        private boolean logEnabled;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public void build(Context context, String apiKey) {
            FlurryAgent.logEnabled = logEnabled;
            FlurryAgent.apiKey = apiKey;
        }
    }

    public static void init(Context context, String apiKey) {
        FlurryAgent.apiKey = apiKey;
    }

    public static void onStartSession(Context context) {
        sessionActive = true;
        if (logEnabled) {
            Log.d(TAG, "session started for " + apiKey);
        }
    }

    public static void onEndSession(Context context) {
        sessionActive = false;
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, eventId + (sessionActive ? "" : " (no session)") + " for " + apiKey);
    }
}
