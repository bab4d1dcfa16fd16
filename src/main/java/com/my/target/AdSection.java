/*
 * Holds one ad section's banners together with section-wide rotation and display settings, and the
 * raw JSON or HTML it came from. Instances come only from create(), which applies the defaults,
 * and SettingsApplier then overwrites fields from the server JSON. Banners live in a private list
 * that changes only through addBanner and removeBanner, because getBanners hands out a copy.
 */
package com.my.target;

import android.support.annotation.NonNull;

import com.my.target.core.models.banners.AdBanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AdSection extends AdSettings {
   @NonNull
   private final ArrayList<AdBanner> banners;
   private String html;
   private JSONObject rawData;
   private int refreshTime;
   private boolean hasAdditionalAds;
   private boolean loopRotation;
   private int animationType;
   private boolean extendedClickArea;
   @NonNull
   private final BannerViewSettings viewSettings;

   @NonNull
   public static AdSection create() {
      return new AdSection();
   }

   /**
    * SettingsApplier passes these same values as fallbacks for the matching keys, so both places
    * must change together.
    */
   private AdSection() {
      this.banners = new ArrayList<>();
      this.refreshTime = 60;
      this.hasAdditionalAds = true;
      this.loopRotation = true;
      this.animationType = 1;
      this.extendedClickArea = true;
      this.viewSettings = new BannerViewSettings();
   }

   @NonNull
   public final BannerViewSettings getViewSettings() {
      return this.viewSettings;
   }

   public final void setRefreshTime(int refreshTime) {
      this.refreshTime = refreshTime;
   }

   public final void setHasAdditionalAds(boolean hasAdditionalAds) {
      this.hasAdditionalAds = hasAdditionalAds;
   }

   public final void setLoopRotation(boolean loopRotation) {
      this.loopRotation = loopRotation;
   }

   public final void setAnimationType(int animationType) {
      this.animationType = animationType;
   }

   public final void setExtendedClickArea(boolean extendedClickArea) {
      this.extendedClickArea = extendedClickArea;
   }

   public final int getRefreshTime() {
      return this.refreshTime;
   }

   public final boolean getHasAdditionalAds() {
      return this.hasAdditionalAds;
   }

   public final boolean getLoopRotation() {
      return this.loopRotation;
   }

   public final int getAnimationType() {
      return this.animationType;
   }

   public final void setHtml(String html) {
      this.html = html;
   }

   public final String getHtml() {
      return this.html;
   }

   public final void setRawData(JSONObject rawData) {
      this.rawData = rawData;
   }

   public final JSONObject getRawData() {
      return this.rawData;
   }

   public final void addBanner(@NonNull AdBanner adBanner) {
      this.banners.add(adBanner);
   }

   public final void removeBanner(@NonNull AdBanner adBanner) {
      // ArrayList.remove(Object) matches by equals and drops only the first match. A banner that
      // is not in the list leaves it unchanged.
      this.banners.remove(adBanner);
   }

   @NonNull
   public final List<AdBanner> getBanners() {
      // Returns a new list on each call, so adding to or removing from it does not touch the
      // section, though the AdBanner objects themselves are shared.
      return new ArrayList<>(this.banners);
   }

   @Override
   public final int getBannersCount() {
      return this.banners.size();
   }
}
