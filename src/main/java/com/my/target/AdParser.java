package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns an ad server's response into settings of type T.
 */
public abstract class AdParser<T extends AdSettings> {

    /**
     * adSettings may be null; a null result means nothing usable was parsed.
     */
    @Nullable
    public abstract T parse(@NonNull String response, @NonNull Section section, @Nullable T adSettings, @NonNull AdConfig adConfig, @NonNull Context context);

    /**
     * Null, with an error report, when the response is not a JSON object.
     */
    @Nullable
    protected final JSONObject parseJson(@NonNull String response, @NonNull Context context) {
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            // The report names the concrete parser class as its source.
            ErrorReporter.report("Response is not JSON: " + e.getMessage())
                    .setSource(this.getClass().getSimpleName())
                    .setMessage("Bad response")
                    .send(context);
            return null;
        }
    }

    /**
     * A VAST response is an XML document, which a JSON one can't be.
     */
    protected final boolean isVast(@NonNull String response) {
        // Leading whitespace is ignored; for example, "  <VAST ..." counts as VAST.
        return response.trim().startsWith("<");
    }
}
