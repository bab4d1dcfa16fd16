package com.my.target;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * A banner's view, as the caller made it, for a BannerFlipperLayout to show.
 */
public final class BannerItem {
    @NonNull
    private final View view;

    @NonNull
    public static BannerItem newItem(@NonNull View view) {
        return new BannerItem(view);
    }

    /**
     * Built only through newItem; the view can't be swapped later.
     */
    private BannerItem(@NonNull View view) {
        this.view = view;
    }

    @NonNull
    public View getView() {
        return this.view;
    }
}
