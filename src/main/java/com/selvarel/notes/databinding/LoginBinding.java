/*
 * Binds the login layout: a RelativeLayout root, and a LinearLayout holding two included layouts
 * (the country picker and the password input). It also binds a forgot-password label, a login
 * button and a sign-up label. Both includes are registered as contained bindings, so
 * invalidateAll, executeBindings and hasPendingBindings each pass through to them after handling
 * this binding's own flag.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class LoginBinding extends LoginBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(7);
        // Both includes sit inside the view at slot 1; include_country_picker's binding goes to
        // slot 2 and include_password's to slot 3.
        includes.setIncludes(1, new String[] {"include_country_picker", "include_password"}, new int[] {2, 3},
                new int[] {R.layout.include_country_picker, R.layout.include_password});
        viewIds = new SparseIntArray();
        // The plain views follow the includes at slots 4 to 6, which makes 7 slots in all.
        viewIds.put(R.id.labelForgotPassword, 4);
        viewIds.put(R.id.btnLogin, 5);
        viewIds.put(R.id.labelSignUp, 6);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;

    public LoginBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 puts the invalidateAll bit at 1L << 2 = 4L. Arguments follow
        // LoginBaseBinding's parameter order: btnLogin (5), country picker (2), password (3),
        // labelForgotPassword (4), then labelSignUp (6).
        super(bindingComponent, root, 2
                , (AppCompatButton) bindings[5]
                , (CountryCodeInputBinding) bindings[2]
                , (InputFieldBinding) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
        );
        // Both are registered before the closing invalidateAll, so their rebind requests go
        // through this binding.
        setContainedBinding(countryPicker);
        setContainedBinding(passwordInput);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // The country picker runs before the password input, and both run after this binding's
        // flag is cleared.
        ViewDataBinding.executeBindingsOn(countryPicker);
        ViewDataBinding.executeBindingsOn(passwordInput);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The nested bindings are asked only when this binding's own flag is clear, and the first
        // pending one ends the check.
        if (countryPicker.hasPendingBindings()) {
            return true;
        }
        if (passwordInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4L = 1L << 2, from the local field count of 2.
            dirtyFlags = 4L;
        }
        countryPicker.invalidateAll();
        // Both children are marked dirty before requestRebind schedules the pass.
        passwordInput.invalidateAll();
        requestRebind();
    }

}
