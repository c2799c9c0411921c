/*
 * Shows the app's prompts: plain, HTML and confirm alerts built from one non-cancelable builder, a
 * searchable country picker sized from stored preferences, a vibrating toast and an upgrade
 * prompt. The alert methods report back through DialogCallback. The positive button calls
 * onSuccess, and cancel or back calls onResult(false). showMessageDialog and showHtmlMessage
 * report nothing on back. Each alert method catches and prints any exception thrown while it
 * builds or shows the dialog, so a failed show returns quietly.
 */
package com.selvarel.notes.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.notes.R;
import com.selvarel.notes.model.CountryInfo;
import com.selvarel.notes.ui.setting.profile.SelectionAdapter;

import java.util.List;

public class DialogUtils {

    /**
     * Renders message as HTML through toSpanned; the OK button and the back key only dismiss,
     * since there is no callback.
     */
    public static void showHtmlMessage(Context context, String message) {
        try {
            AlertDialog.Builder dialog = createDialogBuilder(context);
            dialog.setMessage(toSpanned(message));
            dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            // The builder is non-cancelable, so this listener is what lets the back key close the
            // dialog; returning false leaves the event unconsumed.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        arg0.dismiss();
                    }
                    return false;
                }
            });

            dialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OK calls onSuccess before dismissing, so callback must be non-null by then; the back key
     * dismisses without touching callback.
     */
    public static void showMessageDialog(Context context, String message, DialogCallback callback) {
        try {
            AlertDialog.Builder dialog = createDialogBuilder(context);
            dialog.setMessage(message);
            dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    callback.onSuccess();
                    dialogInterface.dismiss();
                }
            });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        arg0.dismiss();
                    }
                    return false;
                }
            });

            dialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * OK leads to onSuccess; Cancel and back both lead to onResult(false). No path in this class
     * calls onResult(true), so onSuccess is the only signal of confirmation.
     */
    public static void showConfirmDialog(Context context, String message, DialogCallback callback) {
        try {
            AlertDialog.Builder dialog = createDialogBuilder(context);
            dialog.setMessage(message);
            dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    callback.onSuccess();
                    dialogInterface.dismiss();
                }
            });
            dialog.setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            callback.onResult(false);
                            dialog.dismiss();
                        }
                    });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back counts as a cancel, matching the negative button, because
                        // setCancelable(false) stops the dialog from cancelling itself.
                        callback.onResult(false);
                        arg0.dismiss();
                    }
                    return false;
                }
            });

            dialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as showConfirmDialog, but the caller supplies the button labels.
     */
    public static void showCustomDialog(Context context, String message, String positiveButton,
                                        String negativeButton, DialogCallback callback) {
        try {
            AlertDialog.Builder dialog = createDialogBuilder(context);
            dialog.setMessage(message);
            dialog.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    callback.onSuccess();
                    dialogInterface.dismiss();
                }
            });
            dialog.setNegativeButton(negativeButton,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            callback.onResult(false);
                            dialog.dismiss();
                        }
                    });

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        callback.onResult(false);
                        arg0.dismiss();
                    }
                    return false;
                }
            });

            dialog.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches parse in legacy HTML mode; the flag form exists only from API 24 (N), so older
     * devices use the one-argument call.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("ObsoleteSdkInt")
    private static Spanned toSpanned(String value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(value);
    }

    /**
     * Every alert built here is non-cancelable, which is why each caller installs its own back-key
     * listener.
     */
    private static AlertDialog.Builder createDialogBuilder(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Lists lstCountries in a searchable dialog. Tapping a row hides the keyboard, dismisses the
     * dialog, and then forwards the tapped view to onClickListener, which may be null.
     */
    public static void showSingleSelectionDialog(Context context, List<CountryInfo> lstCountries,
                                                 String title, View.OnClickListener onClickListener) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_single_selection);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        // Width and height are each 80% of the stored WIDTH and HEIGHT preferences, which default
        // to 720. With nothing stored both sides are 576 px; a stored width of 1080 gives 864.
        layoutParams.width = (int) (PreferenceUtils.getInt(context, "WIDTH", 720) * 0.8);
        layoutParams.height = (int) (PreferenceUtils.getInt(context, "HEIGHT", 720) * 0.8);
        window.setAttributes(layoutParams);

        TextView textTitle = dialog.findViewById(R.id.text_title);
        EditText edtSearch = dialog.findViewById(R.id.edit_search);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // dismiss is called before onClickListener runs, so the listener cannot rely on the dialog
        // still showing.
        SelectionAdapter countryListAdapter = new SelectionAdapter(context, lstCountries, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(dialog.getContext(), view);
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
        recyclerView.setAdapter(countryListAdapter);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-filters on every edit with the whole current text, so clearing the field
                // passes an empty query.
                if (countryListAdapter != null) {
                    countryListAdapter.filter(editable.toString());
                }
            }
        });

        textTitle.setText(title);
        // Unlike the alerts, this dialog closes on back or on an outside tap, and either one ends
        // it without calling onClickListener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Vibrates for 50 ms, then shows message as a long toast.
     */
    public static void showToast(@NonNull Context context, @NonNull String message) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * When mandatory is true the dialog can't be cancelled and has no Later button; otherwise
     * Later just dismisses it. Upgrade Now opens the app's store listing through a market URI. The
     * shown dialog is returned so the caller can keep it or dismiss it.
     */
    public static AlertDialog showUpgradeDialog(Activity context, boolean mandatory) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("A new version of application is available, Please update to version");
        alertDialogBuilder.setCancelable(!mandatory);

        alertDialogBuilder.setPositiveButton("Upgrade Now", (dialog, which) -> {
            Intent playIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selvarel.notes"));
            context.startActivity(playIntent);
        });

        if (!mandatory) {
            alertDialogBuilder.setNegativeButton("Later", (dialog, which) -> {
                dialog.dismiss();
            });
        }
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
        return alert;
    }

    /**
     * Receives alert results: onSuccess for the positive button, onResult(false) for cancel or
     * back.
     */
    public interface DialogCallback {
        void onResult(boolean okPressed);

        void onSuccess();
    }

}
