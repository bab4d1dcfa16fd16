package com.entrydata;

import com.dalridex.classes.R;
import com.helper.nativeads.NativeAdInitializer;

/**
 * The app's settings and sound data: sound i plays raw "sound" + (i + 1) and shows drawable
 * "slika_" + (i + 1).
 */
public class IDs {

    public static String flurryID = "SOUND_BOARD_FLURRY_KEY";

    /**
     * Where MoreAppsHelper fetches the publisher term for the store search.
     */
    public static String MORE_APPS_JSON_URL = "http://policy.example/more-apps.json";

    /**
     * title, icons, AuthtorName, WebAddressURL, URLLicense and license are parallel: index i
     * describes sound i, so all must keep the same length, 10 here.
     */
    public static String[] title = {"Low Beep", "Soft Beep", "Short Beep", "Door Bell", "Clock Tick",
            "Ping", "Chirp", "Whistle", "Alert", "High Beep"};

    public static int[] icons = {R.drawable.slika_1, R.drawable.slika_2, R.drawable.slika_3,
            R.drawable.slika_4, R.drawable.slika_5, R.drawable.slika_6, R.drawable.slika_7,
            R.drawable.slika_8, R.drawable.slika_9, R.drawable.slika_10};

    public static String[] AuthtorName = {"Sound Board", "Sound Board", "Tone Maker", "Tone Maker",
            "Studio One", "Studio One", "Sound Board", "Tone Maker", "Studio One", "Sound Board"};

    /**
     * Entries may be empty, and they come both with and without a scheme.
     */
    public static String[] WebAddressURL = {"www.example.com/sound-board", "", "www.example.com/tone-maker",
            "https://www.example.com/tone-maker", "www.example.com/studio-one", "",
            "www.example.com/sound-board", "", "www.example.com/studio-one", "www.example.com/sound-board"};

    /**
     * Empty entries sit at the same indexes as the "© All Rights Reserved" licences.
     */
    public static String[] URLLicense = {"creativecommons.org/licenses/by/3.0/",
            "creativecommons.org/licenses/by-sa/3.0/", "", "creativecommons.org/publicdomain/zero/1.0/",
            "https://creativecommons.org/licenses/by/2.0/", "creativecommons.org/licenses/by/4.0/",
            "creativecommons.org/licenses/by/3.0/", "", "creativecommons.org/licenses/by-sa/3.0/",
            "creativecommons.org/licenses/by/4.0/"};

    public static String[] license = {"CC BY 3.0", "CC BY-SA 3.0", "© All Rights Reserved", "CC0 1.0",
            "CC BY 2.0", "CC BY 4.0", "CC BY 3.0", "© All Rights Reserved", "CC BY-SA 3.0", "CC BY 4.0"};

    /**
     * Ad slots in the order Tab1 inserts them, each position counted in the list as already grown
     * by the slots before it.
     */
    public static NativeAdInitializer[] ADMOB_NATIVE_ADVANCED_ADS = {new NativeAdInitializer(2),
            new NativeAdInitializer(6), new NativeAdInitializer(10)};
}
