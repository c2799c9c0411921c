/*
 * Binds a chat row by mapping view ids to slots: a FrameLayout root, a circular profile image, a
 * pin icon and four text views. These are passed to ItemProfileBinding in its constructor's order.
 * No expressions are bound, so executeBindings only clears the dirty flag that invalidateAll sets
 * before it requests a rebind.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatItemBinding extends ItemProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // The six ids take slots 1 to 6 and the root takes slot 0, which gives the 7 passed to
        // mapBindings.
        viewIds.put(R.id.image_profile, 1);
        viewIds.put(R.id.tvName, 2);
        viewIds.put(R.id.tvTime, 3);
        viewIds.put(R.id.tvMessage, 4);
        viewIds.put(R.id.ivPinContact, 5);
        viewIds.put(R.id.tvUnreadCount, 6);
    }
    private long dirtyFlags = -1L;

    public ChatItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private ChatItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the ItemProfileBinding constructor, not slot order: the root (0),
        // image_profile (1), ivPinContact (5), tvMessage (4), tvName (2), tvTime (3), then
        // tvUnreadCount (6). The four text views share a type, so a wrong index here would swap
        // them without any cast error.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
                , (CircleImageView) bindings[1]
                , (ImageView) bindings[5]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[6]
        );
        // flProfile's tag is cleared before setRootTag stores this binding on the root view.
        this.flProfile.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, so the initial -1L would count as well.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1L, because the local field count given to the base constructor is 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
