package com.my.target;

import android.support.annotation.NonNull;

/**
 * The parts of a banner that react to a click, one bit each.
 */
public final class ClickAreas {
    /**
     * Every part of the banner is clickable.
     */
    @NonNull
    public static final ClickAreas EXTENDED = new ClickAreas(Integer.MAX_VALUE);

    /**
     * Any int is kept as given, with no bits checked or cleared. EXTENDED sets all 31 low bits.
     */
    private final int mask;

    @NonNull
    public static ClickAreas fromMask(int mask) {
        return new ClickAreas(mask);
    }

    private ClickAreas(int mask) {
        this.mask = mask;
    }

    public int getMask() {
        return this.mask;
    }
}
