/*
 * Turns a long press on a comment row into a click on the holder's click listener, passing
 * buttonLayout as the clicked view. It returns true, consuming the long press, even when the
 * holder has no click listener.
 */
package com.selvarel.notes.comment.ui;

import android.view.View;

import app.recycler.adapter.BindingListAdapter;

import com.selvarel.notes.databinding.UserInfoBinding;

 final class CommentLongClickListener implements View.OnLongClickListener {

          final BindingListAdapter.BindingViewHolder holder;
          final UserInfoBinding binding;

          CommentLongClickListener(BindingListAdapter.BindingViewHolder holder, UserInfoBinding binding) {
            this.holder = holder;
            this.binding = binding;
          }

          @Override
          public final boolean onLongClick(View it) {
            // forward the long click to the item's click listener
            View.OnClickListener onClickListener = this.holder.getOnClickListener();
            if (onClickListener != null) onClickListener.onClick(this.binding.buttonLayout);
            return true;
          }
        }
