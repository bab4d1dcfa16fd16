/*
 * Collects the interstitial banners of a carousel response, together with the carousel settings it
 * inherits.
 */
package com.my.target;

import android.support.annotation.NonNull;

import com.my.target.core.models.banners.InterstitialBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a carousel ad request: its banners.
 */
public final class MultiBannerData extends CarouselSection {
    @NonNull
    private final ArrayList<InterstitialBanner> banners = new ArrayList<>();

    @NonNull
    public static MultiBannerData create() {
        return new MultiBannerData();
    }

    private MultiBannerData() { }

    public void addBanner(@NonNull InterstitialBanner banner) {
        // Keeps insertion order and allows duplicates.
        this.banners.add(banner);
    }

    @NonNull
    public List<InterstitialBanner> getBanners() {
        // A copy, so callers can't change the stored list through it. The banner objects
        // themselves are shared.
        return new ArrayList<>(this.banners);
    }

    @Override
    public int getBannersCount() {
        // Counts the banners added so far. The result is 0 before any addBanner call.
        return this.banners.size();
    }
}
