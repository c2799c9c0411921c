/*
 * Holds direct references to the seven views of one transaction row and inflates that row layout
 * through the data binding library. Both inflate overloads hand R.layout.item_transaction to
 * ViewDataBinding.inflateInternal, which returns the binding for that layout. The protected
 * constructor stores each view in a final field. onFieldChange observes nothing and setVariable
 * stores nothing, so the view references are the whole interface callers use.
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
 * A transaction row (item_transaction): direction arrow, title, recipient, time, amount, status and
 * balance. Fields are named after the view ids.
 */
public abstract class ItemTransactionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView itemImgArrow;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView itemTextAmount;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView itemTextBalance;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView itemTextStatus;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView itemTextTime;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView itemTextTitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView itemTextTo;

    /**
     * Stores each view unchanged after super() records the component, root view and local field
     * count. Subclasses must pass the views in this parameter order: the six AppCompatTextView
     * arguments share one type, so a swap would compile but put the wrong view in a field.
     */
    protected ItemTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView itemImgArrow,
            androidx.appcompat.widget.AppCompatTextView itemTextAmount,
            androidx.appcompat.widget.AppCompatTextView itemTextBalance,
            androidx.appcompat.widget.AppCompatTextView itemTextStatus,
            androidx.appcompat.widget.AppCompatTextView itemTextTime,
            androidx.appcompat.widget.AppCompatTextView itemTextTitle,
            androidx.appcompat.widget.AppCompatTextView itemTextTo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemImgArrow = itemImgArrow;
        this.itemTextAmount = itemTextAmount;
        this.itemTextBalance = itemTextBalance;
        this.itemTextStatus = itemTextStatus;
        this.itemTextTime = itemTextTime;
        this.itemTextTitle = itemTextTitle;
        this.itemTextTo = itemTextTo;
    }

    /**
     * Uses DataBindingUtil's default component. attachToRoot follows LayoutInflater rules, so with
     * a null root there is nothing to attach to and the returned binding's root view stands alone.
     */
    @NonNull
    public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the caller's component through unchanged, and it may be null. The explicit type
     * argument types the result, so item_transaction must be a layout whose binding extends this
     * class.
     */
    @NonNull
    @Deprecated
    public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemTransactionBinding>inflateInternal(inflater, R.layout.item_transaction, root, attachToRoot, component);
    }

    /**
     * No observable field is tracked, so returning false means no property change ever triggers a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for every variable id and keeps nothing, so setting a variable has no effect on
     * the views.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
