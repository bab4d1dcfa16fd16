/*
 * Tests what happens after a sound is chosen. Tapping rows plays, stops and switches the shared
 * player and its row animation. The overlay's set-as buttons copy the raw sound to external
 * storage, insert it into the media provider and make it the default ringtone, alarm or
 * notification, or the ringtone of a picked contact. The sleep timer schedules an alarm, counts
 * down, and plays the sound when the alarm fires, unless it was cancelled or a call is ringing.
 * Two content providers, registered before each test, record what the app inserts and updates in
 * static lists that the assertions read.
 */
package com.dalridex.classes;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flurry.android.FlurryAgent;
import com.helper.interstitial.InterstitialHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SoundActionsTest extends AppTestBase {

    /**
     * The host's MediaStore: it keeps the inserted rows and reports them as audio.
     */
    public static class Media extends ContentProvider {
        /**
         * Static, so the tests can read what the app inserted. It is cleared in onCreate, which
         * runs when setupContentProvider attaches the provider before each test.
         */
        static List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            rows.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The returned URI ends in the row count: the first insert gives .../1 and the second
            // .../2. The set-as test checks each default's last segment against this.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports an audio type, so the app sees each inserted entry as audio.
            return "audio/wav";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The host's contacts: one contact, Ana, whose updates are kept.
     */
    public static class Contacts extends Media {
        /**
         * onCreate here does not call super, so it clears only updates. Inserts through this
         * provider still go to the shared Media.rows.
         */
        static List<ContentValues> updates = new ArrayList<>();

        @Override
        public boolean onCreate() {
            updates.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Returns one row for any query. '5', 'Ana' and '1' fill the requested columns in
            // order, so the app's projection order decides which column reads which value. addRow
            // rejects a row whose length differs from the projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"5", "Ana", "1"});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Each update is recorded and reported as one changed row.
            updates.add(values);
            return 1;
        }
    }

    @Before
    public void hostProviders() {
        // 'media' is the MediaStore authority, so the app's audio inserts reach Media.
        Robolectric.setupContentProvider(Media.class, "media");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private View soundIcon(int position) {
        return row(position).findViewById(R.id.soundIconHolder);
    }

    /**
     * Read again on each call, because a positive click can open a different dialog.
     */
    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void tappingRowsPlaysStopsAndSwitchesSounds() {
        startApp();
        // A tap on a row's holder plays its sound and starts the row's frame animation. A second
        // tap on the same row stops it and sets the global player to null.
        click(row(0), R.id.holder);
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(R.raw.sound1, shadowOf(MediaPlayerClass.globalniPlayer).getSourceResId());
        assertEquals(View.VISIBLE, soundIcon(0).getVisibility());
        assertTrue(((AnimationDrawable) soundIcon(0).getBackground()).isRunning());

        click(row(0), R.id.holder);
        assertNull(MediaPlayerClass.globalniPlayer);
        assertEquals(View.INVISIBLE, soundIcon(0).getVisibility());

        click(row(0), R.id.holder);
        // Row 3 is the third sound because row 2 is a Free Ringtones row, so it plays sound3. The
        // playing indicator moves from row 0 to row 3.
        click(row(3), R.id.holder);
        assertEquals(R.raw.sound3, shadowOf(MediaPlayerClass.globalniPlayer).getSourceResId());
        assertEquals(View.INVISIBLE, soundIcon(0).getVisibility());
        assertEquals(View.VISIBLE, soundIcon(3).getVisibility());

        // Advancing 2.1 s of looper time runs the sound to its end, and the row's icon must then
        // hide.
        idle(2100);
        assertFalse(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(View.INVISIBLE, soundIcon(3).getVisibility());
    }

    @Test
    public void setAsCopiesTheSoundRegistersItAndMakesItTheDefault() throws Exception {
        startApp();
        click(row(1), R.id.nextPageHolder);
        SingleView singleView = activity.findViewById(R.id.single_view);
        // Set-as copies the sound into this external-storage folder under its title.
        File file = new File(Environment.getExternalStorageDirectory(), "Sound Board Sounds/Soft Beep.mp3");
        byte[] sound;
        try (InputStream in = activity.getResources().openRawResource(R.raw.sound2)) {
            sound = new byte[in.available()];
            in.read(sound);
        }
        int[] buttons = {R.id.setAsRingtone, R.id.setAsAlarm, R.id.setAsSMS};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
        String[] toasts = {"Soft Beep set as ringtone", "Soft Beep set as alarm", "Soft Beep set as notification"};
        String[] events = {"Set_as_ringtone", "Set_as_alarm", "Set_as_SMS"};
        // Each pass deletes the file first, to prove that it is written again. Pass i reads
        // Media.rows[i], whose URI ends in i + 1; for example, the alarm pass expects segment 2 as
        // the default alarm.
        for (int i = 0; i < buttons.length; i++) {
            file.delete();
            click(singleView, buttons[i]);
            assertArrayEquals(sound, Files.readAllBytes(file.toPath()));
            assertEquals(file.getAbsolutePath(), Media.rows.get(i).getAsString("_data"));
            assertEquals("Soft Beep", Media.rows.get(i).getAsString("title"));
            assertEquals(String.valueOf(i + 1), RingtoneManager.getActualDefaultRingtoneUri(activity, types[i]).getLastPathSegment());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(logged(FlurryAgent.TAG, events[i]));
            assertTrue(logged(InterstitialHelper.TAG, "no fill for set_as_rngt"));
            // Clearing the log makes the next pass's checks see only their own lines.
            ShadowLog.clear();
        }
        assertEquals(3, Media.rows.size());
    }

    @Test
    public void contactPickerResultSetsThatContactsRingtone() {
        startApp();
        click(row(3), R.id.nextPageHolder);
        click(activity.findViewById(R.id.single_view), R.id.setAsContactRingtone);
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.intent.getData());
        // The contact picker is started for a result with request code 7 on the contacts URI.
        assertEquals(7, picker.requestCode);

        // A cancelled pick must write nothing to contacts.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertTrue(Contacts.updates.isEmpty());

        Intent chosen = new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5"));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
        assertEquals(1, Contacts.updates.size());
        // The contact's custom ringtone is the media entry inserted for the copy. It ends in
        // /audio/media/1 because it is the first insert in this test.
        assertTrue(Contacts.updates.get(0).getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE).endsWith("/audio/media/1"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Sound Board Sounds/Short Beep.mp3").exists());
        // The toast names the contact from the provider's row, Ana.
        assertEquals("Short Beep set as contact ringtone for Ana", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the timer dialog. If the latest dialog has no item list, it is confirmed first to
     * reach the list. Then it picks option which, confirms, and returns the scheduled alarm whose
     * intent carries the active-timer index stored in prefs, or null if none matches.
     */
    private ShadowAlarmManager.ScheduledAlarm chooseTimer(int which) {
        click(activity.findViewById(R.id.single_view), R.id.setAsTimer);
        if (dialog().getItems() == null) {
            dialog().getActionButton(DialogAction.POSITIVE).performClick();
            idle(10);
        }
        dialog().setSelectedIndex(which);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle(10);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Matching by the stored index skips alarms left over from earlier choices.
        int index = prefs().getInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, 1);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("indeks_aktivnog", 0) == index) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void sleepTimerSchedulesCountsDownAndPlaysTheChosenSound() throws Exception {
        startApp();
        click(row(1), R.id.nextPageHolder);
        // The six options map to these minutes in order. For example, option 2 must trigger at
        // before + 30 × 60000, that is 1,800,000 ms later, within 50 ms.
        long[] minutes = {1, 10, 30, 60, 300, 600};
        int index = 1;
        for (int which = 0; which < minutes.length; which++) {
            long before = System.currentTimeMillis();
            ShadowAlarmManager.ScheduledAlarm alarm = chooseTimer(which);
            assertEquals(before + minutes[which] * 60000, alarm.triggerAtTime, 50);
            int stored = prefs().getInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, 1);
            // Each new timer must store a larger index than the previous one.
            assertTrue(stored > index);
            index = stored;
        }

        // A fresh one-minute timer: after one second, both countdown labels read 00:00:59.
        ShadowAlarmManager.ScheduledAlarm oneMinute = chooseTimer(0);
        idle(1000);
        assertEquals("00:00:59", MainActivity.timerTB.getText().toString());
        assertEquals("00:00:59", SingleView.timerBTN.getText().toString());

        idle(59000);
        // The alarm is not delivered by looper time here, so its PendingIntent is sent by hand
        // once the minute has passed.
        oneMinute.operation.send();
        idle(10);
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(R.raw.sound2, shadowOf(MediaPlayerClass.globalniPlayer).getSourceResId());
        assertEquals(View.GONE, MainActivity.timerTB.getVisibility());
        assertEquals(View.GONE, SingleView.timerBTN.getVisibility());
        // The default of true makes this fail unless the flag was written as false.
        assertFalse(prefs().getBoolean(Staticke.KLJUC_TIMER_AKTIVAN, true));
    }

    @Test
    public void aTimerThatFiresBeforeAnyScreenIsOpenedStillEnds() {
        // Both static labels are null, so the receiver has to end the timer with no screen views
        // present.
        MainActivity.timerTB = null;
        SingleView.timerBTN = null;
        // Index 4 matches the broadcast's extra, so the receiver treats it as the active timer,
        // and sound '2' selects sound2.
        prefs().edit().putBoolean(Staticke.KLJUC_TIMER_AKTIVAN, true)
                .putInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, 4)
                .putString(Staticke.KLJUC_ZVUK_ZA_PUSTANJE, "2").commit();
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, AlarmBroadcastReceiver.class).putExtra("indeks_aktivnog", 4));
        idle(10);
        assertFalse(prefs().getBoolean(Staticke.KLJUC_TIMER_AKTIVAN, true));
        assertEquals(R.raw.sound2, shadowOf(MediaPlayerClass.globalniPlayer).getSourceResId());
    }

    @Test
    public void aCancelledTimerOrACallPlaysNothing() throws Exception {
        startApp();
        click(row(0), R.id.nextPageHolder);
        ShadowAlarmManager.ScheduledAlarm cancelled = chooseTimer(0);
        idle(1000);
        // Tapping the countdown and confirming cancels the timer. Its alarm, when sent later, must
        // not create a player.
        MainActivity.timerTB.performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle(10);
        assertEquals(View.GONE, MainActivity.timerTB.getVisibility());
        cancelled.operation.send();
        idle(10);
        assertNull(MediaPlayerClass.globalniPlayer);

        ShadowAlarmManager.ScheduledAlarm duringCall = chooseTimer(0);
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // With a call ringing, firing the timer must not leave a sound playing.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        duringCall.operation.send();
        idle(10);
        assertFalse(MediaPlayerClass.globalniPlayer.isPlaying());
    }

    @Test
    public void ringingStopsPlaybackAndTheRowAnimation() {
        startApp();
        click(row(0), R.id.holder);
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Setting the ringing state must stop playback and the row animation and set callIsActive,
        // and going back to IDLE clears it.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(MediaPlayerClass.globalniPlayer.isPlaying());
        assertFalse(FunnySoundsRecyclerAdapter.currentAnim.isRunning());
        assertTrue(MainActivity.callIsActive);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(MainActivity.callIsActive);
    }
}
