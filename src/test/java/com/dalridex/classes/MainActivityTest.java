/*
 * Robolectric tests that drive the main screen through its splash, the sound list with its ad and
 * promo rows, the details overlay, the navigation drawer and the back button. They check
 * visibility, texts, the resource ids that images were inflated from, and the intents that taps
 * start. Each test builds the activity through the base class and then reads static fields such as
 * Tab1.recyclerView, MainActivity.mPager and MainActivity.houseAdsManager, so it depends on the
 * activity setting them.
 */
package com.dalridex.classes;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.helper.interstitial.InterstitialHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /**
     * Casts without checking, so an id that is absent or is not a TextView fails with an exception
     * rather than with an assertion message.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's drawable shadow recovers the resource id that the drawable was created from,
     * so tests compare against R.drawable constants instead of pixels.
     */
    private static int imageRes(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void splashWaitsThenContinueRevealsTabsAndSounds() {
        create();
        View splash = activity.findViewById(R.id.loader_new_layout);
        View continueButton = activity.findViewById(R.id.continue_new_button);
        // The splash state is checked right after creation, before any scheduled time has run.
        assertEquals(View.GONE, continueButton.getVisibility());
        assertEquals(View.GONE, Tab1.recyclerView.getVisibility());

        // Six seconds of looper time pass the splash delay: the continue button appears and the
        // loader hides.
        idle(6000);
        assertEquals(View.VISIBLE, continueButton.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loader_new).getVisibility());
        // The list becomes visible only after a further half second, so it is checked apart from
        // the button.
        idle(500);
        assertEquals(View.VISIBLE, Tab1.recyclerView.getVisibility());

        continueButton.performClick();
        idle(500);
        assertEquals(View.GONE, splash.getVisibility());
        // Relies on the interstitial helper logging this exact no-fill text under its tag for the
        // 'ulaz' placement.
        assertTrue(logged(InterstitialHelper.TAG, "no fill for ulaz"));
        // Parsing serves as the assertion: it throws NumberFormatException unless continuing
        // stored a numeric value, and a missing key gives the empty default, which also throws.
        Long.parseLong(prefs().getString(Staticke.COMMERCIAL_SPAM_TIMER, ""));

        // The tab layout's first child is the strip of tab views. Index 1 is the Flash tab, and
        // clicking it must move the pager to page 1.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("Flash", text(strip.getChildAt(1), R.id.tabText));
        assertEquals(R.drawable.tab_icon_flash, imageRes(strip.getChildAt(1), R.id.tabImage));
        strip.getChildAt(1).performClick();
        assertEquals(1, MainActivity.mPager.getCurrentItem());
    }

    @Test
    public void listHoldsSoundsHouseAdsAndFreeRingtonesRows() {
        startApp();
        // The 14 rows mix sounds with Free Ringtones rows at 2 and 12 and house-ad rows at 6 and
        // 10, so a title's row index is not its sound index; for example, row 13 is High Beep.
        assertEquals(14, Tab1.adapter.getItemCount());
        View first = row(0);
        assertEquals("Low Beep", text(first, R.id.funnyListText));
        assertEquals(R.drawable.slika_1, imageRes(first, R.id.funnyListImage));
        assertEquals(R.drawable.list_item_strelica, imageRes(first, R.id.nextPageHolder));
        assertEquals("Door Bell", text(row(4), R.id.funnyListText));
        assertEquals("High Beep", text(row(13), R.id.funnyListText));

        for (int position : new int[]{2, 12}) {
            // Free Ringtones rows hide the sound holder and show only their list text.
            assertEquals(View.GONE, row(position).findViewById(R.id.holder).getVisibility());
            assertEquals("Free Ringtones", text(row(position), R.id.listText));
        }
        assertEquals("Animal Sounds", text(row(6), R.id.listText));
        assertEquals("Alarm Clock Tones", text(row(10), R.id.listText));

        // A house-ad row opens its app's store page through a market URI.
        click(row(6), R.id.whole_view_wrap);
        assertEquals(Uri.parse("market://details?id=com.example.animalsounds"), nextStarted().getData());

        // After unmarking, row 6 must hide its ad wrapper and the manager must return no ad for
        // that position.
        MainActivity.houseAdsManager.UnMarkAdForPosition(6);
        assertEquals(View.GONE, row(6).findViewById(R.id.native_ad_wrapper).getVisibility());
        assertNull(MainActivity.houseAdsManager.ReturnHouseAdItemForPosition(6));
    }

    @Test
    public void arrowOpensDetailsThatToolbarAndBackClose() {
        startApp();
        SingleView singleView = activity.findViewById(R.id.single_view);
        // The arrow on a row opens the SingleView overlay with that sound's title, author and
        // licence image; row 3 is Short Beep.
        click(row(3), R.id.nextPageHolder);
        assertEquals(View.VISIBLE, singleView.getVisibility());
        assertEquals("Short Beep", text(singleView, R.id.titleDrugaStrana));
        assertEquals("Tone Maker", text(singleView, R.id.autorText));
        assertEquals(R.drawable.ars, imageRes(singleView, R.id.license));

        // The toolbar's navigation button closes the overlay.
        clickNavigation((ViewGroup) singleView.findViewById(R.id.single_view_toolbar));
        assertEquals(View.GONE, singleView.getVisibility());

        click(row(4), R.id.nextPageHolder);
        // Row 4 carries a different licence, which shows that the image is set again for each
        // sound and not left over from row 3.
        assertEquals(R.drawable.cc0_1_0, imageRes(singleView, R.id.license));
        // Back closes the open overlay without finishing the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, singleView.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void authorAndLicenceOpenTheirAddressesAndAnEmptyOneDoesNothing() {
        startApp();
        SingleView singleView = activity.findViewById(R.id.single_view);
        click(row(0), R.id.nextPageHolder);
        click(singleView, R.id.autorText);
        // Row 0 has both an author address and a CC BY 3.0 licence address, and each tap opens its
        // own.
        assertEquals(Uri.parse("http://www.example.com/sound-board"), nextStarted().getData());
        click(singleView, R.id.license);
        assertEquals(Uri.parse("http://creativecommons.org/licenses/by/3.0/"), nextStarted().getData());

        activity.onBackPressed();
        click(row(4), R.id.nextPageHolder);
        click(singleView, R.id.autorText);
        assertEquals(Uri.parse("https://www.example.com/tone-maker"), nextStarted().getData());

        activity.onBackPressed();
        click(row(1), R.id.nextPageHolder);
        click(singleView, R.id.autorText);
        // Row 1's author has no address, so the tap must start no activity at all.
        assertNull(nextStarted());
    }

    @Test
    public void drawerListsPromoAppsAndOpensRateSharePrivacy() {
        startApp();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The main toolbar's navigation icon opens the left drawer; the same call at the end
        // closes it.
        clickNavigation(MainActivity.toolbar);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        RecyclerView promo = activity.findViewById(R.id.recyclerDrawer);
        // The drawer's promo list holds 3 apps, and tapping the first opens its store page.
        assertEquals(3, promo.getAdapter().getItemCount());
        View firstPromo = promo.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Funny Ringtones", text(firstPromo, R.id.listText));
        click(firstPromo, R.id.whole_view_wrap);
        assertEquals(Uri.parse("market://details?id=com.example.funnyringtones"), nextStarted().getData());

        // Rate first opens a market URI. After onlyABrowserTakes(rateOnWeb), the same tap must
        // open the Play web page instead.
        click(activity.getWindow().getDecorView(), R.id.rate_app);
        assertEquals(Uri.parse("market://details?id=com.ringtonesforwhatsapp.coolsounds"), nextStarted().getData());
        Uri rateOnWeb = Uri.parse("https://play.google.com/store/apps/details?id=com.ringtonesforwhatsapp.coolsounds");
        onlyABrowserTakes(rateOnWeb);
        click(activity.getWindow().getDecorView(), R.id.rate_app);
        assertEquals(rateOnWeb, nextStarted().getData());
        // With activity checks off, Robolectric no longer requires a resolving activity for each
        // intent, so the share and privacy intents can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        click(activity.getWindow().getDecorView(), R.id.share_app);
        // Share starts a chooser, so the actual send intent is read from its EXTRA_INTENT and must
        // carry the app's own store link as text.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dalridex.classes", share.getStringExtra(Intent.EXTRA_TEXT));
        click(activity.getWindow().getDecorView(), R.id.privacy_policy);
        assertEquals(Uri.parse("https://policy.example/privacy-policy"), nextStarted().getData());

        clickNavigation(MainActivity.toolbar);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void backClosesOverlayThenDrawerThenGoesBackThroughTabsThenFinishes() {
        startApp();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Both the overlay and the drawer are opened, so that back can be shown to close them one
        // at a time, overlay first.
        click(row(0), R.id.nextPageHolder);
        drawer.openDrawer(Gravity.LEFT);
        settle();

        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.single_view).getVisibility());
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        // On page 1, back moves the pager to page 0 instead of finishing. Only on page 0, with
        // nothing open, does back finish the activity.
        MainActivity.mPager.setCurrentItem(1);
        activity.onBackPressed();
        assertEquals(0, MainActivity.mPager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
