package com.selvarel.notes.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose drawable follows its selected state (a state-list drawable with
 * state_selected): callers flip it with {@link #setSelected(boolean)}.
 */
public class SelectorImageView extends AppCompatImageView {

    public SelectorImageView(@NonNull Context context) {
        super(context);
    }

    public SelectorImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
