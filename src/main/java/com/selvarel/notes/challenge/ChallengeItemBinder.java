/*
 * Binds each ChallengeData item into a list row built from the ProgressOverlayBinding layout.
 * onBindItem compares the challenge's start and end dates through DateUtils2 to pick a status
 * line, then fills in the title, count and image. onBindBinding sends clicks on the whole row to
 * the holder's click listener.
 */
package com.selvarel.notes.challenge;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.recycler.adapter.BindingListAdapter;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.ProgressOverlayBinding;
import com.selvarel.notes.model.ChallengeData;
import com.selvarel.notes.util.DateUtils2;
import com.selvarel.notes.util.ImageUtils;

public final class ChallengeItemBinder
    extends BindingListAdapter<ChallengeData, ProgressOverlayBinding> {

  public ChallengeItemBinder(int layoutItem) {
    super(R.layout.item_challenge);
  }

  @Override
  public void onBindItem(ProgressOverlayBinding binding, ChallengeData model) {
    int dateStatus;
    String statusText = "";
    final TextView textView = binding.tvMessage;
    // The status comes from both dates. A value matching none of the three companion constants
    // leaves the message empty.
    dateStatus = DateUtils2.getDateStatus(
        model.getChallengeStartDate(),
        model.getChallengeEndDate());
    if (dateStatus == ChallengeData.Companion.getStatusActive()) {
      statusText = "Ends in " +
          DateUtils2.getRelativeTime(model.getChallengeEndDate(), "days");
    } else if (dateStatus == ChallengeData.Companion.getStatusUpcoming()) {
      statusText = "Starts in " +
          DateUtils2.getRelativeTime(model.getChallengeStartDate(), "days");
    } else if (dateStatus == ChallengeData.Companion.getStatusPast()) {
      View root = binding.getRoot();
      statusText = root.getContext().getString(R.string.str_past);
    }
    textView.setText(statusText);
    binding.tvTitle.setText(model.getChallengeTitle());
    binding.tvAction.setText(model.getChallengeCount());
    // A null or empty image string shows the placeholder directly without starting a load.
    // Otherwise the same placeholder is passed to the URL loader.
    if (TextUtils.isEmpty(model.getChallengeImage())) {
      binding.ivIcon.setImageResource(R.drawable.placeholderchlnge);
    } else {
      ImageUtils.loadUrlWithPlaceholder(binding.ivIcon,
          model.getChallengeImage(),
          R.drawable.placeholderchlnge);
    }
  }

  @Override
  public void onBindBinding(ProgressOverlayBinding binding,
      BindingListAdapter.BindingViewHolder holder) {
    // The base class binds first, then clicks anywhere on the row go to the holder's listener.
    super.onBindBinding(binding, holder);
    binding.getRoot().setOnClickListener(holder.getOnClickListener());
  }
}
