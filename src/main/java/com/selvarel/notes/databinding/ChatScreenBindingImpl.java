/*
 * Concrete binding for a chat screen. The public constructor runs mapBindings over the inflated
 * tree to fill an 11-slot array, and the private constructor hands slots 1 to 10 to the
 * ListBaseBinding constructor and keeps slot 0, the root RelativeLayout. Two included layouts
 * inside the root become contained bindings, so invalidateAll, hasPendingBindings and
 * executeBindings each handle this binding's own mDirtyFlags and then forward to both children.
 * The layout has no binding expressions, so a pass here only clears the flag and runs the
 * children's passes.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvarel.notes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatScreenBindingImpl extends ListBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Index 0 puts both includes under the root view; they land in slots 1 and 2 of the
        // bindings array, where mapBindings places their nested bindings.
        sIncludes.setIncludes(0, new String[]{"layout_no_data_found_item", "include_input_message"},
                new int[]{1, 2},
                new int[]{R.layout.layout_no_data_found_item, R.layout.include_input_message});
        // The view ids map to slots 3 to 10. Each slot must match the cast in the private
        // constructor, for example header to slot 3 as a ConstraintLayout, or the cast fails at
        // run time.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.image_profile, 5);
        sViewsWithIds.put(R.id.header_title, 6);
        sViewsWithIds.put(R.id.tvChatDescription, 7);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 8);
        sViewsWithIds.put(R.id.recyclerViewChat, 9);
        sViewsWithIds.put(R.id.tvNotExistInGroup, 10);
    }

    private final RelativeLayout mboundView0;
    /**
     * Starts with every bit set, so the binding reports pending work even before the first
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ChatScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ChatScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's parameter order, not slot order, and the local
        // field count is 2.
        super(bindingComponent, root, 2
                , (ImageButton) bindings[4]
                , (LayoutNoDataFoundItemBinding) bindings[1]
                , (ConstraintLayout) bindings[3]
                , (TextView) bindings[6]
                , (CircleImageView) bindings[5]
                , (EmojiInputBinding) bindings[2]
                , (RecyclerView) bindings[9]
                , (SwipeRefreshLayout) bindings[8]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[10]
        );
        // Runs after super because super assigns contentLayout and inputLayout.
        setContainedBinding(this.contentLayout);
        setContainedBinding(this.inputLayout);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag once mapBindings has read the views.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 equals 1 << 2, one bit above the two local field slots passed to super. Any
            // nonzero value counts as pending.
            mDirtyFlags = 4;
        }
        // Invalidating both includes makes the next pass rebind them as well as this binding.
        contentLayout.invalidateAll();
        inputLayout.invalidateAll();
        // Schedules a binding pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in either included layout also counts, since executeBindings drives their
        // passes.
        if (contentLayout.hasPendingBindings()) {
            return true;
        }
        if (inputLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs each included binding's pending pass inside this one, in the order content then
        // input.
        androidx.databinding.ViewDataBinding.executeBindingsOn(contentLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(inputLayout);
    }
}
