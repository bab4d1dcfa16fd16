/*
 * Turns each broadcast into a LedServis action and starts the service with it. A phone-state
 * broadcast in the ringing state leads to PALI when smeDaBlica allows call blinking; any other
 * phone state leads to GASI. Every other broadcast is taken as an SMS and leads to PALI_SMS under
 * the SMS settings. When the settings forbid blinking, no intent is sent.
 */
package com.cameraflash.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import static com.dalridex.classes.Staticke.*;

/**
 * Turns an incoming call or SMS into an action for LedServis, when the settings allow blinking:
 * ringing blinks until the call is answered or ends, an SMS blinks its count.
 */
public class PozivSmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String akcija;
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            // Any state other than ringing, such as off-hook when the call is answered or idle
            // when it ends, sends GASI, even when nothing is blinking.
            if (!TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
                akcija = FILTER_LED_SERVIS_GASI;
            } else if (smeDaBlica(context, sp, KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE,
                    KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE, KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE,
                    KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE)) {
                akcija = FILTER_LED_SERVIS_PALI;
            } else {
                // Ringing, but the settings forbid blinking, so nothing is sent.
                return;
            }
        } else if (smeDaBlica(context, sp, KLJUC_UKLJUCENO_BLICANJE_ZA_SMS, KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE,
                KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE, KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE,
                KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE)) {
            // Reached for any broadcast that is not a phone-state change.
            akcija = FILTER_LED_SERVIS_PALI_SMS;
        } else {
            return;
        }
        // The action reaches LedServis.obradi through onStartCommand, whether or not the service
        // is already running.
        context.startService(new Intent(context, LedServis.class).setAction(akcija));
    }

    /**
     * The master switch, the switch of the current ringer mode (defaults as on Tab2) and, when the
     * battery-level switch is on, a battery not below donjiNivoBaterije.
     */
    private static boolean smeDaBlica(Context context, SharedPreferences sp, String kljucUkljuceno, String kljucNormal,
                                      String kljucVibrate, String kljucSilent, String kljucBaterija) {
        // The master switch defaults to off, so nothing blinks until the user enables it.
        if (!sp.getBoolean(kljucUkljuceno, false)) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Normal mode defaults to allowed, while vibrate and silent default to not allowed; any
        // ringer mode other than silent or vibrate is treated as normal.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                if (!sp.getBoolean(kljucSilent, false)) return false;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                if (!sp.getBoolean(kljucVibrate, false)) return false;
                break;
            default:
                if (!sp.getBoolean(kljucNormal, true)) return false;
        }
        if (sp.getBoolean(kljucBaterija, false)) {
            // A null receiver returns the last sticky battery broadcast without registering
            // anything.
            Intent baterija = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // Battery percent is 100 × level / scale as a float, so level 15 on scale 100 gives
            // 15.0. If there is no sticky intent the check is skipped and blinking is allowed, and
            // a missing level counts as 0.
            if (baterija != null && 100f * baterija.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    / baterija.getIntExtra(BatteryManager.EXTRA_SCALE, 100) < donjiNivoBaterije) {
                return false;
            }
        }
        return true;
    }
}
