/*
 * Holds an ad video's url and size, which are fixed when created. It also holds a cacheable flag
 * and a data string, both of which can change.
 */
package com.my.target.common.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A video file of an ad: its address and size, whether it may be downloaded ahead, and the path of
 * the downloaded copy.
 */
public final class VideoData {
    @NonNull
    private final String url;
    private final int width;
    private final int height;
    /**
     * False by default. VastAdResult sets it to true only for "progressive" delivery.
     */
    private boolean cacheable;
    /**
     * Null until setData is called.
     */
    @Nullable
    private String data;

    @NonNull
    public static VideoData newVideoData(@NonNull String url, int width, int height) {
        return new VideoData(url, width, height);
    }

    private VideoData(@NonNull String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @NonNull
    public String getUrl() {
        return this.url;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public boolean isCacheable() {
        return this.cacheable;
    }

    public void setData(@Nullable String data) {
        this.data = data;
    }

    @Nullable
    public String getData() {
        return this.data;
    }
}
