/*
 * Builds a MultiBannerData from a JSON ad response, keeping every banner that parses. It finds the
 * object keyed by the config's format and lets CarouselParser fill it into the container, which is
 * created here if none was given. NativeBannerParser then handles each entry of that object's
 * "banners" array. Returns null when the JSON, the format object or the array is missing, or when
 * the container ends up with no banners.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.core.models.banners.InterstitialBanner;
import com.my.target.core.parsers.CarouselParser;
import com.my.target.core.parsers.NativeBannerParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses sections with multiple banners.
 *
 * @hide
 */
public final class MultiBannerParser extends AdParser {

    @Nullable
    @Override
    public final AdSettings parse(@NonNull String response, @NonNull Section section, @Nullable AdSettings adSettings, @NonNull AdConfig adConfig, @NonNull Context context) {
        // A settings object of any other type makes this cast throw ClassCastException.
        MultiBannerData multiData = (MultiBannerData)adSettings;
        JSONObject rawData = parseJson(response, context);

        /*
            Проверяем наличие формата в полученном ответе сервера.
         */
        if (rawData == null)
            return null;

        JSONObject formatData = JsonUtils.getJSONObject(rawData, adConfig.getFormat());
        if (formatData == null)
            return null;

        // A supplied container is reused, and new banners are appended to those it already holds.
        if (multiData == null)
            multiData = MultiBannerData.create();

        CarouselParser.create(context).parse(formatData, multiData);

        JSONArray banners = JsonUtils.getJSONArray(formatData, "banners");

        // An absent or empty array returns null even though the carousel step has already written
        // into the container.
        if (banners == null || banners.length() <= 0)
            return null;

        adConfig.getVideoQuality();
        NativeBannerParser bannerParser = NativeBannerParser.create(multiData, context);
        // Entries that are not JSON objects come back null from optJSONObject and are skipped, so
        // one bad entry doesn't stop the rest.
        for (int q = 0; q < banners.length(); q++) {
            JSONObject bannerJsonData = banners.optJSONObject(q);
            if (bannerJsonData != null) {
                final InterstitialBanner interstitialBanner = InterstitialBanner.newBanner();
                boolean isParsed = bannerParser.parse(bannerJsonData, interstitialBanner);

                if (isParsed)
                    multiData.addBanner(interstitialBanner);
            }
        }

        // Checks the container's total, so banners it held before this call also count.
        if (multiData.getBannersCount() <= 0)
            return null;

        return multiData;
    }

    @NonNull
    public static AdParser<MultiBannerData> newParser() {
        return new MultiBannerParser();
    }

    private MultiBannerParser() { }
}
