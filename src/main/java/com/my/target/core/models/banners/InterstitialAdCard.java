/*
 * Holds the texts, click link and optional image of one card as a mutable bean that a parser fills
 * field by field. Each text starts as an empty string rather than null, so a card whose JSON lacks
 * a field still returns a non-null value; only the image may be null.
 */
package com.my.target.core.models.banners;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;

/**
 * One card of a promo banner: its texts, image and where a click leads.
 */
public class InterstitialAdCard {
    @NonNull
    private String title = "";
    @NonNull
    private String description = "";
    @NonNull
    private String ctaText = "";
    @NonNull
    private String trackingLink = "";
    @Nullable
    private ImageData image;

    @NonNull
    public static InterstitialAdCard newCard() {
        return new InterstitialAdCard();
    }

    /**
     * Package-private so that NativeAdCard, in the same package, can extend it, while code
     * elsewhere gets cards through newCard.
     */
    InterstitialAdCard() { }

    public final void setTitle(@NonNull String title) {
        this.title = title;
    }

    @NonNull
    public final String getTitle() {
        return this.title;
    }

    public final void setDescription(@NonNull String description) {
        this.description = description;
    }

    @NonNull
    public final String getDescription() {
        return this.description;
    }

    public final void setCtaText(@NonNull String ctaText) {
        this.ctaText = ctaText;
    }

    @NonNull
    public final String getCtaText() {
        return this.ctaText;
    }

    public final void setTrackingLink(@NonNull String trackingLink) {
        this.trackingLink = trackingLink;
    }

    @NonNull
    public final String getTrackingLink() {
        return this.trackingLink;
    }

    /**
     * Null when the card had no image object or an image without a url, which is what
     * BannerDataParser.parseImage returns in those cases.
     */
    public final void setImage(@Nullable ImageData image) {
        this.image = image;
    }

    @Nullable
    public final ImageData getImage() {
        return this.image;
    }
}
