package com.helper.banner;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network's banner helper: no banner ever fills its slot.
 */
public class BannerHelper {

    public BannerHelper(Activity activity, ViewGroup bannerSlot) {
    }

    public void onDestroy() {
    }
}
