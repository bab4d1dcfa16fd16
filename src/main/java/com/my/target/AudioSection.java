/*
 * Holds one Section of AudioData for each playback point, created in the order preroll, pauseroll,
 * midroll, postroll.
 */
package com.my.target;

import android.support.annotation.NonNull;

import com.my.target.common.models.AudioData;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio ad sections of an instream slot, one for each point of playback.
 */
public final class AudioSection extends AdSettings {
    @NonNull
    private final ArrayList<Section<AudioData>> sections = new ArrayList<>();

    @NonNull
    public static AudioSection newSection() {
        return new AudioSection();
    }

    private AudioSection() {
        for (String name : new String[]{"preroll", "pauseroll", "midroll", "postroll"}) {
            this.sections.add(Section.<AudioData>newSection(name));
        }
    }

    @NonNull
    public List<Section<AudioData>> getSections() {
        // Returns a copy, so callers can't add or remove sections, though the Section objects are
        // shared.
        return new ArrayList<>(this.sections);
    }
}
