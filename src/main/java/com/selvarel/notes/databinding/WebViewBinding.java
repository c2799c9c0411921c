/*
 * Abstract binding holding an included title bar binding, an included no-data binding, a progress
 * bar and a web view, all set once by the constructor. It observes no fields, and setVariable
 * returns true for any id without keeping the value.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {

    public final ItemTitleBarBinding headerBinding;
    public final LayoutNoDataFoundItemBinding emptyStateBinding;
    public final ProgressBar progressBar;
    public final WebView webView;

    protected WebViewBinding(Object bindingComponent, View root, int localFieldCount,
                             ItemTitleBarBinding headerBinding,
                             LayoutNoDataFoundItemBinding emptyStateBinding,
                             ProgressBar progressBar, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.headerBinding = headerBinding;
        this.emptyStateBinding = emptyStateBinding;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
