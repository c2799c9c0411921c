/*
 * Concrete binding for a profile screen. mapBindings fills a 22-slot array, and the private
 * constructor hands slots 2 to 21 to ItemBaseBinding and keeps slot 0 (the root CoordinatorLayout)
 * and slot 1 (an inner ConstraintLayout) as private fields. The header include lives inside slot 1
 * and is registered as a contained binding, so invalidateAll, hasPendingBindings and
 * executeBindings each act on mDirtyFlags and then on headerLayout. The layout has no binding
 * expressions, so a pass only clears the flag and runs the header's pass.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class ProfileBindingImpl extends ItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 22 slots: the root at 0, the inner ConstraintLayout at 1, the header include at 2, and
        // ids 3 to 21 from the map below.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // Index 1 places the include under view slot 1, not the root, so it is looked for inside
        // mboundView1.
        sIncludes.setIncludes(1, new String[]{"header_layout_transparent"},
                new int[]{2},
                new int[]{R.layout.header_layout_transparent});
        // Each id's slot must match the cast in the private constructor; for example, tvFollow
        // maps to 11 and is cast to FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewTopBg, 3);
        sViewsWithIds.put(R.id.ivContactActionAdd, 4);
        sViewsWithIds.put(R.id.ivContactActionRemove, 5);
        sViewsWithIds.put(R.id.image_profile, 6);
        sViewsWithIds.put(R.id.tvName, 7);
        sViewsWithIds.put(R.id.tvFollowedByCount, 8);
        sViewsWithIds.put(R.id.tvVirtualAddress, 9);
        sViewsWithIds.put(R.id.tvSendNote, 10);
        sViewsWithIds.put(R.id.tvFollow, 11);
        sViewsWithIds.put(R.id.tvUnfollow, 12);
        sViewsWithIds.put(R.id.negativeSpace, 13);
        sViewsWithIds.put(R.id.guideline_vertical_start, 14);
        sViewsWithIds.put(R.id.guideline_vertical_end, 15);
        sViewsWithIds.put(R.id.frame_feed_container, 16);
        sViewsWithIds.put(R.id.clRequestSection, 17);
        sViewsWithIds.put(R.id.tvAcceptRequestTitle, 18);
        sViewsWithIds.put(R.id.tvAcceptRequest, 19);
        sViewsWithIds.put(R.id.tvRejectRequest, 20);
        sViewsWithIds.put(R.id.tvCancelSentRequest, 21);
    }

    private final CoordinatorLayout mboundView0;
    private final ConstraintLayout mboundView1;
    /**
     * -1 sets every bit, so a pass is pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1. Arguments follow the superclass parameter order, which
        // differs from slot order; the request section at slot 17 comes first.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (android.widget.FrameLayout) bindings[16]
                , (androidx.constraintlayout.widget.Guideline) bindings[15]
                , (androidx.constraintlayout.widget.Guideline) bindings[14]
                , (HeaderLayoutBinding) bindings[2]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.Space) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
                , (android.widget.FrameLayout) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
                , (android.widget.FrameLayout) bindings[10]
                , (android.widget.FrameLayout) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (android.view.View) bindings[3]
        );
        // Must precede invalidateAll, which calls headerLayout.invalidateAll().
        setContainedBinding(this.headerLayout);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        // Both private containers have their tags cleared; only slot 1 hosts the include.
        this.mboundView1.setTag(null);

        // Stores this binding on the root view for later lookup from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 equals 1 << 1, just above the single local field bit.
            mDirtyFlags = 2;
        }
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the header keeps this binding pending.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the header's pass inside this one.
        androidx.databinding.ViewDataBinding.executeBindingsOn(headerLayout);
    }
}
