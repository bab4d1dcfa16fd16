/*
 * Holds a native banner's optional video ad and its list of cards. Cards are appended by
 * addNativeAdCard in call order and read back as a copy, so callers cannot change the banner's
 * list through the returned one.
 */
package com.my.target.core.models.banners;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.VideoAd;
import com.my.target.common.models.VideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * A native promo banner: a banner with a video or with cards.
 */
public final class NativeAdBanner extends BannerItem {
    @Nullable
    private VideoAd<VideoData> videoBanner;
    @NonNull
    private final ArrayList<NativeAdCard> nativeAdCards = new ArrayList<>();

    @NonNull
    public static NativeAdBanner newBanner() {
        return new NativeAdBanner();
    }

    private NativeAdBanner() { }

    /**
     * Null means the banner has no video; nothing here ties the video to the cards, so both may be
     * present.
     */
    public void setVideoBanner(@Nullable VideoAd<VideoData> videoBanner) {
        this.videoBanner = videoBanner;
    }

    @Nullable
    public VideoAd<VideoData> getVideoBanner() {
        return this.videoBanner;
    }

    public void addNativeAdCard(@NonNull NativeAdCard card) {
        this.nativeAdCards.add(card);
    }

    @NonNull
    public List<NativeAdCard> getNativeAdCards() {
        return new ArrayList<>(this.nativeAdCards);
    }
}
