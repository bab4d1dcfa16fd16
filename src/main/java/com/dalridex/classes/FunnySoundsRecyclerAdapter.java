/*
 * Binds a list of sound entries into rows and shows an ad view instead of the sound row at certain
 * positions, preferring a free-ringtones view, then a loaded native ad, then a house ad. Ad
 * positions take the place of the entry at that index rather than being added, because the item
 * count is simply the size of data. A row click records the sound index in
 * SingleView.lastUsedSoundIndex, passes it to the host callback, and rebinds both the previously
 * animated row and the clicked row so the playing animation can move. setAdapterClickCallBack must
 * be called before clicks reach the host; until then clicks only update lastUsedSoundIndex.
 */
package com.dalridex.classes;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.entrydata.IDs;
import com.helper.nativeads.HouseAds.FreeRingtonesManager;
import com.helper.nativeads.HouseAds.HouseAdItem;
import com.helper.nativeads.HouseAds.HouseAdsManager;
import com.helper.nativeads.NativeAdInitializer;
import com.helper.nativeads.NativeAdsManager;
import com.helper.nativeads.NativeAdsModel;

import java.util.Collections;
import java.util.List;

public class FunnySoundsRecyclerAdapter extends RecyclerView.Adapter<FunnySoundsRecyclerAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    /**
     * Both callback fields receive the same object from setAdapterClickCallBack; row clicks go
     * through fsraCallback and arrow clicks through buttonCallback.
     */
    FunnySoundsRecyclerAdapterCallback fsraCallback = null;
    /**
     * Overwritten on every sound-row bind, so it holds the last bound entry; click handlers read
     * data.get(position) instead.
     */
    InfoFunnySounds current;
    FunnySoundsRecyclerAdapterCallback buttonCallback=null;
    /**
     * Position of the last row bound while its sound was playing, or -1 before any such bind;
     * RingtoneClicked rebinds it so its playing check is evaluated again.
     */
    int poslednjiKliknuti = -1;
    /**
     * Static and overwritten on every sound-row bind, so these refer to the most recently bound
     * row, which need not be the playing one.
     */
    public static MyViewHolder currentHolder;
    public static AnimationDrawable currentAnim;
    /**
     * Read when the posted runnable runs, not when it is posted, so the runnable starts whichever
     * animation was stored here last.
     */
    AnimationDrawable animF = null;


    /**
     * Implemented by the host; this adapter calls only the first two methods and reads the ad
     * managers from MainActivity statics.
     */
    interface FunnySoundsRecyclerAdapterCallback {
        void KliknutaPozicijaUAdapetruZvukova(int position);

        void KliknutoDugme(int position);

        NativeAdsManager ReturnNativeAdsManager();

        HouseAdsManager ReturnHouseAdmanager();
    }

    /**
     * Replaced by the constructor's list, which is kept by reference, so later changes to that
     * list need a notify call to show up.
     */
    List<InfoFunnySounds> data = Collections.emptyList();

    public FunnySoundsRecyclerAdapter(Context context, List<InfoFunnySounds> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void setAdapterClickCallBack(FunnySoundsRecyclerAdapterCallback fsra) {
        fsraCallback = fsra;
        buttonCallback=fsra;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.funny_sounds_custom_row, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder( final MyViewHolder holder, final int position) {
        // Ad positions hide the sound row entirely and decide below what, if anything, fills the
        // ad wrapper.
        if(!isThisNativeAdPosition(position)) {
            holder.holderWrapper.setVisibility(View.VISIBLE);
            holder.nativeAdWrapper.setVisibility(View.GONE);
            this.current = data.get(position);
            holder.title.setText(current.getName());
            holder.item.setImageResource(current.getFunnyItemId());
            holder.soundIcon.setBackgroundResource(R.drawable.movie);
            // The cast requires R.drawable.movie to be an animation drawable; any other drawable
            // type throws ClassCastException here.
            AnimationDrawable frames = (AnimationDrawable) holder.soundIcon.getBackground();
            currentAnim = frames;
            currentHolder = holder;
            // The null check runs before isPlaying so a missing player skips the animation instead
            // of throwing.
            if (current.getSoundIndex() == MainActivity.lastPlayedSoundIndex && MediaPlayerClass.globalniPlayer != null && MediaPlayerClass.globalniPlayer.isPlaying()) {

                holder.soundIcon.setVisibility(View.VISIBLE);
                Log.i("Sound", "Ovde sam");

                // The Handler is bound to the thread doing the binding, which for RecyclerView is
                // the main thread.
                Handler handler = new Handler();

                animF = frames;
                poslednjiKliknuti = position;

                // Start the animation after the view has been laid out
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animF.start();
                    }
                }, 0);

            } else {
                holder.soundIcon.setVisibility(View.INVISIBLE);
                if (!frames.isRunning()) {
                    frames.stop();

                }

            }


            holder.nextIcon.setImageResource(current.getNextIcon());
            // Each bind installs fresh listeners that capture this bind's position, replacing
            // those left by the holder's previous position.
            holder.nextIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NextArrowClicked(position);


                }
            });
            holder.holderWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RingtoneClicked(position);
                }
            });
        }else {
            holder.holderWrapper.setVisibility(View.GONE);
            // Order of preference: free-ringtones view, then empty for an extra free-ringtones
            // slot, then native ad, then house ad, else collapsed.
            View freeRingtoneForAndroid=MainActivity.freeRingtonesManager.ReturnFreeRingtonesForAndroidView(position);
            if(freeRingtoneForAndroid!=null) {
                InsertFreeRingtonesForAndroid(freeRingtoneForAndroid, holder.nativeAdWrapper);
                holder.nativeAdWrapper.setVisibility(View.VISIBLE);
            }else if(FreeRingtonesManager.isExtraPositionForFra(position)){
                holder.nativeAdWrapper.setVisibility(View.GONE);
            }else if (MainActivity.nativeAdsManager.isNativeAdForPositionLoaded(position)) {
                InsertNativeInstallAdInView(position,holder.nativeAdWrapper);
                holder.nativeAdWrapper.setVisibility(View.VISIBLE);
            }else{
                // No native ad loaded for this position, fall back to a house ad
                Log.i("HAUS_ADS_YOLO","UPAO OVDE!!!");
                if(MainActivity.houseAdsManager.ReturnHouseAdItemForPosition(position)!=null){
                    Log.i("HAUS_ADS_YOLO","POZICIJA RAZLICITA OD NULL!!!");
                    InsertHouseAd(MainActivity.houseAdsManager.ReturnHouseAdItemForPosition(position),holder.nativeAdWrapper);
                    holder.nativeAdWrapper.setVisibility(View.VISIBLE);
                }else{
                    Log.i("HAUS_ADS_YOLO","POZICIJA NULL!!!");
                    holder.nativeAdWrapper.setVisibility(View.GONE);
                }
            }
        }



    }

    @Override
    public int getItemCount() {
        // Counts every entry, including those whose positions are shown as ads.
        return data.size();
    }


    /**
     * Each row holds both the sound layout and the ad wrapper; binding makes one of them visible.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView item;
        ImageView soundIcon;
        ImageView nextIcon;
        RelativeLayout holderWrapper;
        RelativeLayout nativeAdWrapper;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.funnyListText);
            item = (ImageView) itemView.findViewById(R.id.funnyListImage);
            soundIcon = (ImageView) itemView.findViewById(R.id.soundIconHolder);
            nextIcon = (ImageView) itemView.findViewById(R.id.nextPageHolder);
            holderWrapper=(RelativeLayout) itemView.findViewById(R.id.holder);
            nativeAdWrapper=(RelativeLayout) itemView.findViewById(R.id.native_ad_wrapper);

        }
    }

    /**
     * True when any configured native ad initializer uses this position or it is an extra
     * free-ringtones slot; for example, an initializer at position 4 turns row 4 into an ad row.
     */
    private boolean isThisNativeAdPosition(int position) {
        for (NativeAdInitializer native_ad_initializer : IDs.ADMOB_NATIVE_ADVANCED_ADS) {
            if (native_ad_initializer.getPositionInList() == position)
                return true;
        }
        if(FreeRingtonesManager.isExtraPositionForFra(position)){
            return true;
        }
        return false;
    }


    /**
     * Does nothing when no ad model exists for the position; the row then stays as the caller left
     * it.
     */
    private void InsertNativeInstallAdInView(int position, ViewGroup nativeAdContainer) {

        NativeAdsModel nextNativeAdModel = MainActivity.nativeAdsManager.returnNativeAdModelForPositionInList(position);
        if (nextNativeAdModel != null) {
            View view = nextNativeAdModel.returnViewForInflatingInAdapter();
            // The ad view can still be attached to another recycled row, and addView throws if it
            // has a parent; when the parent is null the cast and removeView throw and the catch
            // swallows it.
            try {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            } catch (Exception e) {
            }
            try {
                // Clears whatever ad a recycled holder showed before.
                nativeAdContainer.removeAllViews();
            } catch (Exception e) {
            }
            nativeAdContainer.addView(view);
        }
    }

    private void InsertHouseAd(HouseAdItem nextHouseAdItem, ViewGroup nativeAdContainer) {
        View view=nextHouseAdItem.getHouseAdCustomView();
        // The custom view is filled before it is attached, if it has not been filled already.
        nextHouseAdItem.IfNotPopulatedPopulateCustomView();
        try {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        } catch (Exception e) {
        }
        try {
            nativeAdContainer.removeAllViews();
        } catch (Exception e) {
        }
        nativeAdContainer.addView(view);

    }



    /**
     * Same detach, clear and attach steps as the other insert methods, for an already built view.
     */
    private void InsertFreeRingtonesForAndroid(View view, ViewGroup nativeAdContainer) {
        try {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        } catch (Exception e) {
        }
        try {
            nativeAdContainer.removeAllViews();
        } catch (Exception e) {
        }
        nativeAdContainer.addView(view);
    }

    private void NextArrowClicked(int position) {
        SingleView.lastUsedSoundIndex = data.get(position).getSoundIndex();
        if (buttonCallback != null) {
            // Passes the adapter position, whereas RingtoneClicked passes the sound index.
            buttonCallback.KliknutoDugme(position);
        }
    }

    private void RingtoneClicked(int position) {
        SingleView.lastUsedSoundIndex = data.get(position).getSoundIndex();
        if (fsraCallback != null) {
            fsraCallback.KliknutaPozicijaUAdapetruZvukova(SingleView.lastUsedSoundIndex);

        }
        // For example, with the playing row at 3 and a click on 5, both 3 and 5 are rebound and
        // each row's playing check runs again.
        if (poslednjiKliknuti > -1) {
            notifyItemChanged(poslednjiKliknuti);
        }
        notifyItemChanged(position);

    }


}
