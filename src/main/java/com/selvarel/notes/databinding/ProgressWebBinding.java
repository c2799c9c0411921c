/*
 * Abstract data binding base for a layout with a progress bar and a web view. It observes no
 * fields and returns true from setVariable for any id without keeping the value.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressWebBinding extends ViewDataBinding {

    protected ProgressWebBinding(Object bindingComponent, View root, int localFieldCount,
                                 ProgressBar progressBar,
                                 WebView webView) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind on a field change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
