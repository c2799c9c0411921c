/*
 * Binds a dialog whose LinearLayout root holds a title, a bottom-sheet frame and an included
 * layout_fragment_dialog layout. The included layout's binding is registered as contained, so each
 * step of the cycle reaches it. invalidateAll invalidates it too, executeBindings runs it after
 * clearing this binding's own flag, and hasPendingBindings asks it only when this binding is
 * clean.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class FragmentDialogBinding extends FragmentDialogBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // Five slots in total; the include sits inside the view at slot 1, and its binding object
        // goes to slot 2.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(1, new String[] {"layout_fragment_dialog"}, new int[] {2},
                new int[] {R.layout.layout_fragment_dialog});
        viewIds = new SparseIntArray();
        // tvTitle and frame_bottom_sheet take slots 3 and 4, after the include's slot.
        viewIds.put(R.id.tvTitle, 3);
        viewIds.put(R.id.frame_bottom_sheet, 4);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout bottomSheetFrame;

    public FragmentDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private FragmentDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count here is 1, which is why invalidateAll uses 2L.
        super(bindingComponent, root, 1
                , (FragmentDialogBaseBinding2) bindings[2]
                , (FrameLayout) bindings[4]
                , (AppCompatTextView) bindings[3]
        );
        // Makes this binding the container of the included one, so rebind requests from the child
        // go through this binding.
        setContainedBinding(dialogContent);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 is the FrameLayout that wraps the include; bindings[4], passed above, is the view
        // with the frame_bottom_sheet id.
        this.bottomSheetFrame = (FrameLayout) bindings[1];
        this.bottomSheetFrame.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // The included binding's work runs only after this binding's flag has been cleared.
        ViewDataBinding.executeBindingsOn(dialogContent);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, and only after this binding's own flag is found clear.
        if (dialogContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2L is 1L shifted left by the local field count of 1.
            dirtyFlags = 2L;
        }
        // The child is marked dirty before requestRebind, so the scheduled pass finds it pending
        // too.
        dialogContent.invalidateAll();
        requestRebind();
    }

}
