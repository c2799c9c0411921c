/*
 * Binds a chat row layout with a FrameLayout root and seven id-mapped child views. The public
 * constructor has mapBindings fill an 8-slot array from the view tree, and the private one passes
 * slots 1 to 7 to the ContactRowBinding constructor and keeps slot 0 as the root. No variables are
 * bound, so dirtyFlags only records that a rebind is due: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it, each under the binding's own lock.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatItemBinding2 extends ContactRowBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.image_profile, 1);
        viewsWithIds.put(R.id.tvChatName, 2);
        viewsWithIds.put(R.id.tvChatLastMessage, 3);
        viewsWithIds.put(R.id.tvChatTime, 4);
        viewsWithIds.put(R.id.tvChatUnreadCounter, 5);
        viewsWithIds.put(R.id.ivPinChat, 6);
        viewsWithIds.put(R.id.ivMuteChat, 7);
    }

    private final FrameLayout rootLayout;

    /**
     * Starts at -1, so the binding counts as pending even before the constructor's invalidateAll
     * sets it to 0x1.
     */
    private long dirtyFlags = -1L;

    public ChatItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private ChatItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order rather than slot order, so slot 7 is
        // passed before slot 6 and slot 3 before slot 2.
        super(bindingComponent, root, 0, (CircleImageView) bindings[1], (ImageView) bindings[7], (ImageView) bindings[6], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
