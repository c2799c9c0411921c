/*
 * Concrete binding for a profile screen: mapBindings walks the inflated tree into a 33-slot array.
 * Slot 0 is the root ConstraintLayout, slot 1 a FrameLayout that holds an included transparent
 * header, slot 2 that header's nested binding, and slots 3 to 32 views found by id. The private
 * constructor casts the slots in ListItemBinding's parameter order, registers the header as a
 * child binding and schedules a first pass. Invalidation, the pending check and execution each act
 * on this binding's own mask first and then cascade to headerLayout.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class ProfileBinding extends ListItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewIds;

    static {
        // The IncludedLayouts size must equal the slot count given to mapBindings, 33.
        includes = new IncludedLayouts(33);
        // The include lives inside the view at slot 1 and its binding goes to slot 2; slot 1 has
        // no id entry below.
        includes.setIncludes(1, new String[] {"header_layout_transparent"}, new int[] {2}, new int[] {R.layout.header_layout_transparent});
        viewIds = new android.util.SparseIntArray();
        // Id-mapped views start at slot 3 because slots 0 to 2 are the root, the include's parent
        // and the header binding.
        viewIds.put(R.id.guideline_vertical_start, 3);
        viewIds.put(R.id.guideline_vertical_end, 4);
        viewIds.put(R.id.ivCoverImage, 5);
        viewIds.put(R.id.tvVirtualAddress, 6);
        viewIds.put(R.id.ivMoreOption, 7);
        viewIds.put(R.id.image_profile, 8);
        viewIds.put(R.id.tvMessage, 9);
        viewIds.put(R.id.tvPersonalNote, 10);
        viewIds.put(R.id.tvSendNote, 11);
        viewIds.put(R.id.ivContactActionAdd, 12);
        viewIds.put(R.id.ivContactActionRemove, 13);
        viewIds.put(R.id.tvFollow, 14);
        viewIds.put(R.id.tvUnfollow, 15);
        viewIds.put(R.id.tvName, 16);
        viewIds.put(R.id.tvUsername, 17);
        viewIds.put(R.id.tvFollowedByCount, 18);
        viewIds.put(R.id.tvAboutMe, 19);
        viewIds.put(R.id.tvTimelineTitle, 20);
        viewIds.put(R.id.frame_feed_container, 21);
        viewIds.put(R.id.clRequestSection, 22);
        viewIds.put(R.id.tvAcceptRequestTitle, 23);
        viewIds.put(R.id.tvAcceptRequest, 24);
        viewIds.put(R.id.tvRejectRequest, 25);
        viewIds.put(R.id.tvCancelSentRequest, 26);
        viewIds.put(R.id.clSendRequestSection, 27);
        viewIds.put(R.id.tvSendRequestTitle, 28);
        viewIds.put(R.id.tvSendRequest, 29);
        viewIds.put(R.id.clBlockSection, 30);
        viewIds.put(R.id.tvBlockTitle, 31);
        // tvUnblock takes slot 32, the last of the 33.
        viewIds.put(R.id.tvUnblock, 32);
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows the mask to 2.
     */
    private long dirtyFlags = -1;

    // root layout
    private final ConstraintLayout rootLayout;

    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        // The array from mapBindings has 33 entries, indexed by the slot numbers above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, includes, viewIds));
    }

    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 gives the base one observed-field slot. Arguments follow the parent's
        // parameter order rather than slot order: for example clBlockSection (slot 30) comes
        // first, and bindings[2] is the nested HeaderLayoutBinding rather than a view.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[21]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (com.selvarel.notes.databinding.HeaderLayoutBinding) bindings[2]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[8]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
                , (android.widget.ImageView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (android.widget.ImageView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
                , (android.widget.ImageView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
                , (android.view.View) bindings[20]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
        // Clears the tag on the inherited avatarContainer view, as is done for the root below,
        // before the root is tagged with this binding.
        this.avatarContainer.setTag(null);
        // headerLayout contained binding
        setContainedBinding(this.headerLayout);
        // By this point the header is registered as a child through setContainedBinding, so its
        // rebind requests are routed through this binding; slot 0 is the root ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root view with this binding so the library can map the view back to it.
        setRootTag(root);
        // Sets the mask to 2, invalidates the header too and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own mask is checked under the lock, and the header after the lock is
        // released; either one being dirty makes the answer true.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the bit of value 2 is set, so the mask reads 2 until executeBindings zeroes it.
            dirtyFlags = 0x2L;
        }

        // Invalidating the header here means it rebinds in the same pass, through
        // executeBindingsOn.
        headerLayout.invalidateAll();
        // Schedules a rebind instead of running one now.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The mask is cleared before the header runs, so an invalidation arriving during the
            // header's pass leaves it nonzero.
            dirtyFlags = 0;
        }
        // Runs the header binding's pending work immediately, inside this pass.
        executeBindingsOn(headerLayout);
    }
}
