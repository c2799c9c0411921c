/*
 * Small static helpers that read a TextView's text, either raw or trimmed, and ask the input
 * method to show the soft keyboard for a view.
 */
package com.selvarel.notes.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class TextViewHelper {

    public static String getTrimmedText(TextView textView){
        return textView.getText().toString().trim();
    }

    public static String getText(TextView textView){
        return textView.getText().toString();
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system may
        // decline it.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
