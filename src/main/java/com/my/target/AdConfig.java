package com.my.target;

import android.support.annotation.NonNull;

/**
 * What is asked of the ad server: the ad format, which names the response's section, and the
 * video height to pick media files by.
 */
public final class AdConfig {
    @NonNull
    private final String format;
    /**
     * 360 unless setVideoQuality changes it.
     */
    private int videoQuality = 360;

    @NonNull
    public static AdConfig newConfig(@NonNull String format) {
        return new AdConfig(format);
    }

    private AdConfig(@NonNull String format) {
        this.format = format;
    }

    @NonNull
    public String getFormat() {
        return this.format;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    public int getVideoQuality() {
        return this.videoQuality;
    }
}
