/*
 * Builds the contacts-tabs binding from an inflated root. A static table tells mapBindings which
 * slot each view or included layout fills, and the private constructor casts those slots into the
 * base fields. The dirty-flag methods then schedule and run rebinds, and every one of them
 * cascades into the included header binding, which is the only work a rebind does.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selvarel.notes.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class ContactsTabsBindingImpl extends ContactsTabsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 the included header, and 2 to 5 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"header_layout_top0"}
            , new int[] {1}
            , new int[] {R.layout.header_layout_top0});
        sViewsWithIds = new SparseIntArray();
        // For example, ivSearch lands in slot 2, which the constructor casts to the ImageView
        // searchIcon.
        sViewsWithIds.put(R.id.ivSearch, 2);
        sViewsWithIds.put(R.id.tablayout, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.ivAddNewContact, 5);
    }
    private final ConstraintLayout rootLayout;

    public ContactsTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContactsTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (HeaderLayoutBaseBinding) bindings[1]
            , (FloatingActionButton) bindings[5]
            , (ImageView) bindings[2]
            , (TabLayout) bindings[3]
            , (ViewPager2) bindings[4]
            );
        // Marks this binding as the header's container, so the header's rebind requests go through
        // this binding.
        setContainedBinding(this.headerLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the child runs, so an invalidation that
            // arrives meanwhile leaves them non-zero again.
            dirtyFlags = 0x0L;
        }
        ViewDataBinding.executeBindingsOn(headerLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is a single non-zero bit, and any non-zero value reads as pending.
            dirtyFlags = 0x2L;
        }
        headerLayout.invalidateAll();

        requestRebind();
    }

    // non-zero while bindings are pending
    private long dirtyFlags = 0xffffffffffffffffL;
}
