package com.my.target.core.models.banners;

import android.support.annotation.NonNull;

/**
 * One card of a native promo banner.
 */
public final class NativeAdCard extends InterstitialAdCard {
    @NonNull
    public static NativeAdCard newCard() {
        return new NativeAdCard();
    }

    /**
     * Private, so cards are made only through newCard().
     */
    private NativeAdCard() { }
}
