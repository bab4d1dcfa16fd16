package com.helper.interstitial;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad network's interstitial helper: every request is logged and none fills, so
 * no interstitial is ever shown.
 */
public class InterstitialHelper {

    public static final String TAG = "InterstitialHelper";

    public InterstitialHelper(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy() {
    }

    public void CallInterstitial(Activity activity, String placement) {
        Log.i(TAG, "no fill for " + placement);
    }

    /**
     * True only while an interstitial is shown, which never happens here.
     */
    public boolean onBackPressed() {
        return false;
    }
}
