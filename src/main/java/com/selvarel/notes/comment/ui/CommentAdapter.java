/*
 * Binds each Comment into an item_comment row through a UserInfoBinding. onBindItem fills the
 * views for one comment: its text, the first attached user's name and avatar (loaded with Glide),
 * like and tip counts shown only when above zero, the relative time, a like-text color and the tip
 * total. onBindBinding attaches the listeners. Taps on several child views go to the holder's
 * shared click listener, and a long press on the row goes through CommentLongClickListener.
 */
package com.selvarel.notes.comment.ui;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.selvarel.notes.R;
import com.selvarel.notes.databinding.UserInfoBinding;
import com.selvarel.notes.model.Comment;
import com.selvarel.notes.model.UserInfo;
import com.selvarel.notes.model.UserProfile;
import com.selvarel.notes.util.ViewExtensions;

import app.recycler.adapter.BindingListAdapter;

import java.util.ArrayList;
import java.util.Objects;

public final class CommentAdapter
        extends BindingListAdapter<Comment, UserInfoBinding> {

  public CommentAdapter() {
    super(R.layout.item_comment);
  }

  @Override public void onBindItem(UserInfoBinding binding, Comment model) {
    // bind model data to views
    TextView commentView = binding.followText;
    commentView.setText(model.getComment());
    ArrayList<UserInfo> users = model.getUserInfo();
    // A null user list gives null here, and requireNonNull then throws. An empty list throws
    // IndexOutOfBoundsException from get(0), so every bound comment needs at least one user.
    UserProfile user = users != null ? users.get(0) : null;
    Objects.requireNonNull(user);
    TextView displayNameView = binding.aboutText;
    displayNameView.setText(user.getFullName());
    // likes and tips
    TextView tvLikeCount = binding.nameText;
    tvLikeCount.setText(String.valueOf(model.getLikeCountText()));
    TextView tvTipCount = binding.usernameText;
    tvTipCount.setText(String.valueOf(model.getTipCountText()));
    AppCompatTextView ivLikeCount = binding.nameText;
    // Visibility follows the numeric count, not the text: a count of 0 hides the view whatever
    // getLikeCountText returned.
    ViewExtensions.setVisible(ivLikeCount, model.getLikeCount() > 0);
    AppCompatTextView ivTipCount = binding.usernameText;
    ViewExtensions.setVisible(ivTipCount, model.getTipCount() > 0);
    TextView timeView = binding.timelineText;
    timeView.setText(model.getAddedDateAgo());
    // user pic
    Glide.with(binding.avatarImage).load(user.getProfileImage()).into(binding.avatarImage);

    // change like text color
    TextView textLike = binding.followedByText;
    // getIsLike is a string flag. Only "1" gives blue; any other value, including null, gives
    // black, because equals is called on the literal.
    textLike.setTextColor(ContextCompat.getColor(textLike.getContext(),
        "1".equals(model.getIsLike()) ? R.color.blue : R.color.black));


    // show or hide tip container
    AppCompatTextView textTipContainer = binding.linkText;
    ViewExtensions.setVisible(textTipContainer, !model.hasNoTips());
    TextView tvTipTotal = binding.linkText;
    tvTipTotal.setText(model.getTipTotalText());
  }

  /**
   * Clicks are wired here rather than in onBindItem. Every listed view shares the holder's one
   * click listener, which receives the view that was tapped.
   */
  @Override public void onBindBinding(UserInfoBinding binding, BindingListAdapter.BindingViewHolder holder) {
    super.onBindBinding(binding, holder);
    binding.avatarImage.setOnClickListener(holder.getOnClickListener());
    binding.aboutText.setOnClickListener(holder.getOnClickListener());
    // long click
    binding.getRoot().setOnLongClickListener(new CommentLongClickListener(holder, binding));
    binding.followedByText.setOnClickListener(holder.getOnClickListener());
    binding.noteText.setOnClickListener(holder.getOnClickListener());
    binding.nameText.setOnClickListener(holder.getOnClickListener());
    binding.usernameText.setOnClickListener(holder.getOnClickListener());
  }
}
