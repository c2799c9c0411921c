/*
 * Concrete binding for a message input row. mapBindings fills a 4-slot array, and the private
 * constructor passes the emoji-capable text field (slot 2) and the two image views (slots 1 and 3)
 * to EmojiInputBinding, keeping the root LinearLayout. With no includes and no expressions, its
 * dirty-flag methods only manage mDirtyFlags.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;
import com.selvarel.notes.util.EmojiSupportSocialAutoCompleteTextView;

public class InputMessageBindingImpl extends EmojiInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so mapBindings creates no nested bindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivInputMessage, 1);
        sViewsWithIds.put(R.id.etInputMessage, 2);
        sViewsWithIds.put(R.id.ivSendMessage, 3);
    }

    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public InputMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus the three ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private InputMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, and arguments follow the superclass order rather than slot
        // order.
        super(bindingComponent, root, 0
                , (EmojiSupportSocialAutoCompleteTextView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit, since there are no local fields.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound here, so the pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
