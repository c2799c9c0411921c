/*
 * Concrete binding for a maintenance variant of the chat messages layout. The static tables tell
 * mapBindings which views and included layouts go into each slot of a ten-element array, and the
 * private constructor hands those slots to ChatMessagesBinding. Both included bindings are
 * attached as contained bindings. executeBindings, hasPendingBindings and invalidateAll each
 * handle this binding's own dirty flag first and then forward to both children. invalidateAll runs
 * at the end of construction, so a new instance reports pending bindings until its first execute.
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

public class ChatMaintenanceBinding extends ChatMessagesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Uses ten slots: 0 and 1 are tagged containers, 2 and 3 receive the included bindings,
        // and 4 to 9 receive the views listed in sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The view in slot 0 hosts header_layout_top0, whose binding lands in slot 2. The view in
        // slot 1 hosts layout_no_data_found_item, whose binding lands in slot 3.
        sIncludes.setIncludes(0, new String[]{"header_layout_top0"}, new int[]{2}, new int[]{R.layout.header_layout_top0});
        sIncludes.setIncludes(1, new String[]{"layout_no_data_found_item"}, new int[]{3}, new int[]{R.layout.layout_no_data_found_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(R.id.recyclerViewMessages, 5);
        sViewsWithIds.put(R.id.clChatMaintenance, 6);
        sViewsWithIds.put(R.id.lottieView, 7);
        sViewsWithIds.put(R.id.tvMessage, 8);
        sViewsWithIds.put(R.id.tvTryNow, 9);
    }

    /**
     * Starts at -1, with all bits set. Field initializers run after super returns, so the
     * invalidateAll at the end of the constructor replaces this value with 4 before any bind runs.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout rootLayout2;
    private final RelativeLayout maintenanceLayout;

    public ChatMaintenanceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ChatMaintenanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes headerLayout and slot 2 becomes noDataLayout. The lottieView in slot 7
        // fills the backBtn ImageView parameter, and tvMessage and tvTryNow fill conversationTitle
        // and emptyText. As a result, emptyText points at tvTryNow.
        super(bindingComponent, root, 2
                , (ConstraintLayout) bindings[6]
                , (LayoutNoDataFoundItemBinding) bindings[3]
                , (HeaderLayoutBaseBinding) bindings[2]
                , (ImageView) bindings[7]
                , (RecyclerView) bindings[5]
                , (SwipeRefreshLayout) bindings[4]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[9]
        );
        // These calls must come after super, which assigns headerLayout and noDataLayout. They
        // register this binding as the container of each child binding.
        this.setContainedBinding(headerLayout);
        this.setContainedBinding(noDataLayout);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the data-binding marker that mapBindings read, which leaves the
        // view's tag free for other use. The same is done for maintenanceLayout.
        this.rootLayout2.setTag(null);
        this.maintenanceLayout = (RelativeLayout) bindings[1];
        this.maintenanceLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock before the children execute. An invalidateAll
            // that arrives during the child calls therefore leaves this binding dirty again.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(noDataLayout);
        ViewDataBinding.executeBindingsOn(headerLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding's own flags are clear, a child with pending work makes the whole
        // binding report true.
        if (noDataLayout.hasPendingBindings()) {
            return true;
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is 1 shifted left by the local field count of 2 passed to super, one bit past the
            // field bits. The child bindings must be non-null here, and this method also runs from
            // the constructor.
            mDirtyFlags = 4;
        }
        noDataLayout.invalidateAll();
        headerLayout.invalidateAll();
        requestRebind();
    }
}
