/*
 * Adapts categories as picture tiles on top of AdSlotAdapter, with null entries left to the base
 * class as ad rows. Each non-null entry gets a PhotoHolder holding the tile's image and name
 * views. On bind, the name is set directly and Picasso fetches image_url into the image view.
 */
package com.valvidor.lateststatus.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvidor.lateststatus.Model.Categories;
import com.valvidor.lateststatus.R;

import java.util.List;

/**
 * One tile a category, its picture and name; a null entry is an ad slot.
 */
public class PhotoCategoryAdepter extends AdSlotAdapter<Categories> {

    public PhotoCategoryAdepter(Context context, List<Categories> categories) {
        super(context, categories);
    }

    @Override
    RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoHolder) {
            Categories category = items.get(position);
            ((PhotoHolder) holder).name.setText(category.getCat_name());
            // Picasso loads in the background and sets the picture when it arrives. With the
            // ImageView as target, a recycled tile's earlier request is replaced, so a late image
            // does not land in the wrong tile.
            Picasso.with(context).load(category.getImage_url()).into(((PhotoHolder) holder).picture);
        }
    }

    /**
     * Holds the looked-up views; the name view uses the same cat_name id as the post row layout.
     */
    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;

        PhotoHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.picture);
            name = view.findViewById(R.id.cat_name);
        }
    }
}
