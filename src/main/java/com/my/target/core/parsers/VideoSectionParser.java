/*
 * Fills a VideoSection from a JSON response. SettingsParser applies the shared settings first.
 * Then each section whose name appears as a key under "settings" takes its close delay, close
 * permission, connection timeout and banner show limit from that object. Sections without a
 * matching entry keep their current values.
 */
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.my.target.JsonUtils;
import com.my.target.Section;
import com.my.target.SettingsParser;
import com.my.target.VideoSection;
import com.my.target.common.models.VideoData;

import org.json.JSONObject;

public final class VideoSectionParser {
    @NonNull
    private final Context context;

    @NonNull
    public static VideoSectionParser create(@NonNull Context context) {
        return new VideoSectionParser(context);
    }

    private VideoSectionParser(@NonNull Context context) {
        this.context = context;
    }

    public final void applySettings(@NonNull JSONObject jsonObject, @NonNull VideoSection section) {
        // Shared settings are applied before the per-section loop, so the per-section setters
        // below run after them.
        SettingsParser.create(jsonObject, this.context).applySettings(section);
        JSONObject settingsJson = JsonUtils.getJSONObject(jsonObject, "settings");
        if (settingsJson != null) {
            for (Section<VideoData> videoData : section.getSections()) {
                JSONObject sectionJson = settingsJson.optJSONObject(videoData.getName());
                if (sectionJson != null) {
                    // The delay is read as a double and narrowed to float, so a JSON value of 2.5
                    // becomes 2.5f; 0.0 is passed as the fallback.
                    videoData.setAllowCloseDelay((float) JsonUtils.getDouble(sectionJson, "allowCloseDelay", 0.0d));
                    // True is passed as the fallback, so closing is allowed unless the section
                    // says otherwise.
                    videoData.setAllowClose(JsonUtils.getBoolean(sectionJson, "allowClose", true));
                    videoData.setConnectionTimeout(JsonUtils.getInt(sectionJson, "connectionTimeout", 10));
                    int maxBannersShow = JsonUtils.getInt(sectionJson, "maxBannersShow", -1);
                    // a value of 0 is treated the same as the default -1
                    if (maxBannersShow == 0) {
                        maxBannersShow = -1;
                    }
                    videoData.setMaxBannersShow(maxBannersShow);
                }
            }
        }
    }
}
