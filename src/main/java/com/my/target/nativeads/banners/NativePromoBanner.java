/*
 * Builds a display-ready snapshot of a NativeAdBanner for apps that draw native ads in their own
 * layouts. The private constructor, reached only through newBanner, reads the source banner once.
 * It turns empty text into null, so callers need only a null check. It sets the video flag from
 * whether a video banner exists, and converts cards only when there is no video. The getters
 * return the stored values, and getCards returns the internal list itself rather than a copy.
 */
package com.my.target.nativeads.banners;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.NativeAdBanner;
import com.my.target.core.models.banners.NativeAdCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Data object useful when creating your own layout for native ads
 */

public class NativePromoBanner {

    @Nullable
    private final String title;
    @Nullable
    private final String description;
    @Nullable
    private final String ctaText;
    @Nullable
    private final String disclaimer;
    @Nullable
    private final String ageRestrictions;
    @Nullable
    private final String category;
    @Nullable
    private final String subCategory;
    @Nullable
    private final String domain;
    @Nullable
    private final String advertisingLabel;
    @Nullable
    private final ImageData icon;
    @Nullable
    private final ImageData image;
    /**
     * Copied unchanged from the source, with no range check here.
     */
    private final float rating;
    private final int votes;
    /**
     * Taken as returned by the source, with no null check in this class.
     */
    @NonNull
    private final String navigationType;
    /**
     * True when the source has a video banner; it also stops card collection, so a video banner
     * always has an empty card list.
     */
    private final boolean hasVideo;
    /**
     * Filled only in the constructor; stays empty for video banners and for banners without cards.
     */
    @NonNull
    private final ArrayList<NativePromoCard> nativePromoCards = new ArrayList<>();

    private NativePromoBanner(@NonNull NativeAdBanner promoBanner) {
        this.navigationType = promoBanner.getNavigationType();
        this.rating = promoBanner.getRating();
        this.votes = promoBanner.getVotes();
        this.hasVideo = promoBanner.getVideoBanner() != null;
        // TextUtils.isEmpty treats null and "" alike, so a source title of "" is stored as null;
        // the same rule holds for the eight text fields that follow.
        if (!TextUtils.isEmpty(promoBanner.getTitle())) {
            this.title = promoBanner.getTitle();
        } else {
            this.title = null;
        }
        if (!TextUtils.isEmpty(promoBanner.getDescription())) {
            this.description = promoBanner.getDescription();
        } else {
            this.description = null;
        }
        if (!TextUtils.isEmpty(promoBanner.getCtaText())) {
            this.ctaText = promoBanner.getCtaText();
        } else {
            this.ctaText = null;
        }
        if (!TextUtils.isEmpty(promoBanner.getDisclaimer())) {
            this.disclaimer = promoBanner.getDisclaimer();
        } else {
            this.disclaimer = null;
        }
        if (!TextUtils.isEmpty(promoBanner.getAgeRestrictions())) {
            this.ageRestrictions = promoBanner.getAgeRestrictions();
        } else {
            this.ageRestrictions = null;
        }
        if (!TextUtils.isEmpty(promoBanner.getCategory())) {
            this.category = promoBanner.getCategory();
        } else {
            this.category = null;
        }
        if (!TextUtils.isEmpty(promoBanner.getSubCategory())) {
            this.subCategory = promoBanner.getSubCategory();
        } else {
            this.subCategory = null;
        }
        if (!TextUtils.isEmpty(promoBanner.getDomain())) {
            this.domain = promoBanner.getDomain();
        } else {
            this.domain = null;
        }
        if (!TextUtils.isEmpty(promoBanner.getAdvertisingLabel())) {
            this.advertisingLabel = promoBanner.getAdvertisingLabel();
        } else {
            this.advertisingLabel = null;
        }
        // Image and icon are copied without any emptiness check, so either may be null.
        this.image = promoBanner.getImage();
        this.icon = promoBanner.getIcon();
        // cards are only collected for banners without video
        if (!hasVideo) {
            // The list is dereferenced directly, so this code expects the source to return a
            // non-null list, possibly empty.
            List<NativeAdCard> promoCards = promoBanner.getNativeAdCards();
            if (!promoCards.isEmpty()) {
                for (NativeAdCard promoCard : promoCards) {
                    // Cards keep the source order, one NativePromoCard for each NativeAdCard.
                    nativePromoCards.add(NativePromoCard.newCard(promoCard));
                }
            }
        }
    }

    @NonNull
    public static NativePromoBanner newBanner(@NonNull NativeAdBanner promoBanner) {
        return new NativePromoBanner(promoBanner);
    }

    @Nullable
    public ImageData getIcon() {
        return this.icon;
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
    public String getDisclaimer() {
        return this.disclaimer;
    }

    @Nullable
    public String getAgeRestrictions() {
        return this.ageRestrictions;
    }

    public float getRating() {
        return this.rating;
    }

    public int getVotes() {
        return this.votes;
    }

    @Nullable
    public String getCategory() {
        return this.category;
    }

    @Nullable
    public String getSubCategory() {
        return this.subCategory;
    }

    @Nullable
    public String getDomain() {
        return this.domain;
    }

    @NonNull
    public String getNavigationType() {
        return navigationType;
    }

    @Nullable
    public ImageData getImage() {
        return image;
    }

    @Nullable
    public String getAdvertisingLabel() {
        return advertisingLabel;
    }

    /**
     * When this returns true, getCards returns an empty list.
     */
    public boolean hasVideo() {
        return hasVideo;
    }

    /**
     * Returns the live internal list, so a caller that adds or removes cards changes what later
     * calls to this method see.
     */
    @NonNull
    public ArrayList<NativePromoCard> getCards() {
        return nativePromoCards;
    }

}
