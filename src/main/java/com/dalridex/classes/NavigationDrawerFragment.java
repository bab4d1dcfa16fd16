/*
 * Builds the navigation drawer: a list of other apps from three parallel resource arrays, four
 * action rows (rate, share, privacy policy, more apps), and the drawer toggle that the host wires
 * up through setUp. onCreate reads the "learned drawer" flag from a private preferences file, and
 * setUp reads that flag to decide whether to open the drawer at start, so onCreate must run first.
 * onCreateView also fills the sound ids and the two icon arrays that toggleSound reads.
 * toggleSound drives the static MediaPlayerClass.globalniPlayer, which other code also reads and
 * stops.
 */
package com.dalridex.classes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.entrydata.IDs;

import java.util.ArrayList;
import java.util.Arrays;

public class NavigationDrawerFragment extends Fragment implements View.OnClickListener {
    public static final String PREF_FILE_NAME = "testpref";
    public static final String KEY_USER_LEARNED_DRAWER = "user_learned_drawer";
    private RecyclerView recyclerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private boolean mUserLearnedDrawer;
    private boolean mFromSavedInstanceState;
    private View containerView;
    private DrawerRecyclerAdapter adapter;
    /**
     * Position of the last sound that toggleSound started, compared with the next position to
     * choose between switching sounds and stopping.
     */
    private int trenutna = 0;

    ArrayList<InfoDrawer> novaLista;
    SharedPreferences sp;
    private RelativeLayout Settings;
    private RelativeLayout Rate;
    private RelativeLayout Share;
    private RelativeLayout PrivacyPolicy;
    private RelativeLayout More;
    private int[] zvuci;
    public int[] pozadinskeSlikeNormal;
    private int[] pozadinskeSlikeActive;
    /**
     * Position of the sound now playing, or -1 when nothing plays; each branch of toggleSound and
     * each completion listener resets it.
     */
    public int indeksTrenutnogTonaKojiSePusta = -1;
    /**
     * Icon and position saved before the active icon replaces the play icon, so the completion
     * listener can put the saved icon back.
     */
    private int pomocna, pomocnaPozicija;
    public int br_zvukova;
    TableLayout offlineMode;


    boolean nije_ucitao = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored as a string with default "true", so the drawer is only opened automatically when
        // a stored value that Boolean.valueOf reads as false is present.
        mUserLearnedDrawer = Boolean.valueOf(readFromPreferences(getActivity(), KEY_USER_LEARNED_DRAWER, "true"));
        // A non-null bundle means the fragment is being recreated, and setUp then leaves the
        // drawer as the system restores it.
        if (savedInstanceState != null) {
            mFromSavedInstanceState = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerDrawer);

        Rate = (RelativeLayout) layout.findViewById(R.id.rate_app);
        Rate.setOnClickListener(this);
        Share = (RelativeLayout) layout.findViewById(R.id.share_app);
        Share.setOnClickListener(this);
        PrivacyPolicy = (RelativeLayout) layout.findViewById(R.id.privacy_policy);
        PrivacyPolicy.setOnClickListener(this);
        More = (RelativeLayout) layout.findViewById(R.id.more_app);
        More.setOnClickListener(this);

        sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        novaLista = new ArrayList<>();

        // The three arrays are read by the same index i, so entry i of each must describe the same
        // app; the loop length comes from the names array.
        String names[]       = getResources().getStringArray(R.array.localized_names_for_house_ad_apps);
        String packageNames[]       = getResources().getStringArray(R.array.package_names_for_house_ad_apps);
        TypedArray appIconIds  = getResources().obtainTypedArray(R.array.app_icons_ids_for_house_ad_apps);

        for(int i=0; i<names.length; i++){
            InfoDrawer current = new InfoDrawer();
            current.setTitle(names[i]);
            // getResourceId gives -1 when entry i is not a resource reference.
            current.setImageRID(appIconIds.getResourceId(i, -1));
            current.setUrl(packageNames[i]);
            novaLista.add(current);
        }
        // The TypedArray is recycled once all ids are copied out, so it is not read after this
        // line.
        appIconIds.recycle();

        // Position p plays raw "sound" + (p + 1), as in MainActivity.PustiPlayer; the icon arrays
        // hold the br_zvukova + 1 entries that the reset loops in toggleSound fill.
        br_zvukova = IDs.title.length;
        // getIdentifier returns 0 for a missing resource; for example, with three titles the ids
        // of sound1, sound2 and sound3 land at indices 0, 1 and 2.
        zvuci = new int[br_zvukova];
        for (int i = 0; i < br_zvukova; i++) {
            zvuci[i] = getResources().getIdentifier("sound" + (i + 1), "raw", getContext().getPackageName());
        }
        pozadinskeSlikeNormal = new int[br_zvukova + 1];
        Arrays.fill(pozadinskeSlikeNormal, getResources().getIdentifier("item_play", "drawable", getContext().getPackageName()));
        pozadinskeSlikeActive = new int[br_zvukova + 1];
        // Every position shares the same play icon and the same active icon; toggleSound swaps
        // entries between these arrays rather than reloading them.
        Arrays.fill(pozadinskeSlikeActive, R.drawable.movie);

        adapter = new DrawerRecyclerAdapter(getActivity(), novaLista);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return layout;
    }

    /**
     * Needs the fragment attached, since it looks up the container view through getActivity(); the
     * toggle links the toolbar button to the drawer.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Focus moves to the drawer layout each time it opens.
                mDrawerLayout.requestFocus();
                // Saved only on the first opening, as the string "true" that onCreate later parses
                // back.
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    saveToPreferences(getActivity(), KEY_USER_LEARNED_DRAWER, mUserLearnedDrawer + "");
                }
                // From JELLY_BEAN on, the framework call rebuilds the menu; older devices use the
                // support-library call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getActivity().invalidateOptionsMenu();
                } else {
                    getActivity().supportInvalidateOptionsMenu();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getActivity().invalidateOptionsMenu();
                } else {
                    getActivity().supportInvalidateOptionsMenu();
                }
            }
        };
        // Opens the drawer at start only for a user who has not opened it yet and only on a fresh
        // start, not on recreation.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            mDrawerLayout.openDrawer(containerView);
        }
        // Registering the toggle as listener keeps the toolbar indicator in step as the drawer
        // slides.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the layout pass and any state restore, when the
        // drawer's open or closed state is known.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    private void saveToPreferences(Context context, String preferenceName, String preferenceValue) {
        // Uses a named private file rather than the default preferences held in sp.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(preferenceName, preferenceValue);
        // apply writes in the background and does not report failure.
        editor.apply();
    }

    private String readFromPreferences(Context context, String preferenceName, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(preferenceName, defaultValue);
    }

    @Override
    public void onClick(View v) {
        // Each row has its own id, so at most one branch runs per click.
        if(v.getId() == R.id.rate_app){
            // Tries the store app's market scheme first and falls back to the web page when no
            // activity handles that scheme.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ringtonesforwhatsapp.coolsounds")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ringtonesforwhatsapp.coolsounds")));
            }
        }
        if(v.getId() == R.id.share_app){
            // The package name comes from the static MainActivity.instanca, which must be set when
            // this row is clicked.
            share(getResources().getString(R.string.title_activity_main), "https://play.google.com/store/apps/details?id=" + MainActivity.instanca.getApplicationContext().getPackageName().toString());
        }
        if(v.getId() == R.id.privacy_policy){
            Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://policy.example/privacy-policy"));
            startActivity(browserIntent);
        }
        if(v.getId() == R.id.more_app){
            // Playback is stopped here first, so MoreAppsClick finds the player not playing and
            // does not call toggleSound on this path.
            if (MediaPlayerClass.globalniPlayer != null && MediaPlayerClass.globalniPlayer.isPlaying()) {
                MediaPlayerClass.globalniPlayer.stop();
            }
            KliknutMoreRingtones();
        }
    }

    public void share(String subject, String url) {
        // Plain-text send wrapped in a chooser so the user picks the target app.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(share, "Share"));
    }

    public void KliknutMoreRingtones() {
        MoreAppsClick(null);
    }

    public void MoreAppsClick(View v) {
        // Stops the current sound through toggleSound: with trenutna as the position, the
        // same-position branch releases the player and resets its icon.
        if (MediaPlayerClass.globalniPlayer != null && MediaPlayerClass.globalniPlayer.isPlaying()) {
            toggleSound(trenutna);
        }
        // The pub: query searches the store by publisher; any failure to open the market scheme
        // falls back to the web search with the same term.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"" + MainActivity.mAH.VratiTerminZaPretragu() + "\"")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:\"" + MainActivity.mAH.VratiTerminZaPretragu() + "\"")));
        }

    }

    // Toggles playback of the sound at the given position and updates the play/active icons.
    public void toggleSound(int pozicija) {
        // Any exception, including a position outside zvuci, goes to the catch block, which frees
        // the player and resets every icon to play.
        try {

            if (MediaPlayerClass.globalniPlayer==null) {
                // A fresh idle player for the first sound is created so the checks below always
                // have an instance; it is not started here.
                MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[0]);
            }

            if (MediaPlayerClass.globalniPlayer!=null) {

                // Playing: if another position was chosen, switch to its sound; if the same one,
                // stop and reset it.
                if (MediaPlayerClass.globalniPlayer.isPlaying()) {
                    if (MediaPlayerClass.globalniPlayer!=null) {
                        MediaPlayerClass.globalniPlayer.pause();
                        indeksTrenutnogTonaKojiSePusta = -1;

                        // Example: sound 2 playing and position 5 chosen gives icon 2 back to
                        // play, saves icon 5 in pomocna, shows the active icon at 5, starts sound6
                        // and sets trenutna to 5.
                        if (trenutna != pozicija) {
                            MediaPlayerClass.globalniPlayer.release();
                            MediaPlayerClass.globalniPlayer = null;
                            indeksTrenutnogTonaKojiSePusta = -1;
                            MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[pozicija]);
                            pozadinskeSlikeNormal[trenutna] = getResources().getIdentifier("item_play", "drawable", this.getContext().getPackageName());

                            pomocna = pozadinskeSlikeNormal[pozicija];
                            pomocnaPozicija = pozicija;
                            pozadinskeSlikeNormal[pozicija] = pozadinskeSlikeActive[pozicija];

                            MediaPlayerClass.globalniPlayer.start();
                            indeksTrenutnogTonaKojiSePusta = pozicija;
                            // When the sound ends on its own, the listener restores the saved icon
                            // and marks nothing as playing.
                            MediaPlayerClass.globalniPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    indeksTrenutnogTonaKojiSePusta = -1;
                                    pozadinskeSlikeNormal[pomocnaPozicija] = pomocna;
                                }
                            });


                            trenutna = pozicija;
                        } else {

                            // Same position while playing means stop: the icon goes back to play
                            // and an idle first-sound player replaces the released one, so the
                            // next call takes the not-playing path.
                            pozadinskeSlikeNormal[trenutna] = getResources().getIdentifier("item_play", "drawable", this.getContext().getPackageName());
                            MediaPlayerClass.globalniPlayer.release();
                            MediaPlayerClass.globalniPlayer = null;
                            indeksTrenutnogTonaKojiSePusta = -1;

                            MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[0]);

                        }
                    }
                } else if (MediaPlayerClass.globalniPlayer!=null) {
                    // The old, idle instance is released before it is replaced.
                    MediaPlayerClass.globalniPlayer.release();
                    // Not playing: the chosen sound is created and started, and its icon is
                    // swapped in the same way as when switching.
                    MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[pozicija]);
                    if (MediaPlayerClass.globalniPlayer!=null) {
                        MediaPlayerClass.globalniPlayer.start();
                        indeksTrenutnogTonaKojiSePusta = pozicija;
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

                    }
                    else {
                        // Reached when MediaPlayer.create returned null; the icon array is rebuilt
                        // with every entry set to play and trenutna is set to 1.
                        trenutna = 1;
                        MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[pozicija]);
                        if (MediaPlayerClass.globalniPlayer!=null) {
                            MediaPlayerClass.globalniPlayer.release();
                        }
                        MediaPlayerClass.globalniPlayer = null;
                        indeksTrenutnogTonaKojiSePusta = -1;
                        pozadinskeSlikeNormal = new int[br_zvukova + 1];
                        for (int d = 0; d < br_zvukova + 1; d++) {
                            pozadinskeSlikeNormal[d] = getResources().getIdentifier("item_play", "drawable", this.getContext().getPackageName());
                        }
                    }




                }
            }
            else {
                // Reached only when the create at the start of the method returned null; it
                // repeats the same reset as the branch above.
                trenutna = 1;
                MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[pozicija]);
                if (MediaPlayerClass.globalniPlayer!=null) {
                    MediaPlayerClass.globalniPlayer.release();
                }
                MediaPlayerClass.globalniPlayer = null;
                indeksTrenutnogTonaKojiSePusta = -1;
                pozadinskeSlikeNormal = new int[br_zvukova + 1];
                for (int d = 0; d < br_zvukova + 1; d++) {
                    pozadinskeSlikeNormal[d] = getResources().getIdentifier("item_play", "drawable", this.getContext().getPackageName());
                }
            }
        } catch (Exception e) {
            // The player is stopped and released only if one exists; the icons are reset either
            // way.
            if (MediaPlayerClass.globalniPlayer!=null) {
                MediaPlayerClass.globalniPlayer.stop();
                MediaPlayerClass.globalniPlayer.release();
                MediaPlayerClass.globalniPlayer = null;
                indeksTrenutnogTonaKojiSePusta = -1;
            }
            for (int d = 0; d < br_zvukova + 1; d++) {
                pozadinskeSlikeNormal[d] = getResources().getIdentifier("item_play", "drawable", getContext().getPackageName());
            }
        }
    }


}
