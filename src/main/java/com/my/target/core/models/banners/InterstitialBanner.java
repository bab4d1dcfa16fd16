/*
 * Collects a full-screen banner's images per orientation as the parser adds them, and keeps a
 * separately set optimal image for each orientation. The lists only grow through the add methods,
 * in the order of the calls, with duplicates kept. The getters hand out copies, so changing a
 * returned list leaves the banner unchanged. Nothing here picks the optimal images from the lists;
 * they stay null until a caller sets them.
 */
package com.my.target.core.models.banners;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.my.target.common.models.ImageData;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen image banner: its images for each orientation, smallest first, and the one chosen
 * for the display in each.
 */
public final class InterstitialBanner extends BannerItem {
    @NonNull
    private final ArrayList<ImageData> portraitImages = new ArrayList<>();
    @NonNull
    private final ArrayList<ImageData> landscapeImages = new ArrayList<>();
    @Nullable
    private ImageData optimalPortraitImage;
    @Nullable
    private ImageData optimalLandscapeImage;

    @NonNull
    public static InterstitialBanner newBanner() {
        return new InterstitialBanner();
    }

    private InterstitialBanner() { }

    public void addPortraitImage(@NonNull ImageData image) {
        this.portraitImages.add(image);
    }

    @NonNull
    public List<ImageData> getPortraitImages() {
        // A new list on each call, so every check such as the parser's isEmpty builds a copy
        // first.
        return new ArrayList<>(this.portraitImages);
    }

    public void addLandscapeImage(@NonNull ImageData image) {
        this.landscapeImages.add(image);
    }

    @NonNull
    public List<ImageData> getLandscapeImages() {
        return new ArrayList<>(this.landscapeImages);
    }

    public void setOptimalPortraitImage(@Nullable ImageData optimalPortraitImage) {
        this.optimalPortraitImage = optimalPortraitImage;
    }

    @Nullable
    public ImageData getOptimalPortraitImage() {
        return this.optimalPortraitImage;
    }

    public void setOptimalLandscapeImage(@Nullable ImageData optimalLandscapeImage) {
        this.optimalLandscapeImage = optimalLandscapeImage;
    }

    @Nullable
    public ImageData getOptimalLandscapeImage() {
        return this.optimalLandscapeImage;
    }
}
