/*
 * Concrete binding for a chat list layout with a header include, a no-data include and twelve
 * views that have ids. mapBindings fills a sixteen-slot array from the static tables, and the
 * private constructor passes those slots to the base class. invalidateAll marks this binding and
 * both includes dirty and schedules a rebind. executeBindings clears the local flags and then runs
 * both included bindings. hasPendingBindings reports true while this binding or either include
 * still has work.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvarel.notes.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ChatListBindingImpl extends ChatListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // included layouts and the binding index of each view with an id
    static {
        // There are sixteen slots: 0 and 1 are the root and content layouts, 2 and 3 are the
        // includes, and 4 to 15 are the views with ids. The size must match the count passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The header include sits inside the view at slot 0, and its binding lands in slot 2.
        sIncludes.setIncludes(
                0,
                new String[]{"header_layout_top0"},
                new int[]{2},
                new int[]{R.layout.header_layout_top0});
        // The no-data include sits inside the view at slot 1, and its binding lands in slot 3.
        sIncludes.setIncludes(
                1,
                new String[]{"layout_no_data_found_item"},
                new int[]{3},
                new int[]{R.layout.layout_no_data_found_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivArchive, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.recyclerViewMessages, 6);
        sViewsWithIds.put(R.id.tvStartChatTitle, 7);
        sViewsWithIds.put(R.id.ivStartChat, 8);
        sViewsWithIds.put(R.id.tvCreateGroupTitle, 9);
        sViewsWithIds.put(R.id.ivCreateGroup, 10);
        sViewsWithIds.put(R.id.ivStartMessage, 11);
        sViewsWithIds.put(R.id.clChatMaintenance, 12);
        sViewsWithIds.put(R.id.lottieView, 13);
        sViewsWithIds.put(R.id.tvMessage, 14);
        sViewsWithIds.put(R.id.tvTryNow, 15);
    }

    private final ConstraintLayout rootLayout3;
    /**
     * Starts with every bit set. invalidateAll replaces it with a single bit, and executeBindings
     * clears it to zero.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout contentLayout;

    public ChatListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns an array indexed by the slot numbers in
        // the static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ChatListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot recorded for its id, e.g. bindings[12] is clChatMaintenance.
        // The local field count of 2 matches the two included bindings.
        super(
                bindingComponent, root, 2,
                (ConstraintLayout) bindings[12],
                (LayoutNoDataFoundItemBinding) bindings[3],
                (HeaderLayoutBaseBinding) bindings[2],
                (ImageView) bindings[4],
                (FloatingActionButton) bindings[10],
                (FloatingActionButton) bindings[8],
                (FloatingActionButton) bindings[11],
                (ImageView) bindings[13],
                (RecyclerView) bindings[6],
                (SwipeRefreshLayout) bindings[5],
                (AppCompatTextView) bindings[9],
                (AppCompatTextView) bindings[14],
                (AppCompatTextView) bindings[7],
                (AppCompatTextView) bindings[15]

        );
        // Registers both includes as children of this binding before invalidateAll below calls
        // into them.
        setContainedBinding(noDataLayout);
        setContainedBinding(headerLayout);

        // Slot 0 is the root ConstraintLayout, and its tag is reset to null once the view is held
        // here.
        this.rootLayout3 = (ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);

        // Tags the root view with this binding so that the binding can be looked up from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the includes run, so an invalidateAll that arrives
            // meanwhile marks the binding dirty again instead of being lost.
            this.dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(headerLayout);
        ViewDataBinding.executeBindingsOn(noDataLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // This binding's own flags are checked first under the lock, and the includes are asked
        // only when this binding is clean.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (noDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4L is 1L << 2, the bit just above the two local field slots.
            this.dirtyFlags = 4L;
        }
        headerLayout.invalidateAll();
        noDataLayout.invalidateAll();
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

}
