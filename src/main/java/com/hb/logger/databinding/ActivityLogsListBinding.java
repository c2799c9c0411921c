/*
 * Holds typed references to the seven views with ids in activity_logs_list and runs the binding
 * lifecycle for a layout with no variables. Construction maps the views into slots, clears the
 * root tag, and marks the binding dirty. Each rebind only clears that flag, because there are no
 * expressions to evaluate.
 */
package com.hb.logger.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.hb.logger.R;

/**
 * Binding of activity_logs_list. Slots: 0 root, 1 ivBack, 2 etSearch, 3 ivFilter, 4 ivFilterApplied, 5 ivSetting, 6 rvList, 7 tvNoData.
 */
public class ActivityLogsListBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0, the root, is
        // not listed because it has no id here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.etSearch, 2);
        sViewsWithIds.put(R.id.ivFilter, 3);
        sViewsWithIds.put(R.id.ivFilterApplied, 4);
        sViewsWithIds.put(R.id.ivSetting, 5);
        sViewsWithIds.put(R.id.rvList, 6);
        sViewsWithIds.put(R.id.tvNoData, 7);
    }

    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    public final android.widget.ImageView ivFilter;
    @NonNull
    public final android.widget.ImageView ivFilterApplied;
    @NonNull
    public final android.widget.ImageView ivSetting;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;
    @NonNull
    public final android.widget.TextView tvNoData;

    private long mDirtyFlags = -1;

    public ActivityLogsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 covers the root plus the seven id views, matching the slots indexed in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityLogsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivBack = (android.widget.ImageView) bindings[1];
        this.etSearch = (android.widget.EditText) bindings[2];
        this.ivFilter = (android.widget.ImageView) bindings[3];
        this.ivFilterApplied = (android.widget.ImageView) bindings[4];
        this.ivSetting = (android.widget.ImageView) bindings[5];
        this.rvList = (androidx.recyclerview.widget.RecyclerView) bindings[6];
        this.tvNoData = (android.widget.TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit is enough because the layout has no variables or observed fields.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so executing a binding only clears the dirty flag, and
            // hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change report never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
