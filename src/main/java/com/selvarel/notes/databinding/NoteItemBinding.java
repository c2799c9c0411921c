/*
 * Concrete binding for one note card: mapBindings walks the inflated card into a 16-slot array,
 * and the private constructor casts each slot and passes them in UnclaimedNoteItemBinding's
 * parameter order. The root card is held through the inherited cardView field. A single dirty
 * mask, read and written under the object's lock, tracks whether the first bind pass has run;
 * there are no nested bindings or observed fields.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.selvarel.notes.R;

public class NoteItemBinding extends UnclaimedNoteItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    static {
        // These ids fill slots 1 to 15; slot 0 is the root card and is not listed.
        viewIds.put(R.id.item_img_arrow, 1);
        viewIds.put(R.id.item_text_note, 2);
        viewIds.put(R.id.item_password, 3);
        viewIds.put(R.id.ivPasswordVisibility, 4);
        viewIds.put(R.id.ivPasswordCopy, 5);
        viewIds.put(R.id.label_created, 6);
        viewIds.put(R.id.item_text_created, 7);
        viewIds.put(R.id.label_expire, 8);
        viewIds.put(R.id.item_text_expiry, 9);
        viewIds.put(R.id.viewDivider, 10);
        viewIds.put(R.id.item_note_number, 11);
        viewIds.put(R.id.tvRemainingLabel, 12);
        viewIds.put(R.id.tvRemainingCount, 13);
        viewIds.put(R.id.groupRemaining, 14);
        // barrier2 takes the last slot, 15, so the array size passed to mapBindings is 16.
        viewIds.put(R.id.barrier2, 15);
    }

    /**
     * -1 sets all 64 bits; any nonzero value counts as pending.
     */
    private long dirtyFlags = -1;

    public NoteItemBinding(DataBindingComponent bindingComponent,
                           View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewIds));
    }

    private NoteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. For example
        // item_password maps to slot 3, is cast to AppCompatTextView and is passed sixth, while
        // slot 15 (barrier2) comes first. Each cast must match the view type in the layout, or
        // construction throws.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[15]
                , (androidx.cardview.widget.CardView) bindings[0]
                , (androidx.constraintlayout.widget.Group) bindings[14]
                , (android.widget.ImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (android.view.View) bindings[10]
        );
        // The inherited cardView is the root card; its tag is cleared before the root is tagged
        // with this binding.
        this.cardView.setTag(null);
        setRootTag(root);
        // Sets the mask to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The mask is read under the same lock that invalidateAll and executeBindings write it
            // under.
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit used, since localFieldCount is 0 and there are no child bindings.
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the mask is the whole pass; no view values are set.
            dirtyFlags = 0;
        }
    }
}
