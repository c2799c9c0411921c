/*
 * Abstract binding for the bottom_sheet_schedule_option layout that holds two option text views,
 * which a subclass sets once through the constructor. Both static inflate methods build the
 * binding through the data binding runtime, and the shorter one supplies the default component to
 * the longer one. The binding observes no fields and accepts any variable without storing it.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public abstract class BottomSheetScheduleBinding extends ViewDataBinding {

    public final AppCompatTextView optionFirst;
    public final AppCompatTextView optionSecond;

    protected BottomSheetScheduleBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView optionFirst, AppCompatTextView optionSecond) {
        super(bindingComponent, root, localFieldCount);
        this.optionFirst = optionFirst;
        this.optionSecond = optionSecond;
    }

    public static BottomSheetScheduleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean isAttached) {
        // Callers that pass no component get the one DataBindingUtil holds as default.
        return inflate(inflater, root, isAttached, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomSheetScheduleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean isAttached, Object bindingComponent) {
        // inflateInternal inflates the layout and creates the binding registered for it, so the
        // cast holds only if that binding extends this class. isAttached works as in
        // LayoutInflater: either the view is added to root, or root only supplies layout params.
        return (BottomSheetScheduleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_schedule_option, root, isAttached, bindingComponent);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, and the value is dropped.
        return true;
    }
}
