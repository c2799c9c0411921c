/*
 * Concrete binding for the post options sheet. mapBindings fills five slots: the root plus the
 * four text views listed by id. The constructor passes the text views to
 * BottomSheetFeedOptionBinding, which stores them as copyPost, deletePost, editPost and
 * reportPost. This class holds a root layout and a single dirty flag that invalidateAll sets,
 * executeBindings clears and hasPendingBindings reports.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class PostOptionsBinding extends BottomSheetFeedOptionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCopyPost, 1);
        sViewsWithIds.put(R.id.tvEditPost, 2);
        sViewsWithIds.put(R.id.tvDeletePost, 3);
        sViewsWithIds.put(R.id.tvReportPost, 4);
    }

    private long mDirtyFlags = -1L;

    private final LinearLayout rootLayout;

    public PostOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // Uses five slots: the root in 0 and tvCopyPost, tvEditPost, tvDeletePost and tvReportPost
        // in 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PostOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to fit the base parameters copy, delete, edit, report: slot 1
        // tvCopyPost, slot 3 tvDeletePost, slot 2 tvEditPost, slot 4 tvReportPost. Swapping any
        // two would wire the wrong view to a field.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read, so the root's tag is free afterwards.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the lowest bit, as zero local fields are passed to super.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
