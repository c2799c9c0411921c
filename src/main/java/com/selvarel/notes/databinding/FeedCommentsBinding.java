/*
 * Concrete binding for a comment screen that includes a header layout and owns that header's
 * binding as a child. mapBindings builds the child binding for the include in slot 1 and the plain
 * views in slots 2 to 6. The constructor links the child with setContainedBinding, then
 * invalidates both. Every dirty check and rebind is forwarded to the header binding, so a pending
 * change in the header alone still counts as pending here.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class FeedCommentsBinding extends ImageFormBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots match the array size given to mapBindings; the include sits in slot 1, inside
    // the root view at slot 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // The view at slot 0 holds one include named header_layout, inflated from
    // R.layout.header_layout and stored at slot 1 as a binding object.
    sIncludes.setIncludes(0, new String[] {"header_layout"}, new int[] {1}, new int[] {R.layout.header_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nestedScrollView, 2);
    sViewsWithIds.put(R.id.frame_single_feed_container, 3);
    sViewsWithIds.put(R.id.frame_single_feed_comment_container, 4);
    sViewsWithIds.put(R.id.etAddComment, 5);
    sViewsWithIds.put(R.id.btnSendComment, 6);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  @Nullable
  private final ItemTitleBarBinding headerBinding;

  public FeedCommentsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FeedCommentsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments go in the order send button, comment field, comment container, feed container,
    // then scroll view.
    super(bindingComponent, root, 0, (ImageView) bindings[6]
        , (AppCompatEditText) bindings[5]
        , (FrameLayout) bindings[4]
        , (FrameLayout) bindings[3]
        , (NestedScrollView) bindings[2]
        );
    this.headerBinding = (ItemTitleBarBinding) bindings[1];
    // Makes this binding the parent of the header binding, so the header's rebinds run through
    // this one.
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
    // Marks the header dirty as well, so the next pass refreshes both.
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
    // Runs the header's pending bindings as part of this pass; it does nothing when the header is
    // clean.
    ViewDataBinding.executeBindingsOn(headerBinding);
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
