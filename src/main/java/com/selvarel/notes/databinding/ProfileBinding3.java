/*
 * Binds the profile screen, which includes a nested header layout. mapBindings fills 28 slots:
 * slot 0 is the CoordinatorLayout root, slot 1 is the ConstraintLayout holding the include, slot 2
 * is the header's own binding, and slots 3 to 27 come from view ids. The private constructor
 * passes the views and header binding to ProfileBaseBinding2, registers the header as a contained
 * binding and keeps the two layout roots. invalidateAll, hasPendingBindings and executeBindings
 * each act on this binding's dirty word and then forward to the header, so the header is refreshed
 * whenever the profile is.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class ProfileBinding3 extends ProfileBaseBinding2 {
  /**
   * Sized to 28, the same count passed to mapBindings.
   */
  private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(28);

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Declares that the view in slot 1 contains one include, the header_layout_transparent layout,
    // whose binding is placed in slot 2.
    includedLayouts.setIncludes(1, 
      new String[] {"header_layout_transparent"},
      new int[] {2},
      new int[] {R.layout.header_layout_transparent});
    viewIdMap.put(R.id.ivCoverImage, 3);
    viewIdMap.put(R.id.viewTopBg, 4);
    viewIdMap.put(R.id.image_profile, 5);
    viewIdMap.put(R.id.tvName, 6);
    viewIdMap.put(R.id.tvFollowedByCount, 7);
    viewIdMap.put(R.id.tvVirtualAddress, 8);
    viewIdMap.put(R.id.tvAboutMe, 9);
    viewIdMap.put(R.id.tvSendNote, 10);
    viewIdMap.put(R.id.tvFollow, 11);
    viewIdMap.put(R.id.tvUnfollow, 12);
    viewIdMap.put(R.id.negativeSpace, 13);
    viewIdMap.put(R.id.guideline_vertical_start, 14);
    viewIdMap.put(R.id.guideline_vertical_end, 15);
    viewIdMap.put(R.id.ivContactActionAdd, 16);
    viewIdMap.put(R.id.ivContactActionRemove, 17);
    viewIdMap.put(R.id.ivMoreOption, 18);
    viewIdMap.put(R.id.frame_feed_container, 19);
    viewIdMap.put(R.id.clRequestSection, 20);
    viewIdMap.put(R.id.tvAcceptRequestTitle, 21);
    viewIdMap.put(R.id.tvAcceptRequest, 22);
    viewIdMap.put(R.id.tvRejectRequest, 23);
    viewIdMap.put(R.id.tvCancelSentRequest, 24);
    viewIdMap.put(R.id.clBlockSection, 25);
    viewIdMap.put(R.id.tvBlockTitle, 26);
    viewIdMap.put(R.id.tvUnblock, 27);
  }

  // views
  private final CoordinatorLayout rootLayout;
  private final ConstraintLayout contentLayout;

  public ProfileBinding3(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, includedLayouts, viewIdMap));
  }
  private ProfileBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes one local field; the header arrives already created in bindings[2] and is cast to
    // HeaderLayoutBinding. As elsewhere, argument order follows the superclass parameters, not
    // slot numbers.
    super(bindingComponent, root, 1, (androidx.constraintlayout.widget.ConstraintLayout) bindings[25], (androidx.constraintlayout.widget.ConstraintLayout) bindings[20], (android.widget.FrameLayout) bindings[19], (androidx.constraintlayout.widget.Guideline) bindings[15], (androidx.constraintlayout.widget.Guideline) bindings[14], (com.selvarel.notes.databinding.HeaderLayoutBinding) bindings[2], (de.hdodenhof.circleimageview.CircleImageView) bindings[5], (android.widget.ImageView) bindings[16], (android.widget.ImageView) bindings[17], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[18], (android.widget.Space) bindings[13], (androidx.appcompat.widget.AppCompatTextView) bindings[9], (androidx.appcompat.widget.AppCompatTextView) bindings[22], (androidx.appcompat.widget.AppCompatTextView) bindings[21], (androidx.appcompat.widget.AppCompatTextView) bindings[26], (androidx.appcompat.widget.AppCompatTextView) bindings[24], (android.widget.FrameLayout) bindings[11], (androidx.appcompat.widget.AppCompatTextView) bindings[7], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[23], (android.widget.FrameLayout) bindings[10], (androidx.appcompat.widget.AppCompatTextView) bindings[27], (android.widget.FrameLayout) bindings[12], (androidx.appcompat.widget.AppCompatTextView) bindings[8], (android.view.View) bindings[4]);
    // Makes this binding the header's container so the header's rebind requests are routed through
    // it; this must run after super has stored headerInclude.
    setContainedBinding(this.headerInclude);
    this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Clears the tag mapBindings used to find the coordinator root.
    this.rootLayout.setTag(null);
    this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    // Clears the tag on the layout that holds the include, for the same reason.
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One local field occupies bit 0, so the full-rebind flag is bit 1 (0x2).
        mDirtyFlags = 0x2L;
    }
    // Invalidates the header too, so a full refresh also covers the included layout.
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
    // A clean parent can still have work pending in the header, so both are checked.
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
    // Runs the header's pending bindings synchronously, after this binding's own flag is cleared.
    executeBindingsOn(headerInclude);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
