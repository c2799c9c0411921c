/*
 * Abstract holder for a user information block. A subclass passes two guidelines, the avatar, the
 * name and username texts, two linear layouts and six further text views. The constructor keeps
 * the text views, the avatar and the first linear layout as public final fields. It declares no
 * variables and observes no fields, so the two overrides never request a rebind.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class UserInfoBinding extends ViewDataBinding {

    // views
    public final androidx.appcompat.widget.AppCompatTextView nameText;
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    public final androidx.appcompat.widget.AppCompatTextView usernameText;
    /**
     * buttonLayout is the first of the two LinearLayout arguments; the order in which a subclass
     * passes them decides which one is exposed.
     */
    public final LinearLayout buttonLayout;
    public final androidx.appcompat.widget.AppCompatTextView followText;
    public final androidx.appcompat.widget.AppCompatTextView followedByText;
    public final androidx.appcompat.widget.AppCompatTextView aboutText;
    public final androidx.appcompat.widget.AppCompatTextView timelineText;
    public final androidx.appcompat.widget.AppCompatTextView noteText;
    public final androidx.appcompat.widget.AppCompatTextView linkText;

    /**
     * Most arguments share the AppCompatTextView type, so a swapped pair compiles but exposes the
     * wrong view; keep the positional order in step with the subclass's call.
     */
    protected UserInfoBinding(Object bindingComponent, View root, int localFieldCount,
                                       Guideline guideline1,
                                       Guideline guideline2,
                                       AppCompatTextView nameTextArg,
                                       de.hdodenhof.circleimageview.CircleImageView circleImageViewArg,
                                       AppCompatTextView usernameTextArg,
                                       LinearLayout linearLayoutArg1,
                                       LinearLayout linearLayoutArg2,
                                       AppCompatTextView followTextArg,
                                       AppCompatTextView followedByTextArg,
                                       AppCompatTextView aboutTextArg,
                                       AppCompatTextView timelineTextArg,
                                       AppCompatTextView noteTextArg,
                                       AppCompatTextView linkTextArg) {
        // localFieldCount is forwarded unchanged; no fields are observed.
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameTextArg;
        this.avatarImage = circleImageViewArg;
        this.usernameText = usernameTextArg;
        this.buttonLayout = linearLayoutArg1;
        this.followText = followTextArg;
        this.followedByText = followedByTextArg;
        this.aboutText = aboutTextArg;
        this.timelineText = timelineTextArg;
        this.noteText = noteTextArg;
        this.linkText = linkTextArg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field change ever requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is accepted and nothing is stored.
        return true;
    }
}
