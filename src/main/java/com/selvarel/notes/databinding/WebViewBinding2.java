/*
 * Base binding for a web view layout. It is subclassed by WebViewFragmentBinding2, which finds the
 * WebView and passes it in. Nothing is bound from data.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding2 extends ViewDataBinding {

    protected WebViewBinding2(Object _bindingComponent, View _root, int _localFieldCount
      , android.webkit.WebView webview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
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
