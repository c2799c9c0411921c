/*
 * Concrete binding for a header layout with no includes: a toolbar with back and right buttons, a
 * right-side text and a title under a root RelativeLayout. mapBindings fills six slots, and the
 * constructor passes slots 1 to 5 to the HeaderLayoutBinding base. The only state is a dirty flag
 * set to 1L by invalidateAll and cleared by executeBindings. LockVerifyBindingImpl holds its
 * header include as a HeaderLayoutBinding and calls invalidateAll and hasPendingBindings on it.
 * When that instance is of this class, those calls reach these methods.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class TransparentHeaderBindingImpl extends HeaderLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // binding index of each view with an id; this layout includes none
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar_layout, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.btn_right, 3);
        sViewsWithIds.put(R.id.tvRight, 4);
        sViewsWithIds.put(R.id.header_title, 5);
    }

    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public TransparentHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TransparentHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base's order: back button (slot 2), right button (3), title
        // (5), toolbar (1), right text (4).
        super(
                bindingComponent, root, 0,
                (ImageButton) bindings[2],
                (ImageView) bindings[3],
                (TextView) bindings[5],
                (Toolbar) bindings[1],
                (AppCompatTextView) bindings[4]

        );

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so executing only clears the flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1L is 1L << 0, since there are no local fields.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
