package com.helper.nativeads;

import android.app.Activity;

/**
 * Stand-in for the ad network's native ads: loading asks for nothing and no native ad ever loads,
 * so every slot falls back to the house ads.
 */
public class NativeAdsManager {

    public interface NativeAdsManagerInterface {
        void nativeAdLoaded(int adPosition);

        void NativeAdOpened(int adPosition);

        void nativeAdDestroyed(int adPosition);
    }

    public NativeAdsManager(Activity activity, boolean loadInAdapter) {
    }

    public void setNativeAdsManagerInterface(NativeAdsManagerInterface nativeAdsManagerInterface) {
    }

    public void LoadNativeAds() {
    }

    public boolean isNativeAdForPositionLoaded(int positionInList) {
        return false;
    }

    public NativeAdsModel returnNativeAdModelForPositionInList(int positionInList) {
        return null;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
