/*
 * Concrete binding for a transaction list item in a CardView: an arrow image plus text views with
 * ids for title, amount, time, status, to and balance. The constructor maps them by id into an
 * eight-slot array, passes them to ItemTransactionBinding and keeps the card root. It then
 * registers on the root view and schedules the first rebind. Rebinding writes to no view; it only
 * resets the pending flag.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class TransactionItemBinding extends ItemTransactionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.item_img_arrow, 1);
    sViewsWithIds.put(R.id.item_text_title, 2);
    sViewsWithIds.put(R.id.item_text_amount, 3);
    sViewsWithIds.put(R.id.item_text_time, 4);
    sViewsWithIds.put(R.id.item_text_status, 5);
    sViewsWithIds.put(R.id.item_text_to, 6);
    sViewsWithIds.put(R.id.item_text_balance, 7);
  }
  // views
  @NonNull
  private final CardView rootCard;

  public TransactionItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the card root at 0 and ids 1 to 7.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private TransactionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passed in the order arrow, amount, balance, status, time, title, then to.
    super(bindingComponent, root, 0, (ImageView) bindings[1]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[6]
        );
    this.rootCard = (CardView) bindings[0];
    this.rootCard.setTag(null);
    setRootTag(root);
    // By this point the field initializer has set every flag bit; this call narrows the flag to 1
    // and queues the first pass.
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
