/*
 * Binds a group member options popup. mapBindings fills three slots; the two option text views go
 * to PopupGroupUserBinding and the root LinearLayout is kept privately. Only a dirty flag is
 * tracked: invalidateAll sets it and schedules a rebind, and executeBindings clears it.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class MemberOptionsBinding extends PopupGroupUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slot 0 is the root, so the two ids use slots 1 and 2 and mapBindings is asked for three.
        VIEWS_WITH_IDS.put(R.id.tvRemoveFromGroup, 1);
        VIEWS_WITH_IDS.put(R.id.tvMarkAsAdmin, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mainLayout;

    public MemberOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }
    private MemberOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass: tvMarkAsAdmin from slot 2 goes first and tvRemoveFromGroup
        // from slot 1 second.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // The root's binding tag is cleared once it is stored, before setRootTag puts this binding
        // on it.
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locks so that the read sees the latest value written under the same lock by
        // invalidateAll and executeBindings.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
	
}
