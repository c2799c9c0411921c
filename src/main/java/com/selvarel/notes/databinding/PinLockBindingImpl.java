/*
 * A concrete PinEntryBinding2 for a PIN entry layout whose root directly contains an included
 * header. mapBindings fills a six-slot array. The root is at 0 and the keyboard layout at 1, the
 * header's binding is at 2, and the lock image, PinAnimationView and info label are at 3 to 5. The
 * single nested binding is flushed, queried and invalidated together with this binding's own dirty
 * flag.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;
import com.hb.pindigitview.PinAnimationView;

public class PinLockBindingImpl extends PinEntryBinding2  {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(6);
        INCLUDES = includedLayouts;
        // Include index 0 means the header sits directly under the root rather than inside a
        // separate container, and its binding goes to slot 2.
        includedLayouts.setIncludes(0, new String[]{"header_layout_transparent"}, new int[]{2}, new int[]{R.layout.header_layout_transparent});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.keyboard_layout, 1);
        VIEWS_WITH_IDS.put(R.id.lockImage, 3);
        VIEWS_WITH_IDS.put(R.id.pinAnimationView, 4);
        VIEWS_WITH_IDS.put(R.id.lable_pin_info, 5);
    }

    private final LinearLayout rootLayout;
    // Non-zero while bindings are pending
    private long dirtyFlags;

    public PinLockBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private PinLockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The keyboard layout is passed as a plain View, so its concrete type does not matter
        // here. One local field slot is declared.
        super(bindingComponent, root, 1, (HeaderLayoutBinding) bindings[2], (View) bindings[1], (TextView) bindings[5], (ImageView) bindings[3], (PinAnimationView) bindings[4]);
        this.dirtyFlags = -1L;
        // The header binding is registered as contained only after super has assigned actionPanel.
        setContainedBinding(this.actionPanel);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // The flag is cleared first under the lock, then the header's own pending bindings run.
        ViewDataBinding.executeBindingsOn(this.actionPanel);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending work for this binding.
        if (this.actionPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2L equals 1L << 1, the bit after the single local field slot.
            this.dirtyFlags = 2L;
        }
        this.actionPanel.invalidateAll();
        requestRebind();
    }
}
