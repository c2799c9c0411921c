/*
 * Builds a NoteFormBinding from an inflated form layout and keeps its three nested bindings in
 * step with it. mapBindings walks the root into a 30-slot array. INCLUDES places the header,
 * upload-image and money includes inside containers 1 to 3 and stores their bindings in slots 4 to
 * 6, and VIEWS_WITH_IDS places each view that has an id in slots 7 to 29. The private constructor
 * hands those slots to the parent, registers the nested bindings, clears the container tags and
 * calls invalidateAll. executeBindings, hasPendingBindings and invalidateAll each act on this
 * binding's own flag and then on all three nested bindings.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;
import com.selvarel.notes.widget.MyTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

public class NoteFormBindingImpl extends NoteFormBinding  {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // There are thirty slots: the root at 0, three containers at 1 to 3, three include
        // bindings at 4 to 6 and twenty-three views with ids at 7 to 29.
        IncludedLayouts includedLayouts = new IncludedLayouts(30);
        INCLUDES = includedLayouts;
        // Container slot 1 holds one include whose binding lands in slot 4. The name array, slot
        // array and layout array line up entry by entry, so all three must change together.
        includedLayouts.setIncludes(1, new String[]{"header_layout_transparent"}, new int[]{4}, new int[]{R.layout.header_layout_transparent});
        includedLayouts.setIncludes(2, new String[]{"include_upload_image"}, new int[]{5}, new int[]{R.layout.include_upload_image});
        includedLayouts.setIncludes(3, new String[]{"include_money"}, new int[]{6}, new int[]{R.layout.include_money});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // A slot number here must agree with the index the private constructor reads. For example,
        // input_amount at 7 becomes inputAmount through bindings[7].
        sparseIntArray.put(R.id.input_amount, 7);
        VIEWS_WITH_IDS.put(R.id.edit_amount, 8);
        VIEWS_WITH_IDS.put(R.id.progressbar, 9);
        VIEWS_WITH_IDS.put(R.id.input_expiry_date, 10);
        VIEWS_WITH_IDS.put(R.id.edit_expired_date, 11);
        VIEWS_WITH_IDS.put(R.id.input_desc, 12);
        VIEWS_WITH_IDS.put(R.id.edit_desc, 13);
        VIEWS_WITH_IDS.put(R.id.input_noofnotesprint, 14);
        VIEWS_WITH_IDS.put(R.id.edit_noofnotesprint, 15);
        VIEWS_WITH_IDS.put(R.id.llNoOfTimeAllowScan, 16);
        VIEWS_WITH_IDS.put(R.id.input_nooftimescan, 17);
        VIEWS_WITH_IDS.put(R.id.edit_nooftimescan, 18);
        VIEWS_WITH_IDS.put(R.id.switchPassword, 19);
        VIEWS_WITH_IDS.put(R.id.input_password, 20);
        VIEWS_WITH_IDS.put(R.id.edit_password, 21);
        VIEWS_WITH_IDS.put(R.id.fees_container, 22);
        VIEWS_WITH_IDS.put(R.id.amount_to_be_send, 23);
        VIEWS_WITH_IDS.put(R.id.estimated_fees, 24);
        VIEWS_WITH_IDS.put(R.id.total_amount, 25);
        VIEWS_WITH_IDS.put(R.id.final_total_amount_label, 26);
        VIEWS_WITH_IDS.put(R.id.final_total_amount, 27);
        VIEWS_WITH_IDS.put(R.id.bottom_button, 28);
        VIEWS_WITH_IDS.put(R.id.btnVerify, 29);
    }

    private final RelativeLayout rootLayout;
    private final LinearLayout headerContainer;
    private final LinearLayout uploadImageContainer;
    private final LinearLayout moneyContainer;
    // Non-zero while bindings are pending
    private long dirtyFlags;

    public NoteFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 30 must cover the highest slot used, 29. A smaller count would leave later
        // views without a slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, INCLUDES, VIEWS_WITH_IDS));
    }

    private NoteFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every index here must match the tables above. For example, bindings[23] is
        // amount_to_be_send and becomes amountToBeSendText, and bindings[4] is the header
        // include's binding. The 3 declares three local field slots.
        super(bindingComponent, root, 3, (AppCompatTextView) bindings[23], (LinearLayout) bindings[28], (AppCompatButton) bindings[29], (TextInputEditText) bindings[8], (TextInputEditText) bindings[13], (EditText) bindings[11], (AppCompatSpinner) bindings[15], (AppCompatSpinner) bindings[18], (TextInputEditText) bindings[21], (AppCompatTextView) bindings[24], (LinearLayout) bindings[22], (AppCompatTextView) bindings[27], (AppCompatTextView) bindings[26], (HeaderLayoutBinding) bindings[4], (AutofitTextBinding) bindings[6], (AvatarBaseBinding) bindings[5], (MyTextInputLayout) bindings[7], (MyTextInputLayout) bindings[12], (MyTextInputLayout) bindings[10], (AppCompatTextView) bindings[14], (AppCompatTextView) bindings[17], (MyTextInputLayout) bindings[20], (LinearLayout) bindings[16], (ProgressBar) bindings[9], (AppCompatCheckBox) bindings[19], (AppCompatTextView) bindings[25]);
        // -1L sets every bit, so everything counts as dirty until invalidateAll below sets the
        // flag to a single bit.
        this.dirtyFlags = -1L;
        // Each include is registered as contained in this parent. This must come after super,
        // because the fields are assigned there.
        setContainedBinding(this.headerLayout);
        setContainedBinding(this.moneyLayout);
        setContainedBinding(this.uploadImageLayout);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.rootLayout = relativeLayout;
        // This clears the tags that mapBindings used to locate the root and containers, once each
        // is held in a field.
        relativeLayout.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.headerContainer = linearLayout;
        linearLayout.setTag(null);
        LinearLayout uploadImageLayoutView = (LinearLayout) bindings[2];
        this.uploadImageContainer = uploadImageLayoutView;
        uploadImageLayoutView.setTag(null);
        LinearLayout moneyLayoutView = (LinearLayout) bindings[3];
        this.moneyContainer = moneyLayoutView;
        moneyLayoutView.setTag(null);
        setRootTag(root);
        // It is called last because it reaches into the three nested bindings, which must already
        // be assigned.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the lock before the nested bindings run, so an
            // invalidateAll that arrives meanwhile sets it again instead of being lost.
            this.dirtyFlags = 0L;
        }
        // Runs each include's own pending bindings in header, upload-image, money order.
        ViewDataBinding.executeBindingsOn(this.headerLayout);
        ViewDataBinding.executeBindingsOn(this.uploadImageLayout);
        ViewDataBinding.executeBindingsOn(this.moneyLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flag is checked first, under the lock. The nested checks then run
            // outside the lock and stop at the first one that reports pending work.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.headerLayout.hasPendingBindings()) {
            return true;
        }
        if (this.uploadImageLayout.hasPendingBindings()) {
            return true;
        }
        if (this.moneyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8L equals 1L << 3, the first bit above the three local field slots passed to super.
            this.dirtyFlags = 8L;
        }
        // The includes are invalidated too, so a full rebind refreshes them along with this
        // binding.
        this.headerLayout.invalidateAll();
        this.uploadImageLayout.invalidateAll();
        this.moneyLayout.invalidateAll();
        requestRebind();
    }
}
