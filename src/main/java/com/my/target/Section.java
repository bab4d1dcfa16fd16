/*
 * Describes one named ad section: the url to load, a connection timeout, a banner limit, close
 * rules and any child sections. The type parameter T only tags the media type, and no field uses
 * it. Every field except the name and the child list can change through its setter.
 */
package com.my.target;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A named ad section whose banners carry media of type T, with its loading and closing rules and
 * the sections nested in it.
 */
public final class Section<T> {
    @NonNull
    private final String name;
    /**
     * Empty until setUrl is called. SectionParser never builds a section with an empty url.
     */
    @NonNull
    private String url = "";
    /**
     * Defaults to 10 until a setter or parser changes it.
     */
    private int connectionTimeout = 10;
    /**
     * -1 is the default. SectionParser also turns a parsed 0 into -1, so both cases end as -1.
     */
    private int maxBannersShow = -1;
    private float allowCloseDelay;
    private boolean allowClose = true;
    /**
     * A raw type, so children with any media type can be added.
     */
    @NonNull
    private final ArrayList<Section> sections = new ArrayList<>();

    @NonNull
    public static <T> Section<T> newSection(@NonNull String name) {
        return new Section<>(name);
    }

    private Section(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    public void setUrl(@NonNull String url) {
        this.url = url;
    }

    @NonNull
    public String getUrl() {
        return this.url;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getConnectionTimeout() {
        return this.connectionTimeout;
    }

    public void setMaxBannersShow(int maxBannersShow) {
        this.maxBannersShow = maxBannersShow;
    }

    public int getMaxBannersShow() {
        return this.maxBannersShow;
    }

    public void setAllowCloseDelay(float allowCloseDelay) {
        this.allowCloseDelay = allowCloseDelay;
    }

    public float getAllowCloseDelay() {
        return this.allowCloseDelay;
    }

    public void setAllowClose(boolean allowClose) {
        this.allowClose = allowClose;
    }

    public boolean isAllowClose() {
        return this.allowClose;
    }

    public void addSection(@NonNull Section section) {
        // Nothing checks for duplicates, so the same child can be added twice.
        this.sections.add(section);
    }

    @NonNull
    public List<Section> getSections() {
        // A shallow copy: the list is new but the Section objects are shared.
        return new ArrayList<>(this.sections);
    }
}
