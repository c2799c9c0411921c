/*
 * Binds the browser layout: a RelativeLayout root holding two included layouts, the header and the
 * empty state, plus a progress bar and a web view. The constructor registers both includes as
 * child bindings, and invalidateAll, hasPendingBindings and executeBindings pass each call on to
 * them after handling this binding's own flag. Because it has no variables, a rebind here only
 * clears its flag and rebinds the two children.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.selvarel.notes.R;

/**
 * Binding of fragment_browser. Slots: 0 root, 1 include header_layout (headerBinding),
 * 2 include layout_no_data_found_item (emptyStateBinding), 3 progressBar, 4 webview.
 */
public class WebViewFragmentBinding extends WebViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Both includes sit in root slot 0; their slots 1 and 2 come before the id slots 3 and 4,
        // and the array size 5 covers slot 4.
        sIncludes.setIncludes(0, new String[] {"header_layout", "layout_no_data_found_item"}, new int[] {1, 2}, new int[] {R.layout.header_layout, R.layout.layout_no_data_found_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.webview, 4);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    private long mDirtyFlags = -1;

    public WebViewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WebViewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (com.selvarel.notes.databinding.ItemTitleBarBinding) bindings[1]
                , (com.selvarel.notes.databinding.LayoutNoDataFoundItemBinding) bindings[2]
                , (android.widget.ProgressBar) bindings[3]
                , (android.webkit.WebView) bindings[4]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Both children must be registered before invalidateAll, which calls into each of them.
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.emptyStateBinding);
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Each child is invalidated too, so one requestRebind refreshes the whole tree.
        headerBinding.invalidateAll();
        emptyStateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked outside the lock, in order, and any one of them with pending
        // work makes this return true.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (emptyStateBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Here executeBindingsOn rebinds each child, header first.
        executeBindingsOn(headerBinding);
        executeBindingsOn(emptyStateBinding);
    }
}
