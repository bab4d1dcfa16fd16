/*
 * Blinks the flash with two Runnables on one Handler. upali turns the torch on and schedules ugasi
 * after vremeUpaljen ms. ugasi turns it off and schedules upali after vremeUgasen ms. An action
 * arrives either through the receiver registered in onCreate or through onStartCommand, and obradi
 * maps it to blicaj with a blink count and the preference keys and defaults for the two times.
 * blicaj always calls zaustavi first, so a new action replaces any pattern in progress. The flash
 * is switched through the camera kept by KameraClass.
 */
package com.cameraflash.notification;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import static com.dalridex.classes.Staticke.*;

/**
 * Blinks the camera flash: a call (or its test) with the call on/off times, an SMS (or its test)
 * with the SMS times and count. The actions come as broadcasts or as the action of the intent
 * that starts the service.
 */
public class LedServis extends Service {

    /**
     * Built on the thread that creates the service, so the Runnables run on that same thread.
     */
    private Handler handler = new Handler();
    private SharedPreferences sp;
    /**
     * Blinks left; -1 blinks until FILTER_LED_SERVIS_GASI.
     */
    private int preostaloBliceva = 0;
    /**
     * On and off durations in ms, reloaded from preferences by each blicaj call.
     */
    private long vremeUpaljen;
    private long vremeUgasen;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives actions only while the
     * service exists.
     */
    private BroadcastReceiver prijemnik = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            obradi(intent.getAction());
        }
    };

    /**
     * A count of 0 ends the loop; a positive count drops by one per flash; -1 never reaches 0 and
     * blinks until zaustavi. With count 3 there are three on/off cycles, and then the fourth upali
     * finds 0 and returns with the torch already off.
     */
    private Runnable upali = new Runnable() {
        @Override
        public void run() {
            if (preostaloBliceva == 0) {
                return;
            }
            if (preostaloBliceva > 0) {
                preostaloBliceva--;
            }
            postaviBlic(Camera.Parameters.FLASH_MODE_TORCH);
            handler.postDelayed(ugasi, vremeUpaljen);
        }
    };

    private Runnable ugasi = new Runnable() {
        @Override
        public void run() {
            postaviBlic(Camera.Parameters.FLASH_MODE_OFF);
            // The stop check lives in upali, so the last flash still gets its off phase before the
            // loop ends.
            handler.postDelayed(upali, vremeUgasen);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(FILTER_LED_SERVIS_TEST_MODE_POZIV);
        filter.addAction(FILTER_LED_SERVIS_TEST_MODE_SMS);
        filter.addAction(FILTER_LED_SERVIS_PALI);
        filter.addAction(FILTER_LED_SERVIS_PALI_SMS);
        filter.addAction(FILTER_LED_SERVIS_GASI);
        registerReceiver(prijemnik, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            obradi(intent.getAction());
        }
        // A killed service is not recreated, so blinking does not resume on its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(prijemnik);
        // Unregisters first, then turns the torch off so it is not left on when the service goes
        // away.
        zaustavi();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A call test uses brojBlicevaTestModePoziv, a real call uses -1 (until GASI), and both SMS
     * actions use the stored SMS count; any other action is ignored.
     */
    private void obradi(String akcija) {
        if (FILTER_LED_SERVIS_TEST_MODE_POZIV.equals(akcija)) {
            blicaj(brojBlicevaTestModePoziv, KLJUC_VREME_UPALJEN_BLIC_POZIV, defaultVremeUpaljenBlicPoziv,
                    KLJUC_VREME_UGASEN_BLIC_POZIV, defaultVremeUgasenBlicPoziv);
        } else if (FILTER_LED_SERVIS_PALI.equals(akcija)) {
            blicaj(-1, KLJUC_VREME_UPALJEN_BLIC_POZIV, defaultVremeUpaljenBlicPoziv,
                    KLJUC_VREME_UGASEN_BLIC_POZIV, defaultVremeUgasenBlicPoziv);
        } else if (FILTER_LED_SERVIS_TEST_MODE_SMS.equals(akcija) || FILTER_LED_SERVIS_PALI_SMS.equals(akcija)) {
            blicaj(sp.getInt(KLJUC_BROJ_BLICEVA_SMS, defaultBrojBlicevaSMS), KLJUC_VREME_UPALJEN_BLIC_SMS,
                    defaultVremeUpaljenBlicSMS, KLJUC_VREME_UGASEN_BLIC_SMS, defaultVremeUgasenBlicSMS);
        } else if (FILTER_LED_SERVIS_GASI.equals(akcija)) {
            zaustavi();
        }
    }

    private void blicaj(int brojBliceva, String kljucUpaljen, long upaljen, String kljucUgasen, long ugasen) {
        // Cancels any running pattern before the new times and count are set.
        zaustavi();
        vremeUpaljen = sp.getLong(kljucUpaljen, upaljen);
        vremeUgasen = sp.getLong(kljucUgasen, ugasen);
        preostaloBliceva = brojBliceva;
        // The first flash runs asynchronously after this method returns, rather than inside it.
        handler.post(upali);
    }

    private void zaustavi() {
        // Both pending steps are removed, so no scheduled step can restart the loop; the torch is
        // set off even when nothing was blinking.
        handler.removeCallbacks(upali);
        handler.removeCallbacks(ugasi);
        preostaloBliceva = 0;
        postaviBlic(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void postaviBlic(String mod) {
        Camera kamera = KameraClass.getCamera();
        // Reads the current parameters and writes them back with only the flash mode changed, so
        // the other camera settings keep their values.
        Camera.Parameters parametri = kamera.getParameters();
        parametri.setFlashMode(mod);
        kamera.setParameters(parametri);
    }
}
