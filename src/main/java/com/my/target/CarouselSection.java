/*
 * Holds a carousel's optional close icon and three colour ints, on top of what AdSettings carries.
 */
package com.my.target;

import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;

/**
 * A carousel's close icon and colours.
 */
public class CarouselSection extends AdSettings {
    /**
     * Null until setCloseIcon is called.
     */
    @Nullable
    private ImageData closeIcon;
    /**
     * The colour defaults below are kept until their setters run, and the setters store any int as
     * given.
     */
    private int backgroundColor = 0xFF063C67;
    private int markerColor = 0xffffffff;
    private int activeMarkerColor = 0xFF1FBEB3;

    /**
     * Package-private, so only this package and subclasses such as MultiBannerData create it.
     */
    CarouselSection() { }

    public final void setCloseIcon(@Nullable ImageData closeIcon) {
        this.closeIcon = closeIcon;
    }

    @Nullable
    public final ImageData getCloseIcon() {
        return this.closeIcon;
    }

    public final void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final void setMarkerColor(int markerColor) {
        this.markerColor = markerColor;
    }

    public final int getMarkerColor() {
        return this.markerColor;
    }

    public final void setActiveMarkerColor(int activeMarkerColor) {
        this.activeMarkerColor = activeMarkerColor;
    }

    public final int getActiveMarkerColor() {
        return this.activeMarkerColor;
    }
}
