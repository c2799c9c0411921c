/*
 * Holds the passcode dialog's two buttons, its text field and the field's layout wrapper, and
 * inflates dialog_input_password through inflateInternal. The protected constructor takes the
 * views under their layout-derived parameter names and stores each in the public field callers
 * use. The mapping between the two sets of names therefore lives only in the constructor's
 * assignments.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selvarel.notes.R;

/**
 * The passcode dialog (dialog_input_password). The button fields keep the names the callers use:
 * negativeButton is the send button (bt_send), which confirms the passcode, and positiveButton is
 * the cancel button (bt_cancel).
 */
public abstract class PasswordDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button positiveButton;
    @NonNull
    public final android.widget.Button negativeButton;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText passwordInput;
    @NonNull
    public final com.selvarel.notes.widget.MyTextInputLayout passwordLayout;

    protected PasswordDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btCancel,
            android.widget.Button btSend,
            com.google.android.material.textfield.TextInputEditText editPassword,
            com.selvarel.notes.widget.MyTextInputLayout inputPassword) {
        super(_bindingComponent, _root, _localFieldCount);
        // btCancel goes to positiveButton and btSend to negativeButton. Both are Buttons, so
        // reordering these assignments or the parameters would compile but swap which view each
        // field points to.
        this.positiveButton = btCancel;
        this.negativeButton = btSend;
        this.passwordInput = editPassword;
        this.passwordLayout = inputPassword;
    }

    /**
     * Inflates with DataBindingUtil's default component. With attachToRoot false, the dialog view
     * is returned without being added to root.
     */
    @NonNull
    public static PasswordDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the component through unchanged. The type argument fixes the result to this class for
     * the dialog_input_password layout.
     */
    @NonNull
    @Deprecated
    public static PasswordDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PasswordDialogBinding>inflateInternal(inflater, R.layout.dialog_input_password, root, attachToRoot, component);
    }

    /**
     * Nothing is observed, so returning false keeps any property change from triggering a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every variable id is reported as set, yet none is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
