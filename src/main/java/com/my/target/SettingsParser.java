/*
 * Copies the "settings" section of a JSON response onto an AdSettings object, and does nothing
 * when that section is absent. The advertising label is always written, and the click area is
 * chosen from one of two keys. A positive clickArea mask is used directly, while a non-positive
 * one is reported through ErrorReporter using the held Context and leaves the click area
 * unchanged. Without clickArea, the extendedClickArea flag picks either EXTENDED or the mask 64.
 * When neither key is present, the click area is not touched.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public class SettingsParser
{
	/**
	 * Mask used when extendedClickArea is explicitly false.
	 */
	private final static int DEFAULT_CLICK_AREA = 64;

	@NonNull
	private final JSONObject settingsJson;
	@NonNull
	private final Context context;

	@NonNull
	public static SettingsParser create(@NonNull JSONObject settingsJson, @NonNull Context context)
	{
		return new SettingsParser(settingsJson, context);
	}

	public SettingsParser(@NonNull JSONObject settingsJson, @NonNull Context context)
	{
		this.settingsJson = settingsJson;
		this.context = context;
	}

	public void applySettings(@NonNull AdSettings adSettings)
	{
		JSONObject settings = JsonUtils.getJSONObject(settingsJson, JsonKeys.SETTINGS);
		if (settings != null)
		{
			parseSettings(settings, adSettings);
		}
	}

	private void parseSettings(JSONObject settings, AdSettings adSettings)
	{
		// A missing label is written as an empty string, which replaces any label already set.
		adSettings.setAdvertisingLabel(JsonUtils.getString(settings, JsonKeys.ADVERTISING_LABEL, ""));
		// An explicit click area mask takes precedence over the extended click area flag
		if (settings.has(JsonKeys.CLICK_AREA))
		{
			// The fallback of -1 also applies when the value is not numeric, so such input takes
			// the reporting branch below.
			int clickArea = JsonUtils.getInt(settings, JsonKeys.CLICK_AREA, -1);
			if (clickArea <= 0)
			{
				ErrorReporter.report("Bad ClickArea mask " + clickArea + " in section").setSource(getClass().getSimpleName()).setMessage("Bad value").send(context);
			}
			else
			{
				adSettings.setClickArea(ClickAreas.fromMask(clickArea));
			}
		}
		else if (settings.has(JsonKeys.EXTENDED_CLICK_AREA))
		{
			// The fallback of true means a value that cannot be read as a boolean selects the
			// extended area.
			if (JsonUtils.getBoolean(settings, JsonKeys.EXTENDED_CLICK_AREA, true))
			{
				adSettings.setClickArea(ClickAreas.EXTENDED);
			}
			else
			{
				adSettings.setClickArea(ClickAreas.fromMask(DEFAULT_CLICK_AREA));
			}
		}
	}

	interface JsonKeys
	{
		String SETTINGS = "settings";
		String ADVERTISING_LABEL = "advertisingLabel";
		String EXTENDED_CLICK_AREA = "extendedClickArea";
		String CLICK_AREA = "clickArea";
	}
}
