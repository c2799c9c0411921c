/*
 * Abstract base over a data-binding fragment, adding an empty resetState hook that subclasses may
 * override.
 */
package com.selvarel.notes.claims;

import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.ui.core.BindingFragment;

public abstract class DataBindingFragment<T extends ViewDataBinding> extends BindingFragment<T> {

    public void resetState() {
    }
}
