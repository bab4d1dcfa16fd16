/*
 * Reads typed values from an org.json object through its opt* methods, so an absent key or a value
 * of an unsuitable type yields the caller's fallback, or null for objects and arrays, instead of
 * an exception. Only the color helper adds logic: it reads the key as a string, converts it with
 * Color.parseColor, and logs and keeps the fallback when parsing fails.
 */
package com.my.target;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils
{
	@NonNull
	public static String getString(@NonNull JSONObject jsonObject, @NonNull String key, @NonNull String fallback)
	{
		return jsonObject.optString(key, fallback);
	}

	@Nullable
	public static JSONObject getJSONObject(@NonNull JSONObject jsonObject, @NonNull String key)
	{
		return jsonObject.optJSONObject(key);
	}

	public static int getColor(@NonNull JSONObject jsonObject, @NonNull String key, int fallbackColor)
	{
		String colorString = getString(jsonObject, key, "");
		// A missing key and an empty string both skip parsing and return the fallback unchanged.
		if (!TextUtils.isEmpty(colorString))
		{
			try
			{
				// For example "#FF0000" yields opaque red, while an unparseable string throws, is
				// caught below and leaves the fallback as the result.
				fallbackColor = Color.parseColor(colorString);
			}
			catch (Exception e)
			{
				Log2.log("error parsing color " + colorString);
			}
		}
		return fallbackColor;
	}

	public static int getInt(@NonNull JSONObject jsonObject, @NonNull String key, int fallback)
	{
		return jsonObject.optInt(key, fallback);
	}

	public static double getDouble(@NonNull JSONObject jsonObject, @NonNull String key, double fallback)
	{
		return jsonObject.optDouble(key, fallback);
	}

	public static boolean getBoolean(@NonNull JSONObject jsonObject, @NonNull String key, boolean fallback)
	{
		return jsonObject.optBoolean(key, fallback);
	}

	@Nullable
	public static JSONArray getJSONArray(@NonNull JSONObject jsonObject, @NonNull String key)
	{
		return jsonObject.optJSONArray(key);
	}
}
