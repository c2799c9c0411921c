/*
 * A concrete FeedTipConfirmationBinding for a dialog layout with a message, a cancel text and a
 * confirm text under a LinearLayout root. mapBindings fills a four-slot array with no includes,
 * and the private constructor passes slots 1 to 3 up, clears the root's tag and marks the binding
 * dirty. executeBindings only resets the flag, because nothing is bound.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class TipDialogBindingImpl extends FeedTipConfirmationBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.tvMessage, 1);
        VIEWS_WITH_IDS.put(R.id.tvCancel, 2);
        VIEWS_WITH_IDS.put(R.id.tvTipConfirm, 3);
    }

    private final LinearLayout rootLayout;
    // Non-zero while bindings are pending
    private long dirtyFlags;

    public TipDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 and three views with ids at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private TipDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are not in slot order. Slot 2 (tvCancel) is passed first, then slot 1
        // (tvMessage), then slot 3 (tvTipConfirm), following the parent's parameter order.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[3]);
        this.dirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        // This clears the tag that mapBindings used to find the root.
        linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1L equals 1L << 0, the only bit above zero local field slots.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
