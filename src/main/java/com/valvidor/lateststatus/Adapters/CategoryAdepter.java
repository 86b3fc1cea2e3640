package com.valvidor.lateststatus.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvidor.lateststatus.Model.Categories;
import com.valvidor.lateststatus.R;

import java.util.List;

/**
 * One row a category name (view type 0); a null entry is an ad slot.
 */
public class CategoryAdepter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Categories> categories;

    public CategoryAdepter(Context context, List<Categories> categories) {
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
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryHolder) {
            ((CategoryHolder) holder).name.setText(categories.get(position).getCat_name());
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView name;

        CategoryHolder(View view) {
            super(view);
            name = view.findViewById(R.id.cat_name);
        }
    }
}
