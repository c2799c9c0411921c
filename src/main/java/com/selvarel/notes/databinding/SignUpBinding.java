/*
 * Binds a sign-up form: a RelativeLayout root holds a header include and a LinearLayout with three
 * field includes, plus fourteen id-mapped inputs, labels, a checkbox and a button. The constructor
 * maps twenty-one slots, passes most of them to ProfileFormBinding, keeps the inner layouts and
 * the header binding itself, and registers four nested bindings as children. invalidateAll,
 * executeBindings and hasPendingBindings share one dirty flag, and each then forwards to the
 * header, stateField, cityField and countryField bindings.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;
import com.selvarel.notes.widget.MyTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

public class SignUpBinding extends ProfileFormBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEWS_BY_ID;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(21);
        // The header include sits inside the view in slot 1 and fills slot 3.
        INCLUDES.setIncludes(1, new String[] {"header_layout_transparent"}, new int[] {3}, new int[] {R.layout.header_layout_transparent});
        // These three includes sit inside the view in slot 2 and fill slots 4, 5 and 6 in the
        // order listed; the ids below take slots 7 to 20.
        INCLUDES.setIncludes(2, new String[] {"include_country_picker", "include_password", "include_confirm_password"}, new int[] {4, 5, 6},
                new int[] {com.selvarel.notes.R.layout.include_country_picker, R.layout.include_password, com.selvarel.notes.R.layout.include_confirm_password});
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.input_firstName, 7);
        VIEWS_BY_ID.put(R.id.edit_firstName, 8);
        VIEWS_BY_ID.put(R.id.input_lastName, 9);
        VIEWS_BY_ID.put(R.id.edit_lastName, 10);
        VIEWS_BY_ID.put(R.id.input_email, 11);
        VIEWS_BY_ID.put(R.id.edit_email, 12);
        VIEWS_BY_ID.put(R.id.input_username, 13);
        VIEWS_BY_ID.put(R.id.edit_username, 14);
        VIEWS_BY_ID.put(R.id.input_referral, 15);
        VIEWS_BY_ID.put(R.id.edit_referral, 16);
        VIEWS_BY_ID.put(R.id.chk_Tnc, 17);
        VIEWS_BY_ID.put(R.id.label_tnc, 18);
        VIEWS_BY_ID.put(R.id.btnLogin, 19);
        VIEWS_BY_ID.put(R.id.labelSignUp, 20);
    }

    private final RelativeLayout rootLayout;
    private final LinearLayout innerLayout;

    /**
     * Kept here rather than in the parent, so this class alone executes, checks and invalidates
     * it.
     */
    private final HeaderLayoutBinding headerBinding;
    private final LinearLayout bottomLayout;
    private long dirtyFlags = -1L;

    public SignUpBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21,
                INCLUDES, VIEWS_BY_ID));
    }

    private SignUpBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 4 becomes a CountryCodeInputBinding and slots 5 and 6 become InputFieldBinding; for
        // example, slot 5 comes from include_password. A layout whose include yields another
        // binding type fails here with ClassCastException.
        super(bindingComponent, root, 3, (AppCompatButton) bindings[19],
                (CheckBox) bindings[17], (TextInputEditText) bindings[12], (TextInputEditText) bindings[8],
                (TextInputEditText) bindings[10], (TextInputEditText) bindings[16], (TextInputEditText) bindings[14],
                (InputFieldBinding) bindings[6], (CountryCodeInputBinding) bindings[4], (InputFieldBinding) bindings[5],
                (MyTextInputLayout) bindings[11], (MyTextInputLayout) bindings[7], (MyTextInputLayout) bindings[9],
                (MyTextInputLayout) bindings[15], (MyTextInputLayout) bindings[13], (TextView) bindings[20],
                (TextView) bindings[18]);
        setContainedBinding(this.countryField);
        setContainedBinding(this.stateField);
        setContainedBinding(this.cityField);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.innerLayout = (LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        // Slot 3 holds the binding built from header_layout_transparent, cast to
        // HeaderLayoutBinding.
        this.headerBinding = (HeaderLayoutBinding) bindings[3];
        setContainedBinding(this.headerBinding);
        this.bottomLayout = (LinearLayout) bindings[2];
        this.bottomLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Children run in the fixed order header, stateField, cityField, countryField, after this
        // flag is cleared.
        ViewDataBinding.executeBindingsOn(headerBinding);
        ViewDataBinding.executeBindingsOn(stateField);
        ViewDataBinding.executeBindingsOn(cityField);
        ViewDataBinding.executeBindingsOn(countryField);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Returns at the first pending child in the same order, so later children are not asked
        // once one reports work.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (stateField.hasPendingBindings()) {
            return true;
        }
        if (cityField.hasPendingBindings()) {
            return true;
        }
        if (countryField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8L is 1L << 3, the bit just above the three local field slots passed to super.
            dirtyFlags = 8L;
        }
        headerBinding.invalidateAll();
        stateField.invalidateAll();
        cityField.invalidateAll();
        countryField.invalidateAll();
        requestRebind();
    }
}
