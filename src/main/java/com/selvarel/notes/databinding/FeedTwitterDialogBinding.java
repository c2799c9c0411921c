/*
 * Abstract binding for a two-button dialog layout, with static helpers that inflate
 * R.layout.dialog_feed_twitter through the data binding library and cast the result to this type.
 * The cancel and okay text views are kept as public fields; a concrete subclass such as
 * ConfirmDialogBinding looks the views up and passes them in.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public abstract class FeedTwitterDialogBinding extends ViewDataBinding {

    // views
    public final androidx.appcompat.widget.AppCompatTextView cancelButton;
    public final androidx.appcompat.widget.AppCompatTextView okayButton;

    /**
     * Subclasses pass the views positionally; all four share one type, so a swapped pair compiles
     * but exposes the wrong view.
     */
    protected FeedTwitterDialogBinding(Object bindingComponent, View root, int localFieldCount,
                                    androidx.appcompat.widget.AppCompatTextView cancelTextViewArg,
                                    androidx.appcompat.widget.AppCompatTextView detailTextViewArg,
                                    androidx.appcompat.widget.AppCompatTextView okayTextViewArg,
                                    androidx.appcompat.widget.AppCompatTextView titleTextViewArg) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelTextViewArg;
        this.okayButton = okayTextViewArg;
    }

    @Deprecated
    public static FeedTwitterDialogBinding inflateWithComponent(LayoutInflater inflater,
                                                                ViewGroup root,
                                                                boolean attachToRoot,
                                                                Object bindingComponent) {
        // inflateInternal inflates the layout, attaching it to root only when attachToRoot is
        // true, and returns the binding the library builds for it; the cast throws
        // ClassCastException if that binding is of another type.
        return (FeedTwitterDialogBinding) androidx.databinding.ViewDataBinding.inflateInternal(
                inflater, R.layout.dialog_feed_twitter, root, attachToRoot, bindingComponent);
    }

    public static FeedTwitterDialogBinding inflate(LayoutInflater inflater,
                                                   ViewGroup root,
                                                   boolean attachToRoot) {
        // Fills in the library's default DataBindingComponent, which is null unless one was set
        // through DataBindingUtil.setDefaultComponent.
        return inflateWithComponent(inflater, root, attachToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as accepted and nothing is stored.
        return true;
    }
}
