/*
 * Settings screen for the SMS flash: a switch for one boolean preference, two seek bars for the
 * off and on times of the flash, and a row that starts a test run. All values live in the default
 * SharedPreferences under keys from Staticke, where other code reads them. Each seek bar step is
 * 10 ms, so a bar covers 0 to 1000 ms, and both the bar position and the seconds label are derived
 * from the stored milliseconds. The test row starts LedServis and sends it a test broadcast half a
 * second later.
 */
package com.dalridex.classes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cameraflash.notification.KameraClass;
import com.cameraflash.notification.LedServis;
import com.rey.material.widget.Switch;

public class SMSSettings extends AppCompatActivity {
    Switch smsBL;
    SharedPreferences sp;
    SeekBar seekSMSOff, seekSMSOn;
    TextView SMSOff, SMSOn, TestSMSSettings;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_settings);

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Toolbar toolbar = ((Toolbar) findViewById(R.id.app_bar_buttons));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        smsBL = (Switch) findViewById(R.id.smsBL);
        // The switch shows the stored flag, which is false when the key is absent.
        if (sp.getBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE, false) == true) {
            smsBL.setChecked(true);
        } else {
            smsBL.setChecked(false);
        }

        smsBL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each click flips the stored value and then sets the switch to match, so the
                // switch always mirrors preferences rather than its own toggle.
                if (sp.getBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE, false) != true) {
                    smsBL.setChecked(true);
                    sp.edit().putBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE, true).apply();
                } else {
                    smsBL.setChecked(false);
                    sp.edit().putBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE, false).apply();
                }
            }
        });

        seekSMSOff = (SeekBar) findViewById(R.id.seekBarIdoffSMS);
        // 100 steps of 10 ms each give a range of 0 to 1000 ms.
        seekSMSOff.setMax(100);
        // Stored milliseconds divided by 10 give the bar position; for example, 500 ms gives
        // position 50.
        seekSMSOff.setProgress((int)sp.getLong(Staticke.KLJUC_VREME_UGASEN_BLIC_SMS, Staticke.defaultVremeUgasenBlicSMS) / 10);
        SMSOff = (TextView) findViewById(R.id.smsCounterOff);
        // Label in seconds: 500 ms / 10 = 50, and 50 / 100f = 0.5, shown as "0.5 s".
        SMSOff.setText(sp.getLong(Staticke.KLJUC_VREME_UGASEN_BLIC_SMS, Staticke.defaultVremeUgasenBlicSMS) /10L / 100f + " s");

        TestSMSSettings = (TextView) findViewById(R.id.smsTestSettings);

        TestSMSSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestirajSMS(v);
            }
        });


        seekSMSOff.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            long vremeMs;
            int progres_SMS_off = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresSMSOff, boolean fromUser) {
                progres_SMS_off = progresSMSOff;
                vremeMs = progresSMSOff * 10;
                SMSOff.setText(progresSMSOff / 100f + " s");
                sp.edit().putLong(Staticke.KLJUC_VREME_UGASEN_BLIC_SMS, vremeMs).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Writes the final position again when the finger lifts, with the same
                // position-to-milliseconds rule.
                progres_SMS_off = seekBar.getProgress();
                vremeMs = progres_SMS_off * 10;
                SMSOff.setText(progres_SMS_off / 100f + " s");
                sp.edit().putLong(Staticke.KLJUC_VREME_UGASEN_BLIC_SMS, vremeMs).apply();
            }
        });

        seekSMSOn = (SeekBar) findViewById(R.id.seekBarIdSMS);
        // Same rule as the off bar: stored milliseconds / 10 gives the position, set here before
        // the maximum of 100.
        seekSMSOn.setProgress((int)sp.getLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_SMS, Staticke.defaultVremeUpaljenBlicSMS) / 10);
        seekSMSOn.setMax(100);
        SMSOn = (TextView) findViewById(R.id.smsCounter);
        // Integer division by 10 comes before the float division, so the label drops any part of
        // the stored time below 10 ms.
        SMSOn.setText(sp.getLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_SMS, Staticke.defaultVremeUpaljenBlicSMS) /10 / 100f + " s");

        seekSMSOn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progre_SMS_on = 0;
            long vremeMs;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progre_SMSOn, boolean fromUser) {
                progre_SMS_on = progre_SMSOn;
                vremeMs = progre_SMSOn * 10;
                SMSOn.setText(progre_SMSOn / 100f + " s");
                sp.edit().putLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_SMS, vremeMs).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progre_SMS_on = seekBar.getProgress();
                vremeMs = progre_SMS_on * 10;
                SMSOn.setText(progre_SMS_on / 100f + " s");
                sp.edit().putLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_SMS, vremeMs).apply();
            }
        });
    }

    /**
     * Starts the LED service with the application context, then sends the SMS test action as a
     * broadcast so the service runs its test sequence.
     */
    public void TestirajSMS(View v) {
        getApplicationContext().startService(new Intent(getApplicationContext(), LedServis.class));
        Log.i("call_state", "poruka kobajagi primljena");
        KameraClass.getCamera();
        final Context con = getApplicationContext();
        // Created on the thread that handles the click, so the delayed runnable runs on that same
        // thread.
        Handler handler = new Handler();
        // Give the service time to start before sending the test broadcast.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent testIntent = new Intent();
                testIntent.setAction(Staticke.FILTER_LED_SERVIS_TEST_MODE_SMS);
                con.sendBroadcast(testIntent);
                Log.i("call_state", "receiver je poslao intent servisu test mode sms");
            }
        }, 500);
    }
}
