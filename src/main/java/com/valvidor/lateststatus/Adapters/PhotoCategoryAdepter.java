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
 * One tile a category, its picture and name (view type 0); a null entry is an ad slot.
 */
public class PhotoCategoryAdepter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Categories> categories;

    public PhotoCategoryAdepter(Context context, List<Categories> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemViewType(int position) {
        return categories.get(position) == null ? AdSlotHolder.VIEW_TYPE : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AdSlotHolder.VIEW_TYPE) return new AdSlotHolder(parent);
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoHolder) {
            Categories category = categories.get(position);
            ((PhotoHolder) holder).name.setText(category.getCat_name());
            Picasso.with(context).load(category.getImage_url()).into(((PhotoHolder) holder).picture);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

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
