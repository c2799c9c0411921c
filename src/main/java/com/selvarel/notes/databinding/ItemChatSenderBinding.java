/*
 * Abstract binding for a chat message row. It stores the row's container, attachment image, GIF
 * views, date, message and time as public final fields, and inflates R.layout.item_chat_sender
 * through static helpers. Subclasses such as ChatReceiverBinding find the views and call the
 * protected constructor. The binding observes no fields and keeps no state beyond these views.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public abstract class ItemChatSenderBinding extends ViewDataBinding {

  public final ConstraintLayout container;

  public final AppCompatImageView attachmentImage;

  public final AppCompatTextView gifThumbnail;

  public final AppCompatTextView dateText;

  public final AppCompatTextView messageText;

  public final AppCompatTextView timeText;

  public final View gifBackground;

  protected ItemChatSenderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cv, ConstraintLayout container, AppCompatImageView attachmentImage,
      AppCompatTextView gifThumbnail, AppCompatTextView dateText, AppCompatTextView messageText,
      AppCompatTextView timeText, View gifBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.attachmentImage = attachmentImage;
    this.gifThumbnail = gifThumbnail;
    this.dateText = dateText;
    this.messageText = messageText;
    this.timeText = timeText;
    this.gifBackground = gifBackground;
  }

  @NonNull
  @Deprecated
  public static ItemChatSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through inflateInternal, which builds whichever binding class the layout maps to
    // and casts it to this abstract type.
    return ViewDataBinding.<ItemChatSenderBinding>inflateInternal(inflater, R.layout.item_chat_sender, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so field changes never schedule a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and keeps nothing.
        return true;
    }
}
