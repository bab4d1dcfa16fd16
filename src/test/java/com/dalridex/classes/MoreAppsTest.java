/*
 * Tests the more-apps feature. The third tab, the drawer entry and Tab4's button each stop the
 * shared player MediaPlayerClass.globalniPlayer and open a store search for the publisher term,
 * and fall back to the web search when only a browser handles it. Other tests point
 * IDs.MORE_APPS_JSON_URL at a LocalServer and check how the AsyncTask MainActivity.mAH fetches the
 * term. It fetches when no time is stored or the stored time is older than the refresh period. It
 * keeps the old term for a body that is not JSON or for an address that does not answer, and it
 * stores the fetch time only on success.
 */
package com.dalridex.classes;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.entrydata.IDs;
import com.moreapps.helper.MoreAppsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreAppsTest extends AppTestBase {

    /**
     * Both URIs use 'Sound Board Apps', the term the helper falls back to when nothing is stored.
     */
    private static final Uri STORE_SEARCH = Uri.parse("market://search?q=pub:\"Sound Board Apps\"");
    private static final Uri WEB_SEARCH = Uri.parse("https://play.google.com/store/search?q=pub:\"Sound Board Apps\"");

    /**
     * Polls for up to 500 rounds of a 20 ms real sleep plus 10 ms of looper time, which is about
     * 10 s of real time. The fetch runs on another thread, while its completion needs the main
     * looper to run. The assertion fails if the task still has not finished.
     */
    private void waitForFetch() throws InterruptedException {
        for (int i = 0; i < 500 && MainActivity.mAH.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(20);
            idle(10);
        }
        assertEquals(AsyncTask.Status.FINISHED, MainActivity.mAH.getStatus());
    }

    @Test
    public void selectingMoreTabStopsTheSoundOpensTheStoreSearchAndReturns() {
        startApp();
        // Starts a sound so that stopping it can be checked; nextStarted() takes away whatever the
        // click started, so the next read is the store search.
        click(row(0), R.id.holder);
        nextStarted();
        // Selecting page 2 stops playback and opens the store search. Half a second later the
        // pager must be back on page 0.
        MainActivity.mPager.setCurrentItem(2);
        idle(10);
        assertFalse(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(STORE_SEARCH, nextStarted().getData());
        idle(500);
        assertEquals(0, MainActivity.mPager.getCurrentItem());

        // With only a browser able to take the web search, the drawer's more-apps button must use
        // that URI.
        onlyABrowserTakes(WEB_SEARCH);
        click(activity.getWindow().getDecorView(), R.id.more_app);
        assertEquals(WEB_SEARCH, nextStarted().getData());
    }

    @Test
    public void drawerMoreAppsStopsTheSoundAndOpensTheStoreSearch() {
        startApp();
        click(row(0), R.id.holder);
        nextStarted();
        click(activity.getWindow().getDecorView(), R.id.more_app);
        assertFalse(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(STORE_SEARCH, nextStarted().getData());

        click(row(1), R.id.holder);
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        NavigationDrawerFragment drawer = (NavigationDrawerFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The handler is called directly with a null view, so the test relies on it not using its
        // argument.
        drawer.MoreAppsClick(null);
        assertFalse(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(STORE_SEARCH, nextStarted().getData());
    }

    @Test
    public void moreTabTogglePlaysSwitchesStopsAndReleasesTheIdlePlayer() {
        startApp();
        MainActivity.mPager.setCurrentItem(1);
        idle(10);
        Tab4 tab4 = null;
        // The last Tab4 found is used. If none is found, tab4 stays null and the first toggleSound
        // throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Tab4) {
                tab4 = (Tab4) fragment;
            }
        }
        // toggleSound takes a zero-based index: 2 plays sound3 and 5 plays sound6. Toggling the
        // index that is playing stops it.
        tab4.toggleSound(2);
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(R.raw.sound3, shadowOf(MediaPlayerClass.globalniPlayer).getSourceResId());
        tab4.toggleSound(5);
        assertEquals(R.raw.sound6, shadowOf(MediaPlayerClass.globalniPlayer).getSourceResId());
        tab4.toggleSound(5);
        assertFalse(MediaPlayerClass.globalniPlayer.isPlaying());

        // The stopped player is kept so that the test can check that starting another sound
        // releases it (state END) instead of reusing it.
        MediaPlayer idlePlayer = MediaPlayerClass.globalniPlayer;
        tab4.toggleSound(0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(idlePlayer).getState());
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        tab4.MoreAppsClick(null);
        assertFalse(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(STORE_SEARCH, nextStarted().getData());
    }

    @Test
    public void termIsFetchedWhenNoneIsStoredOrTheStoredOneIsOld() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // The term has a non-ASCII letter, so the body is encoded as UTF-8 to check that it
            // comes back intact.
            IDs.MORE_APPS_JSON_URL = server.serve("/first.json", "{\"termin\": \"Zvučni Studio\"}".getBytes(StandardCharsets.UTF_8));
            create();
            waitForFetch();
            assertEquals("Zvučni Studio", MainActivity.mAH.VratiTerminZaPretragu());
            long fetchedAt = prefs().getLong(Staticke.KLJUC_JSON_UPDATE, 0);
            // The fetch time must be stored and be within 5 s of now.
            assertEquals(System.currentTimeMillis(), fetchedAt, 5000);

            IDs.MORE_APPS_JSON_URL = server.serve("/second.json", "{\"termin\": \"Tone Makers\"}".getBytes());
            MoreAppsHelper fresh = new MoreAppsHelper(activity);
            fresh.ProveriTerminZaMoreAppsPoPotrebi();
            // A new helper started right after a fetch sees a fresh stored time and must not run,
            // so it stays PENDING.
            assertEquals(AsyncTask.Status.PENDING, fresh.getStatus());

            // Storing a time one millisecond older than the refresh period makes the next start
            // fetch again. For example, a time stored as T - PERIOD - 1 is more than PERIOD old at
            // any moment from T on.
            prefs().edit().putLong(Staticke.KLJUC_JSON_UPDATE, fetchedAt - MoreAppsHelper.PERIOD_OSVEZAVANJA_MS - 1).commit();
            // The activity is torn down so that create() builds a new one whose helper runs again.
            controller.pause().stop().destroy();
            create();
            waitForFetch();
            assertEquals("Tone Makers", MainActivity.mAH.VratiTerminZaPretragu());
        }
    }

    @Test
    public void aBodyThatIsNotJsonOrAnAddressThatDoesNotAnswerKeepsTheTerm() throws Exception {
        try (LocalServer server = new LocalServer()) {
            prefs().edit().putString(MoreAppsHelper.KLJUC_TERMIN_ZA_PRETRAGU, "Old Term").commit();
            IDs.MORE_APPS_JSON_URL = server.serve("/broken.json", "<html>not json</html>".getBytes());
            create();
            waitForFetch();
            assertEquals("Old Term", MainActivity.mAH.VratiTerminZaPretragu());
            // A failed parse leaves the update time unset (0), like a start with nothing stored.
            assertEquals(0, prefs().getLong(Staticke.KLJUC_JSON_UPDATE, 0));
        }
        // Once the server is closed, the URL still points at its address, which no longer answers.
        // With no stored term, the helper reports its default and still stores nothing.
        controller.pause().stop().destroy();
        prefs().edit().remove(MoreAppsHelper.KLJUC_TERMIN_ZA_PRETRAGU).commit();
        create();
        waitForFetch();
        assertEquals("Sound Board Apps", MainActivity.mAH.VratiTerminZaPretragu());
        assertNull(prefs().getString(MoreAppsHelper.KLJUC_TERMIN_ZA_PRETRAGU, null));
    }
}
