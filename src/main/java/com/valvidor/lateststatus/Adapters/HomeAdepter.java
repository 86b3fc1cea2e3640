/*
 * Adapts status posts for a RecyclerView on top of AdSlotAdapter. Non-null entries get a
 * PostHolder whose two text views show the post's content and its category name, and null entries
 * become ad rows built by the base class. The holder looks its views up once when it is created,
 * so rebinding a recycled row only sets text.
 */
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
 * One row a post; a null entry is an ad slot.
 */
public class HomeAdepter extends AdSlotAdapter<PostHome> {

    public HomeAdepter(Context context, List<PostHome> posts) {
        super(context, posts);
    }

    @Override
    RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        return new PostHolder(LayoutInflater.from(context).inflate(R.layout.item_post, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Testing the holder's class rather than the view type skips ad rows, whose list entries
        // are null and would throw on getContent.
        if (holder instanceof PostHolder) {
            PostHome post = items.get(position);
            ((PostHolder) holder).content.setText(post.getContent());
            ((PostHolder) holder).catName.setText(post.getCat_name());
        }
    }

    /**
     * Keeps the two looked-up text views so that binding a recycled row does no findViewById
     * calls.
     */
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
