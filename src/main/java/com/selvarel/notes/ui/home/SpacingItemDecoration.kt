/*
 * Adds spacing under each row of a RecyclerView.
 */
package com.selvarel.notes.ui.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Offsets are in pixels, so the gap is 20 px at any screen density; the other sides stay
        // 0.
        outRect.bottom = 20
    }
}
