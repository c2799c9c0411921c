/*
 * Binds the search screen. mapBindings gathers 4 slots: the LinearLayout root at 0, found by its
 * tag, and a title TextView, search EditText and RecyclerView at 1 to 3. The private constructor
 * hands these to EditTextListBinding, then registers on the root and schedules the first bind,
 * tracked by one dirty-flag word.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class SearchBinding2 extends EditTextListBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.text_title, 1);
    viewIdMap.put(R.id.edit_search, 2);
    viewIdMap.put(R.id.recyclerView, 3);
  }

  // views
  private final LinearLayout rootLayout;

  public SearchBinding2(DataBindingComponent bindingComponent, View root) {
    // 4 slots: the root plus the three id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }
  private SearchBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Superclass order is the edit text (slot 2), the list (slot 3), then the title (slot 1).
    super(bindingComponent, root, 0, (android.widget.EditText) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (android.widget.TextView) bindings[1]);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
