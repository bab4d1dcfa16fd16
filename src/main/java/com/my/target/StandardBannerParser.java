/*
 * Parses an ad response into a BannerData that carries at most one banner, by one of two paths.
 * VAST XML goes through VastAdResult, and its first ad is wrapped in a PromoBanner. Any other
 * response is read as JSON: PromoBannerParser fills the container from the format object, then
 * only the first entry of the "banners" array is parsed, chosen by its "type" field, through
 * BannerTypeParser. When the response is missing data, the incoming container is returned as
 * given, so a null input can come back null. The context and config are stored in fields at the
 * start of each call and read from there.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.VideoData;
import com.my.target.core.models.banners.Banner;
import com.my.target.core.models.banners.HtmlBanner;
import com.my.target.core.models.banners.InterstitialBanner;
import com.my.target.core.models.banners.PromoBanner;
import com.my.target.core.parsers.BannerTypeParser;
import com.my.target.core.parsers.PromoBannerParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Processes standard ad sections.
 *
 * @hide
 */
public final class StandardBannerParser extends AdParser {

    @Nullable
    private Context context;

    @Nullable
    private AdConfig adConfig;

    @Nullable
    @Override
    public final AdSettings parse(@NonNull String response, @NonNull Section section, @Nullable AdSettings adSettings, @NonNull AdConfig adConfig, @NonNull Context context) {
        BannerData bannerData = (BannerData)adSettings;
        this.adConfig = adConfig;
        this.context = context;

        if(isVast(response)) {
            if(this.context == null || this.adConfig == null)
                return bannerData;

            VastAdResult result = VastAdResult.create(this.adConfig, section, this.context);
            result.setXml(response);
            // When the XML yields no ads, no container is created and nothing changes.
            if(!result.getAds().isEmpty()) {
                if (bannerData == null)
                    bannerData = BannerData.create();

                bannerData.setStyle(1);
                VideoAd<VideoData> parsedVideoAd = result.getAds().get(0);
                PromoBanner promoBanner = PromoBanner.newBanner();
                promoBanner.setCtaText(parsedVideoAd.getCtaText());
                promoBanner.setVideoBanner(parsedVideoAd);
                promoBanner.setStyle(1);
                // Copied from the container's video settings as they stand at this point in the
                // call.
                promoBanner.setAllowClose(bannerData.getVideoSettings().isAllowClose());
                promoBanner.setTrackingLink(parsedVideoAd.getTrackingLink());
                // Only "click" stats move onto the promo banner; other stat types stay on the
                // video ad.
                for(Stat stat : parsedVideoAd.getStatHolder().getStats("click"))
                    promoBanner.getStatHolder().addStat(stat);

                bannerData.setVastData(result.getVastData());
                bannerData.setBanner(promoBanner);
            }
            return bannerData;
        } else {
            if(this.context == null || this.adConfig == null)
                return bannerData;

            JSONObject rawData = parseJson(response, this.context);

            /*
                Проверяем наличие формата в полученном ответе сервера.
             */
            if (rawData == null)
                return bannerData;

            JSONObject formatData = JsonUtils.getJSONObject(rawData, this.adConfig.getFormat());
            if (formatData == null)
                return bannerData;

            if (bannerData == null)
                bannerData = BannerData.create();

            // Section-level data is written before the array is checked, so the container is
            // filled even when no banner follows.
            PromoBannerParser.create(this.adConfig.getVideoQuality(), this.context).parse(formatData, bannerData);

            JSONArray banners = JsonUtils.getJSONArray(formatData, "banners");

            if (banners == null || banners.length() <= 0)
                return bannerData;

            // Only index 0 is used; any later entries are ignored.
            JSONObject bannerJsonData = banners.optJSONObject(0);

            if (bannerJsonData != null) {
                // A missing type becomes "", which matches no case, so the container is returned
                // without a banner.
                String type = JsonUtils.getString(bannerJsonData, "type", "");

                BannerTypeParser bannerTypeParser = BannerTypeParser.create(bannerData, this.adConfig.getVideoQuality(), this.context);
                Banner parsedBanner = null;
                boolean isParsed = false;
                switch (type) {
                    case "html":
                        /*
                            HTML Banner parsing.
                         */
                        final HtmlBanner htmlBanner = HtmlBanner.newBanner();
                        parsedBanner = htmlBanner;
                        // The wrapper is looked up in the top-level response object, not in the
                        // format object. The banner is kept only when parsing succeeds and the
                        // wrapper exists.
                        boolean htmlParsed = bannerTypeParser.parse(bannerJsonData, htmlBanner);
                        if (rawData.has("html_wrapper")) {
                            bannerData.setHtml(rawData.optString("html_wrapper"));
                            // Removing the wrapper first keeps it out of the raw data stored next;
                            // this also changes rawData itself.
                            rawData.remove("html_wrapper");
                            bannerData.setRawData(rawData);
                            isParsed = htmlParsed;
                        } else {
                            // The report uses the id read during the parse above, even though that
                            // parse may have failed.
                            ErrorReporter.report("Section has no HTML_WRAPPER field, required for HTML banner, bannerID = " + parsedBanner.getId())
                                    .setSource(this.getClass().getSimpleName())
                                    .setMessage("Unable to parse required field")
                                    .send(this.context);
                        }
                        break;
                    // "banner" falls through to "fullscreen", so both types are parsed as
                    // InterstitialBanner.
                    case "banner":
                    /*
                        Interstitial Banner parsing.
                     */
                    case "fullscreen":
                        final InterstitialBanner interstitialBanner = InterstitialBanner.newBanner();
                        parsedBanner = interstitialBanner;
                        isParsed = bannerTypeParser.parse(bannerJsonData, interstitialBanner);
                        break;
                    case "promo":
                        /*
                            Promo Banner parsing.
                         */
                        final PromoBanner promoBanner = PromoBanner.newBanner();
                        parsedBanner = promoBanner;
                        isParsed = bannerTypeParser.parse(bannerJsonData, promoBanner);
                        break;
                    case "additionalData":
                        /*
                            Adds the parsed additional data section to the current section.
                         */
                        final Section additionalDataSection = SectionParser.getInstance(this.context).parse(bannerJsonData, section);
                        if (additionalDataSection != null)
                            section.addSection(additionalDataSection);
                        break;
                }

                // A failed parse leaves any banner the container already held in place.
                if (isParsed)
                    bannerData.setBanner(parsedBanner);
            }
            return bannerData;
        }
    }

    @NonNull
    public static AdParser<BannerData> newParser() {
        return new StandardBannerParser();
    }

    private StandardBannerParser() { }
}
