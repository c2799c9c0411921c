package com.selvarel.notes.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The app's text input layout: a plain Material {@link TextInputLayout} under the name the layouts
 * and binding classes use.
 */
public class MyTextInputLayout extends TextInputLayout {

    public MyTextInputLayout(@NonNull Context context) {
        super(context);
    }

    public MyTextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
