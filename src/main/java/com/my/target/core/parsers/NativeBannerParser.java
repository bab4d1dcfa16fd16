/*
 * Parses one carousel banner item from JSON in three steps. BannerParser fills the common fields,
 * then closing is enabled and a close icon chosen, then BannerDataParser adds the rest and its
 * result is returned. The CarouselSection given at creation should already be filled by
 * CarouselParser so that its close icon can serve as the fallback.
 */
package com.my.target.core.parsers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.my.target.BannerParser;
import com.my.target.JsonUtils;
import com.my.target.common.models.ImageData;
import com.my.target.CarouselSection;

import org.json.JSONObject;

public final class NativeBannerParser
{
	@NonNull
	private final Context context;
	@NonNull
	private final CarouselSection sourceData;
	@NonNull
	private final BannerParser baseParser;
	@NonNull
	private final BannerDataParser extraParser;

	@NonNull
	public static NativeBannerParser create(@NonNull CarouselSection sourceData, @NonNull Context context)
	{
		return new NativeBannerParser(sourceData, context);
	}

	private NativeBannerParser(@NonNull CarouselSection sourceData, @NonNull Context context)
	{
		this.sourceData = sourceData;
		this.context = context;
		this.baseParser = BannerParser.create(sourceData, context);
		this.extraParser = BannerDataParser.create(context);
	}

	public final boolean parse(@NonNull JSONObject standardBannerData, @NonNull com.my.target.core.models.banners.BannerItem nativeBanner)
	{
		baseParser.parse(standardBannerData, nativeBanner);
		// Set after the base parse, so this value wins over anything set earlier; closing is
		// allowed for every banner parsed here.
		nativeBanner.setAllowClose(true);

		// Falls back to the section's close icon when the banner has none of its own
		String closeIconUrl = JsonUtils.getString(standardBannerData, "close_icon_hd", "");
		if(!TextUtils.isEmpty(closeIconUrl))
		{
			nativeBanner.setCloseIcon(ImageData.newImageData(closeIconUrl));
		}
		else
		{
			// This may hand over whatever the section holds, including no icon if the carousel
			// settings had none.
			nativeBanner.setCloseIcon(sourceData.getCloseIcon());
		}

		// The boolean is BannerDataParser's outcome; the close fields above are already set
		// whatever it returns.
		return extraParser.parseBanner(standardBannerData, nativeBanner);
	}
}
