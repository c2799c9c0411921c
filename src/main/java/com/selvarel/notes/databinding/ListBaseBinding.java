/*
 * Abstract holder for a list screen with a header row, a refreshable RecyclerView, an empty-state
 * layout and a message input. A subclass finds the views and passes them in, and the constructor
 * stores each one as a public final field. Two of these fields, contentLayout and inputLayout, are
 * nested bindings whose own views are reached through those objects. It observes nothing and
 * accepts any variable id.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ListBaseBinding extends ViewDataBinding {

    // views
    public final ImageButton backButton;
    /**
     * A nested binding for the empty-state layout, not a View; its views are reached through its
     * own fields.
     */
    public final LayoutNoDataFoundItemBinding contentLayout;
    public final ConstraintLayout containerLayout;
    public final TextView titleText;
    public final CircleImageView avatarImage;
    /**
     * A nested EmojiInputBinding, so the text field is inputLayout.inputText and the send icon is
     * inputLayout.sendIcon.
     */
    public final EmojiInputBinding inputLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final AppCompatTextView statusText;
    public final AppCompatTextView countText;

    protected ListBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                       ImageButton backButtonArg,
                                       LayoutNoDataFoundItemBinding containedBindingArg1,
                                       ConstraintLayout containerLayoutArg,
                                       TextView titleTextArg,
                                       CircleImageView avatarImageArg,
                                       EmojiInputBinding containedBindingArg2,
                                       RecyclerView recyclerViewArg,
                                       SwipeRefreshLayout refreshLayoutArg,
                                       AppCompatTextView statusTextArg,
                                       AppCompatTextView countTextArg) {
        // localFieldCount is forwarded unchanged; this class observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButtonArg;
        // containedBindingArg1 fills contentLayout and containedBindingArg2 fills inputLayout;
        // their positions in the parameter list decide which field gets which.
        this.contentLayout = containedBindingArg1;
        this.containerLayout = containerLayoutArg;
        this.titleText = titleTextArg;
        this.avatarImage = avatarImageArg;
        this.inputLayout = containedBindingArg2;
        this.recyclerView = recyclerViewArg;
        this.refreshLayout = refreshLayoutArg;
        this.statusText = statusTextArg;
        this.countText = countTextArg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field change ever requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id without storing the value.
        return true;
    }
}
