/*
 * Fills a banner or card from its JSON object, using JsonUtils getters with a default for each
 * absent field. parseBanner requires a non-empty bannerID; without one it sends an ErrorReporter
 * report and returns false, and the banner is left untouched. Every other field falls back to a
 * default, so a JSON object holding only an id still parses. parseCard needs no field at all. Both
 * hand image objects to parseImage, which turns a missing object or an empty url into null. The
 * Context is kept only to send the error report.
 */
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.my.target.ErrorReporter;
import com.my.target.JsonUtils;
import com.my.target.common.models.ImageData;
import com.my.target.core.models.banners.BannerItem;
import com.my.target.core.models.banners.InterstitialAdCard;

import org.json.JSONObject;

/**
 * Reads one banner's own fields: id, tracking link, texts, rating, image and icon.
 */
public final class BannerDataParser {
    @NonNull
    private final Context context;

    @NonNull
    public static BannerDataParser create(@NonNull Context context) {
        return new BannerDataParser(context);
    }

    private BannerDataParser(@NonNull Context context) {
        this.context = context;
    }

    /**
     * False, with an error report, when the banner has no id.
     */
    public final boolean parseBanner(@NonNull JSONObject bannerJson, @NonNull BannerItem banner) {
        // The id is checked before any setter runs, so a rejected banner gets no fields at all.
        String id = JsonUtils.getString(bannerJson, "bannerID", "");
        if (TextUtils.isEmpty(id)) {
            // Sent through the Context the parser was created with; the caller learns of the
            // failure only through the false result.
            ErrorReporter.report("Banner has no bannerID")
                    .setSource(this.getClass().getSimpleName())
                    .setMessage("Unable to parse required field")
                    .send(this.context);
            return false;
        }
        banner.setId(id);
        banner.setTrackingLink(JsonUtils.getString(bannerJson, "trackingLink", ""));
        banner.setTitle(JsonUtils.getString(bannerJson, "title", ""));
        banner.setDescription(JsonUtils.getString(bannerJson, "description", ""));
        banner.setCtaText(JsonUtils.getString(bannerJson, "ctaText", ""));
        banner.setDisclaimer(JsonUtils.getString(bannerJson, "disclaimer", ""));
        banner.setAgeRestrictions(JsonUtils.getString(bannerJson, "ageRestrictions", ""));
        banner.setCategory(JsonUtils.getString(bannerJson, "category", ""));
        banner.setSubCategory(JsonUtils.getString(bannerJson, "subCategory", ""));
        banner.setDomain(JsonUtils.getString(bannerJson, "domain", ""));
        // Unlike the other texts, the navigation type defaults to web rather than to an empty
        // string.
        banner.setNavigationType(JsonUtils.getString(bannerJson, "navigationType", "web"));
        // The rating is read as a double and narrowed to float; votes default to 0.
        banner.setRating((float) JsonUtils.getDouble(bannerJson, "rating", 0.0));
        banner.setVotes(JsonUtils.getInt(bannerJson, "votes", 0));
        // A missing image or icon object, or one without a url, sets null.
        banner.setImage(parseImage(JsonUtils.getJSONObject(bannerJson, "image")));
        banner.setIcon(parseImage(JsonUtils.getJSONObject(bannerJson, "icon")));
        return true;
    }

    public final void parseCard(@NonNull JSONObject cardJson, @NonNull InterstitialAdCard card) {
        card.setTitle(JsonUtils.getString(cardJson, "title", ""));
        card.setDescription(JsonUtils.getString(cardJson, "description", ""));
        card.setCtaText(JsonUtils.getString(cardJson, "ctaText", ""));
        card.setTrackingLink(JsonUtils.getString(cardJson, "trackingLink", ""));
        card.setImage(parseImage(JsonUtils.getJSONObject(cardJson, "image")));
    }

    /**
     * An image object: url, width and height; null without a url.
     */
    @Nullable
    public static ImageData parseImage(@Nullable JSONObject imageJson) {
        // A null object, as JsonUtils.getJSONObject gives for an absent key, yields null.
        if (imageJson == null) {
            return null;
        }
        String url = JsonUtils.getString(imageJson, "url", "");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Width and height default to 0, so an image with only a url still yields an ImageData,
        // sized 0 by 0.
        return ImageData.newImageData(url, JsonUtils.getInt(imageJson, "width", 0), JsonUtils.getInt(imageJson, "height", 0));
    }
}
