/*
 * Adds a promo section's settings to StandardSection's video settings: optional close, play and
 * store icons, whether a click closes it, a close delay and an integer style. All fields are plain
 * mutable state, and every setter stores its value with no check.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;

/**
 * A section of promo banners: its icons, how it closes and its style.
 */
public class PromoSection extends StandardSection {
    /**
     * The three icons are null until set.
     */
    @Nullable
    private ImageData closeIcon;
    @Nullable
    private ImageData playIcon;
    @Nullable
    private ImageData storeIcon;
    /**
     * Defaults to true until setCloseOnClick changes it.
     */
    private boolean closeOnClick = true;
    /**
     * Defaults to 0. The setter accepts any float, including negative ones.
     */
    private float allowCloseDelay;
    /**
     * Defaults to 0. What each value means is decided by the code that reads it.
     */
    private int style;

    /**
     * Package-private, so only this package and subclasses create it.
     */
    PromoSection() { }

    public final void setCloseIcon(@Nullable ImageData closeIcon) {
        this.closeIcon = closeIcon;
    }

    @Nullable
    public final ImageData getCloseIcon() {
        return this.closeIcon;
    }

    public final void setPlayIcon(@Nullable ImageData playIcon) {
        this.playIcon = playIcon;
    }

    @Nullable
    public final ImageData getPlayIcon() {
        return this.playIcon;
    }

    public final void setStoreIcon(@Nullable ImageData storeIcon) {
        this.storeIcon = storeIcon;
    }

    @Nullable
    public final ImageData getStoreIcon() {
        return this.storeIcon;
    }

    public final void setCloseOnClick(boolean closeOnClick) {
        this.closeOnClick = closeOnClick;
    }

    public final boolean isCloseOnClick() {
        return this.closeOnClick;
    }

    public final void setAllowCloseDelay(float allowCloseDelay) {
        this.allowCloseDelay = allowCloseDelay;
    }

    public final float getAllowCloseDelay() {
        return this.allowCloseDelay;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    public final int getStyle() {
        return this.style;
    }
}
