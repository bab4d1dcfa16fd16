/*
 * The base for every banner, giving each a mutable string id.
 */
package com.my.target.core.models.banners;

import android.support.annotation.NonNull;

/**
 * A banner, known by its id.
 */
public abstract class Banner {
    /**
     * Empty until setId is called.
     */
    @NonNull
    private String id = "";

    public void setId(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public String getId() {
        return this.id;
    }
}
