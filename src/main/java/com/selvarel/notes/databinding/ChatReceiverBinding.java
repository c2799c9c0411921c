/*
 * Concrete binding for a chat message row. mapBindings locates the date, card, attachment, GIF
 * views, message and time by id, and the private constructor passes them to ItemChatSenderBinding
 * with the root ConstraintLayout from slot 0. It then clears the root's tag, registers itself on
 * the root view and requests a first rebind. executeBindings writes to no view and only resets the
 * dirty flag.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class ChatReceiverBinding extends ItemChatSenderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvDate, 1);
    sViewsWithIds.put(R.id.cvChatReceiver, 2);
    sViewsWithIds.put(R.id.ivChatAttachment, 3);
    sViewsWithIds.put(R.id.viewGifBackground, 4);
    sViewsWithIds.put(R.id.ivGifThumbnail, 5);
    sViewsWithIds.put(R.id.tvMessage, 6);
    sViewsWithIds.put(R.id.tvTime, 7);
  }

  public ChatReceiverBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root at 0 plus ids 1 through 7.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ChatReceiverBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 holds the root layout and becomes the superclass container field; the other slots
    // follow the superclass parameter order, not the id order.
    super(bindingComponent, root, 0, (CardView) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (AppCompatImageView) bindings[3]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[6]
        , (AppCompatTextView) bindings[7]
        , (View) bindings[4]
        );
    // container is the root view mapped at slot 0, so this clears the root's tag.
    this.container.setTag(null);
    setRootTag(root);
    // Runs after super() and the field initializers, turning the all-ones starting flag into 1 and
    // scheduling a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
