/*
 * Binds the home screen's drawer layout. mapBindings fills four slots: NavigationDrawerBinding
 * gets the drawer root, the version label and the navigation view, and the included app bar
 * binding is kept here and registered as contained. invalidateAll, hasPendingBindings and
 * executeBindings handle this binding's dirty flag and then forward to that app bar binding.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class HomeBinding2 extends NavigationDrawerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        // The include sits directly in the root at slot 0 and its binding goes to slot 1. The two
        // ids take slots 2 and 3, giving four entries.
        INCLUDES.setIncludes(0, new String[] {"app_bar_home"}, new int[] {1}, new int[] {R.layout.app_bar_home});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.nav_view, 2);
        VIEWS_WITH_IDS.put(R.id.label_version, 3);
    }

    public HomeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }
    private HomeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.navigation.NavigationView) bindings[2]
            );
        this.drawerLayout.setTag(null);
        // Must be assigned before invalidateAll below, which calls appBarInclude.invalidateAll().
        this.appBarInclude = (com.selvarel.notes.databinding.CoordinatorHomeBinding) bindings[1];
        setContainedBinding(this.appBarInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        this.appBarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // True when the app bar still has work, even if this binding's flag is clear.
        if (appBarInclude.hasPendingBindings()) {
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
        // Runs the app bar's pending bindings within this pass.
        executeBindingsOn(appBarInclude);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
	
	/**
	 * Holds the app_bar_home include binding from slot 1. It is final and set once in the
	 * constructor.
	 */
	@Nullable
	private final CoordinatorHomeBinding appBarInclude;

}
