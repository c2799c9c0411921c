/*
 * Calls onLoadMore while a linear list is scrolled to its last item, once the list holds at least
 * visibleThreshold items.
 */
package com.selvarel.notes.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;


    private final int visibleThreshold;

    public EndlessScrollListener(int visibleThreshold, LinearLayoutManager layoutManager) {
        this.visibleThreshold = visibleThreshold;
        this.layoutManager = layoutManager;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (shouldLoadMore()) {
            onLoadMore(layoutManager.findFirstVisibleItemPosition());
        }
    }

    /**
     * Example: 10 children, first visible 40, 50 items, threshold 20, so 40+10 >= 50 and 50 >= 20,
     * and it loads. Nothing records a pending load, so each further scroll callback fires
     * onLoadMore again.
     */
    protected boolean shouldLoadMore() {
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
        return (visibleItemCount + pastVisibleItems >= totalItemCount) &&
                (totalItemCount >= visibleThreshold);
    }

    public abstract void onLoadMore(int firstVisibleItem);
}
