/*
 * Binds a note display screen: a RelativeLayout root with an included header layout plus six
 * id-mapped views, mapped into eight slots and passed to ImageViewerBinding2. The included binding
 * is registered as a child, and each of invalidateAll, executeBindings and hasPendingBindings acts
 * on this binding's dirty flag first and then on progressOverlay.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;
import com.selvarel.notes.widget.SelectorImageView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.wang.avi.AVLoadingIndicatorView;

public class DisplayNoteBinding extends ImageViewerBinding2 {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEWS_BY_ID;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        // The header_layout include lives inside the root at slot 0 and fills slot 1; the ids
        // below fill slots 2 to 7, eight in all.
        INCLUDES.setIncludes(0, new String[] {"header_layout"}, new int[] {1}, new int[] {R.layout.header_layout});
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.progressbar, 2);
        VIEWS_BY_ID.put(R.id.display_note_img, 3);
        VIEWS_BY_ID.put(R.id.llPassword, 4);
        VIEWS_BY_ID.put(R.id.tvPasswordLabel, 5);
        VIEWS_BY_ID.put(R.id.tvPassword, 6);
        VIEWS_BY_ID.put(R.id.tvCreatePost, 7);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public DisplayNoteBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
                INCLUDES, VIEWS_BY_ID));
    }

    private DisplayNoteBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 1 is cast to ItemTitleBarBinding, so the inflated header_layout must produce that
        // binding type or construction fails with ClassCastException.
        super(bindingComponent, root, 1, (SubsamplingScaleImageView) bindings[3],
                (ItemTitleBarBinding) bindings[1], (LinearLayout) bindings[4], (AVLoadingIndicatorView) bindings[2],
                (AppCompatButton) bindings[7], (AppCompatTextView) bindings[6], (SelectorImageView) bindings[5]);
        setContainedBinding(this.progressOverlay);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Runs any pending work of the child right after clearing this flag; a rebind requested
        // during the child pass sets the flag again rather than being lost.
        ViewDataBinding.executeBindingsOn(progressOverlay);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (progressOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        progressOverlay.invalidateAll();
        requestRebind();
    }
}
