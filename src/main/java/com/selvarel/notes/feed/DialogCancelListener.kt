/*
 * Closes the password dialog when its cancel button is clicked and reports the cancel with false,
 * which means a button was used.
 */
package com.selvarel.notes.feed

import android.app.Dialog
import android.view.View
import com.selvarel.notes.util.LoadingDialog.AddressInputListener

class DialogCancelListener(private val dialog: Dialog, private val listener: AddressInputListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        listener.onAddressInputCancelled(false)
    }
}
