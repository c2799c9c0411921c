/*
 * Binds the send screen. mapBindings fills fourteen slots: the root, two included-layout bindings
 * in slots 1 and 2, and eleven id-mapped views in slots 3 to 13. The private constructor casts
 * every slot and passes them to the superclass in its parameter order with a local field count of
 * 2, then makes the header and footer bindings contained children and calls invalidateAll. After
 * that, invalidateAll, hasPendingBindings and executeBindings each act on this binding's flags and
 * then on headerBinding followed by footerBinding.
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
 * Binding of fragment_send_note. Slots: 0 root, 1 include header_layout (headerBinding), 2 include
 * include_money (footerBinding), 3 label_to_address (labelFirst), 4 input_amount (layoutFirst),
 * 5 edit_amount (inputFirst), 6 input_desc (layoutSecond), 7 edit_desc (inputSecond), 8 fees_container
 * (contentLayout), 9 amount_to_be_send (labelSecond), 10 estimated_fees (hintText), 11 total_amount
 * (statusText), 12 bottom_button (placeholderLayout), 13 btnVerify (actionButton).
 */
public class SendMoneyBinding extends InputFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 14 to equal the slot count given to mapBindings, so adding a view or include means
        // raising both numbers together.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // header_layout binds into slot 1 and include_money into slot 2, both directly under the
        // root. The private constructor casts those slots to ItemTitleBarBinding and
        // AutofitTextBinding.
        sIncludes.setIncludes(0, new String[] {"header_layout", "include_money"}, new int[] {1, 2}, new int[] {R.layout.header_layout, R.layout.include_money});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 13 follow the order of these puts. A new id-mapped view would need the next
        // free slot, 14, plus a matching cast.
        sViewsWithIds.put(R.id.label_to_address, 3);
        sViewsWithIds.put(R.id.input_amount, 4);
        sViewsWithIds.put(R.id.edit_amount, 5);
        sViewsWithIds.put(R.id.input_desc, 6);
        sViewsWithIds.put(R.id.edit_desc, 7);
        sViewsWithIds.put(R.id.fees_container, 8);
        sViewsWithIds.put(R.id.amount_to_be_send, 9);
        sViewsWithIds.put(R.id.estimated_fees, 10);
        sViewsWithIds.put(R.id.total_amount, 11);
        sViewsWithIds.put(R.id.bottom_button, 12);
        sViewsWithIds.put(R.id.btnVerify, 13);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1;

    public SendMoneyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private SendMoneyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are not in slot order (slot 9 comes second and slot 12 third) because each
        // position must match a superclass parameter. Several positions share the
        // AppCompatTextView, TextInputEditText or MyTextInputLayout type, so a swap among them
        // would compile but put the wrong view in a field.
        super(bindingComponent, root, 2
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (android.widget.LinearLayout) bindings[12]
                , (androidx.appcompat.widget.AppCompatButton) bindings[13]
                , (com.google.android.material.textfield.TextInputEditText) bindings[5]
                , (com.google.android.material.textfield.TextInputEditText) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (android.widget.LinearLayout) bindings[8]
                , (com.selvarel.notes.databinding.ItemTitleBarBinding) bindings[1]
                , (com.selvarel.notes.databinding.AutofitTextBinding) bindings[2]
                , (com.selvarel.notes.widget.MyTextInputLayout) bindings[4]
                , (com.selvarel.notes.widget.MyTextInputLayout) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Registration follows super() because the fields are set there, and it precedes
        // invalidateAll, which forwards to both bindings.
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.footerBinding);
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is 1 << 2, one place past the local field count of 2 passed to super.
            mDirtyFlags = 0x4L;
        }
        headerBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks own flags, then the header, then the footer, and returns true at the first one
        // with pending work.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared before the nested passes, which run header first, then footer.
        executeBindingsOn(headerBinding);
        executeBindingsOn(footerBinding);
    }
}
