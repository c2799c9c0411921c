package com.selvarel.notes.util;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import c.h.q.i0.c_2;

import com.hendraanggrian.appcompat.widget.SocialAutoCompleteTextView;

public class EmojiSupportSocialAutoCompleteTextView extends SocialAutoCompleteTextView {
    private KeyboardInputCallback inputCallback;
    private String[] imgTypes;

    final c.h.q.i0.b_2.c_2 inputReceiver = new c.h.q.i0.b_2.c_2() {
        @Override
        public boolean a(c_2 content, final int flags, Bundle opts) {
            // Flag bit 1 asks for read permission on the committed content's URI.
            if (c.h.m.a.a() && (flags & 1) != 0) {
                // If this throws, the content is refused before the type check.
                try {
                    content.d();
                } catch (Exception e) {
                    return false;
                }
            }

            boolean accepted = false;
            // One matching type is enough. A null array would throw here.
            for (final String supportedType : imgTypes) {
                if (content.b().hasMimeType(supportedType)) {
                    accepted = true;
                    break;
                }
            }
            if (!accepted) {
                return false;
            }
            // A matching type returns true even with no callback set, so the content is taken and
            // then dropped.
            if (inputCallback != null) inputCallback.onReceiveContent(content, flags, opts);
            return true;
        }
    };

    public EmojiSupportSocialAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImgTypes();
    }

    private void initImgTypes() {
        imgTypes = new String[]
                {
                        "image/png",
                        "image/gif",
                        "image/jpeg",
                        "image/webp"
                };
    }

    public String[] getImgTypeString() {
        return imgTypes;
    }

    /**
     * Emojis and other stickers from the keyboard are accepted through this input connection.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo info) {
        final InputConnection ic = super.onCreateInputConnection(info);
        // The types are copied into the editor info only when a connection is made, so later
        // changes reach the keyboard on the next connection. The receiver checks the current array
        // at once.
        c.h.q.i0.a.d(info, imgTypes);
        return c.h.q.i0.b_2.a(ic, info, inputReceiver);
    }

    /**
     * Sets the image MIME types that are accepted from the keyboard.
     */
    public void setImgTypeString(String[] imgTypes) {
        // The caller's array is kept as it is, so later edits to it change what is accepted.
        this.imgTypes = imgTypes;
    }

    /**
     * Sets a listener that is told about accepted content from the keyboard.
     */
    public void setKeyBoardInputCallbackListener(KeyboardInputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    public interface KeyboardInputCallback {
        void onReceiveContent(c_2 inputContentInfoCompat,
                              int flags, Bundle opts);
    }
}
