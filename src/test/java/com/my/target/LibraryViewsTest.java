/*
 * Tests three view pieces in Robolectric: the banner flipper's two child flippers and its
 * animations, the fixed-size frame layout's measuring, and how a native promo banner is built from
 * a native ad banner. Helpers wrap plain views as banner items and measure a layout under exact
 * specs.
 */
package com.my.target;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.my.target.common.models.VideoData;
import com.my.target.core.models.banners.NativeAdBanner;
import com.my.target.core.models.banners.NativeAdCard;
import com.my.target.nativeads.banners.NativePromoBanner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LibraryViewsTest extends LibraryTestBase {

    /**
     * Wraps each view in a BannerItem in the given order, so index 0 is the banner shown first.
     */
    private static ArrayList<BannerItem> items(View... views) {
        ArrayList<BannerItem> items = new ArrayList<>();
        for (View view : views) {
            items.add(BannerItem.newItem(view));
        }
        return items;
    }

    @Test
    public void flipperFillsTheCurrentSetFlipsAndReportsTheBannerAfterTheInAnimation() {
        BannerFlipperLayout flipper = new BannerFlipperLayout(context());
        View first = new View(context());
        View second = new View(context());
        flipper.setBanners(items(first, second));
        // setBanners puts the first item into the current flipper and leaves the background
        // flipper empty until a flip.
        assertSame(first, flipper.getCurrentFlipper().getChildAt(0));
        assertEquals(0, flipper.getBackgroundFlipper().getChildCount());
        assertFalse(flipper.isLastBannerShown());

        // flip fills the background flipper, and with two items both views land in it.
        flipper.flip();
        assertEquals(2, flipper.getBackgroundFlipper().getChildCount());
        // Replacing the set with a single item marks the last banner as shown. The next flip
        // brings the second view back as child 1 of the current flipper.
        flipper.setBanners(items(new View(context())));
        assertTrue(flipper.isLastBannerShown());
        flipper.flip();
        assertSame(second, flipper.getCurrentFlipper().getChildAt(1));

        final int[] changed = {-1};
        flipper.setAnimationEndListener(new BannerFlipperLayout.OnBannerChangedListener() {
            @Override
            public void onBannerChanged(int bannerNumber) {
                changed[0] = bannerNumber;
            }
        });
        // Type 0 gives an alpha fade: a 10 ms in-animation, with the out-animation starting after
        // a 10 ms offset.
        flipper.setAnimationType(0);
        Animation in = flipper.getCurrentFlipper().getInAnimation();
        assertTrue(in instanceof AlphaAnimation);
        assertEquals(10, in.getDuration());
        assertEquals(10, flipper.getCurrentFlipper().getOutAnimation().getStartOffset());

        flipper.showNextBanner();
        assertTrue(flipper.isAnimating());
        // Stepping the in-animation by hand from time 0 to just past its duration ends it. That
        // fires the listener with banner number 1 and clears the animating flag.
        in.getTransformation(0, new Transformation());
        in.getTransformation(in.getDuration() + 1, new Transformation());
        assertEquals(1, changed[0]);
        assertEquals(1, flipper.getDisplayedBannerNumber());
        assertFalse(flipper.isAnimating());

        // Type 2 switches to a 500 ms translate, and type 1 switches to a 500 ms alpha.
        flipper.setAnimationType(2);
        assertTrue(flipper.getCurrentFlipper().getInAnimation() instanceof TranslateAnimation);
        assertEquals(500, flipper.getCurrentFlipper().getInAnimation().getDuration());
        flipper.setAnimationType(1);
        assertTrue(flipper.getCurrentFlipper().getOutAnimation() instanceof AlphaAnimation);
        assertEquals(500, flipper.getCurrentFlipper().getOutAnimation().getDuration());
    }

    /**
     * Measures with EXACTLY specs on both sides and returns the measured width and height.
     */
    private static int[] measure(FixedSizeFrameLayout layout, int width, int height) {
        layout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return new int[]{layout.getMeasuredWidth(), layout.getMeasuredHeight()};
    }

    @Test
    public void fixedSizeLayoutKeepsItsHeightAndCapsOrStretchesItsWidth() {
        FixedSizeFrameLayout layout = new FixedSizeFrameLayout(context());
        layout.addView(new View(context()));
        // With no fixed size set, the layout takes the specs as given: 300 by 400.
        assertEquals("[300, 400]", Arrays.toString(measure(layout, 300, 400)));
        layout.setFixedSize(100, 50);
        // A fixed 100 by 50 overrides both exact specs.
        assertEquals("[100, 50]", Arrays.toString(measure(layout, 300, 400)));
        layout.setFlexibleWidth(true);
        // Flexible width stretches to the 300 offered while the height stays 50. A max width of
        // 200 caps it, and an offer of 80 below the fixed width still gives 100.
        assertEquals("[300, 50]", Arrays.toString(measure(layout, 300, 400)));
        layout.setMaxWidth(200);
        assertEquals("[200, 50]", Arrays.toString(measure(layout, 300, 400)));
        assertEquals("[100, 50]", Arrays.toString(measure(layout, 80, 400)));
    }

    @Test
    public void nativePromoBannerTurnsEmptyTextsToNullAndTakesCardsOnlyWithoutVideo() {
        NativeAdBanner promo = NativeAdBanner.newBanner();
        promo.setTitle("Game");
        promo.setDescription("");
        promo.setRating(4.5f);
        NativeAdCard card = NativeAdCard.newCard();
        card.setTitle("Level 1");
        promo.addNativeAdCard(card);
        NativePromoBanner banner = NativePromoBanner.newBanner(promo);
        assertEquals("Game", banner.getTitle());
        // An empty description becomes null, and an unset CTA text and label also read as null.
        // Navigation type reads web.
        assertNull(banner.getDescription());
        assertNull(banner.getCtaText());
        assertNull(banner.getAdvertisingLabel());
        assertEquals("web", banner.getNavigationType());
        assertEquals(4.5f, banner.getRating(), 0);
        assertFalse(banner.hasVideo());
        assertEquals("Level 1", banner.getCards().get(0).getTitle());
        // The card's unset description reads as null on the copied card.
        assertNull(banner.getCards().get(0).getDescription());

        // Once the promo has a video banner, the promo banner reports video and takes no cards,
        // though the source still holds one.
        promo.setVideoBanner(VideoAd.<VideoData>newVideoAd());
        banner = NativePromoBanner.newBanner(promo);
        assertTrue(banner.hasVideo());
        assertTrue(banner.getCards().isEmpty());
    }
}
