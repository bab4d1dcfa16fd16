/*
 * Tests the settings parsers that copy a settings object onto section and banner models: the
 * general applier and settings parser, the audio and video section parsers, and the carousel,
 * promo and native banner parsers. Each test feeds single-quoted JSON and checks which fields
 * change, which keep earlier values and which fall back to defaults. Bad values are checked
 * through logged reports.
 */
package com.my.target;

import com.my.target.common.models.AudioData;
import com.my.target.common.models.ImageData;
import com.my.target.common.models.VideoData;
import com.my.target.core.models.banners.InterstitialBanner;
import com.my.target.core.parsers.AudioSectionParser;
import com.my.target.core.parsers.CarouselParser;
import com.my.target.core.parsers.NativeBannerParser;
import com.my.target.core.parsers.PromoBannerParser;
import com.my.target.core.parsers.VideoSectionParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SectionSettingsTest extends LibraryTestBase {

    @Test
    public void settingsApplierSetsTheSectionAndItsViewOrKeepsDefaultsWithoutSettings() throws Exception {
        AdSection section = AdSection.create();
        // With no settings object the section keeps a refresh time of 60 and an html view.
        SettingsApplier.create("standard_320x50", context()).applySettings(json("{}"), section);
        assertEquals(60, section.getRefreshTime());
        assertEquals("html", section.getViewSettings().getType());

        // A full settings block for standard_320x50 copies each flag. The six-digit hex background
        // gets full alpha, so 112233 reads as 0xFF112233.
        SettingsApplier.create("standard_320x50", context()).applySettings(json("{'settings': {'advertisingLabel': 'Ad',"
                + " 'refreshTime': 30, 'hasAdditionalAds': false, 'loopRotation': false, 'animationType': 2,"
                + " 'view': {'type': 'native', 'backgroundColor': '#112233', 'titleBold': false}}}"), section);
        assertEquals("Ad", section.getAdvertisingLabel());
        assertEquals(30, section.getRefreshTime());
        assertFalse(section.getHasAdditionalAds());
        assertFalse(section.getLoopRotation());
        assertEquals(2, section.getAnimationType());
        assertEquals("native", section.getViewSettings().getType());
        assertEquals(0xFF112233, section.getViewSettings().getBackgroundColor());
        assertFalse(section.getViewSettings().isTitleBold());
        assertEquals(-16755546, section.getViewSettings().getTitleColor());

        // A negative refresh time is ignored, so 30 stays. An empty view object under
        // standard_300x250 gives a different title colour, and a label missing from settings
        // becomes empty.
        SettingsApplier.create("standard_300x250", context()).applySettings(json("{'settings': {'refreshTime': -5, 'view': {}}}"), section);
        assertEquals(30, section.getRefreshTime());
        assertEquals(-16777216, section.getViewSettings().getTitleColor());
        assertEquals("", section.getAdvertisingLabel());
    }

    @Test
    public void settingsParserTakesAClickAreaMaskBeforeTheExtendedFlagAndReportsABadMask() throws Exception {
        AdSection section = AdSection.create();
        // A clickArea mask of 5 wins over extendedClickArea true when both are present.
        SettingsParser.create(json("{'settings': {'clickArea': 5, 'extendedClickArea': true}}"), context()).applySettings(section);
        assertEquals(5, section.getClickArea().getMask());

        // Mask 0 is rejected with a report, and the earlier mask 5 stays.
        SettingsParser.create(json("{'settings': {'clickArea': 0}}"), context()).applySettings(section);
        assertTrue(reported("Bad ClickArea mask 0"));
        assertEquals(5, section.getClickArea().getMask());

        // extendedClickArea on its own sets a fixed area: false gives mask 64, and true gives the
        // shared EXTENDED constant.
        SettingsParser.create(json("{'settings': {'extendedClickArea': false}}"), context()).applySettings(section);
        assertEquals(64, section.getClickArea().getMask());
        SettingsParser.create(json("{'settings': {'extendedClickArea': true}}"), context()).applySettings(section);
        assertSame(ClickAreas.EXTENDED, section.getClickArea());
    }

    @Test
    public void audioAndVideoSectionParsersSetEachNamedSection() throws Exception {
        // The preroll and midroll blocks target the named sections. Both the audio and the video
        // section list preroll at index 0 and midroll at index 2.
        String settings = "{'settings': {'preroll': {'connectionTimeout': 5, 'maxBannersShow': 0},"
                + " 'midroll': {'maxBannersShow': 2, 'allowClose': false, 'allowCloseDelay': 2.5}}}";
        AudioSection audio = AudioSection.newSection();
        // Index 1 has no block in these settings, so the timeout set here beforehand stays 99.
        audio.getSections().get(1).setConnectionTimeout(99);
        AudioSectionParser.create(context()).applySettings(json(settings), audio);
        Section<AudioData> preroll = audio.getSections().get(0);
        assertEquals("preroll", preroll.getName());
        assertEquals(5, preroll.getConnectionTimeout());
        // maxBannersShow 0 is stored as -1.
        assertEquals(-1, preroll.getMaxBannersShow());
        assertEquals(99, audio.getSections().get(1).getConnectionTimeout());
        assertEquals(2, audio.getSections().get(2).getMaxBannersShow());

        VideoSection video = VideoSection.newSection();
        VideoSectionParser.create(context()).applySettings(json(settings), video);
        Section<VideoData> midroll = video.getSections().get(2);
        assertEquals("midroll", midroll.getName());
        assertFalse(midroll.isAllowClose());
        assertEquals(2.5f, midroll.getAllowCloseDelay(), 0);
        // midroll gave no connectionTimeout, so it reads 10, and preroll without allowClose still
        // allows closing.
        assertEquals(10, midroll.getConnectionTimeout());
        assertTrue(video.getSections().get(0).isAllowClose());
    }

    @Test
    public void carouselParserSetsTheCloseIconOnlyWhenGivenAndResetsColours() throws Exception {
        MultiBannerData carousel = MultiBannerData.create();
        // The hex markerColor gets full alpha.
        CarouselParser.create(context()).parse(json("{'settings': {'close_icon_hd': 'http://x/close.png', 'markerColor': '#FF0000'}}"), carousel);
        assertEquals("http://x/close.png", carousel.getCloseIcon().getUrl());
        assertEquals(0xFFFF0000, carousel.getMarkerColor());
        // An empty close_icon_hd leaves the previous icon. The colours not given reset: marker to
        // 0xffffffff and background to 0xFF063C67.
        CarouselParser.create(context()).parse(json("{'settings': {'close_icon_hd': ''}}"), carousel);
        assertEquals("http://x/close.png", carousel.getCloseIcon().getUrl());
        assertEquals(0xffffffff, carousel.getMarkerColor());
        assertEquals(0xFF063C67, carousel.getBackgroundColor());
    }

    @Test
    public void promoBannerParserSetsNonEmptyIconsCloseRulesStyleAndTheVideoBlock() throws Exception {
        BannerData promo = BannerData.create();
        // A store icon set in advance survives because the settings give an empty store_icon_hd.
        promo.setStoreIcon(ImageData.newImageData("http://x/old-store.png"));
        PromoBannerParser.create(360, context()).parse(json("{'settings': {'close_icon_hd': 'http://x/close.png',"
                + " 'play_icon_hd': 'http://x/play.png', 'store_icon_hd': '', 'closeOnClick': false, 'allowCloseDelay': 1.5,"
                + " 'style': 1, 'video': {'allowClose': false, 'allowCloseDelay': -2}}}"), promo);
        assertEquals("http://x/close.png", promo.getCloseIcon().getUrl());
        assertEquals("http://x/play.png", promo.getPlayIcon().getUrl());
        assertEquals("http://x/old-store.png", promo.getStoreIcon().getUrl());
        assertFalse(promo.isCloseOnClick());
        // closeOnClick, allowCloseDelay and style apply to the promo itself, while the nested
        // video block sets its own allowClose and delay.
        assertEquals(1.5f, promo.getAllowCloseDelay(), 0);
        assertEquals(1, promo.getStyle());
        assertFalse(promo.getVideoSettings().isAllowClose());
        // The negative video delay is reported and read as 0.
        assertTrue(reported("Bad allowCloseDelay -2.0"));
        assertEquals(0f, promo.getVideoSettings().getAllowCloseDelay(), 0);

        StandardSection standard = StandardSection.newSection();
        // Named in full because this is the core parsers' StandardBannerParser, not the one in
        // this package that parses whole responses.
        com.my.target.core.parsers.StandardBannerParser.create(360, context())
                .parse(json("{'settings': {'video': {'allowCloseDelay': 3}}}"), standard);
        // A video block with only a delay sets 3 and leaves closing allowed.
        assertEquals(3f, standard.getVideoSettings().getAllowCloseDelay(), 0);
        assertTrue(standard.getVideoSettings().isAllowClose());
    }

    @Test
    public void nativeBannerParserFallsBackToTheSectionsCloseIconAndNeedsABannerId() throws Exception {
        MultiBannerData carousel = MultiBannerData.create();
        carousel.setCloseIcon(ImageData.newImageData("http://x/section-close.png"));
        carousel.setAdvertisingLabel("Ad");
        carousel.setClickArea(ClickAreas.fromMask(3));
        // The parser is bound to the carousel section, whose label, click area and close icon the
        // parsed banners pick up.
        NativeBannerParser parser = NativeBannerParser.create(carousel, context());

        InterstitialBanner banner = InterstitialBanner.newBanner();
        // The banner's own allowClose false does not stop it being closable. With no close icon of
        // its own, it takes the section's.
        assertTrue(parser.parse(json("{'bannerID': 'b1', 'title': 'Game', 'allowClose': false,"
                + " 'image': {'url': 'http://x/i.png', 'width': 10, 'height': 20}}"), banner));
        assertEquals("b1", banner.getId());
        assertEquals("Game", banner.getTitle());
        // The image keeps its declared 10 by 20 size.
        assertEquals(20, banner.getImage().getHeight());
        assertEquals("Ad", banner.getAdvertisingLabel());
        assertEquals(3, banner.getClickArea().getMask());
        assertTrue(banner.isAllowClose());
        assertEquals("http://x/section-close.png", banner.getCloseIcon().getUrl());

        InterstitialBanner own = InterstitialBanner.newBanner();
        // A banner's own close_icon_hd takes precedence over the section's, and without an image
        // block getImage stays null.
        assertTrue(parser.parse(json("{'bannerID': 'b2', 'close_icon_hd': 'http://x/own.png'}"), own));
        assertEquals("http://x/own.png", own.getCloseIcon().getUrl());
        assertNull(own.getImage());

        // Without a bannerID, parse returns false and logs a report.
        assertFalse(parser.parse(json("{'title': 'No id'}"), InterstitialBanner.newBanner()));
        assertTrue(reported("Banner has no bannerID"));
    }
}
