/*
 * Binds a transaction detail screen: a LinearLayout root, a FrameLayout at slot 1 that holds the
 * included header layout, and sixteen id-mapped views, among them a swipe-refresh layout and the
 * labels and values for amount, status, date, addresses and fees. mapBindings fills a 19-slot
 * array. The private constructor passes the slots to FragmentTransactionBinding in that
 * constructor's parameter order and registers the header as a contained binding. Pending checks,
 * invalidation and execution cover this binding first and then the header.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvarel.notes.R;

public class TransactionDetailBinding2 extends FragmentTransactionBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = new IncludedLayouts(19);
        // The header_layout include is nested in slot 1, the FrameLayout, and its binding lands in
        // slot 2, so the mapped ids start at 3.
        includes.setIncludes(1, new String[]{"header_layout"}, new int[]{2}, new int[]{R.layout.header_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.btnAdd, 3);
        viewsWithIds.put(R.id.swipeRefreshLayout, 4);
        viewsWithIds.put(R.id.transaction_title, 5);
        viewsWithIds.put(R.id.transaction_amount, 6);
        viewsWithIds.put(R.id.transaction_detail, 7);
        viewsWithIds.put(R.id.transaction_status, 8);
        viewsWithIds.put(R.id.transaction_date, 9);
        viewsWithIds.put(R.id.address_container, 10);
        viewsWithIds.put(R.id.transaction_to, 11);
        viewsWithIds.put(R.id.btn_copy, 12);
        viewsWithIds.put(R.id.transaction_label_from, 13);
        viewsWithIds.put(R.id.transaction_from, 14);
        viewsWithIds.put(R.id.fees_container, 15);
        viewsWithIds.put(R.id.transaction_label_fees, 16);
        viewsWithIds.put(R.id.transaction_fees, 17);
        viewsWithIds.put(R.id.transaction_note_explorer, 18);
    }

    private final LinearLayout rootLayout;
    private final FrameLayout frameContainer;

    private long dirtyFlags = -1L;

    public TransactionDetailBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includes, viewsWithIds));
    }

    private TransactionDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not by number. Several neighbours
        // share a type, such as the AppCompatTextViews in slots 13, 14, 16 and 17, so a swap there
        // would compile and still bind the wrong views.
        super(bindingComponent, root, 1, (LinearLayout) bindings[10], (ImageView) bindings[3], (ImageView) bindings[12], (LinearLayout) bindings[15], (ItemTitleBarBinding) bindings[2], (SwipeRefreshLayout) bindings[4], (TextView) bindings[6], (AppCompatTextView) bindings[9], (TextView) bindings[7], (AppCompatTextView) bindings[17], (AppCompatTextView) bindings[14], (AppCompatTextView) bindings[16], (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[18], (AppCompatTextView) bindings[8], (TextView) bindings[5], (AppCompatTextView) bindings[11]);
        setContainedBinding(this.headerBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameContainer = (FrameLayout) bindings[1];
        // Slot 1 has no id mapping and is found by its binding tag, which is cleared here after
        // mapping.
        this.frameContainer.setTag(null);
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
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate bit because bit 0 is held for the one local field, the
            // included header.
            dirtyFlags = 0x2L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        executeBindingsOn(headerBinding);
    }
}
