/*
 * Abstract holder for a tabbed pager screen: a subclass passes a nested toolbar binding, an add
 * button, a logo, a refresh layout, a TabLayout and a ViewPager2, and each one is kept as a public
 * final field for callers to wire together. It declares no variables and observes no fields.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class TabbedPagerBinding extends ViewDataBinding {

    // views
    public final HeaderLayoutBaseBinding toolbarLayout;
    public final FloatingActionButton addButton;
    public final ImageView logoImage;
    public final SwipeRefreshLayout refreshLayout;
    public final TabLayout tabLayout;
    /**
     * No adapter or tab link is set here; these fields only expose the views.
     */
    public final ViewPager2 viewPager;

    protected TabbedPagerBinding(Object bindingComponent, View root, int localFieldCount,
                             HeaderLayoutBaseBinding containedBindingArg,
                             FloatingActionButton addButtonArg,
                             ImageView logoImageArg,
                             SwipeRefreshLayout refreshLayoutArg,
                             TabLayout tabLayoutArg,
                             ViewPager2 viewPager2Arg) {
        // localFieldCount is forwarded unchanged to size the library's observed-field slots.
        super(bindingComponent, root, localFieldCount);
        // toolbarLayout is a nested binding rather than a View; its header views are reached
        // through its own fields.
        this.toolbarLayout = containedBindingArg;
        this.addButton = addButtonArg;
        this.logoImage = logoImageArg;
        this.refreshLayout = refreshLayoutArg;
        this.tabLayout = tabLayoutArg;
        this.viewPager = viewPager2Arg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field change ever requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id without keeping the value.
        return true;
    }
}
