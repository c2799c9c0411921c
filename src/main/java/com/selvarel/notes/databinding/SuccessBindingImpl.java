/*
 * A concrete SuccessBinding for a layout whose money include sits inside its own container.
 * mapBindings fills a seven-slot array. The root is at 0 and the container at 1, the include's
 * binding is at 2, and the label, description, from text and continue button are at 3 to 6. The
 * private constructor passes those slots up, registers the money binding as contained and clears
 * the tags, and the three binding methods then act on this binding's flag followed by the money
 * binding.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class SuccessBindingImpl extends SuccessBinding  {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // There are seven slots: the root at 0, the money container at 1, its include binding at 2
        // and four views with ids at 3 to 6.
        IncludedLayouts includedLayouts = new IncludedLayouts(7);
        INCLUDES = includedLayouts;
        // The include_money layout sits inside container slot 1, and its binding is stored in slot
        // 2.
        includedLayouts.setIncludes(1, new String[]{"include_money"}, new int[]{2}, new int[]{R.layout.include_money});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.no_data_label, 3);
        VIEWS_WITH_IDS.put(R.id.success_description, 4);
        VIEWS_WITH_IDS.put(R.id.success_from, 5);
        VIEWS_WITH_IDS.put(R.id.btnContinue, 6);
    }

    private final RelativeLayout rootLayout;
    private final LinearLayout moneyContainer;
    // Non-zero while bindings are pending
    private long dirtyFlags;

    public SuccessBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    private SuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] is no_data_label and fills the parent's noDataLabel parameter. The other
        // slots follow the id table, with the button at slot 6 passed first.
        super(bindingComponent, root, 1, (AppCompatButton) bindings[6], (AutofitTextBinding) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        this.dirtyFlags = -1L;
        // This must follow super, which assigns moneyLayout.
        setContainedBinding(this.moneyLayout);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.rootLayout = relativeLayout;
        relativeLayout.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.moneyContainer = linearLayout;
        linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // The flag is cleared before the money binding runs, so a concurrent invalidation is kept.
        ViewDataBinding.executeBindingsOn(this.moneyLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the money binding makes this binding report pending work too.
        if (this.moneyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2L equals 1L << 1, the bit past the one local field slot.
            this.dirtyFlags = 2L;
        }
        this.moneyLayout.invalidateAll();
        requestRebind();
    }
}
