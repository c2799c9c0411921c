/*
 * Binds the settings screen. mapBindings fills 14 slots: twelve setting rows go to
 * OptionsListBinding, the root LinearLayout is kept privately, and the included top header binding
 * is registered as contained. invalidateAll, hasPendingBindings and executeBindings handle this
 * binding's dirty flag and then forward to the header, so pending work in either one shows as
 * pending here. No data is bound to the rows.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class SettingsBinding extends OptionsListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(14);
        // The include sits directly in the root at slot 0 and its binding is stored at slot 1. The
        // twelve row ids take slots 2 to 13, giving 14 entries.
        INCLUDES.setIncludes(0, new String[] {"header_layout_top0"}, new int[] {1}, new int[] {R.layout.header_layout_top0});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.setting_profile, 2);
        VIEWS_WITH_IDS.put(R.id.setting_change_pwd, 3);
        VIEWS_WITH_IDS.put(R.id.setting_change_pin, 4);
        VIEWS_WITH_IDS.put(R.id.setting_touch_id, 5);
        VIEWS_WITH_IDS.put(R.id.setting_notification, 6);
        VIEWS_WITH_IDS.put(R.id.setting_tip, 7);
        VIEWS_WITH_IDS.put(R.id.setting_refer, 8);
        VIEWS_WITH_IDS.put(R.id.setting_contact_us, 9);
        VIEWS_WITH_IDS.put(R.id.setting_privacy_policy, 10);
        VIEWS_WITH_IDS.put(R.id.setting_tnc, 11);
        VIEWS_WITH_IDS.put(R.id.setting_rate_app, 12);
        VIEWS_WITH_IDS.put(R.id.setting_share_app, 13);
    }
    // views
    private final android.widget.LinearLayout mainLayout;

    public SettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
    }
    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order. R.id.setting_change_pin at slot 4
        // comes first and is cast to TextView, while the touch id and notification rows from slots
        // 5 and 6 are cast to AppCompatCheckedTextView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatCheckedTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatCheckedTextView) bindings[5]
            );
        // Assigned before invalidateAll below, which dereferences headerInclude.
        this.headerInclude = (com.selvarel.notes.databinding.HeaderLayoutBaseBinding) bindings[1];
        setContainedBinding(this.headerInclude);
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // The header is invalidated along with this binding, so both run on the next rebind.
        this.headerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports true for the header's pending work even when this binding's flag is clear.
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Lets the header execute its pending bindings inside this pass.
        executeBindingsOn(headerInclude);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
	
	/**
	 * Holds the binding of the header_layout_top0 include from slot 1, set once in the
	 * constructor.
	 */
	@Nullable
	private final HeaderLayoutBaseBinding headerInclude;

}
