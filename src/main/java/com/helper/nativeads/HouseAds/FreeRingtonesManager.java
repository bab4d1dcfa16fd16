package com.helper.nativeads.HouseAds;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.dalridex.classes.R;

/**
 * Shows the promo row of the publisher's free-ringtones app at its positions in the sound list.
 */
public class FreeRingtonesManager {

    /**
     * Index 0 is an ad slot the row takes over; index 1 is the extra row that Tab1 inserts after
     * all ad slots.
     */
    public static int[] positionsForFreeRingtonesForAndroidHouseAds = {2, 12};

    /**
     * The package whose store page the promo row opens.
     */
    static String FREE_RINGTONES_PACKAGE = "com.example.freeringtones";

    public interface FreeRingtonesManagerInterface {
        void loadedStateChanged();
    }

    private FreeRingtonesManagerInterface freeRingtonesManagerInterface = null;
    private SparseArray<HouseAdItem> freeRingtonesItems = new SparseArray<>();

    public FreeRingtonesManager(Context context) {
        // Each position gets its own HouseAdItem and view, so one row is never placed in two spots
        // of the list.
        for (int position : positionsForFreeRingtonesForAndroidHouseAds) {
            freeRingtonesItems.put(position, new HouseAdItem(context, context.getString(R.string.free_ringtones),
                    FREE_RINGTONES_PACKAGE, R.drawable.free_ringtones_icon));
        }
    }

    public void setFreeRingtonesManagerInterface(FreeRingtonesManagerInterface freeRingtonesManagerInterface) {
        this.freeRingtonesManagerInterface = freeRingtonesManagerInterface;
    }

    public static boolean isExtraPositionForFra(int position) {
        // Only index 1 counts as extra; index 0 sits on an ad slot.
        return position == positionsForFreeRingtonesForAndroidHouseAds[1];
    }

    public View ReturnFreeRingtonesForAndroidView(int position) {
        HouseAdItem item = freeRingtonesItems.get(position);
        // Positions not in the array have no row.
        if (item == null) {
            return null;
        }
        item.IfNotPopulatedPopulateCustomView();
        return item.getHouseAdCustomView();
    }

    public void OnDestroy() {
        freeRingtonesItems.clear();
        // Afterwards every position returns null.
        freeRingtonesManagerInterface = null;
    }
}
