/*
 * Tests the response parsers end to end. The standard parser turns a JSON or VAST string into
 * BannerData for one section, choosing a banner model by each banner's type, and the multi-banner
 * parser keeps the banners that parse. Failures come back as null or as the passed-in result and
 * are checked through logged error reports. Single-quoted JSON is turned into double quotes before
 * parsing.
 */
package com.my.target;

import com.my.target.common.models.VideoData;
import com.my.target.core.models.banners.HtmlBanner;
import com.my.target.core.models.banners.InterstitialBanner;
import com.my.target.core.models.banners.PromoBanner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ResponseParsersTest extends LibraryTestBase {

    /**
     * A one-ad VAST 2.0 document with one impression, one start tracker, click-through and
     * click-tracking links, and two MP4 files: a progressive 640 by 360 and a streaming 1280 by
     * 720.
     */
    static final String VAST = "<?xml version=\"1.0\"?><VAST version=\"2.0\"><Ad id=\"v1\"><InLine><AdSystem>x</AdSystem>"
            + "<Impression>http://x/impression</Impression><Creatives><Creative><Linear><Duration>00:00:15</Duration>"
            + "<TrackingEvents><Tracking event=\"start\">http://x/start</Tracking></TrackingEvents>"
            + "<VideoClicks><ClickThrough>http://x/site</ClickThrough><ClickTracking>http://x/click</ClickTracking></VideoClicks>"
            + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">http://x/360.mp4</MediaFile>"
            + "<MediaFile delivery=\"streaming\" type=\"video/mp4\" width=\"1280\" height=\"720\">http://x/720.mp4</MediaFile>"
            + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";

    /**
     * Always passes null as the existing result and a fullscreen config. The quote swap leaves
     * VAST text unchanged because that text uses only double quotes.
     */
    private static BannerData parse(String response, Section section) {
        return (BannerData) StandardBannerParser.newParser().parse(response.replace('\'', '"'), section, null, AdConfig.newConfig("fullscreen"), context());
    }

    private static BannerData parse(String response) {
        return parse(response, Section.newSection("fullscreen"));
    }

    @Test
    public void bannerAndFullscreenTypesGiveAnInterstitialBannerWithImagesOfEachOrientation() {
        // Both the banner and fullscreen types map to InterstitialBanner. The settings'
        // close_icon_hd becomes the banner's close icon, and both landscape images are kept.
        for (String type : new String[]{"banner", "fullscreen"}) {
            BannerData data = parse("{'fullscreen': {'settings': {'close_icon_hd': 'http://x/close.png'}, 'banners': [{'type': '" + type
                    + "', 'bannerID': 'f1', 'portrait': [{'url': 'http://x/p.png', 'width': 320, 'height': 480}],"
                    + " 'landscape': [{'url': 'http://x/l1.png', 'width': 240, 'height': 160}, {'url': 'http://x/l2.png', 'width': 480, 'height': 320}]}]}}");
            InterstitialBanner banner = (InterstitialBanner) data.getBanner();
            assertEquals("f1", banner.getId());
            assertEquals(480, banner.getPortraitImages().get(0).getHeight());
            assertEquals(2, banner.getLandscapeImages().size());
            assertEquals("http://x/close.png", banner.getCloseIcon().getUrl());
        }
        // A banner with neither portrait nor landscape images gives no banner and logs a report
        // naming its bannerID.
        assertNull(parse("{'fullscreen': {'banners': [{'type': 'banner', 'bannerID': 'f2'}]}}").getBanner());
        assertTrue(reported("Banner has no images, bannerID = f2"));
    }

    @Test
    public void promoTypeGivesTextsCardsAndTheVideoClosestToTheAskedQuality() {
        AdConfig config = AdConfig.newConfig("fullscreen");
        // Asking for 720 picks the 720 entry over 360 and 1080. That entry has no cacheable flag,
        // so it reads false even though the 360 entry sets one.
        config.setVideoQuality(720);
        BannerData data = (BannerData) StandardBannerParser.newParser().parse(("{'fullscreen': {'settings': {'style': 1,"
                + " 'play_icon_hd': 'http://x/play.png'}, 'banners': [{'type': 'promo', 'bannerID': 'p1', 'title': 'Game', 'ctaText': 'Install',"
                + " 'trackingLink': 'http://x/go', 'icon': {'url': 'http://x/icon.png'}, 'cards': [{'title': 'Level 1', 'image': {'url': 'http://x/c.png'}}],"
                + " 'video': {'preview': {'url': 'http://x/preview.png'}, 'mediafiles': [{'url': 'http://x/360.mp4', 'height': 360, 'cacheable': true},"
                + " {'url': 'http://x/720.mp4', 'height': 720}, {'url': 'http://x/1080.mp4', 'height': 1080}]}}]}}").replace('\'', '"'),
                Section.newSection("fullscreen"), null, config, context());
        PromoBanner banner = (PromoBanner) data.getBanner();
        assertEquals("Game", banner.getTitle());
        assertEquals("http://x/icon.png", banner.getIcon().getUrl());
        // The play icon and style 1 come from section settings, not from the banner.
        assertEquals("http://x/play.png", banner.getPlayIcon().getUrl());
        assertEquals(1, banner.getStyle());
        assertEquals("Level 1", banner.getInterstitialAdCards().get(0).getTitle());
        assertEquals("http://x/720.mp4", banner.getVideoBanner().getMediaData().getUrl());
        assertFalse(banner.getVideoBanner().getMediaData().isCacheable());
        assertEquals("http://x/preview.png", banner.getVideoBanner().getPreview().getUrl());
        // The banner's ctaText is copied onto its video banner.
        assertEquals("Install", banner.getVideoBanner().getCtaText());
    }

    @Test
    public void htmlTypeNeedsTheWrapperWhichIsKeptApartFromTheRawData() {
        // html_wrapper sits at the top level beside the section. It is returned by getHtml and
        // removed from the raw data, which still keeps the section key.
        BannerData data = parse("{'fullscreen': {'banners': [{'type': 'html', 'bannerID': 'h1'}]}, 'html_wrapper': '<html></html>'}");
        assertTrue(data.getBanner() instanceof HtmlBanner);
        assertEquals("<html></html>", data.getHtml());
        assertFalse(data.getRawData().has("html_wrapper"));
        assertTrue(data.getRawData().has("fullscreen"));

        // Without the wrapper an html banner is dropped, no html is set, and a report names the
        // banner.
        data = parse("{'fullscreen': {'banners': [{'type': 'html', 'bannerID': 'h2'}]}}");
        assertNull(data.getBanner());
        assertNull(data.getHtml());
        assertTrue(reported("Section has no HTML_WRAPPER field, required for HTML banner, bannerID = h2"));
    }

    @Test
    public void additionalDataAddsANestedSectionAndAnUnknownTypeNoBanner() {
        Section<VideoData> section = Section.newSection("fullscreen");
        // An additionalData entry makes no banner but adds a nested section with its url and
        // connectionTimeout, and maxBannersShow 0 is stored as -1. The settings still apply, so
        // the label reaches the data.
        BannerData data = parse("{'fullscreen': {'settings': {'advertisingLabel': 'Ad'}, 'banners': [{'type': 'additionalData',"
                + " 'url': 'http://x/more', 'connectionTimeout': 4, 'maxBannersShow': 0}]}}", section);
        assertNull(data.getBanner());
        assertEquals("Ad", data.getAdvertisingLabel());
        Section nested = section.getSections().get(0);
        assertEquals("http://x/more", nested.getUrl());
        assertEquals(4, nested.getConnectionTimeout());
        assertEquals(-1, nested.getMaxBannersShow());

        // Parsing again into the same section with an entry lacking a url adds nothing, so the
        // count stays 1, and a report is logged.
        parse("{'fullscreen': {'banners': [{'type': 'additionalData'}]}}", section);
        assertEquals(1, section.getSections().size());
        assertTrue(reported("additionalData has no url"));

        // A video-typed entry yields no banner from this parser.
        data = parse("{'fullscreen': {'banners': [{'type': 'video', 'bannerID': 'u1'}]}}");
        assertNull(data.getBanner());
    }

    @Test
    public void anEmptyOrNonJsonBodyOrAMissingFormatGivesBackWhatWasPassedIn() {
        // Empty text and non-JSON give null because null was passed in, and non-JSON also logs a
        // report. A body without the section's key also gives null.
        assertNull(parse(""));
        assertNull(parse("not json"));
        assertTrue(reported("Response is not JSON"));
        assertNull(parse("{'standard': {}}"));
        BannerData passedIn = BannerData.create();
        // On a failed parse the passed-in object itself comes back, as the reference check shows.
        assertTrue(passedIn == StandardBannerParser.newParser().parse("{]", Section.newSection("fullscreen"), passedIn, AdConfig.newConfig("fullscreen"), context()));
    }

    @Test
    public void aVastDocumentGivesAPromoBannerWithItsVideoLinkAndStats() {
        // A VAST body is stored whole as vast data and becomes a style-1 PromoBanner.
        BannerData data = parse(VAST);
        assertEquals(VAST, data.getVastData());
        assertEquals(1, data.getStyle());
        PromoBanner banner = (PromoBanner) data.getBanner();
        // The 360 progressive file is chosen and marked cacheable. The click-through becomes the
        // tracking link, and closing is allowed.
        VideoData video = banner.getVideoBanner().getMediaData();
        assertEquals("http://x/360.mp4", video.getUrl());
        assertTrue(video.isCacheable());
        assertEquals("http://x/site", banner.getTrackingLink());
        assertTrue(banner.isAllowClose());
        // Click tracking goes to the banner's stats, while the start and impression trackers go to
        // the video banner's stats.
        assertEquals("http://x/click", banner.getStatHolder().getStats("click").get(0).getUrl());
        assertEquals("http://x/start", banner.getVideoBanner().getStatHolder().getStats("start").get(0).getUrl());
        assertEquals("http://x/impression", banner.getVideoBanner().getStatHolder().getStats("impression").get(0).getUrl());

        // Broken XML gives null and a report naming the section.
        assertNull(parse("<VAST><Ad>"));
        assertTrue(reported("VAST in section fullscreen does not parse"));
    }

    @Test
    public void multiBannerParserKeepsTheBannersThatParseAndNeedsOne() {
        // Entries without a bannerID and the non-object string are skipped, leaving a and b. The
        // section's close icon reaches banner b.
        MultiBannerData data = (MultiBannerData) MultiBannerParser.newParser().parse(("{'carousel': {'settings': {'close_icon_hd': 'http://x/close.png'},"
                + " 'banners': [{'bannerID': 'a'}, {'title': 'no id'}, 'text', {'bannerID': 'b'}]}}").replace('\'', '"'),
                Section.newSection("carousel"), null, AdConfig.newConfig("carousel"), context());
        assertEquals(2, data.getBannersCount());
        assertEquals("b", data.getBanners().get(1).getId());
        assertEquals("http://x/close.png", data.getBanners().get(1).getCloseIcon().getUrl());

        // When no banner is left, or there is no banners array, the multi-banner parser returns
        // null.
        assertNull(MultiBannerParser.newParser().parse("{\"carousel\": {\"banners\": [{\"title\": \"no id\"}]}}",
                Section.newSection("carousel"), null, AdConfig.newConfig("carousel"), context()));
        assertNull(MultiBannerParser.newParser().parse("{\"carousel\": {}}", Section.newSection("carousel"), null, AdConfig.newConfig("carousel"), context()));
    }
}
