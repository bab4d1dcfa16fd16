package com.my.target.core.presenters;

/**
 * Shows a section's banners in turn.
 */
public final class BannerPresenter {
    /**
     * How long the change from one banner to the next takes, in milliseconds.
     */
    private static final long DURATION = 500L;

    public static long getDuration() {
        return DURATION;
    }

    /**
     * No instances; only the static duration is used.
     */
    private BannerPresenter() { }
}
