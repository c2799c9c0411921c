/*
 * Binds a profile screen with a ConstraintLayout root, an included transparent header and nineteen
 * id-mapped views. mapBindings fills a 21-slot array and creates the header's binding in slot 1.
 * The private constructor passes the slots to ItemBaseBinding in that constructor's parameter
 * order, then registers the header as a contained binding. Each check, invalidation and execution
 * handles this binding's own flag first and is then forwarded to the header, so the two stay in
 * step.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileBinding2 extends ItemBaseBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // 21 is the slot count: the root at 0, the include at 1 and the mapped ids at 2 to 20.
        includes = new IncludedLayouts(21);
        // The include sits inside the view in slot 0, the root, and its binding for
        // header_layout_transparent goes into slot 1.
        includes.setIncludes(0, new String[]{"header_layout_transparent"}, new int[]{1}, new int[]{R.layout.header_layout_transparent});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.viewTopBg, 2);
        viewsWithIds.put(R.id.ivContactActionAdd, 3);
        viewsWithIds.put(R.id.ivContactActionRemove, 4);
        viewsWithIds.put(R.id.image_profile, 5);
        viewsWithIds.put(R.id.tvName, 6);
        viewsWithIds.put(R.id.tvFollowedByCount, 7);
        viewsWithIds.put(R.id.tvVirtualAddress, 8);
        viewsWithIds.put(R.id.tvSendNote, 9);
        viewsWithIds.put(R.id.tvFollow, 10);
        viewsWithIds.put(R.id.tvUnfollow, 11);
        viewsWithIds.put(R.id.negativeSpace, 12);
        viewsWithIds.put(R.id.frame_feed_container, 13);
        viewsWithIds.put(R.id.clRequestSection, 14);
        viewsWithIds.put(R.id.tvAcceptRequestTitle, 15);
        viewsWithIds.put(R.id.tvAcceptRequest, 16);
        viewsWithIds.put(R.id.tvRejectRequest, 17);
        viewsWithIds.put(R.id.tvCancelSentRequest, 18);
        viewsWithIds.put(R.id.guideline_vertical_start, 19);
        viewsWithIds.put(R.id.guideline_vertical_end, 20);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public ProfileBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includes, viewsWithIds));
    }

    private ProfileBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves bit 0 of the dirty flags for the included header,
        // which is why invalidateAll uses 0x2 rather than 0x1.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[14], (FrameLayout) bindings[13], (Guideline) bindings[20], (Guideline) bindings[19], (HeaderLayoutBinding) bindings[1], (CircleImageView) bindings[5], (ImageView) bindings[3], (ImageView) bindings[4], (Space) bindings[12], (AppCompatTextView) bindings[16], (AppCompatTextView) bindings[15], (AppCompatTextView) bindings[18], (FrameLayout) bindings[10], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[17], (FrameLayout) bindings[9], (FrameLayout) bindings[11], (AppCompatTextView) bindings[8], (View) bindings[2]);
        // Links the header's binding to this one so that its rebinds run through this binding's
        // executeBindings.
        setContainedBinding(this.headerLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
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
        // A clean parent can still report pending work when only the included header has changes.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Runs the header's own pending bindings, if any, in the same pass.
        executeBindingsOn(headerLayout);
    }
}
