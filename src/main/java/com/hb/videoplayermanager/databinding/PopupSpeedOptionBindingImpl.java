/*
 * Builds the popup binding from an inflated popup_speed_option view. The id table assigns the four
 * speed texts to slots 1 to 4, mapBindings collects them into an array of five with the
 * LinearLayout root in slot 0, and the private constructor hands slots 1 to 4 to the parent in
 * field order. With no variables, the single dirty bit only tracks whether a rebind is pending.
 */
package com.hb.videoplayermanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.hb.videoplayermanager.R;

/**
 * Binding of popup_speed_option. Slots: 0 root, 1 speed0_5x, 2 speed1x, 3 speed1_5x, 4 speed2x.
 */
public class PopupSpeedOptionBindingImpl extends PopupSpeedOptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.speed0_5x, 1);
        sViewsWithIds.put(R.id.speed1x, 2);
        sViewsWithIds.put(R.id.speed1_5x, 3);
        sViewsWithIds.put(R.id.speed2x, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * -1 sets every bit, so the binding counts as pending from creation.
     */
    private long mDirtyFlags = -1;

    public PopupSpeedOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: the root plus the four ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PopupSpeedOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the parent's parameters, slot 1 speed0_5x through slot 4 speed2x; a
        // swapped index would put the wrong text behind a field.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a rebind does here; no view changes.
            mDirtyFlags = 0;
        }
    }
}
