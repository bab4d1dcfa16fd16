package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Readies parsed settings of type T for display; null rejects them.
 */
public abstract class AdResultProcessor<T extends AdSettings> {

    /**
     * The input is never null; only the result may be.
     */
    @Nullable
    public abstract T processResult(@NonNull T adSettings, @NonNull AdConfig adConfig, @NonNull Context context);
}
