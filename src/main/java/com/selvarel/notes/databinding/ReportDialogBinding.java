/*
 * Abstract binding for a report dialog. Static helpers inflate R.layout.report_dialog through the
 * data binding library and return the binding cast to this type. The constructor stores the input
 * field, close icon, list, nested check-box binding and title as public final fields. A concrete
 * subclass supplies those views; this class declares no variables and observes no fields.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.notes.R;

public abstract class ReportDialogBinding extends ViewDataBinding {

    // views
    public final androidx.appcompat.widget.AppCompatEditText inputText;
    public final android.widget.ImageView closeIcon;
    public final RecyclerView listView;
    /**
     * A nested binding, not a View; its own views are reached through its fields.
     */
    public final CheckBoxBinding includedLayout;
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    protected ReportDialogBinding(Object bindingComponent, View root, int localFieldCount,
                                           androidx.cardview.widget.CardView cardViewArg,
                                           androidx.appcompat.widget.AppCompatEditText appCompatEditTextArg,
                                           android.widget.ImageView imageViewArg,
                                           RecyclerView recyclerViewArg,
                                           CheckBoxBinding containedBindingArg,
                                           androidx.appcompat.widget.AppCompatTextView textViewArg) {
        // localFieldCount is forwarded unchanged; nothing here is observed.
        super(bindingComponent, root, localFieldCount);
        this.inputText = appCompatEditTextArg;
        this.closeIcon = imageViewArg;
        this.listView = recyclerViewArg;
        this.includedLayout = containedBindingArg;
        this.titleText = textViewArg;
    }

    @Deprecated
    public static ReportDialogBinding inflateWithComponent(LayoutInflater inflater,
                                                                            ViewGroup root,
                                                                            boolean attachToRoot,
                                                                            Object bindingComponent) {
        // inflateInternal inflates report_dialog, attaching it to root only when attachToRoot is
        // true, and returns the binding the library built; the cast throws ClassCastException if
        // that binding is of another type.
        return (ReportDialogBinding) androidx.databinding.ViewDataBinding.inflateInternal(
                inflater, R.layout.report_dialog, root, attachToRoot, bindingComponent);
    }

    public static ReportDialogBinding inflate(LayoutInflater inflater,
                                                                   ViewGroup root,
                                                                   boolean attachToRoot) {
        // Uses the library's default component, which is null unless one was set through
        // DataBindingUtil.setDefaultComponent.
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
        // Every variable id is accepted and nothing is kept.
        return true;
    }
}
