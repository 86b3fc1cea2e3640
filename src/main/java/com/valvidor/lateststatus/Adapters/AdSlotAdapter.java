package com.valvidor.lateststatus.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valvidor.lateststatus.R;

import java.util.List;

/**
 * A list whose items are rows of view type 0, and whose null entries are ad slots: rows holding a
 * banner ad, loaded when the row is made.
 */
abstract class AdSlotAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Context context;
    final List<T> items;

    AdSlotAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent);

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) return onCreateItemHolder(parent);
        RecyclerView.ViewHolder adSlot = new RecyclerView.ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false)) {
        };
        ((AdView) adSlot.itemView.findViewById(R.id.ad_view)).loadAd(new AdRequest.Builder().build());
        return adSlot;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
