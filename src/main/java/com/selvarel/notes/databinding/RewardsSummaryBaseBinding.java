/*
 * Abstract rewards-summary binding that exposes three amount text views, rewards to be sent,
 * expected transaction fee and total, as public fields for callers to fill in. It observes no
 * fields and keeps no variables.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class RewardsSummaryBaseBinding extends ViewDataBinding {
  public final AppCompatTextView expectedTransactionFeeAmount;

  public final AppCompatTextView rewardsToBeSendAmount;

  public final AppCompatTextView totalRewardsAmount;

  protected RewardsSummaryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView expectedTransactionFee, AppCompatTextView expectedTransactionFeeAmount,
      AppCompatTextView rewardsToBeSend, AppCompatTextView rewardsToBeSendAmount,
      AppCompatTextView totalRewards, AppCompatTextView totalRewardsAmount) {
    // _localFieldCount goes to ViewDataBinding for observable tracking; the concrete subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.expectedTransactionFeeAmount = expectedTransactionFeeAmount;
    this.rewardsToBeSendAmount = rewardsToBeSendAmount;
    this.totalRewardsAmount = totalRewardsAmount;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Any variable id is reported as accepted, but nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
