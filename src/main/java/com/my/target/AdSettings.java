package com.my.target;

import android.support.annotation.NonNull;

/**
 * What every parsed ad section has: its advertising label and its click area.
 */
public abstract class AdSettings {
    @NonNull
    private String advertisingLabel = "";
    @NonNull
    private ClickAreas clickArea = ClickAreas.EXTENDED;

    public void setAdvertisingLabel(@NonNull String advertisingLabel) {
        this.advertisingLabel = advertisingLabel;
    }

    @NonNull
    public String getAdvertisingLabel() {
        return this.advertisingLabel;
    }

    public void setClickArea(@NonNull ClickAreas clickArea) {
        this.clickArea = clickArea;
    }

    @NonNull
    public ClickAreas getClickArea() {
        return this.clickArea;
    }

    /**
     * Settings that hold no banners count none.
     */
    public int getBannersCount() {
        // Subclasses that hold banners override this, as BannerData does.
        return 0;
    }
}
