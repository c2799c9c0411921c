/*
 * Binds one received-chat list item: mapBindings collects the root and nine id-mapped views into
 * ten slots, and the constructor passes them to ChatReceiverItemBinding in that parent's parameter
 * order, not slot order. No variables are bound, so the three overrides only manage one dirty flag
 * under the binding's lock.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatReceiverItemBinding2 extends ChatReceiverItemBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_BY_ID;

    static {
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.tvDate, 1);
        VIEWS_BY_ID.put(R.id.cvChatReceiver, 2);
        VIEWS_BY_ID.put(R.id.image_profile, 3);
        VIEWS_BY_ID.put(R.id.tvChatName, 4);
        VIEWS_BY_ID.put(R.id.ivChatAttachment, 5);
        VIEWS_BY_ID.put(R.id.viewGifBackground, 6);
        VIEWS_BY_ID.put(R.id.ivGifThumbnail, 7);
        VIEWS_BY_ID.put(R.id.tvMessage, 8);
        VIEWS_BY_ID.put(R.id.tvTime, 9);
    }

    /**
     * Any nonzero value means a rebind is due; the constructor's invalidateAll overwrites this
     * start value with 1L.
     */
    private long dirtyFlags = -1L;

    public ChatReceiverItemBinding2(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10,
                INCLUDES, VIEWS_BY_ID));
    }

    private ChatReceiverItemBinding2(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 0 is the root ConstraintLayout and slots 1 to 9 follow the id table above, so for
        // example tvMessage in slot 8 is cast to AppCompatTextView.
        super(bindingComponent, root, 0, (CardView) bindings[2],
                (ConstraintLayout) bindings[0], (CircleImageView) bindings[3], (AppCompatImageView) bindings[5],
                (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[1],
                (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (View) bindings[6]);
        // this.root is an inherited field, not the constructor parameter of the same name.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
