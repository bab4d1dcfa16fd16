/*
 * Fills a CarouselSection from its JSON object. Shared settings go in first through
 * SettingsParser, then an optional "settings" child supplies the close icon and three colours. The
 * Context is kept only to pass on to SettingsParser.
 */
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.my.target.SettingsParser;
import com.my.target.JsonUtils;
import com.my.target.common.models.ImageData;
import com.my.target.CarouselSection;

import org.json.JSONObject;

public final class CarouselParser
{
	@NonNull
	private final Context context;

	@NonNull
	public static CarouselParser create(@NonNull Context context)
	{
		return new CarouselParser(context);
	}

	private CarouselParser(@NonNull Context context)
	{
		this.context = context;
	}

	public final void parse(@NonNull JSONObject carouselObject, @NonNull CarouselSection carousel)
	{
		SettingsParser.create(carouselObject, context).applySettings(carousel);

		JSONObject settings = JsonUtils.getJSONObject(carouselObject, "settings");
		// Without a settings child, only the shared settings are applied.
		if(settings != null)
		{
			String closeIconUrl = JsonUtils.getString(settings, "close_icon_hd", "");
			// An empty or missing close_icon_hd leaves the section's current close icon in place,
			// which NativeBannerParser later uses as its fallback.
			if (!TextUtils.isEmpty(closeIconUrl))
			{
				carousel.setCloseIcon(ImageData.newImageData(closeIconUrl));
			}

			// Each colour comes from settings, with the literal passed as the fallback argument.
			carousel.setBackgroundColor(JsonUtils.getColor(settings, "backgroundColor", 0xFF063C67));
			carousel.setMarkerColor(JsonUtils.getColor(settings, "markerColor", 0xffffffff));
			carousel.setActiveMarkerColor(JsonUtils.getColor(settings, "activeMarkerColor", 0xFF1FBEB3));
		}
	}
}
