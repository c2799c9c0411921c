/*
 * A concrete ActionButtonsBinding for a layout made of a header container and a container of three
 * password-input includes. mapBindings fills a nine-slot array. The root is at 0, the two
 * containers at 1 and 2, and the header include's binding at 3. The include_curr_password,
 * include_password and include_confirm_password bindings are at 4 to 6, and the lock image and
 * verify button at 7 and 8. The four nested bindings are registered as contained and are flushed,
 * queried and invalidated together with this binding's own dirty flag.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class PasswordChangeBindingImpl extends ActionButtonsBinding  {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(9);
        INCLUDES = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"header_layout_transparent"}, new int[]{3}, new int[]{R.layout.header_layout_transparent});
        // One container holds three includes. The names, the slots 4, 5 and 6, and the layout ids
        // pair up by position, so adding an include means extending all three arrays together.
        includedLayouts.setIncludes(2, new String[]{"include_curr_password", "include_password", "include_confirm_password"}, new int[]{4, 5, 6}, new int[]{R.layout.include_curr_password, R.layout.include_password, R.layout.include_confirm_password});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.lockImage, 7);
        VIEWS_WITH_IDS.put(R.id.btnVerify, 8);
    }

    private final RelativeLayout rootLayout;
    private final LinearLayout headerContainer;
    private final LinearLayout passwordContainer;
    // Non-zero while bindings are pending
    private long dirtyFlags;

    public PasswordChangeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 9 covers slots 0 to 8. Slots 0 to 2 are found through tags, not through
        // VIEWS_WITH_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }

    private PasswordChangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local field slots are declared, and the four include bindings are passed along with
        // them. The parent's constructor decides which of actionPanel, actionSwitch, actionTitle
        // and actionFooter each argument becomes, so every cast here must match its parameter
        // type.
        super(bindingComponent, root, 4, (AppCompatButton) bindings[8], (HeaderLayoutBinding) bindings[3], (InputFieldBinding) bindings[6], (CurrentPasswordBinding) bindings[4], (InputFieldBinding) bindings[5], (ImageView) bindings[7]);
        this.dirtyFlags = -1L;
        // Each nested binding is registered with this parent after super has stored it in its
        // field.
        setContainedBinding(this.actionPanel);
        setContainedBinding(this.actionSwitch);
        setContainedBinding(this.actionTitle);
        setContainedBinding(this.actionFooter);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.rootLayout = relativeLayout;
        relativeLayout.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.headerContainer = linearLayout;
        linearLayout.setTag(null);
        LinearLayout passwordLayout = (LinearLayout) bindings[2];
        this.passwordContainer = passwordLayout;
        passwordLayout.setTag(null);
        setRootTag(root);
        // It is called after all fields are set, because it invalidates each of the four nested
        // bindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // The nested bindings run after the own flag is cleared, each once per pass. The order is
        // panel, title, footer, switch, which differs from the registration order above.
        ViewDataBinding.executeBindingsOn(this.actionPanel);
        ViewDataBinding.executeBindingsOn(this.actionTitle);
        ViewDataBinding.executeBindingsOn(this.actionFooter);
        ViewDataBinding.executeBindingsOn(this.actionSwitch);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The first nested binding that reports pending work ends the check.
        if (this.actionPanel.hasPendingBindings()) {
            return true;
        }
        if (this.actionTitle.hasPendingBindings()) {
            return true;
        }
        if (this.actionFooter.hasPendingBindings()) {
            return true;
        }
        if (this.actionSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16L equals 1L << 4, the bit just past the four local field slots passed to super.
            this.dirtyFlags = 16L;
        }
        this.actionPanel.invalidateAll();
        this.actionTitle.invalidateAll();
        this.actionFooter.invalidateAll();
        this.actionSwitch.invalidateAll();
        requestRebind();
    }
}
