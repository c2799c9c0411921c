/*
 * Abstract data-binding base for a crop layout that keeps only the included title bar binding as a
 * public field. The content frame passed in is not stored, and no variables or observed fields
 * trigger a rebind.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CropLayoutBinding extends ViewDataBinding {
    public final ItemTitleBarBinding header;

    protected CropLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  FrameLayout content, ItemTitleBarBinding header) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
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
