package com.my.target.core.models.banners;

import android.support.annotation.NonNull;

/**
 * One card of a native promo banner.
 */
public final class b extends InterstitialAdCard {
    @NonNull
    public static b newCard() {
        return new b();
    }

    private b() { }
}
