/*
 * Answers both choices of the permission dialog by doing nothing, so closing it has no further
 * effect.
 */
package com.selvarel.notes.feed

import android.app.Activity
import android.app.Dialog
import permission.DialogListener

class PermissionDialogListener : DialogListener {
    override fun onConfirm(context: Activity, dialog: Dialog) {
    }

    override fun onCancel(context: Activity, dialog: Dialog) {
    }
}
