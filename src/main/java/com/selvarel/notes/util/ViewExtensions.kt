@file:JvmName("ViewExtensions")

package com.selvarel.notes.util

import android.view.View

/**
 * Shows the view (VISIBLE) or removes it from the layout (GONE); a null view is ignored.
 * Kotlin calls it as `view.setVisible(true)` (import com.selvarel.notes.util.setVisible), Java as
 * the static `ViewExtensions.setVisible(view, true)`.
 */
fun View?.setVisible(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}
