/*
 * Builds the settings screen for the flash pattern used on calls: two seek bars set how long the
 * flash stays on and off, a switch flips a stored flag, and a text view runs a test. Each control
 * reads its start value from the default SharedPreferences and writes every change straight back,
 * so there is no separate save step. The test starts LedServis, calls KameraClass.getCamera() and,
 * half a second later, sends a broadcast with the test-call action.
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

public class CallSettings  extends AppCompatActivity {
    Switch callBL;
    SharedPreferences sp;
    private SeekBar seekCallOn;
    private TextView TestCallSettings;
    private SeekBar seekCallOff;
    private TextView CallOn;
    private TextView CallOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.call_settings);

        //action bar
        Toolbar toolbar = findViewById(R.id.app_bar_buttons);
        setSupportActionBar(toolbar);
        // These calls rely on setSupportActionBar having run first, because getSupportActionBar
        // returns the toolbar set just above.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // OFF:
        seekCallOff = findViewById(R.id.seekBarIdoff);
        seekCallOff.setMax(100);
        // Stored values are milliseconds, and the bar counts steps of 10 ms, so with a max of 100
        // it covers 0 to 1000 ms. The cast binds before the division, so a stored 350 gives
        // progress 35.
        seekCallOff.setProgress((int) sp.getLong(Staticke.KLJUC_VREME_UGASEN_BLIC_POZIV, Staticke.defaultVremeUgasenBlicPoziv)/10);
        CallOff = findViewById(R.id.callCounterOff);
        // Long division drops the last digit before the float division turns steps into seconds.
        // For example, 350 ms becomes 35, then "0.35 s", and a stored 355 also shows "0.35 s".
        CallOff.setText(sp.getLong(Staticke.KLJUC_VREME_UGASEN_BLIC_POZIV, Staticke.defaultVremeUgasenBlicPoziv)/10/100f + " s");

        TestCallSettings = (TextView) findViewById(R.id.callTestSettings);
        TestCallSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TestirajPoziv(view);
            }
        });

        //callback dok se prelazi preko SeekBar-a
        seekCallOff.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The listener keeps the last progress and milliseconds in its own fields so that
            // onStopTrackingTouch can write the same value again.
            long vremeMs;
            int progres_Call_off;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
                progres_Call_off=progress;
                // This reverses the load conversion, so progress 35 is saved as 350 ms. The value
                // is written on every change, not only when the drag ends.
                vremeMs = progress*10;
                CallOff.setText(progres_Call_off/100f+" s");
                sp.edit().putLong(Staticke.KLJUC_VREME_UGASEN_BLIC_POZIV, vremeMs).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // This repeats the text and the write already done by the last onProgressChanged
                // call.
                CallOff.setText(progres_Call_off/100f+" s");
                sp.edit().putLong(Staticke.KLJUC_VREME_UGASEN_BLIC_POZIV, vremeMs).apply();
            }
        });


        // ON:
        seekCallOn = (SeekBar) findViewById(R.id.seekBarId);
        seekCallOn.setMax(100);
        // The on duration uses the same 10 ms per step mapping as the off bar but reads its own
        // key.
        seekCallOn.setProgress((int) sp.getLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_POZIV, Staticke.defaultVremeUpaljenBlicPoziv)/10);
        CallOn = (TextView) findViewById(R.id.callCounter);
        CallOn.setText(sp.getLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_POZIV, Staticke.defaultVremeUpaljenBlicPoziv) / 10 / 100f + " s");     

        //callback dok se prelazi preko SeekBar-a
        seekCallOn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            long vremeMs;
            int progre_Call_on;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
                progre_Call_on=progress;
                // Progress 20 is stored as 200 ms and shown as "0.2 s".
                vremeMs = progress*10;
                CallOn.setText(progre_Call_on/100f+" s");
                sp.edit().putLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_POZIV, vremeMs).apply();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CallOn.setText(progre_Call_on/100f+" s");
                sp.edit().putLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_POZIV, vremeMs).apply();

            }
        });


        callBL = findViewById(R.id.callBL);
        // The switch starts from the stored flag, which is read as false when the key is missing.
        if (sp.getBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE, false)) {
            callBL.setChecked(true);
        } else { callBL.setChecked(false); }
        callBL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is decided from the stored flag rather than from the switch's own
                // checked state, and the switch is then forced to match. This keeps the view and
                // the preference in step.
                if (!sp.getBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE, false)) {
                    callBL.setChecked(true);
                    sp.edit().putBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE, true).apply();
                } else
                {
                    callBL.setChecked(false);
                    sp.edit().putBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE, false).apply();
                }
            }
        });


    }

    public void TestirajPoziv(View v){


        // The service is started before the camera call and before the delayed broadcast is
        // queued.
        Intent intent = new Intent(getApplicationContext(), LedServis.class);
        getApplicationContext().startService(intent);

        Log.i("call_state", "poruka kobajagi primljena");

        KameraClass.getCamera();

        // The Runnable gets the application context as a final local, so the delayed send uses
        // that context instead of this activity.
        final Context con = getApplicationContext();
        // With no looper argument, the Handler binds to the current thread. Because it is created
        // from a click on the main thread, run() executes there after 500 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                Intent i2 = new Intent();
                i2.setAction(Staticke.FILTER_LED_SERVIS_TEST_MODE_POZIV);
                con.sendBroadcast(i2);

                Log.i("call_state", "receiver je poslao intent servisu test mode poziv");


            }
        }, 500);

    }

}
