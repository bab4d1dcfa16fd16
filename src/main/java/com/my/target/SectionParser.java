/*
 * Builds a child Section from an "additionalData" JSON object. The url comes from the object, and
 * the timeout and close settings fall back to the parent's values when the keys are absent. An
 * empty url produces an error report and null. parse does not attach the result to the parent, so
 * the caller must add it.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Reads an "additionalData" banner: a further section of the same slot, loaded from its own url.
 */
public final class SectionParser {
    @NonNull
    private final Context context;

    @NonNull
    public static SectionParser getInstance(@NonNull Context context) {
        // Each call creates a new parser, and nothing is shared between calls.
        return new SectionParser(context);
    }

    private SectionParser(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Null, with an error report, when the additional data has no url.
     */
    @Nullable
    public Section parse(@NonNull JSONObject jsonObject, @NonNull Section parent) {
        String url = JsonUtils.getString(jsonObject, "url", "");
        // Covers both a missing key, which falls back to "", and an explicit empty string.
        if (TextUtils.isEmpty(url)) {
            ErrorReporter.report("additionalData has no url in section " + parent.getName())
                    .setSource(this.getClass().getSimpleName())
                    .setMessage("Unable to parse required field")
                    .send(this.context);
            return null;
        }
        // The child takes the parent's name, not a name of its own.
        Section section = Section.newSection(parent.getName());
        section.setUrl(url);
        // The parent's timeout is passed as the default for a missing key.
        section.setConnectionTimeout(JsonUtils.getInt(jsonObject, "connectionTimeout", parent.getConnectionTimeout()));
        int maxBannersShow = JsonUtils.getInt(jsonObject, "maxBannersShow", -1);
        // Maps 0 to -1. For example, absent → -1, 0 → -1, 3 → 3. Negative values pass through
        // unchanged.
        section.setMaxBannersShow(maxBannersShow == 0 ? -1 : maxBannersShow);
        // The JSON double is narrowed to float, with the parent's delay as the fallback.
        section.setAllowCloseDelay((float) JsonUtils.getDouble(jsonObject, "allowCloseDelay", parent.getAllowCloseDelay()));
        section.setAllowClose(JsonUtils.getBoolean(jsonObject, "allowClose", parent.isAllowClose()));
        return section;
    }
}
