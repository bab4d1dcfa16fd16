/*
 * An immutable pair of an event type and the url to call for it.
 */
package com.my.target;

import android.support.annotation.NonNull;

/**
 * A tracking address called when its event happens.
 */
public final class Stat {
    /**
     * A free-form string. StatHolder.getStats matches it by exact, case-sensitive equality, such
     * as the "impression" and "click" types VastAdResult writes.
     */
    @NonNull
    private final String type;
    @NonNull
    private final String url;

    @NonNull
    public static Stat newStat(@NonNull String type, @NonNull String url) {
        return new Stat(type, url);
    }

    private Stat(@NonNull String type, @NonNull String url) {
        this.type = type;
        this.url = url;
    }

    @NonNull
    public String getType() {
        return this.type;
    }

    @NonNull
    public String getUrl() {
        return this.url;
    }
}
