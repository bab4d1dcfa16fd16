/*
 * Holds the shared player. It starts non-null, so the first tab tap releases it before playing.
 */
package com.dalridex.classes;

import android.media.MediaPlayer;

public class MediaPlayerClass {
    public static MediaPlayer globalniPlayer = new MediaPlayer();
}
