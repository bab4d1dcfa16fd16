/*
 * An immutable holder for an audio file's url, created only through newAudioData.
 */
package com.my.target.common.models;

import android.support.annotation.NonNull;

/**
 * An audio file of an ad.
 */
public final class AudioData {
    @NonNull
    private final String url;

    @NonNull
    public static AudioData newAudioData(@NonNull String url) {
        return new AudioData(url);
    }

    private AudioData(@NonNull String url) {
        this.url = url;
    }

    @NonNull
    public String getUrl() {
        return this.url;
    }
}
