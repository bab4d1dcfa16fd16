package com.my.target.core.models.banners;

import android.support.annotation.NonNull;

/**
 * A banner drawn by the section's HTML wrapper from the raw data.
 */
public final class HtmlBanner extends BannerItem {
    @NonNull
    public static HtmlBanner newBanner() {
        return new HtmlBanner();
    }

    /**
     * Private, so instances come only from newBanner().
     */
    private HtmlBanner() { }
}
