/*
 * Takes a batch of ImageData, loads each one's url through CacheManager and decodes the cached
 * file into that image's bitmap.
 */
package com.my.target;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.my.target.common.models.ImageData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads images through the cache and gives each its bitmap; an image that can't be loaded keeps
 * none.
 */
public final class ImageCacher {
    @NonNull
    private final List<ImageData> images;

    @NonNull
    public static ImageCacher cacheImages(@NonNull List<ImageData> images) {
        // Copies the list, so later changes to the caller's list don't change the batch.
        return new ImageCacher(new ArrayList<>(images));
    }

    @NonNull
    public static ImageCacher cacheImages(@NonNull ImageData image) {
        return new ImageCacher(Collections.singletonList(image));
    }

    private ImageCacher(@NonNull List<ImageData> images) {
        this.images = images;
    }

    /**
     * Runs the downloads and decodes in list order on the calling thread.
     */
    public void load(@NonNull Context context) {
        for (ImageData image : this.images) {
            String path = CacheManager.getInstance().loadData(image.getUrl(), context);
            // When the download fails, setBitmap is not called and the image keeps whatever bitmap
            // it had.
            if (path != null) {
                // decodeFile returns null for a file it can't decode, and that null is stored.
                image.setBitmap(BitmapFactory.decodeFile(path));
            }
        }
    }
}
