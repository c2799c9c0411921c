/*
 * Builds the wallet verification binding over a NestedScrollView root that holds a
 * ConstraintLayout with two included layouts and twelve views found by id. The constructor maps
 * sixteen slots and registers the header and image-upload bindings as children. It then clears
 * tags on the scroll view and the inner layout and invalidates. Every rebind, pending check and
 * invalidation visits the header first and then the upload layout.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;
import com.selvarel.notes.widget.MyTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

public class WalletVerificationBindingImpl extends WalletVerificationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots: 0 is the scroll view, 1 the ConstraintLayout, 2 and 3 the included
        // bindings, and 4 to 15 the twelve views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Both includes sit inside the view in slot 1. The arrays are parallel, so
        // header_layout_transparent fills slot 2 and include_upload_image fills slot 3.
        sIncludes.setIncludes(1
            , new String[] {"header_layout_transparent", "include_upload_image"}
            , new int[] {2, 3}
            , new int[] {R.layout.header_layout_transparent, R.layout.include_upload_image});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewTopBg, 4);
        sViewsWithIds.put(R.id.negativeSpace, 5);
        sViewsWithIds.put(R.id.guideline_vertical_start, 6);
        sViewsWithIds.put(R.id.guideline_vertical_end, 7);
        // Input layouts and their edit texts get separate slots: input_walletAddress at 8 becomes
        // a MyTextInputLayout, and edit_wallet_address at 9 the TextInputEditText.
        sViewsWithIds.put(R.id.input_walletAddress, 8);
        sViewsWithIds.put(R.id.edit_wallet_address, 9);
        sViewsWithIds.put(R.id.ivScanQR, 10);
        sViewsWithIds.put(R.id.input_firstName, 11);
        sViewsWithIds.put(R.id.edit_firstName, 12);
        sViewsWithIds.put(R.id.input_lastName, 13);
        sViewsWithIds.put(R.id.edit_lastName, 14);
        sViewsWithIds.put(R.id.btnVerify, 15);
    }
    private final NestedScrollView scrollView;

    public WalletVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private WalletVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order, so slot 15 becomes
        // btnVerify and slot 12 becomes firstNameInput.
        super(bindingComponent, root, 2
            , (AppCompatButton) bindings[15]
            , (TextInputEditText) bindings[12]
            , (TextInputEditText) bindings[14]
            , (TextInputEditText) bindings[9]
            , (Guideline) bindings[7]
            , (Guideline) bindings[6]
            , (HeaderLayoutBinding) bindings[2]
            , (AvatarBaseBinding) bindings[3]
            , (MyTextInputLayout) bindings[11]
            , (MyTextInputLayout) bindings[13]
            , (MyTextInputLayout) bindings[8]
            , (ImageView) bindings[10]
            , (ConstraintLayout) bindings[1]
            , (Space) bindings[5]
            , (View) bindings[4]
            );
        setContainedBinding(this.headerLayout);
        setContainedBinding(this.uploadImageLayout);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        // rootLayout was set by the base constructor from slot 1, so its tag can be cleared here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
        ViewDataBinding.executeBindingsOn(headerLayout);
        ViewDataBinding.executeBindingsOn(uploadImageLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        // Checked only if the header has nothing pending.
        if (uploadImageLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single non-zero bit marks this binding pending, and both children are invalidated
            // before one rebind request.
            dirtyFlags = 0x4L;
        }
        headerLayout.invalidateAll();
        uploadImageLayout.invalidateAll();

        requestRebind();
    }

    // non-zero while bindings are pending
    private long dirtyFlags = 0xffffffffffffffffL;
}
