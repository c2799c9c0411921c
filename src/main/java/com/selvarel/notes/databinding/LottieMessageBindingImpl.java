/*
 * A concrete TextOnlyBinding for a layout with an animation view and two text views, built by
 * mapping the inflated tree into a four-slot array. The public constructor resolves the views
 * through mapBindings. The private one hands slots 1 to 3 to the parent, clears the root's tag and
 * marks the binding dirty. With no variables and no includes, executeBindings only resets the
 * dirty flag.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class LottieMessageBindingImpl extends TextOnlyBinding  {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps each view id to its slot in the bindings array, leaving slot 0 for the root layout.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.lottieView, 1);
        VIEWS_WITH_IDS.put(R.id.tvMessage, 2);
        VIEWS_WITH_IDS.put(R.id.tvTryNow, 3);
    }

    private final ConstraintLayout rootLayout;
    // Non-zero while bindings are pending
    private long dirtyFlags;

    public LottieMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are four slots: the root plus the three ids above. INCLUDES is null because this
        // layout has no includes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private LottieMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 declares no local field slots, and slots 1, 2 and 3 map to lottieView,
        // tvMessage and tvTryNow in that order.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]);
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // This clears the tag that mapBindings used to find the root, now that the root is held in
        // a field.
        constraintLayout.setTag(null);
        setRootTag(root);
        // It is called last so that the flag and the fields are in place before a rebind is
        // requested.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the same lock that invalidateAll takes, so the two calls
            // cannot interleave on the flag.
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
            // 1L equals 1L << 0, the only bit above the zero local field slots passed to super.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
