/*
 * Concrete binding for a feed detail screen: a header include handled as a child binding, a
 * notification text, two frame containers, a comment field and a send button. mapBindings creates
 * the header binding in slot 1. The constructor links it as a contained binding, and it is then
 * invalidated, checked and executed together with this one. This class's own dirty flag only
 * records that a pass is due, because its executeBindings writes to no view.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class FeedDetailBinding extends ImageCommentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots: the root at 0, the header include at 1, and the six id views at 2 to 7.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    // Declares that the root at slot 0 contains the header_layout include, whose binding lands in
    // slot 1.
    sIncludes.setIncludes(0, new String[] {"header_layout"}, new int[] {1}, new int[] {R.layout.header_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nestedScrollView, 2);
    sViewsWithIds.put(R.id.tvNotificationData, 3);
    sViewsWithIds.put(R.id.frame_single_feed_container, 4);
    sViewsWithIds.put(R.id.frame_single_feed_comment_container, 5);
    sViewsWithIds.put(R.id.etAddComment, 6);
    sViewsWithIds.put(R.id.btnSendComment, 7);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  @Nullable
  private final ItemTitleBarBinding headerBinding;

  public FeedDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FeedDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes the send button, comment field, comment container, feed container, scroll view and
    // notification text, in that order.
    super(bindingComponent, root, 0, (ImageView) bindings[7]
        , (AppCompatEditText) bindings[6]
        , (FrameLayout) bindings[5]
        , (FrameLayout) bindings[4]
        , (NestedScrollView) bindings[2]
        , (AppCompatTextView) bindings[3]
        );
    this.headerBinding = (ItemTitleBarBinding) bindings[1];
    // Links the header so that it schedules its rebinds through this binding instead of on its
    // own.
    setContainedBinding(headerBinding);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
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
    // A clean parent still reports pending when only the header has changes.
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
    // The header runs after this binding clears its own flag, and it is skipped when it has
    // nothing pending.
    ViewDataBinding.executeBindingsOn(headerBinding);
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
