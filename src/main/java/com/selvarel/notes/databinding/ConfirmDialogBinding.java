/*
 * Concrete binding for a confirmation card: mapBindings fills a five-slot array from the root
 * CardView plus four view ids, and the private constructor passes the four text views to its
 * parent class, which keeps the cancel and okay views as public fields. invalidateAll,
 * hasPendingBindings and executeBindings share one dirty mask under the object's lock, with no
 * nested bindings to cascade to.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.selvarel.notes.R;

public class ConfirmDialogBinding extends FeedTwitterDialogBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    static {
        // Slot 0 is the root card, so the ids fill slots 1 to 4 and the array size is 5.
        viewIds.put(R.id.tvTitle, 1);
        viewIds.put(R.id.tvDetail, 2);
        viewIds.put(R.id.tvOkay, 3);
        viewIds.put(R.id.tvCancel, 4);
    }

    // root view
    private final androidx.cardview.widget.CardView rootView;

    private long dirtyFlags = -1;

    public ConfirmDialogBinding(DataBindingComponent bindingComponent,
                                View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: cancel, detail, okay,
        // title. For example tvCancel maps to slot 4, so bindings[4] becomes cancelButton.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        // Slot 0 is the root card; its tag is cleared before the root is tagged with this binding.
        this.rootView = (androidx.cardview.widget.CardView) bindings[0];
        this.rootView.setTag(null);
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
            // Any nonzero value makes hasPendingBindings return true; 1 is the only bit used here.
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view values are set, so clearing the mask is the whole pass.
            dirtyFlags = 0;
        }
    }
}
