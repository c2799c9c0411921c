/*
 * Closes the password dialog when the back key is pressed and reports the cancel with true. The
 * key event is consumed only on key-down, so key-up still returns false.
 */
package com.selvarel.notes.feed

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import com.selvarel.notes.util.LoadingDialog.AddressInputListener

class DialogKeyListener(private val dialog: Dialog, private val listener: AddressInputListener) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // event is forced non-null here, so a back-key callback with a null event would throw.
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                this.dialog.dismiss()
                listener.onAddressInputCancelled(true)
                return true
            }
        }
        return false
    }
}
