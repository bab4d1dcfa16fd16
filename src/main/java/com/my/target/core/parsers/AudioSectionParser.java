/*
 * Reads ad settings from a JSON response into an AudioSection. SettingsParser applies the common
 * settings first. Then each section of the AudioSection looks up an object with its own name under
 * the "settings" key and takes its connection timeout and banner show limit from it. Sections with
 * no matching object are left unchanged. The Context given at creation is kept only to pass on to
 * SettingsParser.
 */
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.my.target.AudioSection;
import com.my.target.JsonUtils;
import com.my.target.Section;
import com.my.target.SettingsParser;
import com.my.target.common.models.AudioData;

import org.json.JSONObject;

public final class AudioSectionParser {
    @NonNull
    private final Context context;

    @NonNull
    public static AudioSectionParser create(@NonNull Context context) {
        return new AudioSectionParser(context);
    }

    private AudioSectionParser(@NonNull Context context) {
        this.context = context;
    }

    public final void applySettings(@NonNull JSONObject jsonObject, @NonNull AudioSection section) {
        SettingsParser.create(jsonObject, this.context).applySettings(section);
        JSONObject settingsJson = JsonUtils.getJSONObject(jsonObject, "settings");
        if (settingsJson != null) {
            // Matching goes by section name, so keys under settings that name no section are never
            // read.
            for (Section<AudioData> audioData : section.getSections()) {
                JSONObject sectionJson = settingsJson.optJSONObject(audioData.getName());
                if (sectionJson != null) {
                    audioData.setConnectionTimeout(JsonUtils.getInt(sectionJson, "connectionTimeout", 10));
                    int maxBannersShow = JsonUtils.getInt(sectionJson, "maxBannersShow", -1);
                    // a value of 0 is treated the same as the default -1
                    if (maxBannersShow == 0) {
                        maxBannersShow = -1;
                    }
                    audioData.setMaxBannersShow(maxBannersShow);
                }
            }
        }
    }
}
