/*
 * Wraps a NativeAdCard as a read-only card, copying its texts and image reference once at
 * construction. Empty texts are turned into null, so callers test for null rather than for empty
 * strings. Later setter calls on the NativeAdCard do not reach an existing wrapper, although both
 * point to the same ImageData object.
 */
package com.my.target.nativeads.banners;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.NativeAdCard;

/**
 * Data object of one card of a native promo banner; empty texts become null.
 */
public class NativePromoCard {
    @Nullable
    private final String title;
    @Nullable
    private final String description;
    @Nullable
    private final String ctaText;
    @Nullable
    private final ImageData image;

    private NativePromoCard(@NonNull NativeAdCard promoCard) {
        this.title = TextUtils.isEmpty(promoCard.getTitle()) ? null : promoCard.getTitle();
        this.description = TextUtils.isEmpty(promoCard.getDescription()) ? null : promoCard.getDescription();
        this.ctaText = TextUtils.isEmpty(promoCard.getCtaText()) ? null : promoCard.getCtaText();
        // An absent image is already null on the card, so it is taken as is.
        this.image = promoCard.getImage();
    }

    @NonNull
    public static NativePromoCard newCard(@NonNull NativeAdCard promoCard) {
        return new NativePromoCard(promoCard);
    }

    @Nullable
    public String getTitle() {
        return this.title;
    }

    @Nullable
    public String getDescription() {
        return this.description;
    }

    @Nullable
    public String getCtaText() {
        return this.ctaText;
    }

    @Nullable
    public ImageData getImage() {
        return this.image;
    }
}
