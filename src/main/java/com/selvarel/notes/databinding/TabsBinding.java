/*
 * Abstract binding for a tabbed screen that exposes an included header binding, a TabLayout and a
 * ViewPager as public final fields; it observes no fields and accepts any variable id without
 * binding it.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsBinding extends ViewDataBinding {

    public final HeaderLayoutBaseBinding headerInclude;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    protected TabsBinding(Object _bindingComponent, View _root, int _localFieldCount, HeaderLayoutBaseBinding headerInclude, TabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerInclude = headerInclude;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means an observed change never triggers a rebind here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
