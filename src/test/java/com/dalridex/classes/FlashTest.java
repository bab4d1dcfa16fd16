/*
 * Tests the flash-on-call and flash-on-SMS features in Robolectric: the switches on the second tab
 * and their preferences, the two settings screens, the test buttons, and the phone-state and SMS
 * broadcasts that start LedServis. The flash is watched through the camera's torch mode, sampled
 * every 10 ms of looper time by blinks, while startedService turns each queued service start into
 * a startCommand on one service instance. Tests that expect blinking or enabled switches call
 * deviceHasFlash first; without it the app disables the switches and shows a toast.
 */
package com.dalridex.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cameraflash.notification.KameraClass;
import com.cameraflash.notification.LedServis;
import com.rey.material.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FlashTest extends AppTestBase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The device's part: a back camera with a flash.
     */
    private static void deviceHasFlash() {
        // Camera id 0 is registered as facing back, and the package manager reports the flash
        // feature.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    }

    private View tab2() {
        // Index 1 selects the second page; the returned view is the root reached from the call
        // switch, from which the tests find the rest of the tab.
        MainActivity.mPager.setCurrentItem(1);
        idle(10);
        return activity.findViewById(R.id.flashOnCallOnOffIV).getRootView();
    }

    private static boolean torch() {
        // True while the camera held by KameraClass is in torch mode; blinks samples this to see
        // the flash state.
        return Camera.Parameters.FLASH_MODE_TORCH.equals(KameraClass.getCamera().getParameters().getFlashMode());
    }

    /**
     * Follows the flash for the given time in 10 ms steps: the number of blinks and the length of
     * the first on and off phases.
     */
    private static long[] blinks(long ms) {
        // seen[0] counts off-to-on changes, seen[1] holds the first on phase and seen[2] the first
        // off phase, both in ms and in steps of 10.
        long[] seen = new long[3];
        boolean on = false;
        long changedAt = 0;
        // With 100 ms on and 200 ms off starting at t=0: on at 0 makes the count 1, off at 100
        // sets seen[1]=100, on at 300 sets seen[2]=300-100=200 and the count 2; later phases leave
        // both lengths unchanged.
        for (long t = 0; t < ms; t += 10) {
            if (torch() != on) {
                if (on && seen[1] == 0) seen[1] = t - changedAt;
                if (!on && seen[0] == 1) seen[2] = t - changedAt;
                on = !on;
                changedAt = t;
                if (on) seen[0]++;
            }
            // Time moves only here, 10 ms per sample, so a change is seen at the first 10 ms step
            // after it happens.
            idle(10);
        }
        return seen;
    }

    /**
     * Kept across startedService calls within a test so later starts reach the same instance
     * instead of a new one.
     */
    private ServiceController<LedServis> service;

    /**
     * The system's part: the started service is created once and handed each start.
     */
    private void startedService() {
        // Fails the test if the next queued service is not LedServis; with nothing queued, started
        // is null and the getComponent call throws.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LedServis.class.getName(), started.getComponent().getClassName());
        if (service == null) {
            service = Robolectric.buildService(LedServis.class, started).create();
        }
        // Every start is delivered with flags 0 and start id 1.
        service.withIntent(started).startCommand(0, 1);
    }

    @Test
    public void switchesAreStoredWithTheirOverlaysAndRestored() {
        deviceHasFlash();
        startApp();
        View tab = tab2();
        // Each row lists, for one section, the main switch, the overlay over the section, the
        // normal-mode switch and the vibrate-mode switch; keys lists the matching preferences in
        // the same order minus the overlay.
        int[][] sections = {
                {R.id.flashOnCallOnOffIV, R.id.prekoCall, R.id.normalCallButton, R.id.vibrateCallButton},
                {R.id.flashOnSMSOnOffIV, R.id.prekoSMS, R.id.smsNormalButton, R.id.smsVibrateButton}};
        String[][] keys = {
                {Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE, Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE},
                {Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS, Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE, Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE}};
        // Per section: while the main switch is off the overlay shows and the normal switch is
        // disabled; turning it on stores true, hides the overlay and enables normal; clicking
        // normal and vibrate then stores normal false and vibrate true.
        for (int s = 0; s < 2; s++) {
            assertEquals(View.VISIBLE, tab.findViewById(sections[s][1]).getVisibility());
            assertFalse(tab.findViewById(sections[s][2]).isEnabled());
            click(tab, sections[s][0]);
            assertTrue(prefs().getBoolean(keys[s][0], false));
            assertEquals(View.GONE, tab.findViewById(sections[s][1]).getVisibility());
            assertTrue(tab.findViewById(sections[s][2]).isEnabled());
            click(tab, sections[s][2]);
            click(tab, sections[s][3]);
            assertFalse(prefs().getBoolean(keys[s][1], true));
            assertTrue(prefs().getBoolean(keys[s][2], false));
        }

        // Recreating the activity checks that the switch states come back from preferences, not
        // only from the old views.
        controller.recreate();
        activity = controller.get();
        tab = tab2();
        for (int s = 0; s < 2; s++) {
            assertTrue(((Switch) tab.findViewById(sections[s][0])).isChecked());
            assertEquals(View.GONE, tab.findViewById(sections[s][1]).getVisibility());
            assertFalse(((Switch) tab.findViewById(sections[s][2])).isChecked());
            assertTrue(((Switch) tab.findViewById(sections[s][3])).isChecked());
        }
        // Turning the call switch off again stores false and brings the overlay back.
        click(tab, R.id.flashOnCallOnOffIV);
        assertFalse(prefs().getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, true));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.prekoCall).getVisibility());
    }

    @Test
    public void withoutAFlashTheSwitchesAreDisabledAndAToastSaysSo() {
        // Without deviceHasFlash there is no camera and no flash feature.
        startApp();
        View tab = tab2();
        assertFalse(tab.findViewById(R.id.flashOnCallOnOffIV).isEnabled());
        assertFalse(tab.findViewById(R.id.flashOnSMSOnOffIV).isEnabled());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.overCall).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.overSMS).getVisibility());
        assertEquals(app().getString(R.string.Flash_feature), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testButtonsBlinkTheStoredCountWithTheStoredTimes() {
        deviceHasFlash();
        // Call times of 100 ms on and 200 ms off, and an SMS on time of 50 ms with 2 blinks; the
        // call count and the SMS off time are not stored.
        prefs().edit().putLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_POZIV, 100).putLong(Staticke.KLJUC_VREME_UGASEN_BLIC_POZIV, 200)
                .putLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_SMS, 50).putInt(Staticke.KLJUC_BROJ_BLICEVA_SMS, 2).commit();
        Activity callSettings = Robolectric.buildActivity(CallSettings.class).setup().get();
        click(callSettings.getWindow().getDecorView(), R.id.callTestSettings);
        startedService();
        long[] call = blinks(2500);
        // Three blinks, though no call count was stored, so the count comes from the app's
        // default; the phase lengths match the stored 100 and 200.
        assertEquals(3, call[0]);
        assertEquals(100, call[1]);
        assertEquals(200, call[2]);

        Activity smsSettings = Robolectric.buildActivity(SMSSettings.class).setup().get();
        click(smsSettings.getWindow().getDecorView(), R.id.smsTestSettings);
        startedService();
        long[] sms = blinks(2500);
        assertEquals(2, sms[0]);
        assertEquals(50, sms[1]);
        // The SMS off time was not stored, so the first off phase equals
        // Staticke.defaultVremeUgasenBlicSMS.
        assertEquals(Staticke.defaultVremeUgasenBlicSMS, sms[2]);

        // The splash's spinner makes Robolectric's clock step past 10 ms, so only counts are exact here.
        startApp();
        // The test buttons on the second tab must give the same counts as those on the settings
        // screens.
        View tab = tab2();
        click(tab, R.id.testCall);
        startedService();
        assertEquals(3, blinks(2500)[0]);
        click(tab, R.id.smsTest);
        startedService();
        assertEquals(2, blinks(2500)[0]);
    }

    @Test
    public void settingsScreensStoreTheirTimesInMillisecondsAndTheBatterySwitch() {
        // Each row lists, for one screen, the on-time seek bar, its label, the off-time seek bar,
        // its label and the battery switch.
        int[][] screens = {{R.id.seekBarId, R.id.callCounter, R.id.seekBarIdoff, R.id.callCounterOff, R.id.callBL},
                {R.id.seekBarIdSMS, R.id.smsCounter, R.id.seekBarIdoffSMS, R.id.smsCounterOff, R.id.smsBL}};
        String[][] keys = {{Staticke.KLJUC_VREME_UPALJEN_BLIC_POZIV, Staticke.KLJUC_VREME_UGASEN_BLIC_POZIV, Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE},
                {Staticke.KLJUC_VREME_UPALJEN_BLIC_SMS, Staticke.KLJUC_VREME_UGASEN_BLIC_SMS, Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE}};
        Class<?>[] activities = {CallSettings.class, SMSSettings.class};
        for (int s = 0; s < 2; s++) {
            View screen = Robolectric.buildActivity((Class<Activity>) activities[s]).setup().get().getWindow().getDecorView();
            // Progress is in hundredths of a second: the start value 30 shows as 0.3 s, 37 shows
            // as 0.37 s and is stored as 370 ms, and 80 as 800 ms, that is progress times 10.
            assertEquals(30, ((SeekBar) screen.findViewById(screens[s][0])).getProgress());
            assertEquals("0.3 s", ((TextView) screen.findViewById(screens[s][1])).getText().toString());
            ((SeekBar) screen.findViewById(screens[s][0])).setProgress(37);
            ((SeekBar) screen.findViewById(screens[s][2])).setProgress(80);
            assertEquals("0.37 s", ((TextView) screen.findViewById(screens[s][1])).getText().toString());
            assertEquals("0.8 s", ((TextView) screen.findViewById(screens[s][3])).getText().toString());
            assertEquals(370, prefs().getLong(keys[s][0], 0));
            assertEquals(800, prefs().getLong(keys[s][1], 0));
            // The battery switch is clicked on and then off, storing true and then false.
            click(screen, screens[s][4]);
            assertTrue(prefs().getBoolean(keys[s][2], false));
            assertTrue(((Switch) screen.findViewById(screens[s][4])).isChecked());
            click(screen, screens[s][4]);
            assertFalse(prefs().getBoolean(keys[s][2], true));

            // A new activity shows progress 37 and the label 0.8 s, so the screen reads its values
            // back from preferences.
            screen = Robolectric.buildActivity((Class<Activity>) activities[s]).setup().get().getWindow().getDecorView();
            assertEquals(37, ((SeekBar) screen.findViewById(screens[s][0])).getProgress());
            assertEquals("0.8 s", ((TextView) screen.findViewById(screens[s][3])).getText().toString());
        }
    }

    /**
     * Sends a phone-state broadcast with the given state and gives the receiver 10 ms of looper
     * time to run.
     */
    private static void phone(String state) {
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        idle(10);
    }

    @Test
    public void aRingingCallBlinksUntilAnsweredAndAnSmsBlinksItsCountAsTheSettingsSay() {
        deviceHasFlash();
        // With both switches off by default, neither a ringing call nor an SMS starts the service.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        idle(10);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        prefs().edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, true).putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS, true).commit();
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        startedService();
        // A ringing call keeps blinking: 8 blinks are seen in 4800 ms.
        assertEquals(8, blinks(4800)[0]);
        // Answering sends another start, after which the flash stays off.
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        startedService();
        assertEquals(0, blinks(1000)[0]);
        assertFalse(torch());

        app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        idle(10);
        startedService();
        // An SMS blinks 3 times when no SMS count is stored.
        assertEquals(3, blinks(3000)[0]);

        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // In silent ringer mode a call starts nothing until the silent-mode preference is set.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // With the silent-mode and battery switches on, a sticky battery level of 14 out of 100
        // blocks the service and 15 out of 100 lets it start, so 15 percent is the lowest level
        // here that still blinks.
        prefs().edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE, true)
                .putBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE, true).commit();
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 14).putExtra(BatteryManager.EXTRA_SCALE, 100));
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        // The service is started with the Staticke.FILTER_LED_SERVIS_PALI action.
        assertEquals(Staticke.FILTER_LED_SERVIS_PALI, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
    }
}
