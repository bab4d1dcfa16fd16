package com.my.target.core.models.banners;

import android.support.annotation.NonNull;

/**
 * A banner of a standard slot.
 */
public final class AdBanner extends BannerItem {
    @NonNull
    public static AdBanner newBanner() {
        return new AdBanner();
    }

    /**
     * Private, so instances come only from newBanner.
     */
    private AdBanner() { }
}
