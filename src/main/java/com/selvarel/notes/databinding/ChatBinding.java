/*
 * Concrete binding for a chat row whose root is a FrameLayout: mapBindings fills a three-slot
 * array, the root is kept privately and the two inner views go to the ChatSystemItemBinding
 * constructor. With no includes and no observed fields, the dirty mask only records whether a
 * first pass is still due.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.selvarel.notes.R;

public class ChatBinding extends ChatSystemItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    static {
        // flChat takes slot 1 and tvMessage slot 2; slot 0 is reserved for the root.
        viewIds.put(R.id.flChat, 1);
        viewIds.put(R.id.tvMessage, 2);
    }

    // root view
    private final FrameLayout flChat;

    private long dirtyFlags = -1;

    public ChatBinding(DataBindingComponent bindingComponent,
                       View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private ChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means nothing is observed; slot 1 is cast to ConstraintLayout, so the
        // view with id flChat must be one.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        // Slot 0 is the root FrameLayout; clearing its tag and then tagging root lets the library
        // find this binding from the view.
        this.flChat = (android.widget.FrameLayout) bindings[0];
        this.flChat.setTag(null);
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

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit value 1 is the only one used; with no child bindings, clearing it in
            // executeBindings is the whole pass.
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass only zeroes the mask and hasPendingBindings turns false.
            dirtyFlags = 0;
        }
    }
}
