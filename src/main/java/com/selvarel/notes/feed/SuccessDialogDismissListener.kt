/*
 * Closes the report success dialog when its message text is tapped.
 */
package com.selvarel.notes.feed

import android.app.Dialog
import android.view.View

class SuccessDialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
