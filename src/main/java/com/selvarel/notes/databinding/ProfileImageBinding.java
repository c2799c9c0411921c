/*
 * Concrete binding for a profile image layout with a round profile picture and an edit icon.
 * mapBindings fills three slots from sViewsWithIds, and the constructor hands slot 2, the edit
 * icon, and slot 1, the profile image, to AvatarBaseBinding. Only the root layout and a dirty flag
 * live here. invalidateAll sets the flag and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileImageBinding extends AvatarBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_profile, 1);
        sViewsWithIds.put(R.id.image_edit, 2);
    }

    private long mDirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    public ProfileImageBinding(DataBindingComponent bindingComponent,View root) {
        // Uses three slots: the root in 0, the profile image in 1 and the edit icon in 2.
        this(bindingComponent,root, ViewDataBinding.mapBindings(bindingComponent,root,3, sIncludes, sViewsWithIds));
    }
    private ProfileImageBinding(DataBindingComponent bindingComponent,View root, Object[] bindings) {
        super(bindingComponent,root, 0
            , (ImageView) bindings[2]
            , (CircleImageView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag used during mapping, so the root's tag is free afterwards.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // 1 is the lowest bit, since no local fields are passed to super.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
