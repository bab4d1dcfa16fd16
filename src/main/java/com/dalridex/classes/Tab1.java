/*
 * Shows a list of sound entries in a RecyclerView, with a progress view in front of it until
 * MainActivity reports that loading has finished. onCreateView builds the list through getData,
 * which makes one entry per index of IDs.title and IDs.icons and then inserts empty entries at the
 * ad positions. Item and button clicks from the adapter are passed on to the callbacks set through
 * settab1CallBack and settab1ButtonCallBack, and are dropped while those are null. The view,
 * adapter and progress view live in static fields, so each new view overwrites them and
 * UpdateAdapter acts on the last one created.
 */
package com.dalridex.classes;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.entrydata.IDs;
import com.helper.nativeads.HouseAds.FreeRingtonesManager;
import com.helper.nativeads.HouseAds.HouseAdsManager;
import com.helper.nativeads.NativeAdInitializer;
import com.helper.nativeads.NativeAdsManager;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

public class Tab1 extends Fragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every Tab1 instance and replaced by each onCreateView call.
     */
    public static RecyclerView recyclerView;

    public static FunnySoundsRecyclerAdapter adapter;
    public static ProgressView progressView;



    interface Tab1FragmentInterface {
        void KliknutaPozicijaUfragmentuTab1(int position);
    }

    interface Tab1ButtonInterface {
        void KliknutoDugme(int position);
    }

    /**
     * Stays null until settab1CallBack is called, and item clicks before that are ignored by the
     * null check in the adapter callback.
     */
    Tab1FragmentInterface tab1FragmentInterface = null;
    /**
     * Replaced by the "test_key" value when the view is recreated from saved state.
     * onSaveInstanceState always writes the same fixed text, so after a restore this field holds
     * that text.
     */
    String podatakZaToast ="Inicijalna vrednost";

    Tab1ButtonInterface tab1ButtonInteface = null;

    public Tab1() {
        super();

    }



    /**
     * Does nothing until the first onCreateView has created the adapter.
     */
    public void UpdateAdapter() {
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void settab1CallBack(Tab1FragmentInterface tab1FragmentInterface) {
        this.tab1FragmentInterface = tab1FragmentInterface;
    }
    public void settab1ButtonCallBack(Tab1ButtonInterface tab1ButtonInterface) {
        this.tab1ButtonInteface = tab1ButtonInterface;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putString("test_key", "nova vrednost za toast");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.tab_1, container, false);
         recyclerView = (RecyclerView) layout.findViewById(R.id.tab1recyclerDrawer);
        recyclerView.setSelected(true);
        progressView = (ProgressView) layout.findViewById(R.id.progressLoader);

        // The list stays hidden behind the progress view until MainActivity.ucitavanjeZavrseno is
        // true. Something else must switch the visibility back later.
        if (!MainActivity.ucitavanjeZavrseno){
            recyclerView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
         }
        else {
            recyclerView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        }

        // getData calls getResources, which needs the fragment to be attached, so the list is
        // built here rather than in the constructor.
        adapter = new FunnySoundsRecyclerAdapter(getActivity(), getData());

        adapter.setAdapterClickCallBack(new FunnySoundsRecyclerAdapter.FunnySoundsRecyclerAdapterCallback() {
            @Override
            public void KliknutaPozicijaUAdapetruZvukova(int position) {
                if (tab1FragmentInterface != null) {
                    tab1FragmentInterface.KliknutaPozicijaUfragmentuTab1(position);
                }
            }

            @Override
            public void KliknutoDugme(int position) {
                if (tab1ButtonInteface != null) {
                    tab1ButtonInteface.KliknutoDugme(position);
                }

            }

            @Override
            public NativeAdsManager ReturnNativeAdsManager() {
                return MainActivity.nativeAdsManager;

            }

            @Override
            public HouseAdsManager ReturnHouseAdmanager() {
                return MainActivity.houseAdsManager;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (savedInstanceState != null)
            if (savedInstanceState.containsKey("test_key")) {
                podatakZaToast = savedInstanceState.getString("test_key");
            }


        return layout;

    }



    public List<InfoFunnySounds> getData() {
        List<InfoFunnySounds> data = new ArrayList<>();
        // The loop stops at the shorter of the two arrays, so 10 titles and 8 icons give only 8
        // entries. IDs.icons is read only for its length.
        for (int i = 0; i < IDs.title.length && i < IDs.icons.length; i++) {
            InfoFunnySounds current = new InfoFunnySounds();
            Resources resources = getResources();
            // Looks up drawables slika_1, slika_2 and so on by name, where i = 0 gives slika_1.
            // getIdentifier returns 0 when no such drawable exists.
            int resID = resources.getIdentifier("slika_" + (i + 1), "drawable", MainActivity.instanca.getApplicationContext().getPackageName());
            current.setSoundIndex(i);
            current.setFunnyItemId(resID);
            current.setName(IDs.title[i]);
            current.setSoundIcon(0);
            current.setNextIcon(R.drawable.list_item_strelica);
            data.add(current);


        }
        // Each insertion shifts later items one place, so each position counts the entries added
        // before it. For example, with 8 items, inserting at 3 moves the old item 3 to index 4. A
        // position larger than the current size throws IndexOutOfBoundsException.
        for (NativeAdInitializer position : IDs.ADMOB_NATIVE_ADVANCED_ADS) {
            InfoFunnySounds current = new InfoFunnySounds();
            data.add(position.getPositionInList(), current);

        }

        InfoFunnySounds current = new InfoFunnySounds();
        // Uses element 1 of the house ad positions, so that array needs at least two elements. The
        // insert happens after all native ad entries, so its index counts those entries too.
        data.add(FreeRingtonesManager.positionsForFreeRingtonesForAndroidHouseAds[1],current);

        return data;


    }




    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
    }
}
