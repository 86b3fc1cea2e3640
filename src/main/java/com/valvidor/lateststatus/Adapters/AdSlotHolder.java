package com.valvidor.lateststatus.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valvidor.lateststatus.R;

/**
 * The row that a null entry of a list stands for: a banner ad, loaded when the row is made.
 */
class AdSlotHolder extends RecyclerView.ViewHolder {
    static final int VIEW_TYPE = 1;

    AdSlotHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false));
        AdView adView = itemView.findViewById(R.id.ad_view);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
