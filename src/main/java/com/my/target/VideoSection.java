/*
 * Builds four Section<VideoData> objects at construction, in a fixed order: preroll, pauseroll,
 * midroll, postroll.
 */
package com.my.target;

import android.support.annotation.NonNull;

import com.my.target.common.models.VideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * The video ad sections of an instream slot, one for each point of playback.
 */
public final class VideoSection extends AdSettings {
    @NonNull
    private final ArrayList<Section<VideoData>> sections = new ArrayList<>();

    @NonNull
    public static VideoSection newSection() {
        return new VideoSection();
    }

    private VideoSection() {
        // The list keeps this array's order, and no other sections are ever added.
        for (String name : new String[]{"preroll", "pauseroll", "midroll", "postroll"}) {
            this.sections.add(Section.<VideoData>newSection(name));
        }
    }

    @NonNull
    public List<Section<VideoData>> getSections() {
        // A copy of the list, but the Section objects are shared, so changes to them persist.
        return new ArrayList<>(this.sections);
    }
}
