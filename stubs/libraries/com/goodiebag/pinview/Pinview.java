/*
 * Stand-in for com.goodiebag.pinview.Pinview (library com.goodiebag:pinview), which no registry
 * reachable here serves. Plain replacement written from the app's use: a horizontal LinearLayout
 * of one-character EditTexts (4 by default, app:pinLength="N" read by name), with getValue() and
 * setPinViewEventListener(); the listener's onDataEntered(pinview, fromUser) fires when the last
 * box is filled. Focus moves to the next box on input and back on delete.
 */
package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Pinview extends LinearLayout {
    private static final int DEFAULT_PIN_LENGTH = 4;

    private final List<EditText> boxes = new ArrayList<>();
    private PinViewEventListener listener;

    public Pinview(Context context) {
        this(context, null);
    }

    public Pinview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Pinview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int length = DEFAULT_PIN_LENGTH;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("pinLength".equals(attrs.getAttributeName(i))) {
                    length = Math.max(1, attrs.getAttributeIntValue(i, DEFAULT_PIN_LENGTH));
                }
            }
        }
        for (int i = 0; i < length; i++) {
            addBox(context, i);
        }
    }

    private void addBox(Context context, final int index) {
        final EditText box = new EditText(context);
        box.setGravity(Gravity.CENTER);
        box.setInputType(InputType.TYPE_CLASS_NUMBER);
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        box.setSingleLine(true);
        int side = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(side, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, 0);
        box.setLayoutParams(params);
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1 && index + 1 < boxes.size()) {
                    boxes.get(index + 1).requestFocus();
                }
                if (s.length() == 1 && index == boxes.size() - 1) {
                    // fromUser is always true in this stub, which has no way to fill the boxes
                    // from code; the library's Pinview also fires with false when its setValue
                    // fills them.
                    notifyEntered(true);
                }
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.getText().length() == 0 && index > 0) {
                    EditText previous = boxes.get(index - 1);
                    previous.setText("");
                    previous.requestFocus();
                    return true;
                }
                return false;
            }
        });
        boxes.add(box);
        addView(box);
    }

    /** The digits typed so far, box by box (empty boxes add nothing). */
    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (EditText box : boxes) {
            value.append(box.getText().toString());
        }
        return value.toString();
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    private void notifyEntered(boolean fromUser) {
        if (listener != null) {
            listener.onDataEntered(this, fromUser);
        }
    }

    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }
}
