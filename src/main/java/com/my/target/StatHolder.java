/*
 * Keeps one banner's stats in insertion order and filters them by type.
 */
package com.my.target;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracking addresses of a banner.
 */
public final class StatHolder {
    @NonNull
    private final ArrayList<Stat> stats = new ArrayList<>();

    @NonNull
    public static StatHolder newStatHolder() {
        return new StatHolder();
    }

    private StatHolder() { }

    public void addStat(@NonNull Stat stat) {
        // Duplicates are kept, so the same url can be stored twice for one type.
        this.stats.add(stat);
    }

    @NonNull
    public List<Stat> getStats(@NonNull String type) {
        // A new list each call, and empty rather than null when nothing matches. The comparison is
        // case-sensitive, so "Click" does not match "click".
        ArrayList<Stat> result = new ArrayList<>();
        for (Stat stat : this.stats) {
            if (stat.getType().equals(type)) {
                result.add(stat);
            }
        }
        return result;
    }
}
