package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;

import com.my.target.core.models.banners.BannerItem;

import org.json.JSONObject;

/**
 * Gives a banner what it takes from its section: the advertising label and the click area, unless
 * the banner's JSON has its own.
 */
public final class BannerParser {
    @NonNull
    private final AdSettings section;
    @NonNull
    private final Context context;

    @NonNull
    public static BannerParser create(@NonNull CarouselSection sourceData, @NonNull Context context) {
        return new BannerParser(sourceData, context);
    }

    private BannerParser(@NonNull AdSettings section, @NonNull Context context) {
        this.section = section;
        this.context = context;
    }

    public final void parse(@NonNull JSONObject bannerJson, @NonNull BannerItem banner) {
        banner.setAdvertisingLabel(JsonUtils.getString(bannerJson, "advertisingLabel", this.section.getAdvertisingLabel()));
        banner.setClickArea(this.section.getClickArea());
        if (bannerJson.has("clickArea")) {
            int clickArea = JsonUtils.getInt(bannerJson, "clickArea", -1);
            if (clickArea <= 0) {
                ErrorReporter.report("Bad ClickArea mask " + clickArea + " in banner")
                        .setSource(this.getClass().getSimpleName())
                        .setMessage("Bad value")
                        .send(this.context);
            } else {
                banner.setClickArea(ClickAreas.fromMask(clickArea));
            }
        }
    }
}
