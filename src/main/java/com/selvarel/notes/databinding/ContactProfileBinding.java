/*
 * Builds the contact profile screen's binding, including a nested binding for its header.
 * mapBindings fills twelve slots: the root at 0, the header include at 1 and ten views found by id
 * at 2 to 11. The private constructor passes these to ProfileBaseBinding and then registers the
 * header as a contained binding. invalidateAll, hasPendingBindings and executeBindings each handle
 * this binding's own flag and then forward to the header, so rebinding the screen also rebinds the
 * header.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.selvarel.notes.R;

/**
 * Binding of fragment_profile3. Slots: 0 root, 1 include header_layout_transparent (headerLayout),
 * 2 viewTopBg, 3 guideline_vertical_start, 4 guideline_vertical_end, 5 negativeSpace, 6 image_profile,
 * 7 ivContactActionAdd, 8 tvVirtualAddress, 9 tvSendNote, 10 tvFollow, 11 tvUnfollow.
 */
public class ContactProfileBinding extends ProfileBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Declares one include directly inside slot 0, the root: the layout
        // header_layout_transparent, bound into slot 1.
        sIncludes.setIncludes(0, new String[] {"header_layout_transparent"}, new int[] {1}, new int[] {R.layout.header_layout_transparent});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewTopBg, 2);
        sViewsWithIds.put(R.id.guideline_vertical_start, 3);
        sViewsWithIds.put(R.id.guideline_vertical_end, 4);
        sViewsWithIds.put(R.id.negativeSpace, 5);
        sViewsWithIds.put(R.id.image_profile, 6);
        sViewsWithIds.put(R.id.ivContactActionAdd, 7);
        sViewsWithIds.put(R.id.tvVirtualAddress, 8);
        sViewsWithIds.put(R.id.tvSendNote, 9);
        sViewsWithIds.put(R.id.tvFollow, 10);
        sViewsWithIds.put(R.id.tvUnfollow, 11);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1;

    public ContactProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ContactProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, for the single nested binding. Arguments follow the base
        // constructor's parameter order, not slot order; for example, slot 4 is passed before slot
        // 3.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (com.selvarel.notes.databinding.HeaderLayoutBinding) bindings[1]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.Space) bindings[5]
                , (android.widget.FrameLayout) bindings[10]
                , (android.widget.FrameLayout) bindings[9]
                , (android.widget.FrameLayout) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (android.view.View) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Must come after super, which sets headerLayout. It makes the header a child of this
        // binding, so the header's rebind requests pass through this one.
        setContainedBinding(this.headerLayout);
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One local field takes bit 0, so the full-rebind flag is the next bit: 1 << 1 = 0x2.
            mDirtyFlags = 0x2L;
        }
        // Invalidates the header as well, so a full rebind reaches the included layout.
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header alone is enough to report true.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Binds the header in the same pass, after this binding's own flags are cleared.
        executeBindingsOn(headerLayout);
    }
}
