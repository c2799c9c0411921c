/*
 * Activity base that sets its content through data binding and keeps the generated binding in a
 * public field for subclasses.
 */
package com.selvarel.notes.ui.core;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BindingActivity<T extends ViewDataBinding> extends BaseActivity {

    public T binding;

    public void bindContentView(int layoutId) {
        binding = DataBindingUtil.setContentView(this, layoutId);
    }
}
