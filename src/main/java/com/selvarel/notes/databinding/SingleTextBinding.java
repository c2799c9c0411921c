/*
 * Binds a layout made of one text view: with no id table or includes, mapBindings fills a single
 * slot with the root, which PopupTextBinding receives as its text view. A dirty flag under the
 * binding's lock is the only state.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleTextBinding extends PopupTextBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * A null table means no views are looked up by id; only the root, in slot 0, is mapped.
     */
    private static final SparseIntArray VIEWS_BY_ID = null;

    private long dirtyFlags = -1L;

    public SingleTextBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1,
                INCLUDES, VIEWS_BY_ID));
    }

    private SingleTextBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[0]);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
