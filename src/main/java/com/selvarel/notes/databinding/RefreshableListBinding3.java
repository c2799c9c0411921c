/*
 * Binds a list screen with a swipe-refresh RecyclerView and three included layouts. mapBindings
 * fills 6 slots: the RelativeLayout root at 0, the included bindings at 1 to 3, and the refresh
 * layout and list at 4 and 5. The constructor hands these to RefreshableListBinding2, registers
 * the three includes as contained bindings and keeps the root. Each lifecycle method works on its
 * own dirty word first, then on the three includes in the same fixed order.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class RefreshableListBinding3 extends RefreshableListBinding2  {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // All three includes sit directly under the root view in slot 0 and take slots 1, 2 and 3 in
    // the order listed.
    includedLayouts.setIncludes(0, 
      new String[] {"header_layout_top0", "layout_no_data_found_item", "layout_fragment_dialog"},
      new int[] {1, 2, 3},
      new int[] {R.layout.header_layout_top0, R.layout.layout_no_data_found_item,
        R.layout.layout_fragment_dialog});
    viewIdMap.put(R.id.swipeRefreshLayout, 4);
    viewIdMap.put(R.id.recyclerView, 5);
  }

  // views
  private final RelativeLayout rootLayout;

  public RefreshableListBinding3(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
  }
  private RefreshableListBinding3(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes three local fields, matching the three includes. The superclass receives the include
    // bindings from slot 3 down to slot 1, so argument order does not follow slot order.
    super(bindingComponent, root, 3, (com.selvarel.notes.databinding.FragmentDialogBaseBinding2) bindings[3], (com.selvarel.notes.databinding.LayoutNoDataFoundItemBinding) bindings[2], (com.selvarel.notes.databinding.HeaderLayoutBaseBinding) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[5], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]);
    setContainedBinding(this.headerLayout);
    setContainedBinding(this.emptyState);
    setContainedBinding(this.toolbarHeader);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Three local fields take bits 0 to 2, leaving 0x8 as the full-rebind bit. Across these
        // bindings the bit is 1 shifted left by the local field count: 0 gives 0x1, 1 gives 0x2, 3
        // gives 0x8.
        mDirtyFlags = 0x8L;
    }
    toolbarHeader.invalidateAll();
    emptyState.invalidateAll();
    headerLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Returns at the first include with pending work; later includes are not queried.
    if (toolbarHeader.hasPendingBindings()) {
        return true;
    }
    if (emptyState.hasPendingBindings()) {
        return true;
    }
    if (headerLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Flushes each include synchronously, in the same order used by invalidateAll.
    executeBindingsOn(toolbarHeader);
    executeBindingsOn(emptyState);
    executeBindingsOn(headerLayout);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
