/*
 * Fills a PromoSection from JSON. Shared settings go in first, then an optional "settings" child
 * gives close, play and store icons, click and close-delay behaviour, a style number and, when
 * present, video settings. The cache quality fixed at creation is passed to VideoSettingsParser,
 * which parses into the section's own video settings object.
 */
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.my.target.SettingsParser;
import com.my.target.VideoSettingsParser;
import com.my.target.JsonUtils;
import com.my.target.common.models.ImageData;
import com.my.target.PromoSection;

import org.json.JSONObject;

public final class PromoBannerParser
{
	@NonNull
	private final Context context;
	private final int quality;

	@NonNull
	public static PromoBannerParser create(int cacheQuality, @NonNull Context context)
	{
		return new PromoBannerParser(cacheQuality, context);
	}

	private PromoBannerParser(int cacheQuality, @NonNull Context context)
	{
		this.quality = cacheQuality;
		this.context = context;
	}

	public final void parse(@NonNull JSONObject jsonObject, @NonNull PromoSection banner)
	{
		SettingsParser.create(jsonObject, context).applySettings(banner);
		JSONObject settings = JsonUtils.getJSONObject(jsonObject, "settings");
		if(settings != null)
		{
			String closeIconUrl = JsonUtils.getString(settings, "close_icon_hd", "");
			// Each icon is replaced only when its URL is non-empty, so absent keys keep the
			// section's current icon.
			if(!TextUtils.isEmpty(closeIconUrl))
			{
				banner.setCloseIcon(ImageData.newImageData(closeIconUrl));
			}

			String playIconUrl = JsonUtils.getString(settings, "play_icon_hd", "");
			if(!TextUtils.isEmpty(playIconUrl))
			{
				banner.setPlayIcon(ImageData.newImageData(playIconUrl));
			}

			String storeIconUrl = JsonUtils.getString(settings, "store_icon_hd", "");
			if(!TextUtils.isEmpty(storeIconUrl))
			{
				banner.setStoreIcon(ImageData.newImageData(storeIconUrl));
			}

			// When keys are missing, the fallbacks mean close on click, no close delay and style
			// 0.
			banner.setCloseOnClick(JsonUtils.getBoolean(settings, "closeOnClick", true));
			// The delay is read as a double and narrowed to float for the setter.
			banner.setAllowCloseDelay((float)JsonUtils.getDouble(settings, "allowCloseDelay", 0.0));
			banner.setStyle(JsonUtils.getInt(settings, "style", 0));

			JSONObject videoSettings = JsonUtils.getJSONObject(settings, "video");
			// Video settings are parsed only when both settings and its video child exist;
			// otherwise the section's video settings stay unchanged.
			if (videoSettings != null)
			{
				VideoSettingsParser.create(banner, quality, null, context).parse(videoSettings, banner.getVideoSettings());
			}
		}
	}
}
