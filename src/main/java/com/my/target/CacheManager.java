/*
 * Downloads a url's content once into a "mytarget" folder under the app cache and returns the
 * local path. Later calls for the same url return the existing file with no network access. The
 * file name is a name-based UUID of the url's bytes, so equal urls map to one file. Data streams
 * into a ".part" file first and is renamed only after the whole body is read, so a half-written
 * download is never returned as a hit.
 */
package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Downloads ad media into the app's cache, once for each address.
 */
public final class CacheManager {
    @NonNull
    private static final CacheManager INSTANCE = new CacheManager();

    @NonNull
    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private CacheManager() { }

    /**
     * The path of the cached copy of the url, or null when it can't be downloaded.
     */
    @Nullable
    public String loadData(@NonNull String url, @NonNull Context context) {
        File directory = new File(context.getCacheDir(), "mytarget");
        // The result is ignored: if the folder can't be made, opening the ".part" file throws an
        // IOException and the method returns null.
        directory.mkdirs();
        File file = new File(directory, UUID.nameUUIDFromBytes(url.getBytes()).toString());
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        File partial = new File(directory, file.getName() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // try-with-resources closes both streams before the finally block disconnects.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
            // A failed rename falls through to the cleanup below and returns null, and the next
            // call downloads again.
            if (partial.renameTo(file)) {
                return file.getAbsolutePath();
            }
        } catch (IOException e) {
            Log2.log("unable to load " + url + ": " + e);
        }
        // Reached after an IOException or a failed rename, and removes any partial data.
        partial.delete();
        return null;
    }
}
