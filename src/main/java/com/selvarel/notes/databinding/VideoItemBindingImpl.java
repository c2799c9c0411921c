/*
 * Concrete binding for a video row. mapBindings fills a 3-slot array, passing the title text (slot
 * 1) and the YouTube player view (slot 2) to YouTubeBaseBinding and keeping the root
 * ConstraintLayout. There are no includes or expressions, so the dirty-flag methods only set and
 * clear mDirtyFlags.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class VideoItemBindingImpl extends YouTubeBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so mapBindings creates no nested bindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.ytPlayerView, 2);
    }

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public VideoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count must exceed the highest slot index: here it is 3, for the root plus two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private VideoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit, since the local field count is 0.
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
