/*
 * Binds a challenges screen whose root is a SwipeRefreshLayout holding one included empty-state
 * layout. The constructor maps ten slots, passes the scroll view, the three lists and three text
 * views to ChallengeListBinding, and attaches the included binding as a child. Each of
 * invalidateAll, executeBindings and hasPendingBindings acts on its own dirty flag and then
 * forwards to that child, so the include is rebound together with this layout.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvarel.notes.R;

public class ChallengesBinding extends ChallengeListBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEWS_BY_ID;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(10);
        // The include sits inside the view in slot 1 and its binding lands in slot 2; slot 0 is
        // the root and slots 3 to 9 come from the ids below.
        INCLUDES.setIncludes(1, new String[] {"layout_no_data_found_item"}, new int[] {2}, new int[] {R.layout.layout_no_data_found_item});
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.nestedScrollViewChallenges, 3);
        VIEWS_BY_ID.put(R.id.tv_active_challenges, 4);
        VIEWS_BY_ID.put(R.id.tv_upcoming_challenges, 5);
        VIEWS_BY_ID.put(R.id.tv_completed_challenges, 6);
        VIEWS_BY_ID.put(R.id.rv_upcoming_challenges, 7);
        VIEWS_BY_ID.put(R.id.rv_active_challenges, 8);
        VIEWS_BY_ID.put(R.id.rv_completed_challenges, 9);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ChallengesBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10,
                INCLUDES, VIEWS_BY_ID));
    }

    private ChallengesBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 1, (LayoutNoDataFoundItemBinding) bindings[2],
                (NestedScrollView) bindings[3], (RecyclerView) bindings[8], (RecyclerView) bindings[9],
                (RecyclerView) bindings[7], (SwipeRefreshLayout) bindings[0], (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[5]);
        // Links the included binding to this one so its rebind requests go through this binding.
        setContainedBinding(this.clNoChallengeView);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(clNoChallengeView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked outside the lock, so this binding's monitor is not held while
        // calling into it.
        if (clNoChallengeView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2L is 1L << 1, the bit just above the single local field slot passed to super.
            dirtyFlags = 2L;
        }
        clNoChallengeView.invalidateAll();
        requestRebind();
    }
}
