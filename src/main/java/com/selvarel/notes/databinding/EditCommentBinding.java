/*
 * Abstract binding for the fragment_edit_comment layout that exposes its cancel and submit buttons
 * and comment input, and offers static inflate methods that build the concrete binding for that
 * layout.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public abstract class EditCommentBinding extends ViewDataBinding {

    public final Button cancelButton;

    public final Button submitButton;

    public final AppCompatEditText commentInput;

    protected EditCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button cancelButton, Button submitButton, AppCompatEditText commentInput,
            AppCompatTextView commentCounter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
        this.commentInput = commentInput;
    }

    public static EditCommentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set through DataBindingUtil, which is null when
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EditCommentBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding created for it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_comment, root, attachToRoot, component);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
