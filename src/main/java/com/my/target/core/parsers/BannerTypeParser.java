/*
 * Parses a banner JSON into one of three banner types, each through its own parse overload. Every
 * overload first runs parseCommon, which delegates the base fields to BannerDataParser and then
 * adds the advertising label, click area and close icon from the section's BannerData, with the
 * banner's own close icon taking precedence. Interstitial banners then require at least one
 * orientation image; promo banners take style and icons from the section, plus cards and a video
 * picked by closeness to the quality height. On false the fields set before the failure stay on
 * the object.
 */
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.my.target.BannerData;
import com.my.target.ErrorReporter;
import com.my.target.JsonUtils;
import com.my.target.VideoAd;
import com.my.target.common.models.ImageData;
import com.my.target.common.models.VideoData;
import com.my.target.core.models.banners.BannerItem;
import com.my.target.core.models.banners.HtmlBanner;
import com.my.target.core.models.banners.InterstitialAdCard;
import com.my.target.core.models.banners.InterstitialBanner;
import com.my.target.core.models.banners.PromoBanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a banner of a standard section by its type; what the banner lacks comes from the section.
 */
public final class BannerTypeParser {
    @NonNull
    private final BannerData bannerData;
    /**
     * A target video height; parseBestVideo picks the media file whose height is nearest to it.
     */
    private final int quality;
    @NonNull
    private final Context context;
    @NonNull
    private final BannerDataParser dataParser;

    @NonNull
    public static BannerTypeParser create(@NonNull BannerData bannerData, int quality, @NonNull Context context) {
        return new BannerTypeParser(bannerData, quality, context);
    }

    private BannerTypeParser(@NonNull BannerData bannerData, int quality, @NonNull Context context) {
        this.bannerData = bannerData;
        this.quality = quality;
        this.context = context;
        // The data parser gets the same Context, so its error reports are sent through it too.
        this.dataParser = BannerDataParser.create(context);
    }

    /**
     * An HTML banner needs nothing beyond the common fields.
     */
    public final boolean parse(@NonNull JSONObject bannerJson, @NonNull HtmlBanner banner) {
        return parseCommon(bannerJson, banner);
    }

    /**
     * False, with an error report, when the banner has no image for either orientation.
     */
    public final boolean parse(@NonNull JSONObject bannerJson, @NonNull InterstitialBanner banner) {
        // When common parsing fails, no images are read.
        if (!parseCommon(bannerJson, banner)) {
            return false;
        }
        JSONArray portrait = JsonUtils.getJSONArray(bannerJson, "portrait");
        // The null check in the loop condition makes a missing array add nothing; entries that are
        // not objects, or have no url, are dropped by parseImage.
        for (int i = 0; portrait != null && i < portrait.length(); i++) {
            ImageData image = BannerDataParser.parseImage(portrait.optJSONObject(i));
            if (image != null) {
                banner.addPortraitImage(image);
            }
        }
        JSONArray landscape = JsonUtils.getJSONArray(bannerJson, "landscape");
        for (int i = 0; landscape != null && i < landscape.length(); i++) {
            ImageData image = BannerDataParser.parseImage(landscape.optJSONObject(i));
            if (image != null) {
                banner.addLandscapeImage(image);
            }
        }
        // Only both lists empty fails; a banner with portrait images only, or landscape only,
        // passes.
        if (banner.getPortraitImages().isEmpty() && banner.getLandscapeImages().isEmpty()) {
            ErrorReporter.report("Banner has no images, bannerID = " + banner.getId())
                    .setSource(this.getClass().getSimpleName())
                    .setMessage("Unable to parse required field")
                    .send(this.context);
            return false;
        }
        return true;
    }

    public final boolean parse(@NonNull JSONObject bannerJson, @NonNull PromoBanner banner) {
        if (!parseCommon(bannerJson, banner)) {
            return false;
        }
        // Style and both icons come from the section, never from the banner JSON.
        banner.setStyle(this.bannerData.getStyle());
        banner.setPlayIcon(this.bannerData.getPlayIcon());
        banner.setStoreIcon(this.bannerData.getStoreIcon());
        JSONArray cards = JsonUtils.getJSONArray(bannerJson, "cards");
        for (int i = 0; cards != null && i < cards.length(); i++) {
            // Non-object entries are skipped; an object entry always becomes a card, even with
            // every field empty, since parseCard requires nothing.
            JSONObject cardJson = cards.optJSONObject(i);
            if (cardJson != null) {
                InterstitialAdCard card = InterstitialAdCard.newCard();
                this.dataParser.parseCard(cardJson, card);
                banner.addInterstitialAdCard(card);
            }
        }
        // A video object whose media files all lack a url leaves the banner without a video, and
        // the banner still parses.
        JSONObject video = JsonUtils.getJSONObject(bannerJson, "video");
        if (video != null) {
            VideoData videoData = parseBestVideo(JsonUtils.getJSONArray(video, "mediafiles"));
            if (videoData != null) {
                VideoAd<VideoData> videoAd = VideoAd.newVideoAd();
                videoAd.setMediaData(videoData);
                videoAd.setPreview(BannerDataParser.parseImage(JsonUtils.getJSONObject(video, "preview")));
                // The video takes the banner's CTA text and tracking link, which parseCommon has
                // already set by this point.
                videoAd.setCtaText(banner.getCtaText());
                videoAd.setTrackingLink(banner.getTrackingLink());
                banner.setVideoBanner(videoAd);
            }
        }
        return true;
    }

    /**
     * Shared first step of every overload; false exactly when BannerDataParser finds no bannerID.
     */
    private boolean parseCommon(@NonNull JSONObject bannerJson, @NonNull BannerItem banner) {
        if (!this.dataParser.parseBanner(bannerJson, banner)) {
            return false;
        }
        banner.setAdvertisingLabel(this.bannerData.getAdvertisingLabel());
        banner.setClickArea(this.bannerData.getClickArea());
        // Closing is allowed unless the JSON sets allowClose to false.
        banner.setAllowClose(JsonUtils.getBoolean(bannerJson, "allowClose", true));
        String closeIconUrl = JsonUtils.getString(bannerJson, "close_icon_hd", "");
        // A non-empty close_icon_hd url becomes an ImageData without a size; otherwise the
        // section's close icon is used, which may be null.
        banner.setCloseIcon(TextUtils.isEmpty(closeIconUrl) ? this.bannerData.getCloseIcon() : ImageData.newImageData(closeIconUrl));
        return true;
    }

    /**
     * The media file whose height is closest to the asked quality; the first of equals wins.
     */
    @Nullable
    private VideoData parseBestVideo(@Nullable JSONArray mediaFiles) {
        // With quality 720 and heights 480, 1080 and 720 in that order: 480 is taken first with
        // distance 240, 1080 has distance 360 and is passed over, and 720 has distance 0 and wins.
        // The strict less-than keeps the earlier of two equally near files, so 640 beats a later
        // 800.
        VideoData best = null;
        for (int i = 0; mediaFiles != null && i < mediaFiles.length(); i++) {
            JSONObject mediaJson = mediaFiles.optJSONObject(i);
            // A non-object entry, or one without a url, is skipped and the rest are still read.
            String url = mediaJson == null ? "" : JsonUtils.getString(mediaJson, "url", "");
            if (!TextUtils.isEmpty(url)) {
                // Missing width or height becomes 0, so a file without a height is at distance
                // equal to the quality itself.
                VideoData videoData = VideoData.newVideoData(url, JsonUtils.getInt(mediaJson, "width", 0), JsonUtils.getInt(mediaJson, "height", 0));
                videoData.setCacheable(JsonUtils.getBoolean(mediaJson, "cacheable", false));
                if (best == null || Math.abs(videoData.getHeight() - this.quality) < Math.abs(best.getHeight() - this.quality)) {
                    best = videoData;
                }
            }
        }
        return best;
    }
}
