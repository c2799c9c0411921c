/*
 * Binds a send-money card whose LinearLayout root contains a second LinearLayout, which in turn
 * holds an included amount layout. mapBindings fills an 8-slot array, putting the include's
 * binding in slot 2 and the mapped views in slots 3 to 7. The private constructor passes these to
 * FrameCardBinding and registers the include as a contained binding. Checks, invalidation and
 * execution are each applied to this binding and then forwarded to amountHeader.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SendMoneyBinding2 extends FrameCardBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = new IncludedLayouts(8);
        // The include_money layout is nested in the view at slot 1, and its binding is placed in
        // slot 2.
        includes.setIncludes(1, new String[]{"include_money"}, new int[]{2}, new int[]{R.layout.include_money});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.image_profile, 3);
        viewsWithIds.put(R.id.image_edit, 4);
        viewsWithIds.put(R.id.btn_send, 5);
        viewsWithIds.put(R.id.dummy_view, 6);
        viewsWithIds.put(R.id.btn_receiver, 7);
    }

    private final LinearLayout sendLayout;
    private final LinearLayout receiverLayout;

    private long dirtyFlags = -1L;

    public SendMoneyBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private SendMoneyBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves dirty bit 0 for the included amount binding, which
        // leaves 0x2 as this binding's invalidate bit.
        super(bindingComponent, root, 1, (FrameLayout) bindings[7], (FrameLayout) bindings[5], (View) bindings[6], (ImageView) bindings[4], (CircleImageView) bindings[3], (AutofitTextBinding) bindings[2]);
        setContainedBinding(this.amountHeader);
        this.sendLayout = (LinearLayout) bindings[0];
        this.sendLayout.setTag(null);
        // Slot 1 is not in viewsWithIds; mapBindings finds it by its binding tag, which is cleared
        // on the next line.
        this.receiverLayout = (LinearLayout) bindings[1];
        this.receiverLayout.setTag(null);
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
        if (amountHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        amountHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        executeBindingsOn(amountHeader);
    }
}
