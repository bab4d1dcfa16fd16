package com.my.target;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.core.models.banners.Banner;

import org.json.JSONObject;

/**
 * The result of a standard ad request: its one banner, or the HTML wrapper and raw data of an
 * HTML banner, and the VAST document a video banner came from.
 */
public final class BannerData extends PromoSection {
    /**
     * Every field starts null, and a result may hold any mix of them.
     */
    @Nullable
    private Banner banner;
    @Nullable
    private String html;
    @Nullable
    private JSONObject rawData;
    @Nullable
    private String vastData;

    @NonNull
    public static BannerData create() {
        return new BannerData();
    }

    /**
     * Built only through create().
     */
    private BannerData() { }

    public void setBanner(@Nullable Banner banner) {
        this.banner = banner;
    }

    @Nullable
    public Banner getBanner() {
        return this.banner;
    }

    public void setHtml(@Nullable String html) {
        this.html = html;
    }

    @Nullable
    public String getHtml() {
        return this.html;
    }

    public void setRawData(@Nullable JSONObject rawData) {
        this.rawData = rawData;
    }

    @Nullable
    public JSONObject getRawData() {
        return this.rawData;
    }

    public void setVastData(@Nullable String vastData) {
        this.vastData = vastData;
    }

    @Nullable
    public String getVastData() {
        return this.vastData;
    }

    @Override
    public int getBannersCount() {
        // At most one; HTML, raw data or VAST without a banner count 0.
        return this.banner == null ? 0 : 1;
    }
}
