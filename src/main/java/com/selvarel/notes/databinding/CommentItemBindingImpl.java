/*
 * Concrete binding for a comment row. mapBindings fills a 14-slot array, and the private
 * constructor passes slots 1 to 13 to the UserInfoBinding constructor and keeps slot 0, the root
 * ConstraintLayout. There are no included layouts and no binding expressions, so the dirty-flag
 * methods only set, read and clear mDirtyFlags under this object's lock.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class CommentItemBindingImpl extends UserInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so mapBindings creates no nested bindings.
        sIncludes = null;
        // Thirteen ids map to slots 1 to 13, and slot 0 is the root, which is why the array length
        // passed to mapBindings is 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_vertical_start, 1);
        sViewsWithIds.put(R.id.guideline_vertical_end, 2);
        sViewsWithIds.put(R.id.ivProfile, 3);
        sViewsWithIds.put(R.id.llComment, 4);
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.tvComment, 6);
        sViewsWithIds.put(R.id.llLikeCommentSection, 7);
        sViewsWithIds.put(R.id.tvTimeAgo, 8);
        sViewsWithIds.put(R.id.tvLike, 9);
        sViewsWithIds.put(R.id.tvTip, 10);
        sViewsWithIds.put(R.id.ivTipCount, 11);
        sViewsWithIds.put(R.id.ivLikeCount, 12);
        sViewsWithIds.put(R.id.tvTipContainer, 13);
    }

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public CommentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private CommentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0. Arguments follow the super constructor's parameter order, so
        // the end guideline (slot 2) comes before the start guideline (slot 1).
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 equals 1 << 0: with no local fields, the only bit is the one invalidateAll sets.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings runs, because the field starts at
            // -1 and invalidateAll sets it to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound here, so a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
