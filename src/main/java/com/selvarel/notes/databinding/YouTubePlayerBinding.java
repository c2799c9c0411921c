/*
 * Abstract binding that exposes a single YouTubePlayerView as a public final field, set once in
 * the constructor; it observes no fields and returns true for any variable id without storing it.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public abstract class YouTubePlayerBinding extends ViewDataBinding {

    public final YouTubePlayerView playerView;

    protected YouTubePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, YouTubePlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
