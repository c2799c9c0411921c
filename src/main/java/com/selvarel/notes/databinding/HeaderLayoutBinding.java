/*
 * Abstract data-binding base for a header layout that exposes an image view and a title text as
 * public final fields. No variables or observed fields rebind it.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderLayoutBinding extends ViewDataBinding {
    public final ImageView imageView;

    public final AppCompatTextView headerTitle;

    /**
     * imageView is taken from the btnRight argument. headerTitle is taken from headerTitle2, not
     * from the TextView parameter named headerTitle.
     */
    protected HeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton btnBack, ImageView btnRight, TextView headerTitle, Toolbar toolbar,
            AppCompatTextView headerTitle2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = btnRight;
        this.headerTitle = headerTitle2;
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
