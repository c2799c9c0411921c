/*
 * Abstract view holder for a contacts screen with tabs. It exposes the included header binding, an
 * add button, a search icon, a tab strip and a ViewPager2 as public final fields, each set once by
 * the constructor. It observes no fields and keeps no layout variables.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class ContactsTabsBinding extends ViewDataBinding {
    public final HeaderLayoutBaseBinding headerLayout;
    public final FloatingActionButton addContactButton;
    public final ImageView searchIcon;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    protected ContactsTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  HeaderLayoutBaseBinding headerLayout, FloatingActionButton addContactButton,
                                  ImageView searchIcon, TabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.addContactButton = addContactButton;
        this.searchIcon = searchIcon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * No observable fields are registered, so no field change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Any variable id is reported as set, yet nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
