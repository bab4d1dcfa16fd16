package com.helper.nativeads;

/**
 * One native ad slot of the sound list, given by its position in the list.
 */
public class NativeAdInitializer {

    private int positionInList;

    /**
     * Fixed once built; there is no setter.
     */
    public NativeAdInitializer(int positionInList) {
        this.positionInList = positionInList;
    }

    public int getPositionInList() {
        return positionInList;
    }
}
