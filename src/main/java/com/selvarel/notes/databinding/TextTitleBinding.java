/*
 * Binds a LinearLayout root containing a single text_title view: mapBindings fills two slots, the
 * title goes to SimpleTextBinding and the root is kept here. Nothing is bound, so the overrides
 * only set, clear and read one dirty flag.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class TextTitleBinding extends SimpleTextBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_BY_ID;

    static {
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.text_title, 1);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public TextTitleBinding(DataBindingComponent bindingComponent,
            View root) {
        // Two slots: the root in slot 0 and text_title, from the id table, in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                INCLUDES, VIEWS_BY_ID));
    }

    private TextTitleBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock pairs with invalidateAll setting 1L, so hasPendingBindings turns
        // false only after a pass has run.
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
