/*
 * Concrete binding for a participant row: a profile image, a second image and two text views under
 * a root ConstraintLayout, with no includes. mapBindings fills five slots, and the constructor
 * passes slots 1 to 4 to the base class. The only state is a dirty flag that invalidateAll sets to
 * 1L and executeBindings clears.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupParticipantBindingImpl extends UserProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // binding index of each view with an id; this layout includes none
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 follow the ids, and slot 0 is the root, so the count passed to mapBindings
        // is 5.
        sViewsWithIds.put(R.id.imageProfile, 1);
        sViewsWithIds.put(R.id.ivJoinedParticipant, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvAdditionalParticipants, 4);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public GroupParticipantBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private GroupParticipantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, so tvAdditionalParticipants (slot 4)
        // comes before tvName (slot 3).
        super(
                bindingComponent, root, 0,
                (CircleImageView) bindings[1],
                (ImageView) bindings[2],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[3]

        );

        this.rootLayout = (ConstraintLayout) bindings[0];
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
            // 1L is 1L << 0, since there are no local fields.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
