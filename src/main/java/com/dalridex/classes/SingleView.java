/*
 * Shows a detail panel for one sound, picked by the static index lastUsedSoundIndex, and lets the
 * user apply that sound as a tone or start a sleep timer. ActivateSingleView(true) fills the
 * title, author and license badge from the IDs arrays at that index, so the index must be valid
 * before the panel is shown. The four "set as" buttons copy raw resource sound(index+1) to
 * external storage, register the file in MediaStore, and make it the default ringtone, alarm or
 * notification tone. For a contact ringtone, a contact picker runs first and its result Intent is
 * handed to SetSelectedContactRingtone. The timer button writes the timer state to default
 * SharedPreferences and schedules a broadcast through AlarmManager; cancelTimer clears that state.
 */
package com.dalridex.classes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.entrydata.IDs;
import com.flurry.android.FlurryAgent;
import com.helper.banner.BannerHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A RelativeLayout that inflates its own layout in every constructor. Its static views and index
 * are shared with other classes, so the most recently initialised instance owns the views those
 * statics point to.
 */
public class SingleView extends RelativeLayout {

    /**
     * The constructor's Context, used for preferences, resources, the content resolver and toasts.
     */
    Context            context;
    /**
     * Position of the sound shown in the panel, starting at -1. Every IDs array lookup and
     * resource name in this class uses it, so it must be set to a valid position before SetupView
     * runs or a button is pressed.
     */
    public static int lastUsedSoundIndex = -1;

    /**
     * Request code passed to startActivityForResult for the contact picker; a picked result is
     * matched against it.
     */
    public final static int RINGTONE_CONTACT = 7;

    /**
     * Static so other classes can reach them; init reassigns them each time a view is built.
     */
    public static TextView titleText,authorNme;
    ImageView License;
    private Uri          newUri;
    public static RelativeLayout Tab1Btns;
    Button SetAsRingtone,SetAlarm,SetAsSMS,SetAsContactRingtone,SetTimer,backTmp;

    /**
     * Created in init and released in onDestroy.
     */
    BannerHelper bannerHelper;

    /**
     * Timer length in milliseconds. The timer dialog assigns it just before calling setTimer,
     * which reads it.
     */
    int trajanjeTimeraMs;
    public static int indeksaktivnogTimera;
    /**
     * Holds the sound position between postaviKontaktRingtone and SetSelectedContactRingtone,
     * because the contact picker returns later and asynchronously. It defaults to 0, the first
     * sound.
     */
    private int indekszvukaZaKontaktRingtone = 0;

    /**
     * Reloaded from preferences on each timer-button click, so the stored flag, not this field,
     * decides which dialog opens.
     */
    boolean timerAktivan = false;
    public static TextView timerBTN;

    SharedPreferences sp;

    public SingleView(Context context) {
        super(context);
        init(context);
    }

    public SingleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Wires the panel. Every constructor calls it, and it sets the static view fields to this
     * instance's views.
     */
    public void init(Context context) {
        this.context = context;
        sp         = PreferenceManager.getDefaultSharedPreferences(this.context);

        // Inflating with this as root attaches the layout to this view and returns this view, so
        // wrapper and this are the same object.
        View wrapper = inflate(context, R.layout.single_view, this);
        // Returning true consumes every touch that reaches the panel's root, so taps on empty
        // areas do not fall through to views behind the panel.
        wrapper.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // nothing to do

                return true;
            }
        });

        // banner
        bannerHelper = new BannerHelper(MainActivity.instanca, (ViewGroup) wrapper.findViewById(R.id.banner_wrapper));

        // title text
        titleText =  (TextView) wrapper.findViewById(R.id.titleDrugaStrana);
        authorNme =  (TextView) wrapper.findViewById(R.id.autorText);

        License = (ImageView) wrapper.findViewById(R.id.license);

        timerBTN  = (TextView) wrapper.findViewById(R.id.timer_single_view);
        // Tapping the timer label only offers to cancel; it never starts a timer.
        timerBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(MainActivity.instanca)
                        .title("Cancel timer?")
                        .positiveText("Yes")
                        .negativeText("No")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // cancelTimer updates the preferences before the activity call
                                // runs.
                                cancelTimer();
                                MainActivity.instanca.promeveriPreostaloVreme();
                            }
                        }).show();
            }
        });

        // This works on this view because the layout was inflated into it above.
        Toolbar toolbar = (Toolbar) findViewById(R.id.single_view_toolbar);
        toolbar.setTitle(context.getString(R.string.title_activity_main));
        toolbar.setNavigationIcon(R.drawable.ico_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return value is ignored here; the panel is visible while its toolbar is
                // tapped, so the call hides it.
                OnBackPressed();
            }
        });

        // set buttons
        SetAsRingtone = (Button) wrapper.findViewById(R.id.setAsRingtone);
        SetAsRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the shared static index, so the sound applied is the one SetupView last
                // displayed.
                postaviRingtone(lastUsedSoundIndex);

                FlurryAgent.logEvent("Set_as_ringtone");
            }
        });
        SetAlarm  = (Button) wrapper.findViewById(R.id.setAsAlarm);
        SetAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postaviAlarmTone(lastUsedSoundIndex);

                FlurryAgent.logEvent("Set_as_alarm");
            }
        });
        SetAsSMS  = (Button) wrapper.findViewById(R.id.setAsSMS);
        SetAsSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postaviNotificationTone(lastUsedSoundIndex);

                FlurryAgent.logEvent("Set_as_SMS");
            }
        });
        SetAsContactRingtone  = (Button) wrapper.findViewById(R.id.setAsContactRingtone);
        SetAsContactRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postaviKontaktRingtone(lastUsedSoundIndex);

                FlurryAgent.logEvent("Set_as_contact_ringtone");
            }
        });
        SetTimer     = (Button) wrapper.findViewById(R.id.setAsTimer);
        SetTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read fresh each time so a timer started or cancelled elsewhere is taken into
                // account.
                timerAktivan = sp.getBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false);

                FlurryAgent.logEvent("Set_as_timer");

                // When a timer is running, the user must first confirm cancelling it; the duration
                // list opens only after Yes, so only one timer is active at a time.
                if (timerAktivan) {
                    new MaterialDialog.Builder(MainActivity.instanca)
                            .title("Cancel timer?")
                            .positiveText("Yes")
                            .negativeText("No")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    cancelTimer();
                                    MainActivity.instanca.promeveriPreostaloVreme();

                                    // Shown only after cancelTimer has run, so the new timer gets
                                    // a fresh index.
                                    new MaterialDialog.Builder(MainActivity.instanca)
                                            .title(R.string.timer_title)
                                            .items(R.array.items)
                                            .itemsCallbackSingleChoice(
                                                    -1, new MaterialDialog.ListCallbackSingleChoice() {
                                                        @Override
                                                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                                            Log.i("Timer", String.valueOf(which));

                                                            // The cases map list positions to milliseconds: 1,
                                                            // 10, 30, 60, 300 and 600 minutes. Any other
                                                            // position leaves trajanjeTimeraMs and the timer
                                                            // unchanged.
                                                            switch (which) {
                                                                // Each case sets the duration before setTimer,
                                                                // because setTimer reads trajanjeTimeraMs.
                                                                case 0: {
                                                                    trajanjeTimeraMs = 60000;
                                                                    setTimer();
                                                                    MainActivity.instanca.promeveriPreostaloVreme();
                                                                }
                                                                break;

                                                                case 1: {
                                                                    trajanjeTimeraMs = 600000;
                                                                    setTimer();
                                                                    MainActivity.instanca.promeveriPreostaloVreme();
                                                                }
                                                                break;

                                                                case 2: {
                                                                    trajanjeTimeraMs = 1800000;
                                                                    setTimer();
                                                                    MainActivity.instanca.promeveriPreostaloVreme();
                                                                }
                                                                break;

                                                                case 3: {
                                                                    trajanjeTimeraMs = 3600000;
                                                                    setTimer();
                                                                    MainActivity.instanca.promeveriPreostaloVreme();
                                                                }
                                                                break;

                                                                case 4: {
                                                                    trajanjeTimeraMs = 18000000;
                                                                    setTimer();
                                                                    MainActivity.instanca.promeveriPreostaloVreme();
                                                                }
                                                                break;

                                                                case 5: {
                                                                    trajanjeTimeraMs = 36000000;
                                                                    setTimer();
                                                                    MainActivity.instanca.promeveriPreostaloVreme();
                                                                }
                                                                break;

                                                            }

                                                            // The choice is always accepted. A position outside
                                                            // 0 to 5, such as -1, matches no case and schedules
                                                            // nothing.
                                                            return true;
                                                        }
                                                    })
                                            .positiveText(R.string.set_timer)
                                            .negativeText(R.string.progress_dialog_cancel)
                                            .show();
                                }
                            }).show();
                } else {
                    // No timer is running, so the duration list opens directly.
                    new MaterialDialog.Builder(MainActivity.instanca)
                            .title(R.string.timer_title)
                            .items(R.array.items)
                            .itemsCallbackSingleChoice(
                                    -1, new MaterialDialog.ListCallbackSingleChoice() {
                                        @Override
                                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                            Log.i("Timer", String.valueOf(which));

                                            // Same mapping as the confirm-then-choose path: 0
                                            // gives 60000 ms (1 minute) and 5 gives 36000000 ms
                                            // (600 minutes).
                                            switch (which) {
                                                case 0: {
                                                    trajanjeTimeraMs = 60000;
                                                    setTimer();
                                                    MainActivity.instanca.promeveriPreostaloVreme();
                                                }
                                                break;

                                                case 1: {
                                                    trajanjeTimeraMs = 600000;
                                                    setTimer();
                                                    MainActivity.instanca.promeveriPreostaloVreme();
                                                }
                                                break;

                                                case 2: {
                                                    trajanjeTimeraMs = 1800000;
                                                    setTimer();
                                                    MainActivity.instanca.promeveriPreostaloVreme();
                                                }
                                                break;

                                                case 3: {
                                                    trajanjeTimeraMs = 3600000;
                                                    setTimer();
                                                    MainActivity.instanca.promeveriPreostaloVreme();
                                                }
                                                break;

                                                case 4: {
                                                    trajanjeTimeraMs = 18000000;
                                                    setTimer();
                                                    MainActivity.instanca.promeveriPreostaloVreme();
                                                }
                                                break;

                                                case 5: {
                                                    trajanjeTimeraMs = 36000000;
                                                    setTimer();
                                                    MainActivity.instanca.promeveriPreostaloVreme();
                                                }
                                                break;

                                            }

                                            // Accepting the choice; an unmatched position leaves
                                            // any existing timer state untouched.
                                            return true;
                                        }
                                    })
                            .positiveText(R.string.set_timer)
                            .negativeText(R.string.progress_dialog_cancel)
                            .show();
                }
            }
        });

        // Set author name listener to go to web address
        authorNme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop the media player before opening the browser
                String url = IDs.WebAddressURL[lastUsedSoundIndex];
                // An empty URL means there is no author link, and the tap does nothing.
                if (!url.equals("")) {
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;
                    // Any exception while stopping playback or the animation is swallowed, so the
                    // browser still opens.
                    try {
                        if (MediaPlayerClass.globalniPlayer != null && MediaPlayerClass.globalniPlayer.isPlaying()) {
                            MediaPlayerClass.globalniPlayer.stop();
                            if (FunnySoundsRecyclerAdapter.currentAnim != null) {
                                FunnySoundsRecyclerAdapter.currentHolder.soundIcon.setVisibility(View.INVISIBLE);
                                FunnySoundsRecyclerAdapter.currentAnim.stop();
                            }
                        }
                    } catch (Exception ex) {
                    }

                    // Started from MainActivity.instanca rather than this view's context.
                    Intent webPage = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    MainActivity.instanca.startActivity(webPage);
                }

            }
        });

        // Set license listener to go to web address
        License.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop the media player before opening the browser
                String url = IDs.URLLicense[lastUsedSoundIndex];
                // Same flow as the author link, but reads the license URL array at the same index.
                if (!url.equals("")) {
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;
                    try {
                        if (MediaPlayerClass.globalniPlayer != null && MediaPlayerClass.globalniPlayer.isPlaying()) {
                            MediaPlayerClass.globalniPlayer.stop();
                            if (FunnySoundsRecyclerAdapter.currentAnim != null) {
                                FunnySoundsRecyclerAdapter.currentHolder.soundIcon.setVisibility(View.INVISIBLE);
                                FunnySoundsRecyclerAdapter.currentAnim.stop();
                            }
                        }
                    } catch (Exception ex) {
                    }

                    Intent webPage = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    MainActivity.instanca.startActivity(webPage);
                }

            }
        });
    }

    /**
     * Fills the panel from the IDs arrays at lastUsedSoundIndex; a -1 or out-of-range index throws
     * ArrayIndexOutOfBoundsException.
     */
    private void SetupView(){
        titleText.setText(IDs.title[lastUsedSoundIndex]);

        // set info data
        authorNme.setText(IDs.AuthtorName[lastUsedSoundIndex]);

        // The checks are independent exact string matches. A license text matching none of the six
        // leaves the ImageView showing whatever it showed before, from an earlier sound or the
        // layout.
        if (IDs.license[lastUsedSoundIndex].equals("CC BY-SA 3.0")) {
            License.setImageResource(R.drawable.cc_by_sa_3_0);
        }
        if (IDs.license[lastUsedSoundIndex].equals("CC BY 3.0")) {
            License.setImageResource(R.drawable.cc_by_3_0);
        }
        if (IDs.license[lastUsedSoundIndex].equals("© All Rights Reserved")) {
            License.setImageResource(R.drawable.ars);
        }
        if (IDs.license[lastUsedSoundIndex].equals("CC0 1.0")) {
            License.setImageResource(R.drawable.cc0_1_0);
        }
        if (IDs.license[lastUsedSoundIndex].equals("CC BY 2.0")) {
            License.setImageResource(R.drawable.cc_by_2_0);
        }
        if (IDs.license[lastUsedSoundIndex].equals("CC BY 4.0")) {
            License.setImageResource(R.drawable.cc_by_4_0);
        }
    }

    public void onStop() {

    }

    public void onResume() {

    }

    /**
     * Releases the banner; the hosting screen has to call this, since a View receives no such
     * callback by itself.
     */
    public void onDestroy() {
        bannerHelper.onDestroy();

    }

    /**
     * Schedules a one-shot broadcast trajanjeTimeraMs milliseconds from now and records its state
     * in preferences. trajanjeTimeraMs must already be set by the dialog selection.
     */
    public void setTimer() {
        PendingIntent pendingIntent;

        // The active flag is written first; the timer button reads it on its next click to decide
        // whether to offer cancelling.
        sp.edit().putBoolean(Staticke.KLJUC_TIMER_AKTIVAN, true).apply();
        // Takes the next index from preferences (default 1), so the very first timer gets 2. This
        // local shadows the static field of the same name, which is left unchanged here.
        int indeksaktivnogTimera =  sp.getInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, 1) + 1;

        // Stored as a string of epoch milliseconds. For example, at 1000000 with a 60000 ms
        // duration it stores "1060000". This value and the alarm time below each read the clock
        // separately, so they can differ by a few milliseconds.
        sp.edit().putString(Staticke.KLJUC_VREME_ZAKAZIVANJA_MS, String.valueOf(System.currentTimeMillis() + trajanjeTimeraMs)).apply();

        sp.edit().putInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, indeksaktivnogTimera).apply();
        // Stores the position plus one as a string. For example, position 4 is stored as "5",
        // matching the raw resource naming sound1, sound2 and so on.
        sp.edit().putString(Staticke.KLJUC_ZVUK_ZA_PUSTANJE, String.valueOf(lastUsedSoundIndex + 1)).apply();

        Intent alarmIntent = new Intent(MainActivity.instanca, AlarmBroadcastReceiver.class);
        // The receiver gets a fixed position extra and the timer index, so it can compare the
        // index with the one in preferences.
        alarmIntent.putExtra("POZICIJA", 3);
        alarmIntent.putExtra("indeks_aktivnog", indeksaktivnogTimera);
        // The index doubles as the request code, so each timer gets its own PendingIntent.
        // FLAG_CANCEL_CURRENT replaces any earlier one that has the same code.
        pendingIntent = PendingIntent.getBroadcast(context, indeksaktivnogTimera, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) MainActivity.instanca.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device, so the due time is recomputed here
        // from the current clock plus trajanjeTimeraMs.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + trajanjeTimeraMs, pendingIntent);
    }

    /**
     * Marks the timer inactive, advances the stored index and stops playback. Call it before
     * setTimer when one timer replaces another.
     */
    public void cancelTimer() {
        sp.edit().putBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false).apply();

        Log.i("Timer",String.valueOf(sp.getBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false)));

        // Bumping the index makes the pending timer obsolete
        indeksaktivnogTimera = sp.getInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, 1);
        indeksaktivnogTimera++;
        sp.edit().putInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, indeksaktivnogTimera).apply();

        // The shared player is released and nulled, so later code must check for null before using
        // it.
        if (MediaPlayerClass.globalniPlayer != null) {
            MediaPlayerClass.globalniPlayer.release();
            MediaPlayerClass.globalniPlayer = null;
        }
    }

    /**
     * Order matters here: copy the raw file to storage, remove any MediaStore row for that path,
     * insert a fresh row, then set the default ringtone to the inserted Uri. Any exception
     * (missing permission, missing resource, bad index) is swallowed, so no toast or interstitial
     * appears.
     */
    public void postaviRingtone(final int position) {
        // mkdirs returns false when the folder already exists; the result is ignored, and a real
        // failure surfaces as an exception when the file is opened.
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Sound Board Sounds");
        path.mkdirs();
        try {
            // The file name comes from the sound's title, so two sounds with the same title share,
            // and overwrite, one file.
            File nShortname = new File(path, IDs.title[position] + ".mp3");
            OutputStream outputStream = new FileOutputStream(nShortname);
            // Raw resources are numbered from 1, so position 0 maps to "sound1".
            String name = "sound" + (position + 1);
            // getIdentifier returns 0 when no such resource exists. openRawResource(0) then
            // throws, and the catch below ends the method.
            int resId = getResources().getIdentifier(name, "raw", context.getPackageName());
            InputStream sourceFile = getResources().openRawResource(resId);
            copyFile(sourceFile, outputStream);
            sourceFile.close();
            outputStream.flush();
            outputStream.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, nShortname.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, IDs.title[position]);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, "");
            // All four flags are set, so the same file is listed in the ringtone, notification,
            // alarm and music pickers.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);

            Uri zvuk = MediaStore.Audio.Media.getContentUriForPath(nShortname.getAbsolutePath());
            // Deleting by file path first keeps repeated taps on the same sound from adding
            // duplicate MediaStore rows.
            context.getContentResolver().delete(zvuk,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{nShortname.getAbsolutePath()});
            Uri newUri = context.getContentResolver()
                    .insert(zvuk, values);
            // Uses a local Uri, so the newUri field is not updated by this method.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
            final Toast toast;
            toast = Toast.makeText(context, IDs.title[position] + " " + context.getResources().getString(R.string.set_as_ringtone)
                    , Toast.LENGTH_SHORT);
            toast.show();

            // Cancels the toast after 1000 ms, which shortens it below LENGTH_SHORT.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, 1000);
            // Inside the try, so it runs only when every earlier step succeeded.
            MainActivity.commercialHelper.CallInterstitial(MainActivity.instanca,"set_as_rngt"); }
        catch (Exception ex) {}
    }

    /**
     * Used by every tone setter. Callers close the streams again afterwards, which has no effect
     * on an already closed stream under the Closeable contract.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // A 1 MiB buffer; read returns -1 only at end of stream, and each pass writes just the
        // bytes read. Both streams are closed here, also when the copy fails.
        byte[] buffer = new byte[1024 * 1024];
        int read;
        try {
            while((read = in.read(buffer)) != -1){
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Same steps as postaviRingtone, but sets the alarm default and stores the inserted Uri in the
     * newUri field.
     */
    public void postaviAlarmTone(final int position) {
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Sound Board Sounds");
        path.mkdirs();
        try {
            File nShortname = new File(path, IDs.title[position] + ".mp3");
            OutputStream outputStream = new FileOutputStream(nShortname);
            String name = "sound" + (position + 1);
            int resId = getResources().getIdentifier(name, "raw", context.getPackageName());
            InputStream sourceFile = getResources().openRawResource(resId);
            copyFile(sourceFile, outputStream);
            sourceFile.close();
            outputStream.flush();
            outputStream.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, nShortname.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, IDs.title[position]);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, "");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);
            Uri zvuk = MediaStore.Audio.Media.getContentUriForPath(nShortname.getAbsolutePath());
            context.getContentResolver().delete(zvuk,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{nShortname.getAbsolutePath()});
            newUri = context.getContentResolver()
                    .insert(zvuk, values);
            // If insert returned null, that null is passed on here unchanged.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
            Toast toast = Toast.makeText(context, IDs.title[position] + " " + context.getResources().getString(R.string.set_as_alarm)
                    , Toast.LENGTH_SHORT);
            toast.show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, 1000);
            MainActivity.commercialHelper.CallInterstitial(MainActivity.instanca,"set_as_rngt");
        } catch (Exception ex) {}
    }

    /**
     * Same steps as postaviRingtone, but sets the notification default and stores the inserted Uri
     * in the newUri field.
     */
    public void postaviNotificationTone(final int position) {
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Sound Board Sounds");
        path.mkdirs();
        try {
            File nShortname = new File(path, IDs.title[position] + ".mp3");
            OutputStream outputStream = new FileOutputStream(nShortname);
            String name = "sound" + (position + 1);
            int resId = getResources().getIdentifier(name, "raw", context.getPackageName());
            InputStream sourceFile = getResources().openRawResource(resId);
            copyFile(sourceFile, outputStream);
            sourceFile.close();
            outputStream.flush();
            outputStream.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, nShortname.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, IDs.title[position]);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, "");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);
            Uri zvuk = MediaStore.Audio.Media.getContentUriForPath(nShortname.getAbsolutePath());
            context.getContentResolver().delete(zvuk,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{nShortname.getAbsolutePath()});
            newUri = context.getContentResolver()
                    .insert(zvuk, values);
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
            Log.i("sound", "prvi if");
            // LENGTH_LONG is requested, but the handler below still cancels the toast after 1000
            // ms.
            Toast toast = Toast.makeText(context,
                    IDs.title[position] + " " + context.getResources().getString(R.string.set_as_notification), Toast.LENGTH_LONG);
            toast.show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, 1000);
            Log.i("zasmssound", zvuk.toString());
            MainActivity.commercialHelper.CallInterstitial(MainActivity.instanca,"set_as_rngt");
        } catch (Exception ex) {}
    }

    /**
     * Handles the contact picker result for the sound saved in indekszvukaZaKontaktRingtone.
     * Unlike the other setters, it registers the MediaStore row before it writes the file, then
     * looks up the contact and sets its custom ringtone to the new Uri. A null Intent or null data
     * throws before the try block.
     */
    public void SetSelectedContactRingtone(Intent data){
        Uri contactUri = data.getData();
        // The last path segment of the picked contact Uri is its id, used below as the raw contact
        // id value.
        String contactID = contactUri.getLastPathSegment();
        File sdCard = Environment.getExternalStorageDirectory();
        File path = new File(sdCard.getAbsolutePath() + "/Sound Board Sounds");
        path.mkdirs();
        try {
            File nShortname = new File(path, IDs.title[indekszvukaZaKontaktRingtone] + ".mp3");
            ContentValues k = new ContentValues();
            k.put(MediaStore.MediaColumns.DATA, nShortname.getAbsolutePath());
            k.put(MediaStore.MediaColumns.TITLE, IDs.title[indekszvukaZaKontaktRingtone]);
            k.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            // Read before the copy below writes the file, so it gives the length of any file
            // already at that path, or 0 if there is none.
            k.put(MediaStore.MediaColumns.SIZE, nShortname.length());
            k.put(MediaStore.Audio.Media.ARTIST, context.getResources().getString(R.string.app_name));
            k.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            k.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            k.put(MediaStore.Audio.Media.IS_ALARM, true);
            k.put(MediaStore.Audio.Media.IS_MUSIC, false);
            Uri zvuk = MediaStore.Audio.Media.getContentUriForPath(nShortname.getAbsolutePath());
            // Removing the old row first stops a repeat assignment of the same sound from creating
            // duplicate MediaStore entries.
            context.getContentResolver().delete(zvuk,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{nShortname.getAbsolutePath()});
            Uri newUri = context.getContentResolver()
                    .insert(zvuk, k);
            // Writes the sound after the row exists; the row's DATA path points at this file.
            OutputStream outputStream = new FileOutputStream(nShortname);
            String name = "sound" + (indekszvukaZaKontaktRingtone + 1);
            int resId = getResources().getIdentifier(name, "raw", context.getPackageName());
            InputStream sourceFile = getResources().openRawResource(resId);
            copyFile(sourceFile, outputStream);
            sourceFile.close();
            outputStream.flush();
            outputStream.close();
            // This cursor gets the info on the selected contact
            String[] projection = new String[]{
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER,};
            // Queries the picked contact for its id and display name. A null cursor throws inside
            // the try and is swallowed.
            Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);

            // An empty cursor skips the update and the toast; the cursor is still closed below.
            if (cursor.moveToFirst()) {
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                String idContact = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                // Builds the contact's Uri from the queried _ID and updates its CUSTOM_RINGTONE
                // column with the string form of the inserted MediaStore Uri.
                Uri ringtoneUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, idContact);
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, contactID);
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
                context.getContentResolver().update(ringtoneUri, values, null, null);
                Toast toast = Toast.makeText(context,
                        IDs.title[indekszvukaZaKontaktRingtone] + " " + context.getResources().getString(R.string.set_as_contact_ringtone)
                                + " " + context.getResources().getString(R.string.for_contact) + " " + displayName, Toast.LENGTH_LONG);
                toast.show();
            }
            // Not reached if an earlier step throws, so the cursor stays open in that case.
            cursor.close();
        }catch (Exception ex){

        }
        // Outside the try, so the interstitial is requested even when assigning the ringtone
        // failed.
        MainActivity.commercialHelper.CallInterstitial(MainActivity.instanca,"set_as_rngt");
    }

    /**
     * Only starts the contact picker; the ringtone is applied later, when the result reaches
     * SetSelectedContactRingtone.
     */
    public void postaviKontaktRingtone(int position)
    {
        // Saved because the picker returns asynchronously, and lastUsedSoundIndex could change in
        // the meantime.
        indekszvukaZaKontaktRingtone = position;
        Intent ii = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        // Started through MainActivity.instanca, so the result with RINGTONE_CONTACT is delivered
        // to that activity.
        MainActivity.instanca.startActivityForResult(ii, RINGTONE_CONTACT);
    }

    /**
     * Showing refreshes the title, author and license from lastUsedSoundIndex first; hiding uses
     * GONE, so the panel takes no layout space.
     */
    public void ActivateSingleView(boolean status){
        if(status) {
            SetupView();
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);

        }
    }

    /**
     * Returns true when it hid a visible panel, so the caller can skip its own back handling;
     * returns false when the panel was already hidden.
     */
    public boolean OnBackPressed(){
        if(getVisibility() == VISIBLE){

            ActivateSingleView(false);
            return true;
        }

        return false;
    }
}
