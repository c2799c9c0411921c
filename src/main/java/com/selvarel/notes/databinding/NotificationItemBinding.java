/*
 * Concrete binding for a notification item with an icon, a text and a time view. mapBindings fills
 * four slots from sViewsWithIds, and the constructor passes slots 1 to 3 to ValueItemBaseBinding.
 * The binding keeps only the root layout and one dirty flag: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports it. There are no included layouts, so
 * no calls are forwarded to children.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class NotificationItemBinding extends ValueItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvNotificationText, 2);
        sViewsWithIds.put(R.id.tvNotificationTime, 3);
    }

    private long mDirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    public NotificationItemBinding(DataBindingComponent bindingComponent,View root) {
        // Uses four slots: the root in 0 and the three views with ids in 1 to 3.
        this(bindingComponent,root, ViewDataBinding.mapBindings(bindingComponent,root,4, sIncludes, sViewsWithIds));
    }
    private NotificationItemBinding(DataBindingComponent bindingComponent,View root, Object[] bindings) {
        // The arguments are passed in slot order: the icon, then the notification text, then the
        // time.
        super(bindingComponent,root, 0
            , (ImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the layout tag that mapBindings used, so the root's tag is free afterwards.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a new item marked dirty and schedules its first bind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1 is the lowest bit, because zero local fields are passed to super.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
