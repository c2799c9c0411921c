/*
 * Declares the views of the item_chat_receiver layout as public final fields, filled by a subclass
 * constructor from views it has already found. The static inflate methods are how callers get an
 * instance: they inflate that layout through ViewDataBinding and return the binding that the data
 * binding runtime creates for it.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ChatReceiverItemBinding extends ViewDataBinding {

	// views
	@NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
	@NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
	@NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
	@NonNull
    public final androidx.appcompat.widget.AppCompatTextView statusText;
	@NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
	@NonNull
    public final androidx.appcompat.widget.AppCompatTextView badgeText;
	@NonNull
    public final androidx.appcompat.widget.AppCompatImageView statusIcon;
	@NonNull
    public final View dividerView;
	@NonNull
    public final androidx.appcompat.widget.AppCompatTextView timeText;


    /**
     * Stores the given views in the public fields so callers can reach them without findViewById.
     * The superclass call must come first, and _localFieldCount is the number of observable fields
     * the subclass tracks.
     */
    protected ChatReceiverItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        , androidx.constraintlayout.widget.ConstraintLayout root
        , de.hdodenhof.circleimageview.CircleImageView avatarImage
        , androidx.appcompat.widget.AppCompatImageView statusIcon
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        , androidx.appcompat.widget.AppCompatTextView timeText
        , androidx.appcompat.widget.AppCompatTextView statusText
        , androidx.appcompat.widget.AppCompatTextView badgeText
        , android.view.View dividerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.avatarImage = avatarImage;
        this.statusIcon = statusIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.badgeText = badgeText;
        this.dividerView = dividerView;
    }

    @NonNull
    public static ChatReceiverItemBinding inflate (
            @NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent,
            boolean attachToParent) {
        // Delegates using the default DataBindingComponent from DataBindingUtil, which is null
        // unless one was set.
        return inflate(inflater, parent, attachToParent,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChatReceiverItemBinding inflate (
            @NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent,
            boolean attachToParent, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.item_chat_receiver with parent and returns the binding
        // made for it. The cast throws ClassCastException if that binding is not a
        // ChatReceiverItemBinding. With attachToParent false, the parent only supplies layout
        // params.
        return (ChatReceiverItemBinding)androidx.databinding.ViewDataBinding
                .inflateInternal(inflater, com.selvarel.notes.R.layout.item_chat_receiver, parent,
                attachToParent, bindingComponent);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so returning false never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and discards the value.
        return true;
    }
}
