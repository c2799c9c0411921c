package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base. The constructor forwards only its first three arguments.
 */
public abstract class WebViewBinding2 extends ViewDataBinding {

    protected WebViewBinding2(Object _bindingComponent, View _root, int _localFieldCount
      , android.webkit.WebView webview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
