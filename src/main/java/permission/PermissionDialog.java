/*
 * Shows a custom-layout AlertDialog for one activity and reports the user's choice to a
 * DialogListener. Each show call dismisses the dialog shown before, stores the listener in a field
 * that the click and key handlers read, then builds and shows a new dialog. Title, message and
 * button labels are set only when given non-empty text. Confirm, cancel and the back key each
 * dismiss the dialog before calling the listener, and cancel and back both lead to onCancel.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PermissionDialog {
    private Activity activity;
    /**
     * The most recent dialog shown, kept so that the next show call can dismiss it first.
     */
    private Dialog dialog;
    private DialogListener listener;

    public PermissionDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String title, String message, String confirmText, String cancelText,
                     final DialogListener listener) {
        // Any exception while building or showing is caught and dropped, so no dialog appears and
        // the listener is not called.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            // The handlers read this field when clicked rather than the parameter, so a later show
            // call redirects them to its own listener.
            this.listener = listener;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, DialogStyleIds.dialogStyle);
            LayoutInflater inflater = activity.getLayoutInflater();
            final View infView = inflater.inflate(DialogLayoutIds.dialogLayout, null);
            builder.setView(infView);
            dialog = builder.create();
            LinearLayout dialogOk = infView.findViewById(DialogViewIds.confirmLayout);
            LinearLayout dialogCancel = infView.findViewById(DialogViewIds.cancelLayout);
            TextView tvTitle = infView.findViewById(DialogViewIds.titleText);
            TextView tvMessage = infView.findViewById(DialogViewIds.messageText);
            // Null or empty text keeps whatever text the layout already sets.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            if (!TextUtils.isEmpty(message)) {
                tvMessage.setText(message);
            }
            if (!TextUtils.isEmpty(confirmText)) {
                TextView tvConfirm = infView.findViewById(DialogViewIds.confirmText);
                tvConfirm.setText(confirmText);
            }
            if (!TextUtils.isEmpty(cancelText)) {
                TextView tvCancel = infView.findViewById(DialogViewIds.cancelText);
                tvCancel.setText(cancelText);
            }

            dialogOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (PermissionDialog.this.listener != null) {
                        PermissionDialog.this.listener.onConfirm(activity, dialog);
                    }
                }
            });
            dialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (PermissionDialog.this.listener != null) {
                        PermissionDialog.this.listener.onCancel(activity, dialog);
                    }
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        if (PermissionDialog.this.listener != null) {
                            // The handler's dialog parameter shadows the field, so the field is
                            // named explicitly to pass the dialog that show created.
                            PermissionDialog.this.listener.onCancel(activity, PermissionDialog.this.dialog);
                        }
                    }
                    // Returning false leaves the key event unconsumed, so the dialog's own back
                    // handling still runs after the listener.
                    return false;
                }
            });
            dialog.show();
        } catch (Exception ignored) {

        }
    }
}
