/*
 * Concrete binding for a lock-verification layout: a transparent header include, a lock image, two
 * text inputs with wrappers, and a bottom bar with a verify button. mapBindings fills ten slots,
 * and the constructor passes eight of them to the base class while keeping the root and content
 * layouts itself. invalidateAll marks this binding and the header dirty. executeBindings clears
 * the local flag and then runs the header, and hasPendingBindings asks the header only when the
 * local flag is clear.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;
import com.selvarel.notes.widget.MyTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

public class LockVerifyBindingImpl extends PasswordEntryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // included layouts and the binding index of each view with an id
    static {
        // There are ten slots: 0 is the root, 1 the content layout, 2 the header include, and 3 to
        // 9 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Here the include sits inside the content layout at slot 1, not the root, and its binding
        // lands in slot 2.
        sIncludes.setIncludes(
                1,
                new String[]{"header_layout_transparent"},
                new int[]{2},
                new int[]{R.layout.header_layout_transparent});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lockImage, 3);
        sViewsWithIds.put(R.id.input_reason, 4);
        sViewsWithIds.put(R.id.edit_reason, 5);
        sViewsWithIds.put(R.id.input_desc, 6);
        sViewsWithIds.put(R.id.edit_desc, 7);
        sViewsWithIds.put(R.id.bottom_button, 8);
        sViewsWithIds.put(R.id.btnVerify, 9);
    }

    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private final LinearLayout contentLayout;

    public LockVerifyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LockVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the header include. The base takes the slots in its own order, e.g.
        // bindings[7] (edit_desc) comes before bindings[5] (edit_reason).
        super(
                bindingComponent, root, 1,
                (LinearLayout) bindings[8],
                (AppCompatButton) bindings[9],
                (TextInputEditText) bindings[7],
                (TextInputEditText) bindings[5],
                (HeaderLayoutBinding) bindings[2],
                (MyTextInputLayout) bindings[6],
                (MyTextInputLayout) bindings[4],
                (ImageView) bindings[3]

        );
        // Registered before invalidateAll below reaches into it.
        setContainedBinding(includedHeader);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 is the content layout holding the include, and its tag is reset like the root's.
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the header's pending bindings directly on it, after this binding's flag is already
        // zero.
        ViewDataBinding.executeBindingsOn(includedHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reached only when this binding's own flag is zero.
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2L is 1L << 1, one bit above the header's local field slot.
            mDirtyFlags = 2L;
        }
        includedHeader.invalidateAll();
        requestRebind();
    }

}
