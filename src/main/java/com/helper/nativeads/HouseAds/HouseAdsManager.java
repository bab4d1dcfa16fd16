package com.helper.nativeads.HouseAds;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.SparseArray;

import com.dalridex.classes.R;
import com.entrydata.IDs;

/**
 * Gives each native ad slot of the sound list a house ad, taken in turn from the same app arrays
 * as the drawer, until a network ad fills that slot.
 */
public class HouseAdsManager {

    public interface HouseAdsManagerInterface {
        void loadedStateChanged();
    }

    private HouseAdsManagerInterface houseAdsManagerInterface = null;
    private SparseArray<HouseAdItem> houseAdItems = new SparseArray<>();

    public HouseAdsManager(Context context) {
        Resources resources = context.getResources();
        String names[] = resources.getStringArray(R.array.localized_names_for_house_ad_apps);
        String packageNames[] = resources.getStringArray(R.array.package_names_for_house_ad_apps);
        TypedArray appIconIds = resources.obtainTypedArray(R.array.app_icons_ids_for_house_ad_apps);
        // Slot i gets app i mod the app count; for example, 3 slots and 2 apps give apps 0, 1, 0.
        // The three resource arrays must be parallel and names non-empty, or the modulo throws.
        for (int i = 0; i < IDs.ADMOB_NATIVE_ADVANCED_ADS.length; i++) {
            int app = i % names.length;
            // Keyed by the slot's list position, the same key the list asks with.
            houseAdItems.put(IDs.ADMOB_NATIVE_ADVANCED_ADS[i].getPositionInList(),
                    new HouseAdItem(context, names[app], packageNames[app], appIconIds.getResourceId(app, 0)));
        }
        // A TypedArray must be recycled once read.
        appIconIds.recycle();
    }

    public void setHouseAdsManagerInterface(HouseAdsManagerInterface houseAdsManagerInterface) {
        this.houseAdsManagerInterface = houseAdsManagerInterface;
    }

    /**
     * A network ad has filled this slot, so its house ad is no longer offered.
     */
    public void UnMarkAdForPosition(int position) {
        // An unknown or already removed position does nothing and sends no notice.
        if (houseAdItems.get(position) != null) {
            houseAdItems.remove(position);
            if (houseAdsManagerInterface != null) {
                houseAdsManagerInterface.loadedStateChanged();
            }
        }
    }

    public HouseAdItem ReturnHouseAdItemForPosition(int position) {
        return houseAdItems.get(position);
    }
}
