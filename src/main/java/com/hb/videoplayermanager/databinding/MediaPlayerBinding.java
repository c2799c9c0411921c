/*
 * Holds the five views of the player screen as final fields, filled once by the subclass
 * constructor from its id-mapped array, so callers reach each view through a field. The layout
 * declares no variables or observables, which is why the two hooks below return fixed values.
 */
package com.hb.videoplayermanager.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The video player screen (activity_media_player): the player view, the double-tap forward overlay,
 * the progress bar, the moving watermark text and the picture-in-picture button.
 */
public abstract class MediaPlayerBinding extends ViewDataBinding {
    @NonNull
    public final com.hb.videoplayermanager.CustomExoPlayerView playerView;
    @NonNull
    public final com.hb.videoplayermanager.ForwardViewOverlay youtubeOverlay;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.TextView tvRandomText;
    @NonNull
    public final android.widget.ImageView ivPip;

    protected MediaPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.hb.videoplayermanager.CustomExoPlayerView playerView,
            com.hb.videoplayermanager.ForwardViewOverlay youtubeOverlay,
            android.widget.ProgressBar progressBar,
            android.widget.TextView tvRandomText,
            android.widget.ImageView ivPip) {
        // The subclass passes 0 for _localFieldCount: no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
        this.youtubeOverlay = youtubeOverlay;
        this.progressBar = progressBar;
        this.tvRandomText = tvRandomText;
        this.ivPip = ivPip;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change is never reported back as a reason to rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
