/*
 * Abstract holder for an emoji-capable input row: a subclass supplies the text field and two icon
 * views, which are kept as public final fields for callers to wire up. It declares no variables
 * and observes nothing.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.util.EmojiSupportSocialAutoCompleteTextView;

public abstract class EmojiInputBinding extends ViewDataBinding {

    // views
    public final EmojiSupportSocialAutoCompleteTextView inputText;
    public final ImageView emojiIcon;
    public final ImageView sendIcon;

    protected EmojiInputBinding(Object bindingComponent, View root, int localFieldCount,
                             EmojiSupportSocialAutoCompleteTextView emojiSupportEditTextArg,
                             ImageView imageViewArg1,
                             ImageView imageViewArg2) {
        // Order matters: the first ImageView argument becomes emojiIcon and the second sendIcon.
        super(bindingComponent, root, localFieldCount);
        this.inputText = emojiSupportEditTextArg;
        this.emojiIcon = imageViewArg1;
        this.sendIcon = imageViewArg2;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id without keeping the value.
        return true;
    }
}
