/*
 * Runs the standard banner parser over a one-banner fullscreen JSON response inside Robolectric.
 * It then prints the parsed banner's id, title, advertising label, tracking link and first
 * portrait image URL.
 */
package com.my.target;

import com.my.target.core.models.banners.InterstitialBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad library's example: parses a small fullscreen response and prints the banner found.
 * Run it with: mvn test -Dtest=AdLibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryExample {

    @Test
    public void parseAResponse() {
        String response = "{\"fullscreen\": {\"settings\": {\"advertisingLabel\": \"Ad\"}, \"banners\": [{\"type\": \"fullscreen\","
                + " \"bannerID\": \"42\", \"title\": \"Sound Board\", \"trackingLink\": \"http://example.com/go\","
                + " \"portrait\": [{\"url\": \"http://example.com/portrait.png\", \"width\": 720, \"height\": 1280}]}]}}";
        // With null as the existing result, the parser builds a new BannerData. The section name
        // must match the response's top-level fullscreen key.
        BannerData data = (BannerData) StandardBannerParser.newParser().parse(response, Section.newSection("fullscreen"), null,
                AdConfig.newConfig("fullscreen"), RuntimeEnvironment.getApplication());
        // Type fullscreen yields an InterstitialBanner, which makes the cast hold.
        InterstitialBanner banner = (InterstitialBanner) data.getBanner();
        // get(0) relies on the portrait array having parsed into at least one image.
        System.out.println("Banner " + banner.getId() + " \"" + banner.getTitle() + "\" (" + banner.getAdvertisingLabel() + ")"
                + " opens " + banner.getTrackingLink() + ", portrait image " + banner.getPortraitImages().get(0).getUrl());
    }
}
