/*
 * Holds a promo banner's optional video ad, play and store icons, style number and cards. In
 * BannerTypeParser the style and icons are copied from the section's BannerData, the cards come
 * from the banner's own cards array, and the video is set only when a media file with a url was
 * found. Cards are appended in order and returned as a copy.
 */
package com.my.target.core.models.banners;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.VideoAd;
import com.my.target.common.models.ImageData;
import com.my.target.common.models.VideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen promo banner: texts and images, a video or cards, and its play and store icons.
 */
public final class PromoBanner extends BannerItem {
    @Nullable
    private VideoAd<VideoData> videoBanner;
    @Nullable
    private ImageData playIcon;
    @Nullable
    private ImageData storeIcon;
    /**
     * Stays 0 until setStyle runs; any int is stored as given, with no range check here.
     */
    private int style;
    @NonNull
    private final ArrayList<InterstitialAdCard> interstitialAdCards = new ArrayList<>();

    @NonNull
    public static PromoBanner newBanner() {
        return new PromoBanner();
    }

    private PromoBanner() { }

    /**
     * Stays null when the JSON has no video object or none of its media files has a url.
     */
    public void setVideoBanner(@Nullable VideoAd<VideoData> videoBanner) {
        this.videoBanner = videoBanner;
    }

    @Nullable
    public VideoAd<VideoData> getVideoBanner() {
        return this.videoBanner;
    }

    public void setPlayIcon(@Nullable ImageData playIcon) {
        this.playIcon = playIcon;
    }

    @Nullable
    public ImageData getPlayIcon() {
        return this.playIcon;
    }

    public void setStoreIcon(@Nullable ImageData storeIcon) {
        this.storeIcon = storeIcon;
    }

    @Nullable
    public ImageData getStoreIcon() {
        return this.storeIcon;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return this.style;
    }

    public void addInterstitialAdCard(@NonNull InterstitialAdCard card) {
        this.interstitialAdCards.add(card);
    }

    @NonNull
    public List<InterstitialAdCard> getInterstitialAdCards() {
        return new ArrayList<>(this.interstitialAdCards);
    }
}
