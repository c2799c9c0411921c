/*
 * Abstract profile-screen binding whose constructor takes the profile's views, guidelines and an
 * included header binding, but exposes only headerInclude as a public field. It passes the
 * component, root and local field count to ViewDataBinding, reports no observed field changes and
 * returns true from setVariable for any id, so no data variable drives the layout.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileBaseBinding2 extends ViewDataBinding {

    /**
     * The included header's own binding, set once in the constructor and never replaced since it
     * is final.
     */
    public final HeaderLayoutBinding headerInclude;

    protected ProfileBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clContactActionsLayout, ConstraintLayout clRequestSection, FrameLayout frameFeedContainer, Guideline guidelineVerticalEnd, Guideline guidelineVerticalStart, HeaderLayoutBinding headerInclude, CircleImageView imageProfile, ImageView ivContactActionAdd, ImageView ivContactActionRemove, ImageView backIcon, ImageView editIcon, Space negativeSpace, AppCompatTextView tvAcceptRequest, AppCompatTextView tvAcceptRequestTitle, AppCompatTextView tvCancelSentRequest, AppCompatTextView tvDescription, AppCompatTextView tvEditProfile, FrameLayout btnFollow, AppCompatTextView tvFollowedByCount, AppCompatTextView tvName, AppCompatTextView tvRejectRequest, FrameLayout btnSendNote, AppCompatTextView tvStatus, FrameLayout btnUnfollow, AppCompatTextView tvVirtualAddress, View viewTopBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerInclude = headerInclude;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
