/*
 * An AdSettings section that owns one VideoSettings, created with the section.
 */
package com.my.target;

import android.support.annotation.NonNull;

/**
 * A section whose banners may play video.
 */
public class StandardSection extends AdSettings {
    /**
     * Final, so getVideoSettings returns the same object for the section's lifetime and callers
     * edit it in place.
     */
    @NonNull
    private final VideoSettings videoSettings = new VideoSettings();

    @NonNull
    public static StandardSection newSection() {
        return new StandardSection();
    }

    StandardSection() { }

    @NonNull
    public final VideoSettings getVideoSettings() {
        return this.videoSettings;
    }
}
