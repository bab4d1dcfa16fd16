/*
 * Fills a StandardSection from JSON by applying shared settings through SettingsParser, then
 * parsing video settings only when the object has a "settings" child that holds a "video" child.
 * It follows the same flow as PromoBannerParser but reads no icons or behaviour flags.
 */
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.my.target.SettingsParser;
import com.my.target.VideoSettingsParser;
import com.my.target.JsonUtils;
import com.my.target.StandardSection;

import org.json.JSONObject;

public final class StandardBannerParser
{
	@NonNull
	private final Context context;
	private final int quality;

	@NonNull
	public static StandardBannerParser create(int cacheQuality, @NonNull Context context)
	{
		return new StandardBannerParser(cacheQuality, context);
	}

	private StandardBannerParser(int cacheQuality, @NonNull Context context)
	{
		this.quality = cacheQuality;
		this.context = context;
	}

	public final void parse(@NonNull JSONObject jsonObject, @NonNull StandardSection banner)
	{
		SettingsParser.create(jsonObject, context).applySettings(banner);
		JSONObject settings = JsonUtils.getJSONObject(jsonObject, "settings");
		// With no settings child, only the shared settings are applied.
		if(settings != null)
		{
			JSONObject videoSettings = JsonUtils.getJSONObject(settings, "video");
			if (videoSettings != null)
			{
				// The cache quality from creation is used only here, passed on to
				// VideoSettingsParser, which parses into the section's own video settings object.
				VideoSettingsParser.create(banner, quality, null, context).parse(videoSettings, banner.getVideoSettings());
			}
		}
	}
}
