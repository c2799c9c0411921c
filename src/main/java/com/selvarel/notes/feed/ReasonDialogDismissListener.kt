/*
 * Closes the report dialog it was given when the close icon is tapped.
 */
package com.selvarel.notes.feed

import android.app.Dialog
import android.view.View

class ReasonDialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
