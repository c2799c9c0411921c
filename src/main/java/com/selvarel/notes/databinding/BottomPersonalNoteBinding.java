/*
 * Declares the binding for the bottom personal-note layout and exposes its save button and note
 * edit text as public final fields. Callers get an instance from inflate, which passes
 * DataBindingUtil's default component to inflateWithComponent. That method has
 * ViewDataBinding.inflateInternal inflate the layout and return its binding. The class observes no
 * fields, so the only binding state at runtime is the dirty flag held by the subclass.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;
import com.selvarel.notes.widget.MyTextInputLayout;

public abstract class BottomPersonalNoteBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnSaveNote;
    @NonNull
    public final AppCompatEditText etPersonalNote;

    /**
     * The component, root view and local field count go up to ViewDataBinding, and the button and
     * edit text are then assigned. Callers pass these views already cast from the mapped binding
     * array, in alphabetical order of their ids.
     */
    protected BottomPersonalNoteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton btnSaveNote
        , AppCompatEditText etPersonalNote
        , MyTextInputLayout tilPersonalNote
        , AppCompatTextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSaveNote = btnSaveNote;
        this.etPersonalNote = etPersonalNote;
    }

    @NonNull
    @Deprecated
    public static BottomPersonalNoteBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object bindingComponent) {
        // Although deprecated, this method still does the work. inflateInternal inflates
        // R.layout.bottom_personal_note against root, attaches the result only when attachToRoot
        // is true, and returns the binding typed to this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_personal_note, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BottomPersonalNoteBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component so callers need not supply one. root may be null when
        // the view is attached later.
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered for this layout, so a field change reported by the
        // base class never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
