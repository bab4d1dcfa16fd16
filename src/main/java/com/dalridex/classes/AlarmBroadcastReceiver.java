package com.dalridex.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;

// primaoc broadcast-a koji stize nakon zavrsavanja odbrojavanja timera, kojim se pali zvuk
public class AlarmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing POZICIJA extra reads as 0; the value is not used further in this method.
        int pozicija = intent.getIntExtra("POZICIJA", 0); // druga vrednost je default
        // indeks timera koji je upisan da bi broadcast primali samo za aktivan timer, a ne za stare ili buduce
        int indeksAktivnog = intent.getIntExtra("indeks_aktivnog", 0);


        // The active-timer index is compared against the stored one, so a broadcast from an older
        // or replaced timer carrying a different index is ignored; the stored default of 1 differs
        // from the extra default of 0.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // proverava da samo od aktivnog timera prima broadcast
        if (indeksAktivnog == sp.getInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA ,1) ){

            // The stored value becomes the suffix of a raw resource name, so "3" selects sound3;
            // with nothing stored it selects sound0.
            String zvuk_za_pustanje = sp.getString(Staticke.KLJUC_ZVUK_ZA_PUSTANJE, "0");

            int sound;

            // vraca id raw resursa na osnovu imena
            sound = context.getResources().getIdentifier("sound" + zvuk_za_pustanje, "raw", context.getPackageName());


            // oznacava u SharedPreferences da timer vise nije aktivan
            sp.edit().putBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false).apply();

            // The flag is written first, so it is cleared even when either view is null.
            try {    //ako je zbog nekog razloga timerBTN == null
                MainActivity.timerTB.setVisibility(View.GONE);
                SingleView.timerBTN.setVisibility(View.GONE);
            } catch (Exception ignored){}


            //  proveri da li postoji neka instanca globalnog playera, ako postoji oslobodi resurse
            if (MediaPlayerClass.globalniPlayer != null){
                // Releasing the previous player before creating a new one keeps two alarms from
                // playing at once and frees the native resources.
                MediaPlayerClass.globalniPlayer.release();
                MediaPlayerClass.globalniPlayer = null;
            }

            // postavlja globalni MediaPlayer
            MediaPlayerClass.globalniPlayer = MediaPlayer.create(context, sound);

            // ne pusta zvuk dok je poziv u toku
            if (!MainActivity.callIsActive) {
                // During a call the player is created but never started, so the sound is not
                // replayed later by this code.
                MediaPlayerClass.globalniPlayer.start();
            }
        }

    }
}
