/*
 * Adapts a list of categories for a RecyclerView on top of AdSlotAdapter. The base class picks
 * each row's type from whether its entry is null and builds the ad rows itself. It calls
 * onCreateItemHolder here only for type 0, whose row view is itself the TextView that
 * onBindViewHolder fills with the category name.
 */
package com.valvidor.lateststatus.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvidor.lateststatus.Model.Categories;
import com.valvidor.lateststatus.R;

import java.util.List;

/**
 * One row a category name; a null entry is an ad slot.
 */
public class CategoryAdepter extends AdSlotAdapter<Categories> {

    public CategoryAdepter(Context context, List<Categories> categories) {
        super(context, categories);
    }

    @Override
    RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows are left alone because their entries are null and their ad was already requested
        // when AdSlotAdapter made the row.
        if (getItemViewType(position) == 0) {
            ((TextView) holder.itemView).setText(items.get(position).getCat_name());
        }
    }
}
