package com.valvidor.lateststatus.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvidor.lateststatus.Model.PostHome;
import com.valvidor.lateststatus.R;

import java.util.List;

/**
 * One row a post (view type 0); a null entry is an ad slot.
 */
public class HomeAdepter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<PostHome> posts;

    public HomeAdepter(Context context, List<PostHome> posts) {
        this.context = context;
        this.posts = posts;
    }

    @Override
    public int getItemViewType(int position) {
        return posts.get(position) == null ? AdSlotHolder.VIEW_TYPE : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AdSlotHolder.VIEW_TYPE) return new AdSlotHolder(parent);
        return new PostHolder(LayoutInflater.from(context).inflate(R.layout.item_post, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostHolder) {
            PostHome post = posts.get(position);
            ((PostHolder) holder).content.setText(post.getContent());
            ((PostHolder) holder).catName.setText(post.getCat_name());
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    static class PostHolder extends RecyclerView.ViewHolder {
        final TextView content;
        final TextView catName;

        PostHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            catName = view.findViewById(R.id.cat_name);
        }
    }
}
