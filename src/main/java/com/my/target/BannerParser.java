package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;

import com.my.target.core.models.banners.BannerItem;

import org.json.JSONObject;

/**
 * Gives a banner what it takes from its section: the advertising label and the click area.
 */
public final class BannerParser {
    @NonNull
    private final AdSettings section;

    @NonNull
    public static BannerParser create(@NonNull CarouselSection sourceData, @NonNull Context context) {
        // Any CarouselSection serves as the source of the label and click area.
        return new BannerParser(sourceData);
    }

    private BannerParser(@NonNull AdSettings section) {
        this.section = section;
    }

    /**
     * This BannerItem is the core.models.banners one, whose import shadows the same-named class of
     * this package. Its label and click area are overwritten with the section's values, whatever
     * bannerJson holds.
     */
    public final void parse(@NonNull JSONObject bannerJson, @NonNull BannerItem banner) {
        banner.setAdvertisingLabel(this.section.getAdvertisingLabel());
        banner.setClickArea(this.section.getClickArea());
    }
}
