/*
 * Binds the mobile verification screen. mapBindings fills seven slots, and slot 1 holds the
 * binding of the included header layout. The private constructor casts the slots in the order the
 * superclass constructor expects, makes the header binding a contained child, and then calls
 * invalidateAll. From then on, invalidateAll, hasPendingBindings and executeBindings each handle
 * this binding's flags and then forward to headerBinding, so the header is invalidated, checked
 * and bound together with this screen.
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
 * Binding of fragment_mobile_verfication. Slots: 0 root, 1 include header_layout (headerBinding),
 * 2 tvOtpInfo (titleText), 3 pinView, 4 tvTimer (messageText), 5 btnVerify (negativeButton, the
 * submit button), 6 btnResend (positiveButton).
 */
public class PinVerifyBinding extends PinEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The header_layout include sits under the root, slot 0, and its binding takes slot 1,
        // which the private constructor casts to ItemTitleBarBinding.
        sIncludes.setIncludes(0, new String[] {"header_layout"}, new int[] {1}, new int[] {R.layout.header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvOtpInfo, 2);
        sViewsWithIds.put(R.id.pinView, 3);
        sViewsWithIds.put(R.id.tvTimer, 4);
        sViewsWithIds.put(R.id.btnVerify, 5);
        sViewsWithIds.put(R.id.btnResend, 6);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1;

    public PinVerifyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PinVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order 6, 5, 1, 2, 4, 3, not ascending, so the superclass
        // parameter order decides which field receives which view. The two AppCompatButton slots
        // and the two TextView slots share types, so swapping either pair would still compile.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatButton) bindings[6]
                , (androidx.appcompat.widget.AppCompatButton) bindings[5]
                , (com.selvarel.notes.databinding.ItemTitleBarBinding) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (com.goodiebag.pinview.Pinview) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Follows super() because headerBinding is assigned there, and precedes invalidateAll,
        // which forwards to it.
        setContainedBinding(this.headerBinding);
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is 1 << 1, one place past the local field count of 1. Any nonzero value makes
            // hasPendingBindings return true.
            mDirtyFlags = 0x2L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; if they are clear, pending work in the header still counts,
        // so the screen reports pending until both are bound.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Clears own flags, then binds the header in the same pass.
        executeBindingsOn(headerBinding);
    }
}
