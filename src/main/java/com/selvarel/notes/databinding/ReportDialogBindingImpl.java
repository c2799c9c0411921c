/*
 * Concrete binding for a report dialog. An 8-slot mapBindings array supplies a card, a reason text
 * field, a close icon, a RecyclerView, an included checkbox binding and a submit text to
 * ReportDialogBinding, while the root and an inner LinearLayout stay private. The include sits
 * under slot 1 and is contained, so the dirty-flag methods forward to includedLayout after
 * handling mDirtyFlags.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class ReportDialogBindingImpl extends ReportDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots: the root at 0, the inner layout at 1, the include at 2, and ids at 3 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Index 1 means the include is looked for inside the inner LinearLayout, not the root.
        sIncludes.setIncludes(1, new String[]{"item_simple_text"},
                new int[]{2},
                new int[]{R.layout.item_simple_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.ivClose, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.etOtherReason, 6);
        sViewsWithIds.put(R.id.tvSubmit, 7);
    }

    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    /**
     * -1 marks every bit dirty, so the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public ReportDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ReportDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to CheckBoxBinding, so the layout named in sIncludes must produce that
        // binding type or the cast fails at run time.
        super(bindingComponent, root, 1
                , (androidx.cardview.widget.CardView) bindings[3]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
                , (android.widget.ImageView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (CheckBoxBinding) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);

        // includedLayout is assigned by super, so this call must follow it.
        setContainedBinding(this.includedLayout);

        setRootTag(root);
        // Comes last because invalidateAll calls includedLayout.invalidateAll().
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 equals 1 << 1, above the one local field bit passed to super.
            mDirtyFlags = 2;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the included layout keeps this binding pending too.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the included layout's pass inside this one.
        androidx.databinding.ViewDataBinding.executeBindingsOn(includedLayout);
    }
}
