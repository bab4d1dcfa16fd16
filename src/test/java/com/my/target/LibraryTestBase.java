/*
 * Gives the library's tests a shared base: a Robolectric Context, a JSON builder for single-quoted
 * text and a lookup over logged error reports.
 */
package com.my.target;

import android.content.Context;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The library's tests run in Robolectric for their Context; JSON is written with single quotes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LibraryTestBase {

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static JSONObject json(String text) throws Exception {
        // Every single quote becomes a double quote, so test text cannot hold an apostrophe inside
        // a value.
        return new JSONObject(text.replace('\'', '"'));
    }

    protected static boolean reported(String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyTarget")) {
            // Only messages under tag MyTarget that start with error report count, and reports
            // logged earlier in the same test match too.
            if (item.msg.startsWith("error report") && item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
