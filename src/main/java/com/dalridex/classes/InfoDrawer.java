package com.dalridex.classes;

/**
 * Holds the data for one drawer row: the app's title, its package name and its icon.
 */
public class InfoDrawer {

    String title;
    String url;
    int imageRID;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageRID(int imageRID) {
        this.imageRID = imageRID;
    }

    /**
     * The row icon's drawable resource id; it is 0 until set.
     */
    public int getImageRID() {
        return imageRID;
    }
}
