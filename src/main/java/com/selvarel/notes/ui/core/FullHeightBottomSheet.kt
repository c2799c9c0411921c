/*
 * Makes a bottom sheet dialog fragment open at full screen height. onCreateDialog hands setup to
 * the dialog's show listener. That setup finds the sheet's container view, sets its height to the
 * display height from getScreenHeight and expands its behavior. Subclasses get this just by
 * extending the class.
 */
package com.selvarel.notes.ui.core

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.FrameLayout
import com.selvarel.notes.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class FullHeightBottomSheet : BottomSheetDialogFragment() {
    /**
     * Fills a new DisplayMetrics from the activity's default display. If the context is null, the
     * metrics stay unfilled and the result is 0.
     */
    fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        val windowManager = (context as Activity?)?.windowManager
        windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Setup waits until the dialog is shown, when the sheet container view can be looked up.
        dialog.setOnShowListener { dialogInterface ->
            setupBottomSheet(dialogInterface as BottomSheetDialog)
        }
        return dialog
    }

    // Stretches the sheet to the screen height and opens it fully.
    fun setupBottomSheet(dialog: BottomSheetDialog) {
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getScreenHeight()
        if (layoutParams != null) {
            layoutParams.height = windowHeight
        }
        // Reassigning the layout params makes the view lay out again with the new height.
        bottomSheet.layoutParams = layoutParams
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
