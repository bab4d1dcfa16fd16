/*
 * Holds one promo row. The row view is inflated once, in the constructor. Its text, icon and click
 * handler are filled in on the first IfNotPopulatedPopulateCustomView call, and the same view is
 * handed out every time. A tap opens the store app's page for packageName, or the web store page
 * when nothing handles the market link.
 */
package com.helper.nativeads.HouseAds;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalridex.classes.R;

/**
 * A promo row for one of the publisher's apps, shown in an ad slot of the sound list; a tap opens
 * the app's store page.
 */
public class HouseAdItem {

    private String name;
    private String packageName;
    private int iconId;
    private View houseAdCustomView;
    /**
     * Keeps the row from being filled in more than once.
     */
    private boolean populated = false;

    public HouseAdItem(Context context, String name, String packageName, int iconId) {
        this.name = name;
        this.packageName = packageName;
        this.iconId = iconId;
        // Inflating against a throwaway RelativeLayout without attaching applies the XML layout
        // params to the row while leaving it free for a list to add.
        houseAdCustomView = LayoutInflater.from(context).inflate(R.layout.custom_cross_promo_row, new RelativeLayout(context), false);
    }

    public View getHouseAdCustomView() {
        return houseAdCustomView;
    }

    /**
     * Call this before showing the view; later calls do nothing.
     */
    public void IfNotPopulatedPopulateCustomView() {
        if (populated) {
            return;
        }
        ((TextView) houseAdCustomView.findViewById(R.id.listText)).setText(name);
        ((ImageView) houseAdCustomView.findViewById(R.id.listImage)).setImageResource(iconId);
        houseAdCustomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starts the activity from the row's own context at the moment of the tap.
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    // Used when no installed app handles the market scheme.
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
        populated = true;
    }
}
