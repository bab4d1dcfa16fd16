/*
 * Binds a list of InfoDrawer items to rows, each with an image and an HTML-formatted title, and
 * opens an item's store page when its row is tapped. The constructor keeps the caller's list
 * reference, and getItemCount follows its size. Each row is inflated from custom_cross_promo_row,
 * and MyViewHolder caches its three views, so binding only sets content and a click listener.
 */
package com.dalridex.classes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class DrawerRecyclerAdapter extends RecyclerView.Adapter <DrawerRecyclerAdapter.MyViewHolder>  {

    private LayoutInflater inflater;
    /**
     * The empty default is replaced by the constructor argument.
     */
    List<InfoDrawer> data = Collections.emptyList();
    public DrawerRecyclerAdapter(Context context, List<InfoDrawer> data){

        inflater = LayoutInflater.from(context);
        this.data=data;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.custom_cross_promo_row,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The item is final so the click listener captures the item for this position. A recycled
        // holder gets a fresh listener on its next bind.
        final InfoDrawer current=data.get(position);

        // The title may contain HTML tags, which are rendered as styled text instead of being
        // shown literally.
        holder.title.setText(Html.fromHtml(current.title));
        holder.item.setImageResource(current.getImageRID());

        holder.wholeViewWrap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The url field is used as the app package name and is appended to the store
                // query.
                final String appPackageName = current.url;
                try {
                    // The market scheme needs an installed app that handles it. When there is
                    // none, startActivity throws, and the catch opens the same details page over
                    // https instead.
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    // nema Play prodavnice, otvara se u browser-u
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {


        TextView title;
        ImageView item;
        View wholeViewWrap;


        public MyViewHolder(View itemView) {

            super(itemView);


            title=(TextView) itemView.findViewById(R.id.listText);
            item=(ImageView) itemView.findViewById(R.id.listImage);

            // The click target is this wrapper view, not just the text or the image.
            wholeViewWrap = (View) itemView.findViewById(R.id.whole_view_wrap);


        }
    }
}
