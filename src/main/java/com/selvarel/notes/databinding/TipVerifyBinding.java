/*
 * Binds the tip setting layout: mapBindings collects its views into a 12-slot array, and the
 * private constructor passes slots 1 to 11 to the superclass fields and keeps slot 0 as the root.
 * There are no variables, so a rebind only clears the dirty flags and refreshes the included
 * header binding. invalidateAll, hasPendingBindings and executeBindings each cover the header too,
 * so pending work in either binding is seen and carried out.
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
 * Binding of fragment_tip_setting. Slots: 0 root, 1 include header_layout_transparent (header),
 * 2 viewTopBg, 3 guideline_vertical_start_space, 4 guideline_vertical_end_space, 5 photo,
 * 6 tvCreatePosition, 7 tvSubTitleEnterPosition (titleView), 8 mainLayout (inputLayout),
 * 9 etTextInput (inputField), 10 tvClosePosition (checkBox), 11 btnDone (submitButton).
 */
public class TipVerifyBinding extends TextInputFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the view that holds the include; the header fills slot 1, apart from the id
        // slots 2 to 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[] {"header_layout_transparent"}, new int[] {1}, new int[] {R.layout.header_layout_transparent});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewTopBg, 2);
        sViewsWithIds.put(R.id.guideline_vertical_start_space, 3);
        sViewsWithIds.put(R.id.guideline_vertical_end_space, 4);
        sViewsWithIds.put(R.id.photo, 5);
        sViewsWithIds.put(R.id.tvCreatePosition, 6);
        sViewsWithIds.put(R.id.tvSubTitleEnterPosition, 7);
        sViewsWithIds.put(R.id.mainLayout, 8);
        sViewsWithIds.put(R.id.etTextInput, 9);
        sViewsWithIds.put(R.id.tvClosePosition, 10);
        sViewsWithIds.put(R.id.btnDone, 11);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Every bit is set until the constructor's invalidateAll narrows it; it is read and written
     * only under the lock on this.
     */
    private long mDirtyFlags = -1;

    public TipVerifyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private TipVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast fixes the view type a slot must hold, so a layout that puts another type at
        // that id throws ClassCastException here.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatButton) bindings[11]
                , (com.google.android.material.textfield.TextInputEditText) bindings[9]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (com.selvarel.notes.databinding.HeaderLayoutBinding) bindings[1]
                , (com.selvarel.notes.widget.MyTextInputLayout) bindings[8]
                , (android.widget.ImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (android.view.View) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The header must be registered as a child before the invalidateAll below, which calls
        // into it.
        setContainedBinding(this.header);
        // This clears the layout tag that mapBindings read, then setRootTag tags the root with
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is one bit above the local field count of 1 passed to super, the same shift
            // as 0 to 0x1 and 2 to 0x4 in the sibling bindings.
            mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This is checked outside the lock, so a pending header rebind counts even when this
        // binding's own flags are clear.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
    }
}
