/*
 * Holds one video ad: an optional preview image, a media object of type T, CTA text, a
 * click-through link and a StatHolder.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;

/**
 * A video ad: its preview, its media of type T, its call to action, where a click leads and what
 * it tracks.
 */
public final class VideoAd<T> {
    /**
     * The preview and the media are null until set. VastAdResult sets the media to its chosen
     * VideoData.
     */
    @Nullable
    private ImageData preview;
    @Nullable
    private T mediaData;
    /**
     * The strings default to "", not null.
     */
    @NonNull
    private String ctaText = "";
    @NonNull
    private String trackingLink = "";
    /**
     * Created with the ad and returned by reference, so callers add stats to it directly, as
     * VastAdResult does.
     */
    @NonNull
    private final StatHolder statHolder = StatHolder.newStatHolder();

    @NonNull
    public static <T> VideoAd<T> newVideoAd() {
        return new VideoAd<>();
    }

    private VideoAd() { }

    public void setPreview(@Nullable ImageData preview) {
        this.preview = preview;
    }

    @Nullable
    public ImageData getPreview() {
        return this.preview;
    }

    public void setMediaData(@Nullable T mediaData) {
        this.mediaData = mediaData;
    }

    @Nullable
    public T getMediaData() {
        return this.mediaData;
    }

    public void setCtaText(@NonNull String ctaText) {
        this.ctaText = ctaText;
    }

    @NonNull
    public String getCtaText() {
        return this.ctaText;
    }

    public void setTrackingLink(@NonNull String trackingLink) {
        this.trackingLink = trackingLink;
    }

    @NonNull
    public String getTrackingLink() {
        return this.trackingLink;
    }

    @NonNull
    public StatHolder getStatHolder() {
        return this.statHolder;
    }
}
