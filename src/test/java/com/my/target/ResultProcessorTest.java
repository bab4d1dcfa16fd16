/*
 * Tests the interstitial result processor against a local server that is started before each test
 * and closed after it. The processor loads banner images, caches video marked cacheable and picks
 * an interstitial image per orientation. It returns the same BannerData on success or null when
 * nothing usable is left.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.dalridex.classes.LocalServer;
import com.my.target.common.models.ImageData;
import com.my.target.common.models.VideoData;
import com.my.target.core.models.banners.HtmlBanner;
import com.my.target.core.models.banners.InterstitialAdCard;
import com.my.target.core.models.banners.InterstitialBanner;
import com.my.target.core.models.banners.PromoBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ResultProcessorTest extends LibraryTestBase {

    /**
     * The one byte array served for every image path.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /**
     * These video bytes are only compared byte for byte after caching.
     */
    private static final byte[] VIDEO = "not really a video".getBytes();

    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Registers the image bytes under the given path and uses the value serve returns as the image
     * URL. Width and height are only the declared size the processor compares.
     */
    private ImageData image(String name, int width, int height) {
        return ImageData.newImageData(server.serve("/" + name, PNG), width, height);
    }

    /**
     * Runs the processor with a fresh fullscreen config, which returns the same data object or
     * null.
     */
    private static AdSettings process(BannerData data) {
        return InterstitialAdResultProcessor.newProcessor().processResult(data, AdConfig.newConfig("fullscreen"), context());
    }

    @Test
    public void aPromoBannerIsAcceptedWithItsImagesAndItsCacheableVideoCached() throws Exception {
        PromoBanner banner = PromoBanner.newBanner();
        banner.setImage(image("image.png", 0, 0));
        banner.setIcon(image("icon.png", 0, 0));
        banner.setPlayIcon(image("play.png", 0, 0));
        InterstitialAdCard card = InterstitialAdCard.newCard();
        card.setImage(image("card.png", 0, 0));
        banner.addInterstitialAdCard(card);
        VideoAd<VideoData> video = VideoAd.newVideoAd();
        video.setPreview(image("preview.png", 0, 0));
        VideoData media = VideoData.newVideoData(server.serve("/video.mp4", VIDEO), 640, 360);
        media.setCacheable(true);
        video.setMediaData(media);
        banner.setVideoBanner(video);
        BannerData data = BannerData.create();
        data.setBanner(banner);

        // Every image slot, including the card image and the video preview, ends up with a bitmap.
        // The cacheable video's getData names a local file holding the served bytes.
        assertSame(data, process(data));
        for (ImageData image : new ImageData[]{banner.getImage(), banner.getIcon(), banner.getPlayIcon(), card.getImage(), video.getPreview()}) {
            assertNotNull(image.getUrl(), image.getBitmap());
        }
        assertArrayEquals(VIDEO, Files.readAllBytes(Paths.get(media.getData())));

        // A media file not marked cacheable is left without local data, yet the data is still
        // accepted.
        VideoData streamed = VideoData.newVideoData(server.serve("/stream.mp4", VIDEO), 640, 360);
        video.setMediaData(streamed);
        assertSame(data, process(data));
        assertNull(streamed.getData());
    }

    @Test
    public void anInterstitialBannerGetsTheBestLoadedImageForTheDisplayInEachOrientation() {
        Point display = new Point();
        ((WindowManager) context().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(display);
        // Sizes come from the real display, so the fitting image matches it exactly in portrait
        // and the landscape image swaps the sides.
        int shorter = Math.min(display.x, display.y);
        int longer = Math.max(display.x, display.y);

        InterstitialBanner banner = InterstitialBanner.newBanner();
        banner.setId("i1");
        // The portrait candidates are zero size, half the display, exactly the display and twice
        // the display. The processor picks the exact one and logs the zero size with the banner
        // id.
        banner.addPortraitImage(image("zero.png", 0, 0));
        banner.addPortraitImage(image("small.png", shorter / 2, longer / 2));
        ImageData fitting = image("fitting.png", shorter, longer);
        banner.addPortraitImage(fitting);
        banner.addPortraitImage(image("large.png", shorter * 2, longer * 2));
        // This URL points at a path never served, so its bitmap stays null. It is still chosen as
        // the only landscape candidate.
        ImageData landscape = ImageData.newImageData(fitting.getUrl().replace("fitting", "missing"), longer, shorter);
        banner.addLandscapeImage(landscape);
        banner.setCloseIcon(image("close.png", 0, 0));
        BannerData data = BannerData.create();
        data.setBanner(banner);

        assertSame(data, process(data));
        assertSame(fitting, banner.getOptimalPortraitImage());
        assertSame(landscape, banner.getOptimalLandscapeImage());
        assertNotNull(fitting.getBitmap());
        assertNull(landscape.getBitmap());
        assertNotNull(banner.getCloseIcon().getBitmap());
        assertTrue(reported("Image has invalid size: w=0 h=0 in banner with id: i1"));

        // When that unserved image is the only portrait, the processor rejects the data.
        InterstitialBanner unloaded = InterstitialBanner.newBanner();
        unloaded.addPortraitImage(landscape);
        data.setBanner(unloaded);
        assertNull(process(data));
    }

    @Test
    public void anHtmlBannerIsAcceptedWithOrWithoutACloseIconAndNoBannerIsNot() {
        HtmlBanner banner = HtmlBanner.newBanner();
        BannerData data = BannerData.create();
        data.setBanner(banner);
        // An HTML banner passes with or without a close icon, and when it has one its bitmap is
        // loaded.
        assertSame(data, process(data));
        banner.setCloseIcon(image("close.png", 0, 0));
        assertSame(data, process(data));
        assertNotNull(banner.getCloseIcon().getBitmap());

        // Data without any banner gives null.
        assertNull(process(BannerData.create()));
    }
}
