/*
 * Builds the contact row binding from an inflated item_contact view. The public constructor has
 * mapBindings walk the view tree and fill a nine-slot array, placing each view by its id through
 * sViewsWithIds. The private constructor then hands slots 1 to 8 to ContactItemBase and keeps slot
 * 0 as the root. The row binds no expressions, so the dirty-flag methods only record that a rebind
 * is pending and clear it again.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.selvarel.notes.R;

/**
 * Binding of item_contact. Slots: 0 root, 1 ivProfile, 2 tvName, 3 cbAddParticipant,
 * 4 ivAcceptContactRequest, 5 ivRejectContactRequest, 6 ivSendNote, 7 ivUnblockContact, 8 ivMessage.
 */
public class ContactItemBinding extends ContactItemBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so mapBindings gets no included-layout table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivProfile, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.cbAddParticipant, 3);
        sViewsWithIds.put(R.id.ivAcceptContactRequest, 4);
        sViewsWithIds.put(R.id.ivRejectContactRequest, 5);
        sViewsWithIds.put(R.id.ivSendNote, 6);
        sViewsWithIds.put(R.id.ivUnblockContact, 7);
        sViewsWithIds.put(R.id.ivMessage, 8);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with all bits set, so the binding counts as pending even before invalidateAll runs in
     * the constructor.
     */
    private long mDirtyFlags = -1;

    public ContactItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 must equal the highest slot in sViewsWithIds plus one; a slot of 9 or above
        // would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ContactItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (android.widget.CheckBox) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[8]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag then links this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Zero local fields are passed to the base, so the full-rebind flag is bit 0, 1 << 0 =
            // 0x1.
            mDirtyFlags = 0x1L;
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
            mDirtyFlags = 0;
        }
    }
}
