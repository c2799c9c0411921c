/*
 * Gives direct access to a DrawerLayout and its NavigationView, the views a caller uses to open or
 * close the drawer and react to menu selections. A subclass passes them to the protected
 * constructor. Nothing is data-bound: onFieldChange never requests a rebind and setVariable stores
 * nothing.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public abstract class NavigationDrawerBinding extends ViewDataBinding {
  public final DrawerLayout drawerLayout;

  public final NavigationView navigationView;

  protected NavigationDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, TextView ivProfile, NavigationView navigationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
