/*
 * Applies "allowClose" and "allowCloseDelay" from a JSON block onto a VideoSettings object. Each
 * key's current value is the default, so absent keys leave the settings unchanged. A negative
 * delay is reported with the section's class name and the banner id, and the existing delay is
 * kept.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * Reads a "video" settings block; a negative close delay is reported and the delay kept.
 */
public final class VideoSettingsParser {
    @NonNull
    private final AdSettings section;
    /**
     * May be null, and is then printed as "null" in the report.
     */
    @Nullable
    private final String bannerId;
    @NonNull
    private final Context context;

    @NonNull
    public static VideoSettingsParser create(@NonNull AdSettings section, int cacheQuality, @Nullable String bannerId, @NonNull Context context) {
        return new VideoSettingsParser(section, bannerId, context);
    }

    private VideoSettingsParser(@NonNull AdSettings section, @Nullable String bannerId, @NonNull Context context) {
        this.section = section;
        this.bannerId = bannerId;
        this.context = context;
    }

    public final void parse(@NonNull JSONObject jsonObject, @NonNull VideoSettings videoSettings) {
        // The current value is the default, so a missing key changes nothing.
        videoSettings.setAllowClose(JsonUtils.getBoolean(jsonObject, "allowClose", videoSettings.isAllowClose()));
        float allowCloseDelay = (float) JsonUtils.getDouble(jsonObject, "allowCloseDelay", videoSettings.getAllowCloseDelay());
        // For example, -1.5 is reported and the previous delay stays, while 2.0 is stored. -0.0 is
        // not < 0, so it is stored.
        if (allowCloseDelay < 0) {
            ErrorReporter.report("Bad allowCloseDelay " + allowCloseDelay + " in " + this.section.getClass().getSimpleName() + ", bannerID = " + this.bannerId)
                    .setSource(this.getClass().getSimpleName())
                    .setMessage("Bad value")
                    .send(this.context);
        } else {
            videoSettings.setAllowCloseDelay(allowCloseDelay);
        }
    }
}
