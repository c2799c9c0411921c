/*
 * Spaces the cells of a two-column grid. Even positions sit on the left and odd ones on the right.
 * Each cell gets half the spacing on the side toward its neighbour and none at the outer edge.
 */
package com.selvarel.notes.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {


    private final int spanCount;
    private int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {

        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // The first spanCount positions get a full top gap; with spacing 16, position 0 gets left
        // 0, top 16, right 8, bottom 8.
        if (position < spanCount) {

            if (position % 2 == 0) {
                outRect.set(0, spacing, spacing / 2, spacing / 2);
            } else {
                outRect.set(spacing / 2, spacing, 0, spacing / 2);
            }
        } else {

            // Later rows take a half gap on top; with spacing 16, position 3 gets left 8, top 8,
            // right 0, bottom 8.
            if (position % 2 == 0) {
                outRect.set(0, spacing / 2, spacing / 2, spacing / 2);
            } else if (position % 2 == 1) {
                outRect.set(spacing / 2, spacing / 2, 0, spacing / 2);
            } else if (position % 2 == 0) {
                outRect.set(0, spacing / 2, spacing, spacing);
            } else {
                outRect.set(spacing / 2, spacing / 2, 0, spacing);
            }
        }
    }
}
