/*
 * Abstract binding base for a layout with a text view and a YouTubePlayerView; its constructor
 * only forwards to ViewDataBinding and keeps no view fields.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public abstract class YouTubeBaseBinding extends ViewDataBinding {

    protected YouTubeBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                    androidx.appcompat.widget.AppCompatTextView textView,
                                    YouTubePlayerView youTubePlayerView) {
        // localFieldCount sizes the library's observed-field slots; this class observes none.
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and keeps nothing.
        return true;
    }
}
