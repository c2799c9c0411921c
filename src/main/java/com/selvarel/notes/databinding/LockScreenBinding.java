/*
 * Concrete binding for a lock screen with a header, password and confirm-password inputs, a lock
 * image and a verify button. mapBindings fills eight slots: the root and two LinearLayout
 * containers in 0 to 2, three included bindings in 3 to 5, and the image and button in 6 and 7.
 * The constructor passes these to ScanFragmentBaseBinding. The three inherited included bindings
 * are registered as contained bindings, and execution, pending checks and invalidation each cover
 * this binding's flag and then all three children.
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

public class LockScreenBinding extends ScanFragmentBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Container slot 1 holds header_layout_transparent, whose binding lands in slot 3.
        // Container slot 2 holds include_password and include_confirm_password, whose bindings
        // land in slots 4 and 5.
        sIncludes.setIncludes(1, new String[]{"header_layout_transparent"}, new int[]{3}, new int[]{R.layout.header_layout_transparent});
        sIncludes.setIncludes(2, new String[]{"include_password", "include_confirm_password"}, new int[]{4, 5}, new int[]{R.layout.include_password, R.layout.include_confirm_password});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lockImage, 6);
        sViewsWithIds.put(R.id.btnVerify, 7);
    }

    private long mDirtyFlags = -1L;

    private final RelativeLayout rootLayout;
    private final LinearLayout passwordContainer;
    private final LinearLayout confirmContainer;

    public LockScreenBinding(DataBindingComponent bindingComponent,View root) {
        this(bindingComponent,root, ViewDataBinding.mapBindings(bindingComponent,root,8, sIncludes, sViewsWithIds));
    }
    private LockScreenBinding(DataBindingComponent bindingComponent,View root, Object[] bindings) {
        // The base receives, in order, the verify button from slot 7, the header from slot 3, the
        // binding from slot 5, the binding from slot 4, and the lock image from slot 6.
        super(bindingComponent,root, 3
            , (AppCompatButton) bindings[7]
            , (HeaderLayoutBinding) bindings[3]
            , (InputFieldBinding) bindings[5]
            , (InputFieldBinding) bindings[4]
            , (ImageView) bindings[6]
            );
        // These calls depend on the super call having set scanHeader, scanBody and
        // passwordSection, which this class never assigns. Each call links one child to this
        // binding.
        this.setContainedBinding(scanHeader);
        this.setContainedBinding(scanBody);
        this.setContainedBinding(passwordSection);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tags on the root and both containers after mapping, so those tags are
        // free.
        this.rootLayout.setTag(null);
        this.passwordContainer = (LinearLayout) bindings[1];
        this.passwordContainer.setTag(null);
        this.confirmContainer = (LinearLayout) bindings[2];
        this.confirmContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(scanHeader);
        ViewDataBinding.executeBindingsOn(passwordSection);
        ViewDataBinding.executeBindingsOn(scanBody);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flag under the lock, then asks each of the three children in
        // turn.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (scanHeader.hasPendingBindings()) {
            return true;
        }
        if (passwordSection.hasPendingBindings()) {
            return true;
        }
        if (scanBody.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is 1 shifted left by the three local fields passed to super.
            mDirtyFlags = 8;
        }
        scanHeader.invalidateAll();
        passwordSection.invalidateAll();
        scanBody.invalidateAll();
        requestRebind();
    }
}
