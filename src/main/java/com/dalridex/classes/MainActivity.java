/*
 * Hosts a three-tab sound screen built around a ViewPager. The first tab plays raw sound clips
 * through one static MediaPlayer shared with the other classes. A splash overlay is lifted after a
 * fixed delay, and a toolbar countdown tracks a scheduled timer stored in the default
 * SharedPreferences. Ad managers report load events that redraw the first tab's list. onCreate
 * stores the activity and its context in static fields, and the static play and stop helpers and
 * the pager adapter's callbacks depend on them, so those paths work only between onCreate and
 * onDestroy. Tab selections are kept in LastPage/CurrentPage so that back steps to the previous
 * tab before the activity finishes.
 */
package com.dalridex.classes;

import Tabs.SlidingTabLayout;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.entrydata.IDs;
import com.flurry.android.FlurryAgent;
import com.helper.interstitial.InterstitialHelper;
import com.helper.nativeads.HouseAds.FreeRingtonesManager;
import com.helper.nativeads.HouseAds.HouseAdsManager;
import com.helper.nativeads.NativeAdsManager;
import com.moreapps.helper.MoreAppsHelper;

import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy. The first tab's button callback reaches the
     * activity through it.
     */
    public static MainActivity instanca;
    public static Toolbar toolbar;
    public DrawerLayout dl;
    /**
     * Holds the last of tabs 0 or 1 that was selected. The page listener never stores 2 here, and
     * SaljiGaNaMoreApps returns to this tab.
     */
    int indekstrenutnoAktivnogTaba = 0;
    /**
     * Becomes true 6.5 s after onCreate, once the first tab's list is shown, and is reset to false
     * in onDestroy.
     */
    public static boolean ucitavanjeZavrseno;
    /**
     * Written only by CallStateListener: true while ringing and false when idle. Any other call
     * state leaves it unchanged.
     */
    public static boolean callIsActive;
    /**
     * PustiPlayer uses this to resolve raw sound resources. It is null before onCreate and after
     * onDestroy.
     */
    private static Context contextStatic;
    boolean isFinished = true;
    SharedPreferences sp;
    /**
     * Position of the clip last started by PustiPlayer, or -1 until one is played. The tab 1 click
     * callback compares the tapped position with it to decide whether a tap stops or switches the
     * clip.
     */
    public static int lastPlayedSoundIndex = -1;
    public static MoreAppsHelper mAH;
    /**
     * Saved under "PP" in onSaveInstanceState and read back from the bundle in onCreate.
     */
    public static boolean pokreonJSON;
    public static InterstitialHelper commercialHelper;
    public static NativeAdsManager nativeAdsManager;
    public static HouseAdsManager houseAdsManager;
    public static FreeRingtonesManager freeRingtonesManager;
    /**
     * LastPage and CurrentPage hold the previous and current tab among tabs 0-1 for back
     * navigation. LastPage4 and CurrentPage3 keep a snapshot of them taken when tab 2 is entered.
     */
    int LastPage = 0;
    int CurrentPage = 0;
    int LastPage4;
    int CurrentPage3;
    /**
     * Set when tab 2 is selected. onBackPressed then restores the snapshot and clears this flag.
     */
    private boolean rosao_kroz_4 = false;
    public static TextView timerTB;
    public TelephonyManager tm;
    public CallStateListener callStateListener;
    public static int PrviFragmentIzabranRingtone = -1;
    public static boolean PrviFragmentPrvaStarna = true;
    /**
     * Handler and runnable of the pending one-second countdown tick. Both are replaced on every
     * promeveriPreostaloVreme call.
     */
    Handler hn = null;
    Runnable rn = null;
    ProgressDialog dialog;
    private static SlidingTabLayout mTabs;
    public static ViewPager mPager;
    RelativeLayout loaderProgress, continueButton, spashScreen;
    boolean volumeMuted = false;

    private SingleView singleView;

    /**
     * Supplies the three tab fragments. Position 0 gets a Tab1 whose callbacks send clicks back to
     * the activity's static player helpers and to the single view.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {

        Context context;
        /**
         * Indexed by page position in getPageTitle and returnImageId, so it must keep one entry
         * per page.
         */
        int[] icons = {R.drawable.tab_icon_ringtones,
                R.drawable.tab_icon_flash,
                R.drawable.tab_icon_more_apps};

        String tabText[];

        public MyPagerAdapter(FragmentManager fm, Context c) {
            super(fm);
            context = c;
            // Titles come from the tabs2 string array and are indexed by position, so the array
            // needs at least three entries.
            tabText = context.getResources().getStringArray(R.array.tabs2);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                final Tab1 tab1F = new Tab1();
                // While a player exists, a tap on the last-played position only releases it, and a
                // tap on any other position releases it and starts the new clip. With clip 3 last
                // played, tapping 3 stops it and tapping 5 releases 3 and starts 5. Exceptions are
                // swallowed.
                tab1F.settab1CallBack(new Tab1.Tab1FragmentInterface() {
                    @Override
                    public void KliknutaPozicijaUfragmentuTab1(int pozicijaKliknuteStavke) {
                        try {
                            if (MediaPlayerClass.globalniPlayer == null) {
                                PustiPlayer(pozicijaKliknuteStavke, tab1F);
                            } else {
                                if (pozicijaKliknuteStavke == lastPlayedSoundIndex) {
                                    GasiPlayer();
                                } else {
                                    GasiPlayer();
                                    PustiPlayer(pozicijaKliknuteStavke, tab1F);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                tab1F.settab1ButtonCallBack(new Tab1.Tab1ButtonInterface() {
                    @Override
                    public void KliknutoDugme(int position) {
                        // Goes through the static instance. openButtonLayout does not use the
                        // position.
                        MainActivity.instanca.openButtonLayout(position);
                    }
                });
                return tab1F;
            } else if (position == 1) {
                return new Tab2();
            } else if (position == 2) {
                return new Tab4();
            } else
                return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Drawable image = ResourcesCompat.getDrawable(context.getResources(), icons[position], null);
            image.setBounds(0, 0, 36, 50);
            ImageSpan imageSpan = new ImageSpan(image);

            SpannableString sb = new SpannableString(" ");
            sb.setSpan(imageSpan, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The label is the tabs2 string for this position.
            return tabText[position];
        }

        /**
         * Returns the icon resource id at the same index as the tab title.
         */
        public int returnImageId(int position) {
            return this.icons[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            // Must match the lengths of icons and tabText, which are indexed by position.
            return 3;
        }
    }

    //region HAMBURGER
    public void MoreAppsClick(View w) {
        try {
            // Opens a store search for the publisher term from MoreAppsHelper through the market
            // scheme. If no app handles that intent, startActivity throws and the catch opens the
            // same search as a web URL.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"" + mAH.VratiTerminZaPretragu() + "\""));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=pub:\"" + mAH.VratiTerminZaPretragu() + "\""));
            startActivity(intent);
        }
    }

    /**
     * Hides the drawer layout, then on the next loop pass reselects the saved tab and opens the
     * store search. 500 ms later it selects the tab again and shows the layout.
     */
    public void SaljiGaNaMoreApps() {
        // Read up front so both delayed runnables use the tab that was active when this was
        // called.
        final int sacuvaniTab = indekstrenutnoAktivnogTaba;
        dl.setVisibility(View.INVISIBLE);
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPager.setCurrentItem(sacuvaniTab);
                MoreAppsClick(null);
                Handler p = new Handler();
                p.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("NESTO", "TRAZI OVO " + String.valueOf(sacuvaniTab));
                        // Selecting sacuvaniTab % 3 and then sacuvaniTab forces a page change
                        // event before settling back on the saved tab.
                        mPager.setCurrentItem(sacuvaniTab % 3);
                        mPager.setCurrentItem(sacuvaniTab);
                        dl.setVisibility(View.VISIBLE);
                    }
                }, 500);

            }
        }, 0);
        // Set at once, before either posted runnable has run.
        isFinished = true;
    }
    //endregion HAMBURGER

    @Override
    protected void onDestroy() {
        // Stops the one-second countdown chain so it does not keep reposting after the activity is
        // gone.
        ZaustaviProveriVreme();
        commercialHelper.onDestroy();
        nativeAdsManager.onDestroy();
        freeRingtonesManager.OnDestroy();
        singleView.onDestroy();
        ucitavanjeZavrseno = false;
        try {
            mAH.cancel(true);
        } catch (Exception e) {
        }
        // Unregisters the call-state listener that onCreate registered.
        tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        // After these statics are cleared, PustiPlayer and the callbacks that go through instanca
        // can no longer reach this activity.
        instanca = null;
        contextStatic = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        nativeAdsManager.onPause();
        commercialHelper.onPause(this);
        // Releases any clip when the activity leaves the foreground and redraws the first tab's
        // list.
        GasiPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAdsManager.onResume();
        commercialHelper.onResume(this);
        singleView.onResume();
        String timeFromShared =
                sp.getString(Staticke.COMMERCIAL_SPAM_TIMER, "COMMERCIAL_SPAM_TIMER");
        Long timestamp1;
        if (timeFromShared.equalsIgnoreCase("COMMERCIAL_SPAM_TIMER"))
            timestamp1 = 0L;
        else
            timestamp1 = Long.parseLong(timeFromShared);

        // Restarts the one-second countdown loop, which onDestroy stops.
        promeveriPreostaloVreme();
        try{
            // Redraws the first tab's list. Errors, such as Tab1 having no adapter yet, are
            // ignored.
            Tab1.adapter.notifyDataSetChanged();
        }catch (Exception ex){}
    }

    @Override
    protected void onStop() {
        commercialHelper.onStop(this);
        singleView.onStop();
        //region FLURRY
        FlurryAgent.onEndSession(this);
        //endregion
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        commercialHelper.onStart(this);
        //region FLURRY
        FlurryAgent.init(this, IDs.flurryID);
        FlurryAgent.onStartSession(this);
        //endregion
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists pokreonJSON under "PP", which onCreate reads back.
        outState.putBoolean("PP", pokreonJSON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Set before views and helpers are built, because code further down, such as the tint on
        // the continue button, reads it.
        instanca = this;
        setContentView(R.layout.activity_main);
        singleView = (SingleView) this.findViewById(R.id.single_view);

        if (singleView != null) {
            Log.i("test_single_view", "different from null");
        } else {
            Log.i("test_single_view", "is null");
        }

        //region FLURRY
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(this, IDs.flurryID);
        //endregion

        commercialHelper = new InterstitialHelper(this);

        spashScreen = (RelativeLayout) this.findViewById(R.id.loader_new_layout);
        continueButton = (RelativeLayout) this.findViewById(R.id.continue_new_button);
        // A tap on continue hides the splash 500 ms later, requests the entry interstitial and
        // stores the tap time in ms as a string under COMMERCIAL_SPAM_TIMER. sp is assigned
        // further down in onCreate, before the button becomes visible.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        spashScreen.setVisibility(View.GONE);
                    }
                }, 500);
                commercialHelper.CallInterstitial(MainActivity.this, "ulaz");
                sp.edit().putString(Staticke.COMMERCIAL_SPAM_TIMER,
                        String.valueOf(System.currentTimeMillis())).apply();
            }
        });
        ImageView dugmeLoadeBg = (ImageView) this.findViewById(R.id.continueButtonLoaderBg);
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // users of the same drawable.
        dugmeLoadeBg.getDrawable().mutate().setColorFilter(ContextCompat.getColor(instanca, R.color.primaryColor),
                PorterDuff.Mode.MULTIPLY);
        loaderProgress = (RelativeLayout) this.findViewById(R.id.loader_new);
        // Must come before the timer visibility check and the listeners below, which read sp.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        callStateListener = new CallStateListener();
        tm = (TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
        // Calls are watched so a ringing phone stops playback. onDestroy unregisters this.
        tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // After 6 seconds touches are re-enabled and the continue button replaces the loader; 500
        // ms later Tab1's list is revealed and ucitavanjeZavrseno is set to true. The try covers
        // Tab1's views not existing yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Tab1.progressView.setVisibility(View.GONE);
                            Tab1.recyclerView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }
                        ucitavanjeZavrseno = true;
                    }
                }, 500);
                continueButton.setVisibility(View.VISIBLE);
                loaderProgress.setVisibility(View.GONE);
            }
        }, 6000);

        dl = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        if (savedInstanceState != null) {
            // Restores pokreonJSON only when the bundle holds the key, so a missing key keeps the
            // current static value.
            if (savedInstanceState.containsKey("PP")) {
                pokreonJSON = savedInstanceState.getBoolean("PP");
            }
        }
        // These statics outlive a destroyed activity, so each creation resets the first tab's
        // selection state.
        PrviFragmentPrvaStarna = true;
        PrviFragmentIzabranRingtone = -1;
        contextStatic = this;

        //region MOREAPPS
        mAH = new MoreAppsHelper(contextStatic);
        mAH.ProveriTerminZaMoreAppsPoPotrebi();
        //endregion

        //region TOOLBAR I DRAWER
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        timerTB = (TextView) this.findViewById(R.id.timerToolBar);
        // Shows the toolbar countdown only while a timer is stored as active.
        // promeveriPreostaloVreme keeps it in sync after that.
        if (sp.getBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false)) {
            timerTB.setVisibility(View.VISIBLE);
        }
        timerTB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(MainActivity.this)
                        .title("Cancel timer?")
                        .positiveText("YES")
                        .negativeText("NO")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // cancelTimer clears the active flag, so the recheck that follows
                                // hides both countdown views.
                                cancelTimer();
                                promeveriPreostaloVreme();
                            }
                        })
                        .show();
            }
        });
        View btnTimerClose = findViewById(R.id.timerClose);
        btnTimerClose.setVisibility(View.GONE);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.getView();

        //endregion

        //region TABS
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this));
        // Only tabs 0 and 1 go into the back history. Entering tab 2 copies LastPage and
        // CurrentPage into the snapshot. For 0 → 1 → 2 the snapshot holds Last 0 and Current 1.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position < 2) {
                    indekstrenutnoAktivnogTaba = position;
                    LastPage = CurrentPage;
                    CurrentPage = position;
                }
                if (position == 2) {
                    LastPage4 = LastPage;
                    CurrentPage3 = CurrentPage;
                    rosao_kroz_4 = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabs = (SlidingTabLayout) findViewById(R.id.tabs);

        mTabs.setCustomTabView(R.layout.custom_tab_view, R.id.tabText, R.id.tabImage);
        mTabs.setDistributeEvenly(true);

        mTabs.setBackgroundColor(getResources().getColor(R.color.primaryColor));
        mTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabActiveColor);
            }
        });

        // The tab strip reads its titles from the pager adapter set above.
        mTabs.setViewPager(mPager);
        //endregion

        //region ADMOB

        nativeAdsManager = new NativeAdsManager(this, true);
        houseAdsManager = new HouseAdsManager(this);
        // Each ad manager's load-state change redraws the first tab's list whenever its adapter
        // exists.
        houseAdsManager.setHouseAdsManagerInterface(new HouseAdsManager.HouseAdsManagerInterface() {
            @Override
            public void loadedStateChanged() {
                if (Tab1.adapter != null) {
                    Tab1.adapter.notifyDataSetChanged();
                }
            }
        });

        freeRingtonesManager = new FreeRingtonesManager(this);

        freeRingtonesManager.setFreeRingtonesManagerInterface(new FreeRingtonesManager.FreeRingtonesManagerInterface() {
            @Override
            public void loadedStateChanged() {
                if (Tab1.adapter != null) {
                    Tab1.adapter.notifyDataSetChanged();
                }
            }
        });

        nativeAdsManager.setNativeAdsManagerInterface(new NativeAdsManager.NativeAdsManagerInterface() {
            @Override
            public void nativeAdLoaded(int adPosition) {
                // When a native ad loads, UnMarkAdForPosition is called for that list position
                // before the list is redrawn.
                houseAdsManager.UnMarkAdForPosition(adPosition);

                if (Tab1.adapter != null) {
                    Tab1.adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void NativeAdOpened(int adPosition) {
            }

            @Override
            public void nativeAdDestroyed(int adPosition) {
                if (Tab1.adapter != null) {
                    Tab1.adapter.notifyDataSetChanged();
                }
            }
        });
        // Loading starts only after all three listeners are attached.
        nativeAdsManager.LoadNativeAds();

        //endregion ADMOB
    }

    /**
     * Marks the timer inactive and increments the stored active-timer index. The default is 1, so
     * the first cancel stores 2. SingleView's static copy is kept equal to the stored value. Any
     * player is released and cleared, but the list is not redrawn.
     */
    public void cancelTimer() {
        sp.edit().putBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false).apply();
        SingleView.indeksaktivnogTimera = sp.getInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, 1);
        SingleView.indeksaktivnogTimera++;
        sp.edit().putInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, SingleView.indeksaktivnogTimera).apply();
        if (MediaPlayerClass.globalniPlayer != null) {
            MediaPlayerClass.globalniPlayer.release();
            MediaPlayerClass.globalniPlayer = null;
        }
    }

    /**
     * The position is not passed on. The single view opens the same way for every item, and the
     * null check only logs.
     */
    private void openButtonLayout(int position) {
        if (singleView != null) {
            Log.i("test_single_view", "different from null");
        } else {
            Log.i("test_single_view", "is null");
        }
        singleView.ActivateSingleView(true);
    }

    /**
     * Back is consumed, in this order, by the interstitial, then the single view, then an open
     * drawer. Otherwise, when the previous and current tabs match, tab 0 stops playback and
     * finishes, and any other tab jumps to 0. When they differ, back returns to the previous tab.
     * For 0 → 1, the first back shows 0 and the second one finishes.
     */
    @Override
    public void onBackPressed() {
        if (commercialHelper.onBackPressed()) {
            return;
        }
        if (singleView.OnBackPressed()) {
            return;
        }
        if (!dl.isDrawerOpen(Gravity.LEFT)) {
            // Restores the history from before tab 2. For 0 → 1 → 2 that gives Last 0 and Current
            // 1, so back shows tab 0.
            if (rosao_kroz_4) {
                LastPage = LastPage4;
                CurrentPage = CurrentPage3;
                rosao_kroz_4 = false;
            }

            if (LastPage == CurrentPage) {
                if (LastPage == 0) {
                    if (MediaPlayerClass.globalniPlayer != null && MediaPlayerClass.globalniPlayer.isPlaying()) {
                        // Stops the clip without releasing it, so the player object stays set.
                        MediaPlayerClass.globalniPlayer.stop();
                    }
                    this.finish();
                } else {
                    mPager.setCurrentItem(0);
                    LastPage = 0;
                    CurrentPage = 0;
                }
            } else {
                // CurrentPage is set first, so when setCurrentItem changes the page the listener
                // copies it into LastPage and leaves both equal.
                CurrentPage = LastPage;
                mPager.setCurrentItem(LastPage);
            }
        } else {
            dl.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Releases and clears the shared player if one exists, then redraws the first tab's list.
     */
    public static void GasiPlayer() {
        if (MediaPlayerClass.globalniPlayer != null) MediaPlayerClass.globalniPlayer.release();
        MediaPlayerClass.globalniPlayer = null;
        if (Tab1.adapter != null) Tab1.adapter.notifyDataSetChanged();
    }

    /**
     * Plays the raw resource named "sound" + (position + 1), so position 0 plays sound1, after
     * recording the position in lastPlayedSoundIndex. It needs contextStatic from onCreate. On
     * completion the tab's adapter is refreshed, but the player is kept.
     */
    public static void PustiPlayer(int pozicijaNovePesme, Tab1 tabF) {
        lastPlayedSoundIndex = pozicijaNovePesme;
        int resourceId = contextStatic.getResources().getIdentifier("sound" + (pozicijaNovePesme + 1), "raw", contextStatic.getPackageName());
        MediaPlayerClass.globalniPlayer = MediaPlayer.create(contextStatic.getApplicationContext(), resourceId);
        final Tab1 finalTabF = tabF;
        MediaPlayerClass.globalniPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                finalTabF.UpdateAdapter();
            }
        });
        MediaPlayerClass.globalniPlayer.start();
    }

    /**
     * Shows the time left until the stored expiry, in ms, as HH:MM:SS on the toolbar and on
     * SingleView's timer button. Both views are hidden once the expiry has passed or no timer is
     * active. The method then reposts itself every second. A diff of 3,725,000 ms gives 1 h, 62 −
     * 60 = 2 min and 3725 − 3720 = 5 s, shown as 01:02:05.
     */
    public void promeveriPreostaloVreme() {
        if (sp.getBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false)) {
            Long vreme_istekaUMS = Long.parseLong(sp.getString(Staticke.KLJUC_VREME_ZAKAZIVANJA_MS, "KLJUC_VREME_ZAKAZIVANJA_MS"));
            System.out.println(vreme_istekaUMS);
            Long trenutnoVremeUMS = System.currentTimeMillis();
            System.out.println(trenutnoVremeUMS);
            long diff = vreme_istekaUMS - trenutnoVremeUMS;

            if (diff < 0) {
                timerTB.setVisibility(View.GONE);
                SingleView.timerBTN.setVisibility(View.GONE);
            } else {
                System.out.println(String.valueOf(diff));
                String hms = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(diff),
                        TimeUnit.MILLISECONDS.toMinutes(diff) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff)),
                        TimeUnit.MILLISECONDS.toSeconds(diff) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff)));
                System.out.println(hms);
                timerTB.setText(hms);
                timerTB.setVisibility(View.VISIBLE);
                SingleView.timerBTN.setText(hms);
                SingleView.timerBTN.setVisibility(View.VISIBLE);
            }

        } else {
            timerTB.setVisibility(View.GONE);
            SingleView.timerBTN.setVisibility(View.GONE);
        }
        // The previous tick is removed before a new handler is created, so only one tick chain
        // stays pending.
        try {
            if (hn != null && rn != null)
                hn.removeCallbacks(rn);
        } catch (Exception e) {
        }
        ZaustaviProveriVreme();
        hn = new Handler();
        rn = new Runnable() {
            @Override
            public void run() {
                promeveriPreostaloVreme();
            }
        };
        hn.postDelayed(rn, 1000);
        return;
    }

    /**
     * Cancels the pending tick, if there is one. Errors are ignored.
     */
    private void ZaustaviProveriVreme() {
        try {
            if (hn != null && rn != null)
                hn.removeCallbacks(rn);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 7 with RESULT_OK is handed to the single view. Every result still
        // reaches super.
        if (requestCode == 7) {//7 je kad se pokrene so picker
            if (resultCode == RESULT_OK) {
                singleView.SetSelectedContactRingtone(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items to the menu.
        return true;
    }

    /**
     * On ringing, stops a playing clip and hides the current row's sound icon and animation.
     * Errors, such as a missing holder, are ignored.
     */
    private class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    callIsActive = false;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    callIsActive = true;
                    try {
                        if (MediaPlayerClass.globalniPlayer != null && MediaPlayerClass.globalniPlayer.isPlaying()) {
                            MediaPlayerClass.globalniPlayer.stop();
                            if (FunnySoundsRecyclerAdapter.currentAnim != null) {
                                FunnySoundsRecyclerAdapter.currentHolder.soundIcon.setVisibility(View.INVISIBLE);
                                FunnySoundsRecyclerAdapter.currentAnim.stop();
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }
}
