package com.selvarel.notes.feed

import android.app.Activity
import android.app.Dialog

/**
 * Both callbacks are empty, so neither dialog choice triggers any follow-up here.
 */
class PermissionDialogListener : f.b.b.b {
    override fun a(context: Activity, dialog: Dialog) {
    }

    override fun b(context: Activity, dialog: Dialog) {
    }
}
