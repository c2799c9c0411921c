/*
 * Maps the inflated invite layout into ten slots, casts them into FragmentInviteBinding and keeps
 * the root ConstraintLayout. The header layout included in the root is bound in slot 1 and
 * registered as a contained binding. A dirty flag guarded by the instance lock is set by
 * invalidateAll, cleared by executeBindings and checked by hasPendingBindings, and each of these
 * also forwards to the header.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class FragmentInviteImplBinding extends FragmentInviteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the root at 0, the header include at 1, and eight ids at 2 through 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(
            0
            , new String[] {"header_layout_top0"}
            , new int[] {1}
            , new int[] {R.layout.header_layout_top0});
        sViewsWithIds = new SparseIntArray();
        // The private constructor reads each slot index back, so changing one here requires
        // changing the matching cast there.
        sViewsWithIds.put(R.id.view2, 2);
        sViewsWithIds.put(R.id.ivIcon, 3);
        sViewsWithIds.put(R.id.tvReferalTitle, 4);
        sViewsWithIds.put(R.id.etInviteCode, 5);
        sViewsWithIds.put(R.id.ivCopy, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.btnInvite, 8);
        sViewsWithIds.put(R.id.tvTermsAndCondition, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout clRoot;

    public FragmentInviteImplBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentInviteImplBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical parameter order, so slots are read
        // out of sequence: btnInvite comes from slot 8 and etInviteCode from slot 5.
        super(bindingComponent, root, 1
            , (AppCompatButton) bindings[8]
            , (AppCompatTextView) bindings[5]
            , (HeaderLayoutBaseBinding) bindings[1]
            , (AppCompatImageView) bindings[6]
            , (ImageView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[7]
            , (View) bindings[2]
        );
        // Makes the header send its rebind requests through this binding.
        this.setContainedBinding(this.includeHeader);
        this.clRoot = (ConstraintLayout) bindings[0];
        // Clears the tag that inflation left on the root, then setRootTag records this binding on
        // the view.
        this.clRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The result is true if either this flag or the header has work that has not been bound.
        if (includeHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated first so that the single requested pass covers both.
        includeHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the header's bindings as part of this pass.
        ViewDataBinding.executeBindingsOn(includeHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
