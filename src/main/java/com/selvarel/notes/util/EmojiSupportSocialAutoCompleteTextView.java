/*
 * A social autocomplete text view that offers a list of image MIME types to the keyboard and takes
 * committed rich content only when it matches one of them. Creating an input connection publishes
 * imgTypes and wraps the connection so commits reach inputReceiver, which requests read permission
 * where allowed, checks the type and then passes the content to the optional callback.
 */
package com.selvarel.notes.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.hendraanggrian.appcompat.widget.SocialAutoCompleteTextView;

public class EmojiSupportSocialAutoCompleteTextView extends SocialAutoCompleteTextView {
    private KeyboardInputCallback inputCallback;
    private String[] imgTypes;

    /**
     * Returning false tells the keyboard the content was refused; true means it was handled, even
     * when no callback is set.
     */
    final InputConnectionCompat.OnCommitContentListener inputReceiver = new InputConnectionCompat.OnCommitContentListener() {
        @Override
        public boolean onCommitContent(InputContentInfoCompat content, final int flags, Bundle opts) {
            // Flag bit 1 asks for read permission on the committed content's URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    content.requestPermission();
                } catch (Exception e) {
                    // If the permission request throws, the commit is reported as refused.
                    return false;
                }
            }

            boolean accepted = false;
            // With an empty array nothing is accepted; for example, content described as image/gif
            // matches the second default entry and ends the loop.
            for (final String supportedType : imgTypes) {
                if (content.getDescription().hasMimeType(supportedType)) {
                    accepted = true;
                    break;
                }
            }
            if (!accepted) {
                return false;
            }
            if (inputCallback != null) inputCallback.onReceiveContent(content, flags, opts);
            return true;
        }
    };

    public EmojiSupportSocialAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default types are set before any input connection can be created.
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

    /**
     * Returns the live array, so changing its entries changes what is accepted.
     */
    public String[] getImgTypeString() {
        return imgTypes;
    }

    /**
     * Emojis and other stickers from the keyboard are accepted through this input connection.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo info) {
        final InputConnection ic = super.onCreateInputConnection(info);
        // A later setImgTypeString changes the offered types only at the next connection, but
        // changes the accept check at once.
        EditorInfoCompat.setContentMimeTypes(info, imgTypes);
        return InputConnectionCompat.createWrapper(ic, info, inputReceiver);
    }

    /**
     * Sets the image MIME types that are accepted from the keyboard.
     */
    public void setImgTypeString(String[] imgTypes) {
        this.imgTypes = imgTypes;
    }

    /**
     * Sets a listener that is told about accepted content from the keyboard.
     */
    public void setKeyBoardInputCallbackListener(KeyboardInputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    /**
     * Called only after the type check passes and any permission request succeeds.
     */
    public interface KeyboardInputCallback {
        void onReceiveContent(InputContentInfoCompat inputContentInfoCompat,
                              int flags, Bundle opts);
    }
}
