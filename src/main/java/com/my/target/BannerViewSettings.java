/*
 * Holds the style values of a banner's view as a plain set of fields, each filled by its own
 * setter without any checks. An unset type stays "html", an unset colour stays 0 and an unset bold
 * flag stays false.
 */
package com.my.target;

import android.support.annotation.NonNull;

/**
 * How a banner's view looks: its type, colours and bold texts.
 */
public final class BannerViewSettings {
    @NonNull
    private String type = "html";
    /**
     * Colours are plain ints; as an Android ARGB colour, the default 0 is fully transparent.
     */
    private int backgroundColor;
    /**
     * Kept apart from backgroundColor, so the touched and untouched backgrounds can differ.
     */
    private int backgroundTouchColor;
    private int titleColor;
    /**
     * The three age-restriction colours are set independently for the badge's background, text and
     * border.
     */
    private int ageRestrictionsBackgroundColor;
    private int ageRestrictionsTextColor;
    private int ageRestrictionsBorderColor;
    private int descriptionColor;
    private int domainColor;
    private int votesColor;
    private int disclaimerColor;
    /**
     * The button colour, its touched colour and its text colour are separate values, each 0 until
     * set.
     */
    private int ctaButtonColor;
    private int ctaButtonTouchColor;
    private int ctaButtonTextColor;
    /**
     * Every bold flag defaults to false, so text is of normal weight unless a setter turns it on.
     */
    private boolean titleBold;
    private boolean descriptionBold;
    private boolean domainBold;
    private boolean votesBold;
    private boolean disclaimerBold;
    private boolean ctaButtonTextBold;

    /**
     * Replaces the default "html"; any non-null string is accepted as is.
     */
    public void setType(@NonNull String type) {
        this.type = type;
    }

    @NonNull
    public String getType() {
        return this.type;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundTouchColor(int backgroundTouchColor) {
        this.backgroundTouchColor = backgroundTouchColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return this.titleColor;
    }

    public void setAgeRestrictionsBackgroundColor(int ageRestrictionsBackgroundColor) {
        this.ageRestrictionsBackgroundColor = ageRestrictionsBackgroundColor;
    }

    public void setAgeRestrictionsTextColor(int ageRestrictionsTextColor) {
        this.ageRestrictionsTextColor = ageRestrictionsTextColor;
    }

    public void setAgeRestrictionsBorderColor(int ageRestrictionsBorderColor) {
        this.ageRestrictionsBorderColor = ageRestrictionsBorderColor;
    }

    public void setDescriptionColor(int descriptionColor) {
        this.descriptionColor = descriptionColor;
    }

    public void setDomainColor(int domainColor) {
        this.domainColor = domainColor;
    }

    public void setVotesColor(int votesColor) {
        this.votesColor = votesColor;
    }

    public void setDisclaimerColor(int disclaimerColor) {
        this.disclaimerColor = disclaimerColor;
    }

    public void setCtaButtonColor(int ctaButtonColor) {
        this.ctaButtonColor = ctaButtonColor;
    }

    public void setCtaButtonTouchColor(int ctaButtonTouchColor) {
        this.ctaButtonTouchColor = ctaButtonTouchColor;
    }

    public void setCtaButtonTextColor(int ctaButtonTextColor) {
        this.ctaButtonTextColor = ctaButtonTextColor;
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
    }

    public boolean isTitleBold() {
        return this.titleBold;
    }

    public void setDescriptionBold(boolean descriptionBold) {
        this.descriptionBold = descriptionBold;
    }

    public void setDomainBold(boolean domainBold) {
        this.domainBold = domainBold;
    }

    public void setVotesBold(boolean votesBold) {
        this.votesBold = votesBold;
    }

    public void setDisclaimerBold(boolean disclaimerBold) {
        this.disclaimerBold = disclaimerBold;
    }

    public void setCtaButtonTextBold(boolean ctaButtonTextBold) {
        this.ctaButtonTextBold = ctaButtonTextBold;
    }
}
