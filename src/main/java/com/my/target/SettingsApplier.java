/*
 * Copies section settings from a server JSON object into an AdSection and its BannerViewSettings.
 * SettingsParser handles the whole object first. The nested "settings" object, when present, then
 * supplies the rotation fields, and its nested "view" object supplies colors, bold flags and the
 * view type. slotType matters only for the title color fallback.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public final class SettingsApplier {
    @NonNull
    private final String slotType;
    @NonNull
    private final Context context;

    @NonNull
    public static SettingsApplier create(@NonNull String slotType, @NonNull Context context) {
        return new SettingsApplier(slotType, context);
    }

    private SettingsApplier(@NonNull String slotType, @NonNull Context context) {
        this.slotType = slotType;
        this.context = context;
    }
    public final void applySettings(@NonNull JSONObject jsonObject,  @NonNull AdSection adSection) {
        SettingsParser.create(jsonObject, this.context).applySettings(adSection);
        JSONObject settings = JsonUtils.getJSONObject(jsonObject, "settings");
        // Without a "settings" object every field below stays as it was, which for a fresh section
        // means the constructor defaults.
        if (settings == null) {
            return;
        }

        int refreshTime = JsonUtils.getInt(settings, "refreshTime", 60);
        // A negative refreshTime is ignored and leaves the earlier value, while 0 is stored. For
        // example, -5 keeps 60 on a fresh section, and 30 sets 30.
        if (refreshTime >= 0) {
            adSection.setRefreshTime(refreshTime);
        }

        adSection.setHasAdditionalAds(JsonUtils.getBoolean(settings, "hasAdditionalAds", true));
        adSection.setLoopRotation(JsonUtils.getBoolean(settings, "loopRotation", true));
        // The number is stored unchecked; BannerFlipperLayout.setAnimationType gives 0 a fade, 2 a
        // slide, and any other value the AnimationFactory animations.
        adSection.setAnimationType(JsonUtils.getInt(settings, "animationType", 1));
        adSection.setExtendedClickArea(JsonUtils.getBoolean(settings, "extendedClickArea", true));

        JSONObject view = JsonUtils.getJSONObject(settings, "view");
        // Without a "view" object the section's BannerViewSettings is left untouched.
        if (view != null) {
            BannerViewSettings viewSettings = adSection.getViewSettings();
            viewSettings.setType(JsonUtils.getString(view, "type", "html"));
            viewSettings.setBackgroundColor(JsonUtils.getColor(view, "backgroundColor", Color.WHITE));
            viewSettings.setBackgroundTouchColor(JsonUtils.getColor(view,
                    "backgroundTouchColor", -3806472));
            // Slot type "standard_300x250", compared by exact string equality, falls back to black
            // titles; any other slot type gets the other fixed color.
            viewSettings.setTitleColor(JsonUtils.getColor(view, "titleColor",
                    this.slotType.equals("standard_300x250") ? Color.BLACK : -16755546));
            viewSettings.setAgeRestrictionsBackgroundColor(JsonUtils.getColor(view,
                    "ageRestrictionsBackgroundColor", Color.WHITE));
            viewSettings.setAgeRestrictionsTextColor(JsonUtils.getColor(view,
                    "ageRestrictionsTextColor", -10066330));
            viewSettings.setAgeRestrictionsBorderColor(JsonUtils.getColor(view,
                    "ageRestrictionsBorderColor", -5000269));
            viewSettings.setDescriptionColor(JsonUtils.getColor(view,
                    "descriptionColor", Color.BLACK));
            viewSettings.setDomainColor(JsonUtils.getColor(view,
                    "domainColor", -10066330));
            viewSettings.setVotesColor(JsonUtils.getColor(view,
                    "votesColor", Color.GRAY));
            viewSettings.setDisclaimerColor(JsonUtils.getColor(view,
                    "disclaimerColor", Color.GRAY));
            viewSettings.setCtaButtonColor(JsonUtils.getColor(view,
                    "ctaButtonColor", -16732432));
            viewSettings.setCtaButtonTouchColor(JsonUtils.getColor(view,
                    "ctaButtonTouchColor", -16746839));
            viewSettings.setCtaButtonTextColor(JsonUtils.getColor(view,
                    "ctaButtonTextColor", Color.WHITE));

            // Titles default to bold, and every other text element defaults to regular weight.
            viewSettings.setTitleBold(JsonUtils.getBoolean(view, "titleBold", true));
            viewSettings.setDescriptionBold(JsonUtils.getBoolean(view, "descriptionBold", false));
            viewSettings.setDomainBold(JsonUtils.getBoolean(view, "domainBold", false));
            viewSettings.setVotesBold(JsonUtils.getBoolean(view, "votesBold", false));
            viewSettings.setDisclaimerBold(JsonUtils.getBoolean(view, "disclaimerBold", false));
            viewSettings.setCtaButtonTextBold(JsonUtils.getBoolean(view, "ctaButtonTextBold", false));
        }
    }
}
