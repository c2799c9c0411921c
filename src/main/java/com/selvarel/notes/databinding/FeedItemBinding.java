/*
 * Abstract binding for a card-style feed item that exposes eight views as public final fields: two
 * images, a content frame, a nested RecyclerView and four text views. A subclass passes views from
 * its mapped bindings array into the constructor, which keeps these eight and passes only the
 * component, root and local field count on to ViewDataBinding.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FeedItemBinding extends ViewDataBinding {

    public final AppCompatImageView avatarImage;
    public final FrameLayout contentFrame;
    public final AppCompatImageView iconImage;
    public final RecyclerView itemsList;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView timeText;
    public final AppCompatTextView counterText;

    protected FeedItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView iconFrame, CardView avatarFrame, FrameLayout contentFrame, View divider, AppCompatImageView avatarImage, AppCompatImageView iconImage, RecyclerView itemsList, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView timeText, AppCompatTextView counterText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.contentFrame = contentFrame;
        this.iconImage = iconImage;
        this.itemsList = itemsList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.counterText = counterText;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports any variable id as handled while keeping no state.
        return true;
    }
}
