/*
 * Writes library messages to Android's debug log under one fixed tag.
 */
package com.my.target;

import android.support.annotation.NonNull;
import android.util.Log;

/**
 * The library's log.
 */
public final class Log2 {
    private static final String TAG = "MyTarget";

    public static void log(@NonNull String message) {
        Log.d(TAG, message);
    }

    /**
     * No instances; only the static method is used.
     */
    private Log2() { }
}
