/*
 * Concrete binding for a dashboard layout built from plain views and five included layouts, each
 * held as a child binding. mapBindings fills a 21-slot array: the root SwipeRefreshLayout at 0,
 * two inner containers at 1 and 2, a LinearLayout at 3, the includes at 4 to 8 and the id views
 * from 9 up. The constructor hands these to DashboardBinding, links the five inherited child
 * bindings as contained bindings and clears the container tags. invalidateAll, hasPendingBindings
 * and executeBindings handle this binding's own flag first, then visit the five children in one
 * fixed order.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvarel.notes.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.hookedonplay.decoviewlib.DecoView;

public class HomeStepsBinding extends DashboardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 21 slots: 0 to 8 for the root, containers and includes, and 9 to 20 for the views listed
    // below.
    sIncludes = new ViewDataBinding.IncludedLayouts(21);
    // The view at slot 1 contains the header_layout_top0 include, bound into slot 8.
    sIncludes.setIncludes(1, new String[] {"header_layout_top0"}, new int[] {8}, new int[] {R.layout.header_layout_top0});
    // The view at slot 2 contains the include_set_goal include, bound into slot 7.
    sIncludes.setIncludes(2, new String[] {"include_set_goal"}, new int[] {7}, new int[] {R.layout.include_set_goal});
    // The view at slot 3 contains the same include_tab_challenges layout three times, which gives
    // three separate bindings in slots 4, 5 and 6.
    sIncludes.setIncludes(3, new String[] {"include_tab_challenges", "include_tab_challenges", "include_tab_challenges"}, new int[] {4, 5, 6}, new int[] {R.layout.include_tab_challenges, R.layout.include_tab_challenges, R.layout.include_tab_challenges});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linearStepsData, 9);
    sViewsWithIds.put(R.id.imgSteps, 10);
    sViewsWithIds.put(R.id.tvSteps, 11);
    sViewsWithIds.put(R.id.tvStaticSteps, 12);
    sViewsWithIds.put(R.id.tvDailySteps, 13);
    sViewsWithIds.put(R.id.dynamicArcView, 14);
    sViewsWithIds.put(R.id.graphGroup, 15);
    sViewsWithIds.put(R.id.ivGoalSetting, 16);
    sViewsWithIds.put(R.id.topBarrier, 17);
    sViewsWithIds.put(R.id.tabLayout, 18);
    sViewsWithIds.put(R.id.frameChallengeContainer, 19);
    sViewsWithIds.put(R.id.ivAddNewChallenge, 20);
  }
  // views
  @NonNull
  private final RelativeLayout topLayout;
  @NonNull
  private final ConstraintLayout bottomLayout;

  public HomeStepsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private HomeStepsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 5 here rather than 0. The includes arrive as GoalCounterBinding,
    // HeaderLayoutBaseBinding and three ItemTextBinding objects, cast straight from their slots.
    super(bindingComponent, root, 5
        , (DecoView) bindings[14]
        , (FrameLayout) bindings[19]
        , (Group) bindings[15]
        , (ImageView) bindings[10]
        , (GoalCounterBinding) bindings[7]
        , (HeaderLayoutBaseBinding) bindings[8]
        , (FloatingActionButton) bindings[20]
        , (ImageView) bindings[16]
        , (ItemTextBinding) bindings[5]
        , (ItemTextBinding) bindings[4]
        , (ItemTextBinding) bindings[6]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[3]
        , (SwipeRefreshLayout) bindings[0]
        , (TabLayout) bindings[18]
        , (Barrier) bindings[17]
        , (AppCompatTextView) bindings[13]
        , (AppCompatTextView) bindings[12]
        , (AppCompatTextView) bindings[11]
        );
    // All five child bindings are linked before invalidateAll below touches them, so their rebinds
    // run under this binding.
    setContainedBinding(summaryBinding);
    setContainedBinding(headerBinding);
    setContainedBinding(statOneBinding);
    setContainedBinding(statTwoBinding);
    setContainedBinding(statThreeBinding);
    // bottomBar and swipeRefresh are inherited fields set by the superclass constructor, so their
    // tags are cleared through those fields.
    this.bottomBar.setTag(null);
    // Slots 1 and 2 are the containers that hold the header and goal includes; they are kept here
    // rather than passed to the superclass.
    this.topLayout = (RelativeLayout) bindings[1];
    this.topLayout.setTag(null);
    this.bottomLayout = (ConstraintLayout) bindings[2];
    this.bottomLayout.setTag(null);
    this.swipeRefresh.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets a single bit where the other bindings set 1; only the non-zero test in
        // hasPendingBindings reads the flag, so any non-zero value behaves the same.
        dirtyFlags = 0x20L;
    }
    // The children are invalidated before requestRebind, so the queued pass finds them dirty as
    // well.
    statTwoBinding.invalidateAll();
    statOneBinding.invalidateAll();
    statThreeBinding.invalidateAll();
    summaryBinding.invalidateAll();
    headerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Checks the children in a fixed order and returns at the first one with pending bindings.
    if (statTwoBinding.hasPendingBindings()) {
      return true;
    }
    if (statOneBinding.hasPendingBindings()) {
      return true;
    }
    if (statThreeBinding.hasPendingBindings()) {
      return true;
    }
    if (summaryBinding.hasPendingBindings()) {
      return true;
    }
    if (headerBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
    // Runs each child's pending bindings in the same order as invalidateAll; a clean child is
    // skipped.
    ViewDataBinding.executeBindingsOn(statTwoBinding);
    ViewDataBinding.executeBindingsOn(statOneBinding);
    ViewDataBinding.executeBindingsOn(statThreeBinding);
    ViewDataBinding.executeBindingsOn(summaryBinding);
    ViewDataBinding.executeBindingsOn(headerBinding);
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
