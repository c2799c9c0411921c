/*
 * Binds the group info screen. mapBindings collects 12 views: slots 2 through 11 by id, and slots
 * 0 and 1 (the ConstraintLayout root and the content frame) through their binding tags. The
 * private constructor hands slots 1 to 11 to the FeedItemBinding superclass and keeps the root
 * itself. It then registers on the root, schedules a first bind and tracks pending work in one
 * dirty-flag word.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class GroupInfoBinding extends FeedItemBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.includeHeader, 2);
    viewIdMap.put(R.id.ivGroupImage, 3);
    viewIdMap.put(R.id.tvGroupName, 4);
    viewIdMap.put(R.id.tvGroupDetail, 5);
    viewIdMap.put(R.id.ivEditGroup, 6);
    viewIdMap.put(R.id.rvParticipants, 7);
    viewIdMap.put(R.id.cvReportGroup, 8);
    viewIdMap.put(R.id.tvReportGroup, 9);
    viewIdMap.put(R.id.cvExitGroup, 10);
    viewIdMap.put(R.id.tvExitGroup, 11);
  }

  // views
  private final ConstraintLayout rootLayout;

  public GroupInfoBinding(DataBindingComponent bindingComponent, View root) {
    // 12 slots: 0 for the root, 1 for the content frame, and 2 to 11 from viewIdMap.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
  }
  private GroupInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The included header in slot 2 is passed as a plain View, not a nested binding, so it is not
    // registered with setContainedBinding and gets no invalidate or executeBindings calls from
    // here.
    super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[10], (androidx.cardview.widget.CardView) bindings[8], (android.widget.FrameLayout) bindings[1], (android.view.View) bindings[2], (androidx.appcompat.widget.AppCompatImageView) bindings[6], (androidx.appcompat.widget.AppCompatImageView) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[7], (androidx.appcompat.widget.AppCompatTextView) bindings[11], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[9]);
    // contentFrame is the superclass field filled from slot 1; clearing its tag removes the marker
    // mapBindings matched it by.
    this.contentFrame.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
    // Nothing is read from variables here; the call only marks the binding clean.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
