/*
 * Holds an ad image. The url and size are fixed when created. The bitmap can change and is filled
 * in later, for example by ImageCacher.
 */
package com.my.target.common.models;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * An image of an ad: its address, its size as the server gives it and, once loaded, its bitmap.
 */
public final class ImageData {
    @NonNull
    private final String url;
    private final int width;
    private final int height;
    /**
     * Null until setBitmap runs, and also null when decoding failed.
     */
    @Nullable
    private Bitmap bitmap;

    @NonNull
    public static ImageData newImageData(@NonNull String url) {
        // For an image without a known size, width and height are 0.
        return new ImageData(url, 0, 0);
    }

    @NonNull
    public static ImageData newImageData(@NonNull String url, int width, int height) {
        return new ImageData(url, width, height);
    }

    private ImageData(@NonNull String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @NonNull
    public String getUrl() {
        return this.url;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Nullable
    public Bitmap getBitmap() {
        return this.bitmap;
    }
}
