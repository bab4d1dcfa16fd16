/*
 * Holds the mutable state of a displayable banner: texts, navigation type, click area, rating,
 * votes, three optional images, a close flag and its own StatHolder. Each setter stores its value
 * with no check. Defaults are chosen so an unset field still reads as a usable value.
 */
package com.my.target.core.models.banners;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.ClickAreas;
import com.my.target.StatHolder;
import com.my.target.common.models.ImageData;

/**
 * What a banner shows and does: its texts, rating, images, close rules, where a click leads and
 * what it tracks.
 */
public abstract class BannerItem extends Banner {
    /**
     * All text fields default to "", so readers can test for emptiness without handling null.
     */
    @NonNull
    private String title = "";
    @NonNull
    private String description = "";
    @NonNull
    private String ctaText = "";
    @NonNull
    private String disclaimer = "";
    @NonNull
    private String ageRestrictions = "";
    @NonNull
    private String category = "";
    @NonNull
    private String subCategory = "";
    @NonNull
    private String domain = "";
    /**
     * Defaults to "web". Other values are plain strings that nothing here checks.
     */
    @NonNull
    private String navigationType = "web";
    @NonNull
    private String trackingLink = "";
    @NonNull
    private String advertisingLabel = "";
    /**
     * Defaults to ClickAreas.EXTENDED, whose mask is Integer.MAX_VALUE, which sets every bit
     * except the sign bit.
     */
    @NonNull
    private ClickAreas clickArea = ClickAreas.EXTENDED;
    /**
     * Rating and votes default to 0, and their setters accept any value, including negative ones.
     */
    private float rating;
    private int votes;
    /**
     * All three images are null until set.
     */
    @Nullable
    private ImageData image;
    @Nullable
    private ImageData icon;
    @Nullable
    private ImageData closeIcon;
    /**
     * True by default, until setAllowClose changes it.
     */
    private boolean allowClose = true;
    /**
     * Created with the banner and returned by reference, so stats are added to it directly.
     */
    @NonNull
    private final StatHolder statHolder = StatHolder.newStatHolder();

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    @NonNull
    public String getTitle() {
        return this.title;
    }

    public void setDescription(@NonNull String description) {
        this.description = description;
    }

    @NonNull
    public String getDescription() {
        return this.description;
    }

    public void setCtaText(@NonNull String ctaText) {
        this.ctaText = ctaText;
    }

    @NonNull
    public String getCtaText() {
        return this.ctaText;
    }

    public void setDisclaimer(@NonNull String disclaimer) {
        this.disclaimer = disclaimer;
    }

    @NonNull
    public String getDisclaimer() {
        return this.disclaimer;
    }

    public void setAgeRestrictions(@NonNull String ageRestrictions) {
        this.ageRestrictions = ageRestrictions;
    }

    @NonNull
    public String getAgeRestrictions() {
        return this.ageRestrictions;
    }

    public void setCategory(@NonNull String category) {
        this.category = category;
    }

    @NonNull
    public String getCategory() {
        return this.category;
    }

    public void setSubCategory(@NonNull String subCategory) {
        this.subCategory = subCategory;
    }

    @NonNull
    public String getSubCategory() {
        return this.subCategory;
    }

    public void setDomain(@NonNull String domain) {
        this.domain = domain;
    }

    @NonNull
    public String getDomain() {
        return this.domain;
    }

    public void setNavigationType(@NonNull String navigationType) {
        this.navigationType = navigationType;
    }

    @NonNull
    public String getNavigationType() {
        return this.navigationType;
    }

    public void setTrackingLink(@NonNull String trackingLink) {
        this.trackingLink = trackingLink;
    }

    @NonNull
    public String getTrackingLink() {
        return this.trackingLink;
    }

    public void setAdvertisingLabel(@NonNull String advertisingLabel) {
        this.advertisingLabel = advertisingLabel;
    }

    @NonNull
    public String getAdvertisingLabel() {
        return this.advertisingLabel;
    }

    public void setClickArea(@NonNull ClickAreas clickArea) {
        // Replaces the click area object. ClickAreas instances can't be changed, so sharing one
        // between banners is fine.
        this.clickArea = clickArea;
    }

    @NonNull
    public ClickAreas getClickArea() {
        return this.clickArea;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public float getRating() {
        return this.rating;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public int getVotes() {
        return this.votes;
    }

    public void setImage(@Nullable ImageData image) {
        this.image = image;
    }

    @Nullable
    public ImageData getImage() {
        return this.image;
    }

    public void setIcon(@Nullable ImageData icon) {
        this.icon = icon;
    }

    @Nullable
    public ImageData getIcon() {
        return this.icon;
    }

    public void setCloseIcon(@Nullable ImageData closeIcon) {
        this.closeIcon = closeIcon;
    }

    @Nullable
    public ImageData getCloseIcon() {
        return this.closeIcon;
    }

    public void setAllowClose(boolean allowClose) {
        this.allowClose = allowClose;
    }

    public boolean isAllowClose() {
        return this.allowClose;
    }

    @NonNull
    public StatHolder getStatHolder() {
        return this.statHolder;
    }
}
