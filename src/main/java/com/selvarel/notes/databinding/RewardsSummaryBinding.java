/*
 * Binds the rewards summary layout. mapBindings fills 7 slots: the ConstraintLayout root at 0,
 * found by its tag, and six text views at 1 to 6, found by id. The private constructor passes each
 * label and amount pair to RewardsSummaryBaseBinding and keeps the root with its tag cleared. It
 * then registers on the root and schedules the first bind, tracked by one dirty-flag word.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class RewardsSummaryBinding extends RewardsSummaryBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.tvRewardsToBeSend, 1);
    viewIdMap.put(R.id.tvRewardsToBeSendAmount, 2);
    viewIdMap.put(R.id.tvExpectedTransactionFee, 3);
    viewIdMap.put(R.id.tvExpectedTransactionFeeAmount, 4);
    viewIdMap.put(R.id.tvTotalRewards, 5);
    viewIdMap.put(R.id.tvTotalRewardsAmount, 6);
  }

  // views
  private final ConstraintLayout rootLayout;

  public RewardsSummaryBinding(DataBindingComponent bindingComponent, View root) {
    // 7 slots: the root plus the six id-mapped text views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
  }
  private RewardsSummaryBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order is the fee label and amount (slots 3 and 4), then rewards to be sent (1 and
    // 2), then total (5 and 6), matching the base constructor rather than slot order.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[6]);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With no local fields, 0x1 is the full-rebind bit.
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
        // Only marks the binding clean; the amount texts are not set here.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
