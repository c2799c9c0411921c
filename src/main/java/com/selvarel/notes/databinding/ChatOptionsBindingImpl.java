/*
 * Concrete binding for a popup layout with a profile image and four text views and no includes.
 * mapBindings fills a six-slot array, and the constructor passes slots 1 to 5 to the base class.
 * The only state is a dirty flag: it starts with all bits set, invalidateAll sets it to 1L and
 * executeBindings clears it, binding nothing else.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatOptionsBindingImpl extends PopupChatConversationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // binding index of each view with an id; this layout includes none
    static {
        // The layout has no includes, so mapBindings receives null for this table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_profile, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvMuteChat, 3);
        sViewsWithIds.put(R.id.tvClearChat, 4);
        sViewsWithIds.put(R.id.tvPinChat, 5);
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public ChatOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ChatOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields. The arguments follow the base constructor's order, not the
        // slot numbers, so bindings[4] (tvClearChat) comes before bindings[3] (tvMuteChat).
        super(
                bindingComponent, root, 0,
                (CircleImageView) bindings[1],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[2]

        );

        // Slot 0 is the root LinearLayout, and its tag is reset once the view is held here.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending only while the flag is nonzero, since there are no includes to ask.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1L is 1L << 0: with no local fields, the invalidate bit is the first one.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
