/*
 * Binds a phone verification screen with a RelativeLayout root and two LinearLayouts, each holding
 * one include: a transparent header in the first and a country picker in the second. mapBindings
 * fills an 8-slot array with the root, the two containers, the two include bindings in slots 3 and
 * 4, and three mapped views. The private constructor hands these to ActionButtonsBinding2 and
 * registers both includes as contained bindings. Each check, invalidation and execution is applied
 * to this binding, then the header, then the country picker.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class VerifyPhoneBinding extends ActionButtonsBinding2 {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = new IncludedLayouts(8);
        includes.setIncludes(1, new String[]{"header_layout_transparent"}, new int[]{3}, new int[]{R.layout.header_layout_transparent});
        // The include in container slot 2 gets slot 4, right after the header's slot 3, so the
        // mapped ids start at 5.
        includes.setIncludes(2, new String[]{"include_country_picker"}, new int[]{4}, new int[]{R.layout.include_country_picker});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lockImage, 5);
        viewsWithIds.put(R.id.lable_mobile, 6);
        viewsWithIds.put(R.id.btnVerify, 7);
    }

    private final RelativeLayout rootLayout;
    private final LinearLayout leftLayout;

    private final LinearLayout rightLayout;

    private long dirtyFlags = -1L;

    public VerifyPhoneBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private VerifyPhoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one per include, take dirty bits 0 and 1, which leaves 0x4 as the
        // invalidate bit used below.
        super(bindingComponent, root, 2, (AppCompatButton) bindings[7], (HeaderLayoutBinding) bindings[3], (CountryCodeInputBinding) bindings[4], (TextView) bindings[6], (ImageView) bindings[5]);
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.inclCountryPicker);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftLayout = (LinearLayout) bindings[1];
        this.leftLayout.setTag(null);
        this.rightLayout = (LinearLayout) bindings[2];
        this.rightLayout.setTag(null);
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
        if (inclCountryPicker.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        headerBinding.invalidateAll();
        // Each include keeps its own flags, so each is invalidated separately before the rebind is
        // requested.
        inclCountryPicker.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        executeBindingsOn(headerBinding);
        executeBindingsOn(inclCountryPicker);
    }
}
