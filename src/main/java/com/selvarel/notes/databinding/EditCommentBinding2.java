/*
 * Concrete binding for an edit-comment form with a title, a text field, and cancel and update
 * buttons, extending EditCommentBinding. The public constructor maps the views by id into a
 * five-slot array. The private constructor passes them to the superclass and keeps the root
 * ConstraintLayout, then registers on the root and schedules the first rebind. Rebinding changes
 * no view and only clears the pending flag.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class EditCommentBinding2 extends EditCommentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.etEditComment, 2);
    sViewsWithIds.put(R.id.btnCancel, 3);
    sViewsWithIds.put(R.id.btnUpdate, 4);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public EditCommentBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at 0 and ids 1 to 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private EditCommentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The buttons come first (btnCancel, then btnUpdate), followed by the edit text and the title.
    super(bindingComponent, root, 0, (Button) bindings[3]
        , (Button) bindings[4]
        , (AppCompatEditText) bindings[2]
        , (AppCompatTextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    // Queues executeBindings instead of running it now, so repeated invalidations before the next
    // frame collapse into one pass.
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
