package com.selvarel.notes.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.selvarel.notes.R;

/**
 * The app's modal dialogs: the one progress dialog shown while a request runs (at most one at a
 * time, shared by all screens), and the dialog where a wallet address is typed instead of scanned.
 */
public class LoadingDialog {

    private static Dialog progressDialog;

    /**
     * Shows the progress dialog (layout progress_dialog) over the given activity and returns it.
     * While it is already showing for the same activity that dialog is returned; one showing
     * elsewhere is closed first. Back and outside touches do not close it: dismissIfShowing does.
     */
    public static Dialog showProgress(Context context) {
        if (progressDialog != null && progressDialog.isShowing() && progressDialog.getOwnerActivity() == context) {
            return progressDialog;
        }
        dismissIfShowing();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        if (context instanceof Activity) {
            dialog.setOwnerActivity((Activity) context);
        }
        dialog.setContentView(R.layout.progress_dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // The activity's window is gone (it is finishing): nothing to show over.
            e.printStackTrace();
            return null;
        }
        progressDialog = dialog;
        return dialog;
    }

    /**
     * Closes the progress dialog when one is showing; otherwise does nothing.
     */
    public static void dismissIfShowing() {
        Dialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // Its window was already removed with its activity.
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for a wallet address (layout dialog_add_address). Send reports the trimmed text through
     * onAddressEntered and closes the dialog; an empty field, or with validateAddress an address
     * that AppUtils.isValidAddress rejects, shows R.string.enter_valid_wallet on the field and
     * keeps the dialog open. Cancel reports onAddressInputCancelled(false), the Back key
     * onAddressInputCancelled(true).
     */
    public static void showAddressInput(Activity activity, boolean validateAddress, AddressInputListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_add_address);
        View layoutView = dialog.findViewById(R.id.input_dialog_add_address);
        final TextInputLayout inputLayout = layoutView instanceof TextInputLayout ? (TextInputLayout) layoutView : null;
        final EditText editAddress = dialog.findViewById(R.id.edit_dialog_add_address);
        View sendButton = dialog.findViewById(R.id.bt_send);
        View cancelButton = dialog.findViewById(R.id.bt_cancel);

        sendButton.setOnClickListener(v -> {
            String address = editAddress.getText() != null ? editAddress.getText().toString().trim() : "";
            if (TextUtils.isEmpty(address) || (validateAddress && !AppUtils.isValidAddress(address))) {
                InputValidator.showValidationError(activity, editAddress, inputLayout,
                        activity.getString(R.string.enter_valid_wallet));
                return;
            }
            AppUtils.hideKeyboard(activity, editAddress);
            dialog.dismiss();
            if (listener != null) {
                listener.onAddressEntered(address);
            }
        });
        cancelButton.setOnClickListener(v -> {
            AppUtils.hideKeyboard(activity, editAddress);
            dialog.dismiss();
            if (listener != null) {
                listener.onAddressInputCancelled(false);
            }
        });
        // Only the buttons and Back close the dialog, so every close reaches the listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onAddressInputCancelled(true);
                }
                return true;
            }
            return false;
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
        editAddress.requestFocus();
    }

    /**
     * Result of an input dialog: the entered text, or a cancel (backKey true when Back closed it,
     * false for the cancel button).
     */
    public interface AddressInputListener {
        void onAddressEntered(String address);

        void onAddressInputCancelled(boolean backKey);
    }
}
