/*
 * Plays one bundled raw sound at a time through the shared static player
 * MediaPlayerClass.globalniPlayer, and sends the user to a store publisher search. onCreateView
 * builds the sound ids and the per-position normal and active icon ids. toggleSound then swaps the
 * player, the icons and the playing index together, and a completion listener restores the icon
 * when a sound ends. When the tab becomes visible, any playing sound is stopped and control passes
 * to the parent activity. onCreateView must run before toggleSound, which reads zvuci and the icon
 * arrays.
 */
package com.dalridex.classes;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.entrydata.IDs;

import java.util.Arrays;

public class Tab4 extends Fragment {






    /**
     * Drawable id shown for each position; while a sound plays its position holds the active id,
     * and other entries hold the item_play id.
     */
    public int[] pozadinskeSlikeNormal;
    /**
     * Active-state drawable id per position, with R.drawable.movie in every entry.
     */
    private int[] pozadinskeSlikeActive;
    /**
     * Number of sounds, from IDs.title.length; for example, 5 titles give zvuci a length of 5 and
     * the icon arrays a length of 6.
     */
    public int br_zvukova;
    public int indeksTrenutnogTonaKojiSePusta = -1; //Da Znamo U suštini koji zvuk se trenutno pušta






    /**
     * Raw resource ids indexed by position; getIdentifier yields 0 for a name with no matching
     * resource.
     */
    private int[] zvuci;

    /**
     * Position of the last sound started; MoreAppsClick passes it back to toggleSound so that the
     * stop branch is taken.
     */
    private int trenutna = 0;
    /**
     * Icon id the position had before it switched to active; the completion listener puts it back.
     */
    private int pomocna;
    /**
     * Position whose icon the completion listener restores; listeners read these two fields when
     * the sound ends, not when they are registered.
     */
    private int pomocnaPozicija;



    /**
     * Returns the attached activity cast to MainActivity, or the static MainActivity.instanca
     * while getActivity() is null, for example after detach.
     */
    public MainActivity VratiRoditelja(){
        MainActivity ma = (MainActivity)this.getActivity();
        if(ma!= null){
            return  ma;
        }else{
            return MainActivity.instanca;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only on becoming visible: a playing sound is stopped, but stop() leaves
        // indeksTrenutnogTonaKojiSePusta and the icon arrays unchanged.
        if (isVisibleToUser) {

            if(MediaPlayerClass.globalniPlayer != null){
                if(MediaPlayerClass.globalniPlayer.isPlaying()){
                    MediaPlayerClass.globalniPlayer.stop();
                }
            }

            // Called on each visible transition, after any playing sound has been stopped.
            VratiRoditelja().SaljiGaNaMoreApps();


            Log.i("test_tag","Prolaziii");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Position p plays raw "sound" + (p + 1), as in MainActivity.PustiPlayer; the icon arrays
        // hold the br_zvukova + 1 entries that the reset loops below fill.
        br_zvukova = IDs.title.length;
        zvuci = new int[br_zvukova];
        for (int i = 0; i < br_zvukova; i++) {
            zvuci[i] = getResources().getIdentifier("sound" + (i + 1), "raw", getContext().getPackageName());
        }
        pozadinskeSlikeNormal = new int[br_zvukova + 1];
        Arrays.fill(pozadinskeSlikeNormal, getResources().getIdentifier("item_play", "drawable", getContext().getPackageName()));
        pozadinskeSlikeActive = new int[br_zvukova + 1];
        Arrays.fill(pozadinskeSlikeActive, R.drawable.movie);
        return inflater.inflate(R.layout.tab_4, container,false);
    }





    /**
     * Entry point with no view; MoreAppsClick never reads its view argument, so null is accepted.
     */
    public void KliknutMoreRingtones(){

        MoreAppsClick(null);

    }





    public void MoreAppsClick(View view) {



            // With a sound playing, toggleSound(trenutna) takes its same-position branch, which
            // releases the player and leaves an idle one prepared with zvuci[0].
            if(MediaPlayerClass.globalniPlayer != null){
                if(MediaPlayerClass.globalniPlayer.isPlaying()){
                    toggleSound(trenutna);
                }
            }

        // The market: scheme needs an app that handles it; if startActivity throws, for example
        // ActivityNotFoundException, the same publisher search opens as a web URL.
        try
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"" + MainActivity.mAH.VratiTerminZaPretragu() + "\"")));
        }catch(Exception e)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:\"" + MainActivity.mAH.VratiTerminZaPretragu() + "\"")));
        }

    }



    /**
     * Plays or stops the sound at pozicija. Tapping a new position while a sound plays switches to
     * it, tapping the playing position stops it, and tapping while idle starts it. Any exception
     * releases the player and resets every icon to item_play.
     */
    public void toggleSound(int pozicija){



        try{
            // A missing player is first created idle with zvuci[0], so the not-playing branch
            // below then replaces it with the requested sound.
            if (MediaPlayerClass.globalniPlayer == null) {
                MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[0]);
            }
            if(MediaPlayerClass.globalniPlayer!= null) {
                if (MediaPlayerClass.globalniPlayer.isPlaying()) {
                    if(MediaPlayerClass.globalniPlayer != null) {
                        MediaPlayerClass.globalniPlayer.pause();
                        indeksTrenutnogTonaKojiSePusta = -1;
                        // Example: with sound 2 playing and pozicija 4, icon 2 goes back to
                        // item_play, icon 4 becomes active, sound 4 starts and trenutna becomes 4.
                        if (trenutna != pozicija) {

                            MediaPlayerClass.globalniPlayer.release();
                            MediaPlayerClass.globalniPlayer = null;
                            indeksTrenutnogTonaKojiSePusta = -1;
                            MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[pozicija]);

                            pozadinskeSlikeNormal[trenutna] = getResources().getIdentifier("item_play", "drawable", getContext().getPackageName());


                            pomocna = pozadinskeSlikeNormal[pozicija];
                            pomocnaPozicija = pozicija;

                            pozadinskeSlikeNormal[pozicija] = pozadinskeSlikeActive[pozicija];

                            MediaPlayerClass.globalniPlayer.start();
                            indeksTrenutnogTonaKojiSePusta = pozicija;


                            MediaPlayerClass.globalniPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {

                                    indeksTrenutnogTonaKojiSePusta = -1;
                                    pozadinskeSlikeNormal[pomocnaPozicija] = pomocna;

                                }
                            });

                            trenutna = pozicija;


                        } else {

                            // Same position tapped while playing: the icon is reset, the player is
                            // released and a fresh unstarted player for zvuci[0] is kept, so the
                            // next call takes the not-playing branch.
                            pozadinskeSlikeNormal[trenutna] = getResources().getIdentifier("item_play", "drawable", getContext().getPackageName());


                            MediaPlayerClass.globalniPlayer.release();
                            MediaPlayerClass.globalniPlayer = null;
                            indeksTrenutnogTonaKojiSePusta = -1;

                            MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[0]);
                        }

                    }

                } else {
                    if(MediaPlayerClass.globalniPlayer != null ) {
                        // Releasing before create means only one player is held; the new one for
                        // pozicija then starts.
                        MediaPlayerClass.globalniPlayer.release();
                        MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[pozicija]);
                        if (MediaPlayerClass.globalniPlayer != null) {

                            MediaPlayerClass.globalniPlayer.start();
                            indeksTrenutnogTonaKojiSePusta = pozicija;

                            // The icon is saved before it switches to active, so onCompletion can
                            // put it back.
                            pomocna = pozadinskeSlikeNormal[pozicija];
                            pomocnaPozicija = pozicija;

                            pozadinskeSlikeNormal[pozicija] = pozadinskeSlikeActive[pozicija];

                            MediaPlayerClass.globalniPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {

                                    indeksTrenutnogTonaKojiSePusta = -1;
                                    pozadinskeSlikeNormal[pomocnaPozicija] = pomocna;


                                }
                            });

                            trenutna = pozicija;
                        } else {

                            // create returned null: the state is reset to no player, no playing
                            // index and a freshly filled item_play icon array.
                            trenutna = 1;
                            Log.i("bug", "Ne radi nista");

                            MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[pozicija]);

                            if (MediaPlayerClass.globalniPlayer != null) {
                                MediaPlayerClass.globalniPlayer.release();
                            }

                            MediaPlayerClass.globalniPlayer = null;

                            indeksTrenutnogTonaKojiSePusta = -1;

                            pozadinskeSlikeNormal = new int[br_zvukova + 1];

                            for (int i = 0; i < br_zvukova + 1; i++) {

                                pozadinskeSlikeNormal[i] = getResources().getIdentifier("item_play", "drawable", getContext().getPackageName());

                            }
                        }

                    }

                }
            }else{

                // The same reset as above, reached when the player was still null after the
                // initial create.
                trenutna = 1;
                Log.i("bug", "Ne radi nista");

                MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[pozicija]);

                if (MediaPlayerClass.globalniPlayer != null) {
                    MediaPlayerClass.globalniPlayer.release();
                }

                MediaPlayerClass.globalniPlayer = null;

                indeksTrenutnogTonaKojiSePusta = -1;

                pozadinskeSlikeNormal = new int[br_zvukova + 1];

                for (int i = 0; i < br_zvukova + 1; i++) {

                    pozadinskeSlikeNormal[i] = getResources().getIdentifier("item_play", "drawable", getContext().getPackageName());

                }

            }
        }catch (Exception e){

            // Recovery for any failure inside, for example an out-of-range pozicija: the player is
            // dropped and every position is shown as playable.
            if (MediaPlayerClass.globalniPlayer != null) {
                MediaPlayerClass.globalniPlayer.release();
                MediaPlayerClass.globalniPlayer = null;
                indeksTrenutnogTonaKojiSePusta = -1;
            }

            for (int i = 0; i < br_zvukova + 1; i++) {

                pozadinskeSlikeNormal[i] = getResources().getIdentifier("item_play", "drawable", getContext().getPackageName());

            }
        }
    }





}
