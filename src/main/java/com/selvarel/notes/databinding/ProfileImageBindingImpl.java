/*
 * Concrete binding for a profile image layout: a circular image and an edit icon under a root
 * RelativeLayout, with no includes. mapBindings fills three slots, and the constructor passes the
 * edit icon (slot 2) and then the profile image (slot 1) to the base class. A single dirty flag is
 * set to 1L by invalidateAll and cleared by executeBindings.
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

public class ProfileImageBindingImpl extends ProfileAvatarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // binding index of each view with an id; this layout includes none
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_profile, 1);
        sViewsWithIds.put(R.id.image_edit, 2);
    }

    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public ProfileImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are three slots: the root plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ProfileImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent, root, 0,
                (ImageView) bindings[2],
                (CircleImageView) bindings[1]

        );

        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is reset to null once the view is held here.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so executing only clears the flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1L is 1L << 0: with no local fields, the invalidate bit is the first one.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
