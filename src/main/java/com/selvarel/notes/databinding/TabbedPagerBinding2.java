/*
 * Binds a tabbed screen: a header include, a TabLayout and a ViewPager under a RelativeLayout
 * root, collected into 4 slots with the header's binding in slot 1. The constructor passes them to
 * TabsBinding and registers the header as a contained binding. Each lifecycle method then handles
 * its own dirty word before forwarding to the header.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class TabbedPagerBinding2 extends TabsBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // The include sits under the root in slot 0, and its binding is placed in slot 1.
    includedLayouts.setIncludes(0, 
      new String[] {"header_layout_top0"},
      new int[] {1},
      new int[] {R.layout.header_layout_top0});
    viewIdMap.put(R.id.tablayout, 2);
    viewIdMap.put(R.id.viewPager, 3);
  }

  // views
  private final RelativeLayout rootLayout;

  public TabbedPagerBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }
  private TabbedPagerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (com.selvarel.notes.databinding.HeaderLayoutBaseBinding) bindings[1], (com.google.android.material.tabs.TabLayout) bindings[2], (androidx.viewpager.widget.ViewPager) bindings[3]);
    // Routes the header's rebind requests through this binding; the header must already be stored
    // by super.
    setContainedBinding(this.headerInclude);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One local field is on bit 0, so 0x2 is the full-rebind bit.
        mDirtyFlags = 0x2L;
    }
    headerInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The header is checked even when this binding is clean, because it can hold pending work of
    // its own.
    if (headerInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Flushes the header's pending bindings after clearing this binding's flag.
    executeBindingsOn(headerInclude);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
