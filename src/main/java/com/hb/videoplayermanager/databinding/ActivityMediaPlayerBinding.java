/*
 * Connects the inflated activity_media_player views to MediaPlayerBinding. The static id table
 * maps each view id to a slot, mapBindings fills an array of six from the view tree, and the
 * private constructor casts each slot to its view type and hands it to the parent. The layout has
 * no variables, so the dirty flag only records whether a rebind is pending, and executeBindings
 * clears it without touching any view.
 */
package com.hb.videoplayermanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.hb.videoplayermanager.R;

/**
 * Binding of activity_media_player. Slots: 0 root, 1 playerView, 2 youtubeOverlay, 3 progressBar,
 * 4 tvRandomText, 5 ivPip.
 */
public class ActivityMediaPlayerBinding extends MediaPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root is not listed here; the constructor reads it from slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerView, 1);
        sViewsWithIds.put(R.id.youtubeOverlay, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.tvRandomText, 4);
        sViewsWithIds.put(R.id.ivPip, 5);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Starts at -1, every bit set, so the binding counts as pending from the moment it exists.
     */
    private long mDirtyFlags = -1;

    public ActivityMediaPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: the root plus the five ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityMediaPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.hb.videoplayermanager.CustomExoPlayerView) bindings[1]
                , (com.hb.videoplayermanager.ForwardViewOverlay) bindings[2]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[5]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit; any nonzero value means a rebind is pending.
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
            // Nothing is bound from variables, so running the bindings only clears the flag.
            mDirtyFlags = 0;
        }
    }
}
