/*
 * RecyclerView adapter that shows group members as UserInfo rows: name, avatar loaded with Glide,
 * and an admin label driven by the selected flag. Taps go to the base adapter's holder listener,
 * and long presses go to an optional listener that is looked up at press time.
 */
package com.selvarel.notes.data.model.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvarel.notes.R;
import com.selvarel.notes.databinding.ProfileHeaderBinding;
import com.selvarel.notes.model.UserInfo;

import app.recycler.adapter.BindingListAdapter;
import app.recycler.adapter.BindingListAdapter.BindingViewHolder;
import app.recycler.adapter.BindingListAdapter.ItemClickListener;

public final class GroupMembersAdapter extends BindingListAdapter<UserInfo, ProfileHeaderBinding> {
  /**
   * May stay null; long presses are then consumed without a callback.
   */
  private ItemClickListener<UserInfo> longClickListener;

  public GroupMembersAdapter() {
    super(R.layout.item_group_user);
  }

  public final ItemClickListener<UserInfo> getLongClickListener() {
    return longClickListener;
  }

  public final void setLongClickListener(ItemClickListener<UserInfo> longClickListener) {
    this.longClickListener = longClickListener;
  }

  @Override
  public void onBindItem(ProfileHeaderBinding binding, UserInfo model) {
    TextView textView = binding.subtitleText;
    textView.setText(model.getFullName());
    Glide.with(binding.avatarImage)
        .load(model.getProfileImage()).into(binding.avatarImage);
    TextView titleText = binding.titleText;
    Boolean isAdmin = model.selected;
    // The text is set in both cases so that a recycled row that last showed an admin does not keep
    // the label.
    titleText.setText((isAdmin) ? "(Group Admin)" : "");
  }

  @Override
  public void onBindBinding(ProfileHeaderBinding binding, BindingViewHolder holder) {
    super.onBindBinding(binding, holder);
    binding.getRoot().setOnClickListener(holder.getOnClickListener());
    binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public final boolean onLongClick(View it) {
        ItemClickListener itemClickListener = GroupMembersAdapter.this.getLongClickListener();
        // NO_POSITION appears while an item is being removed or before layout; the check keeps
        // get() from being called with -1.
        if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
          itemClickListener.onItemClick(it, GroupMembersAdapter.this.getItems().get(holder.getAdapterPosition()));
        }
        // Returning true consumes the long press even with no listener, so no ordinary click fires
        // after it.
        return true;
      }
    });
  }
}
