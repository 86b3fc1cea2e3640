/*
 * Watches a linear list's scrolling and asks the subclass for the next page when the last visible
 * row comes within VISIBLE_THRESHOLD of the end. The loading flag blocks further requests until
 * the item count rises above the count recorded when the last load finished.
 */
package com.valvidor.lateststatus.Helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once when the last rows come into view, and again only after the list has
 * grown. A list that shrinks starts the count anew.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;
    private final LinearLayoutManager layoutManager;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true so that the first scroll only records the list's initial size and clears the
     * flag, without requesting a page.
     */
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            // A shrunken non-empty list may request more at once, while an empty one waits until
            // rows arrive.
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // Example: with 20 rows, a last visible position of 16 gives 16 + 5 = 21 > 20 and requests
        // page 1. Position 15 gives 20, which does not.
        if (!loading && lastVisibleItemPosition + VISIBLE_THRESHOLD > totalItemCount) {
            currentPage++;
            loading = true;
            // The total passed on is the count before the new page arrives, so a subclass can use
            // it as an offset.
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
