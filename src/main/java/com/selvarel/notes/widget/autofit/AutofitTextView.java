package com.selvarel.notes.widget.autofit;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text view that shrinks its text size, down to a floor, until the text fits its width.
 * The size set in the layout (or through setTextSize) is the largest size used.
 */
public class AutofitTextView extends AppCompatTextView {

    /** The smallest size the text shrinks to, in scaled pixels. */
    private static final float MIN_TEXT_SIZE_SP = 8f;

    private float maxTextSize;
    private boolean fitting;

    public AutofitTextView(@NonNull Context context) {
        this(context, null);
    }

    public AutofitTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutofitTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
        setMaxLines(1);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!fitting) {
            maxTextSize = getTextSize();
            refit(getWidth());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit(w);
        }
    }

    private void refit(int width) {
        // maxTextSize is 0 while the super constructor sets the first text.
        if (fitting || maxTextSize <= 0) {
            return;
        }
        float size = maxTextSize;
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        CharSequence text = getText();
        if (available > 0 && text != null && text.length() > 0) {
            float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                    getResources().getDisplayMetrics());
            TextPaint paint = new TextPaint(getPaint());
            paint.setTextSize(size);
            while (size > min && paint.measureText(text, 0, text.length()) > available) {
                size = Math.max(min, size - 1f);
                paint.setTextSize(size);
            }
        }
        if (size != getTextSize()) {
            fitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            fitting = false;
        }
    }
}
