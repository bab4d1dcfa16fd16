/*
 * Mutable close rules for a banner's video: whether it may be closed (true by default) and the
 * delay before closing (0 by default).
 */
package com.my.target;

/**
 * How a banner's video may be closed.
 */
public final class VideoSettings {
    private boolean allowClose = true;
    /**
     * The setter takes any float. VideoSettingsParser only writes values that are not negative.
     */
    private float allowCloseDelay;

    public void setAllowClose(boolean allowClose) {
        this.allowClose = allowClose;
    }

    public boolean isAllowClose() {
        return this.allowClose;
    }

    public void setAllowCloseDelay(float allowCloseDelay) {
        this.allowCloseDelay = allowCloseDelay;
    }

    public float getAllowCloseDelay() {
        return this.allowCloseDelay;
    }
}
