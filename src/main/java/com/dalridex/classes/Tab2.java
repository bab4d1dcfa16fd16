/*
 * Shows the call and SMS flash-alert settings tab: each panel has a master switch plus three mode
 * switches (normal, vibrate, silent), all stored as booleans in the default SharedPreferences.
 * onCreateView first checks camera count and flash support, then restores every switch from
 * preferences into both the widget and a parallel boolean field. onClick flips those boolean
 * fields, not the widgets' own checked state, then updates the widget, the overlay and the enabled
 * state, and writes the new value with apply(). The two test buttons start LedServis, call
 * KameraClass.getCamera(), and broadcast a test action 500 ms later.
 */
package com.dalridex.classes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cameraflash.notification.KameraClass;
import com.cameraflash.notification.LedServis;
import com.rey.material.widget.Switch;

import static android.content.pm.PackageManager.FEATURE_CAMERA_FLASH;
import static com.dalridex.classes.Staticke.*;

public class Tab2 extends Fragment implements View.OnClickListener {

    Switch OpenCloseSMS;
    Switch OpenCloseCall;
    RelativeLayout PrekoSMS;
    RelativeLayout PrekoCall;
    RelativeLayout NormalLayout;
    RelativeLayout NormalLayout2;
    /**
     * closed mirrors the SMS master switch and closed1 mirrors the call master switch, where true
     * means off. onClick decides the next state from these fields, so they must always match the
     * stored preference and the switch.
     */
    boolean closed = true;
    boolean closed1 = true;
    /**
     * OtvorenZatvoren1 to 3 mirror the call normal, vibrate and silent keys, and 4 to 6 mirror the
     * SMS ones. The starting values match the preference defaults used in onCreateView: normal
     * true, the other two false.
     */
    boolean OtvorenZatvoren1 = true;
    boolean OtvorenZatvoren2 = false;
    boolean OtvorenZatvoren3 = false;
    boolean OtvorenZatvoren4 = true;
    boolean OtvorenZatvoren5 = false;
    boolean OtvorenZatvoren6 = false;
    RelativeLayout SettCall, SettSMS;
    TextView CallmenuTitle, SMSMenuTitle, SMSsettings, SMSTest, CallTest, Callsettings;

    View divider1,divider2,divider3,divider4,divider5,divider6;

    SharedPreferences sp;

    Switch CNBtn, CVBtn, CSBtn, SNBtn, SVBtn, SSBtn; // klase za switchove u podesavanjima SMS/CALL
    Switch smsBL, callBL;

    /**
     * Stays 0 below Gingerbread, because the camera count is only read there, so such devices are
     * handled as having no flash.
     */
    private int numCameras = 0;
    private boolean hasFlash = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.tab_2,container, false);

        // Camera.getNumberOfCameras exists only from API 9, so on older builds the count is left
        // at 0 and the flash features are disabled below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            numCameras = Camera.getNumberOfCameras();
        }

        hasFlash = getContext().getPackageManager()
                .hasSystemFeature(FEATURE_CAMERA_FLASH);

        // Every key read and written by this fragment lives in this one default preferences file.
        sp = PreferenceManager.getDefaultSharedPreferences(getContext());

    PrekoCall = (RelativeLayout) rootView.findViewById(R.id.prekoCall);
    PrekoSMS = (RelativeLayout) rootView.findViewById(R.id.prekoSMS);
    NormalLayout = (RelativeLayout) rootView.findViewById(R.id.normalLayout);
    NormalLayout2 = (RelativeLayout) rootView.findViewById(R.id.normalLayout2);

    SettCall = (RelativeLayout) rootView.findViewById(R.id.onBlinkCallSettings);
    SettSMS = (RelativeLayout) rootView.findViewById(R.id.onBlinkSMSSettings);

    SMSMenuTitle = (TextView) rootView.findViewById(R.id.BOSMSOptions);
    divider1 = rootView.findViewById(R.id.linija1);
    divider2 = rootView.findViewById(R.id.linija2);
    divider3 = rootView.findViewById(R.id.linija3);
    SMSsettings = (TextView) rootView.findViewById(R.id.smsSettings);
    SMSsettings.setOnClickListener(this);
    SMSTest = (TextView) rootView.findViewById(R.id.smsTest);
    SMSTest.setOnClickListener(this);

    CallmenuTitle = (TextView) rootView.findViewById(R.id.BOCOptions);
        divider4 = rootView.findViewById(R.id.linija4);
        divider5 = rootView.findViewById(R.id.linija5);
        divider6 = rootView.findViewById(R.id.linija6);
    Callsettings = (TextView) rootView.findViewById(R.id.settingsCall);
    CallTest = (TextView) rootView.findViewById(R.id.testCall);
    CallTest.setOnClickListener(this);
    Callsettings.setOnClickListener(this);

    OpenCloseSMS = (Switch) rootView.findViewById(R.id.flashOnSMSOnOffIV);
    OpenCloseSMS.setOnClickListener(this);

    RelativeLayout SMSOver = (RelativeLayout) rootView.findViewById(R.id.overSMS);
    RelativeLayout CallOver = (RelativeLayout) rootView.findViewById(R.id.overCall);

    // Both a camera and the flash feature are required. Otherwise the master switch is disabled
    // and the SMSOver view is shown over the panel, so the feature can't be turned on.
    if(numCameras>0 && hasFlash){

        OpenCloseSMS.setEnabled(true);
        SMSOver.setVisibility(View.GONE);

    }else {

        OpenCloseSMS.setEnabled(false);
        SMSOver.setVisibility(View.VISIBLE);

    }


    // The call panel gets the same camera and flash check as the SMS panel, using CallOver as its
    // overlay.
    OpenCloseCall = (Switch) rootView.findViewById(R.id.flashOnCallOnOffIV);
    OpenCloseCall.setOnClickListener(this);

    if(numCameras>0 && hasFlash) {

        OpenCloseCall.setEnabled(true);
        CallOver.setVisibility(View.GONE);

    }else{

        OpenCloseCall.setEnabled(false);
        CallOver.setVisibility(View.VISIBLE);

    }


    CNBtn = (Switch) rootView.findViewById(R.id.normalCallButton);
    CNBtn.setOnClickListener(this);

    CVBtn = (Switch) rootView.findViewById(R.id.vibrateCallButton);
    CVBtn.setOnClickListener(this);

    CSBtn = (Switch) rootView.findViewById(R.id.silentCallButton);
    CSBtn.setOnClickListener(this);

    SNBtn = (Switch) rootView.findViewById(R.id.smsNormalButton);
    SNBtn.setOnClickListener(this);

    SVBtn = (Switch) rootView.findViewById(R.id.smsVibrateButton);
    SVBtn.setOnClickListener(this);

    SSBtn = (Switch) rootView.findViewById(R.id.smsSilentButton);
    SSBtn.setOnClickListener(this);


    // GET SHARED PREFERENCES FOR MY BUTTONS


    if(!sp.getBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, false)) {

            // The call master key defaults to false, so on a fresh install this branch runs: the
            // PrekoCall overlay is shown and the three mode switches are disabled, but they still
            // show their saved values.
            OpenCloseCall.setChecked(false);
            closed1 = true;
            PrekoCall.setVisibility(View.VISIBLE);
            CNBtn.setEnabled(false);
            CVBtn.setEnabled(false);
            CSBtn.setEnabled(false);

            // Normal mode?
            if(sp.getBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE, true)){
                // The normal-mode key defaults to true, while vibrate and silent default to false.
                // On a fresh install only normal shows checked, which matches the field defaults.
                CNBtn.setChecked(true);
                OtvorenZatvoren1 = true;
            }else {
                CNBtn.setChecked(false);
                OtvorenZatvoren1 = false;
            }

            // Vibrate mode?
            if(sp.getBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE,false)){
                CVBtn.setChecked(true);
                OtvorenZatvoren2 = true;
            }else {
                CVBtn.setChecked(false);
                OtvorenZatvoren2 = false;
            }

            // Silent mode?
            if(sp.getBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE,false)){
                CSBtn.setChecked(true);
                OtvorenZatvoren3 = true;
            }else {
                CSBtn.setChecked(false);
                OtvorenZatvoren3 = false;
            }

        }else {

            // Alerts are on: the overlay is hidden and closed1 is set false. The mode switches are
            // not disabled here, so they stay usable. The three mode reads are the same as in the
            // off branch.
            OpenCloseCall.setChecked(true);
            PrekoCall.setVisibility(View.GONE);
            closed1 = false;

            // Normal mode?
            if(sp.getBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE, true)){
                CNBtn.setChecked(true);
                OtvorenZatvoren1 = true;
            }else {
                CNBtn.setChecked(false);
                OtvorenZatvoren1 = false;
            }

            // Vibrate mode?
            if(sp.getBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE,false)){
                CVBtn.setChecked(true);
                OtvorenZatvoren2 = true;
            }else {
                CVBtn.setChecked(false);
                OtvorenZatvoren2 = false;
            }

            // Silent mode?
            if(sp.getBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE,false)){
                CSBtn.setChecked(true);
                OtvorenZatvoren3 = true;
            }else {
                CSBtn.setChecked(false);
                OtvorenZatvoren3 = false;
            }
        }


        // SMS SETTINGS ONCREATE

        if(!sp.getBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_SMS,false)){

            // The SMS panel is restored the same way as the call panel, from the SMS master key
            // and its three mode keys.
            OpenCloseSMS.setChecked(false);
            PrekoSMS.setVisibility(View.VISIBLE);
            closed = true;
            SNBtn.setEnabled(false);
            SVBtn.setEnabled(false);
            SSBtn.setEnabled(false);

            // Normal mode?
            if(sp.getBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE, true)){
                SNBtn.setChecked(true);
                OtvorenZatvoren4 = true;
            }else {
                SNBtn.setChecked(false);
                OtvorenZatvoren4 = false;
            }

            // Vibrate mode?
            if(sp.getBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE,false)){
                SVBtn.setChecked(true);
                OtvorenZatvoren5 = true;
            }else {
                SVBtn.setChecked(false);
                OtvorenZatvoren5 = false;
            }

            // Silent mode?
            if(sp.getBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE,false)){
                SSBtn.setChecked(true);
                OtvorenZatvoren6 = true;
            }else {
                SSBtn.setChecked(false);
                OtvorenZatvoren6 = false;
            }

        }else {

            // Only this SMS-on branch also makes SMSMenuTitle visible. The call branch leaves
            // CallmenuTitle unchanged.
            OpenCloseSMS.setChecked(true);
            closed = false;
            SMSMenuTitle.setVisibility(View.VISIBLE);
            PrekoSMS.setVisibility(View.GONE);

            // Normal mode?
            if(sp.getBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE, true)){
                SNBtn.setChecked(true);
                OtvorenZatvoren4 = true;
            }else {
                SNBtn.setChecked(false);
                OtvorenZatvoren4 = false;
            }

            // Vibrate mode?
            if(sp.getBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE,false)){
                SVBtn.setChecked(true);
                OtvorenZatvoren5 = true;
            }else {
                SVBtn.setChecked(false);
                OtvorenZatvoren5 = false;
            }

            // Silent mode?
            if(sp.getBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE,false)){
                SSBtn.setChecked(true);
                OtvorenZatvoren6 = true;
            }else {
                SSBtn.setChecked(false);
                OtvorenZatvoren6 = false;
            }
        }

        // At this point every field, closed, closed1 and OtvorenZatvoren1 to 6, agrees with its
        // stored preference, which onClick depends on.
        return rootView;
    }

    /**
     * The warning uses numCameras and hasFlash, which are set only in onCreateView. If this hint
     * arrives before that, the values are still 0 and false, and the toast shows.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && (numCameras == 0 || !hasFlash)) {
            Toast.makeText(getContext(), R.string.Flash_feature, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each id is checked in its own if, and only one matches, so a click runs exactly one branch.
     * Settings for other tabs are never touched.
     */
    @Override
    public void onClick(View view) { // klik listeneri za sve moguce eventove u tabu2

        // SMS master toggle. For example, if closed is true, the click hides PrekoSMS, checks the
        // switch, enables SNBtn, SVBtn and SSBtn, stores true, and sets closed false. The next
        // click reverses each step.
        if(view.getId() == R.id.flashOnSMSOnOffIV){
            if(closed == true){

                PrekoSMS.setVisibility(View.GONE);
                // The checked state is set from the field rather than trusting the click to have
                // toggled the widget, so the widget and the field can't drift apart.
                OpenCloseSMS.setChecked(true);
                closed = false;
                SNBtn.setEnabled(true);
                SVBtn.setEnabled(true);
                SSBtn.setEnabled(true);

                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a later read through sp sees the new value straight away.
                sp.edit().putBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_SMS,true).apply();

            }else{

                PrekoSMS.setVisibility(View.VISIBLE);
                OpenCloseSMS.setChecked(false);
                closed = true;
                SNBtn.setEnabled(false);
                SVBtn.setEnabled(false);
                SSBtn.setEnabled(false);

                sp.edit().putBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_SMS,false).apply();
            }
        }

        // The call master toggle works like the SMS one, using closed1, PrekoCall, the three call
        // mode switches and the call master key.
        if(view.getId() == R.id.flashOnCallOnOffIV){
            if(closed1 == true){

                PrekoCall.setVisibility(View.GONE);
                OpenCloseCall.setChecked(true);
                closed1 = false;
                CNBtn.setEnabled(true);
                CVBtn.setEnabled(true);
                CSBtn.setEnabled(true);

                sp.edit().putBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_CALL,true).apply();

            }else{

                PrekoCall.setVisibility(View.VISIBLE);
                OpenCloseCall.setChecked(false);
                closed1 = true;
                CNBtn.setEnabled(false);
                CVBtn.setEnabled(false);
                CSBtn.setEnabled(false);

                sp.edit().putBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_CALL,false).apply();
            }
        }

        // The test buttons work even when the master switch is off. They depend only on the view
        // id.
        if(view.getId() == R.id.testCall){
            TestirajPoziv(view);
        }

        if(view.getId() == R.id.smsTest){
            TestirajSMS(view);
        }

        // The mode switches toggle independently, so any mix can be on, including none or all
        // three. For example, with OtvorenZatvoren1 true (the default), a click unchecks CNBtn,
        // stores false for the normal key, and sets the field false.
        if(view.getId() == R.id.normalCallButton){

            if(OtvorenZatvoren1 == false){

                CNBtn.setChecked(true);
                sp.edit().putBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE, true).apply();
                OtvorenZatvoren1 = true;

            }else{

                CNBtn.setChecked(false);
                sp.edit().putBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE, false).apply();
                OtvorenZatvoren1 = false;

            }
        }

        // Call vibrate mode, toggled from OtvorenZatvoren2.
        if(view.getId() == R.id.vibrateCallButton){

            if(OtvorenZatvoren2 == false){

                CVBtn.setChecked(true);
                sp.edit().putBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE, true).apply();
                OtvorenZatvoren2 = true;

            }else{

                CVBtn.setChecked(false);
                sp.edit().putBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE, false).apply();
                OtvorenZatvoren2 = false;

            }
        }

        // Call silent mode, toggled from OtvorenZatvoren3.
        if(view.getId() == R.id.silentCallButton){

            if(OtvorenZatvoren3 == false){

                CSBtn.setChecked(true);
                sp.edit().putBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE, true).apply();
                OtvorenZatvoren3 = true;

            }else{

                CSBtn.setChecked(false);
                sp.edit().putBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE, false).apply();
                OtvorenZatvoren3 = false;

            }
        }

        // SMS normal mode, toggled from OtvorenZatvoren4 the same way as the call modes.
        if(view.getId() == R.id.smsNormalButton){

            if(OtvorenZatvoren4 == false){

                SNBtn.setChecked(true);
                sp.edit().putBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE, true).apply();
                OtvorenZatvoren4 = true;

            }else{

                SNBtn.setChecked(false);
                sp.edit().putBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE, false).apply();
                OtvorenZatvoren4 = false;
            }
        }

        // SMS vibrate mode, toggled from OtvorenZatvoren5.
        if(view.getId() == R.id.smsVibrateButton){

            if(OtvorenZatvoren5 == false){

                SVBtn.setChecked(true);
                sp.edit().putBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE, true).apply();
                OtvorenZatvoren5 = true;

            }else{

                SVBtn.setChecked(false);
                sp.edit().putBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE, false).apply();
                OtvorenZatvoren5 = false;
            }
        }

        // SMS silent mode, toggled from OtvorenZatvoren6.
        if(view.getId() == R.id.smsSilentButton){

            if(OtvorenZatvoren6 == false){

                SSBtn.setChecked(true);
                sp.edit().putBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE, true).apply();
                OtvorenZatvoren6 = true;

            }else{

                SSBtn.setChecked(false);
                sp.edit().putBoolean(KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE, false).apply();
                OtvorenZatvoren6 = false;
            }
        }

        // Each settings link opens its own activity, and this fragment passes it no extras.
        if(view.getId() == R.id.smsSettings){

            startActivity(new Intent(getContext(), SMSSettings.class));
        }

        if(view.getId() == R.id.settingsCall){

            startActivity(new Intent(getContext(), CallSettings.class));
        }

    }

    /**
     * Starts LedServis, calls KameraClass.getCamera() at once, then after 500 ms sends a broadcast
     * with the FILTER_LED_SERVIS_TEST_MODE_POZIV action. The broadcast therefore goes out half a
     * second after the service start was requested.
     */
    public void TestirajPoziv(View view){

        Intent intent = new Intent(getContext(), LedServis.class);
        getContext().startService(intent);
        Log.i("call_state","poruka kobajagi primljena");
        KameraClass.getCamera();
        // The Context is captured now, while the fragment is attached. getContext() returns null
        // once the fragment is detached, and the runnable may run after that.
        final Context con = getContext();
        // The no-argument Handler binds to the calling thread's Looper. onClick runs on the main
        // thread, so the delayed broadcast is also sent from the main thread.
        android.os.Handler pozovi = new Handler();
        pozovi.postDelayed(new Runnable() {
            public void run() {
                Intent i = new Intent();
                i.setAction(FILTER_LED_SERVIS_TEST_MODE_POZIV);
                con.sendBroadcast(i);
                Log.i("call_state","receiver je poslao intent servisu test mode poziv");
            }
        }, 500);

    }

    /**
     * Same sequence as TestirajPoziv (start LedServis, getCamera, broadcast after 500 ms), but the
     * broadcast uses the FILTER_LED_SERVIS_TEST_MODE_SMS action.
     */
    public void TestirajSMS(View view){

        getContext().startService(new Intent(getContext(),LedServis.class));
        Log.i("call_state","poruka kobajagi primljena");
        KameraClass.getCamera();
        // As in TestirajPoziv, the Context is held in a final local so the runnable doesn't call
        // getContext() after a possible detach.
        final Context con = getContext();
        android.os.Handler test = new Handler();
        test.postDelayed(new Runnable() {
            public void run() {
                Intent i = new Intent();
                i.setAction(FILTER_LED_SERVIS_TEST_MODE_SMS);
                con.sendBroadcast(i);
                Log.i("call_state","receiver je poslao intent servisu test mode sms");
            }
        }, 500);
    }
}
