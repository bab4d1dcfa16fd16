package com.helper.nativeads;

import android.view.View;

/**
 * Stand-in for a loaded native ad; the stand-in NativeAdsManager never hands one out.
 */
public class NativeAdsModel {

    public View returnViewForInflatingInAdapter() {
        return null;
    }
}
