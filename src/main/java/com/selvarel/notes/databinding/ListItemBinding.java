/*
 * Exposes the views of a list row as public final fields. These include layouts for the action,
 * content and container areas, an avatar and a badge frame, an included header binding, several
 * status and action icons, and a set of text views for labels, time, amount, date and trailing
 * values. A concrete subclass resolves the views and passes them to the protected constructor,
 * which stores each one once. Nothing here reads or writes their content, and there are no
 * variables or observed fields.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ListItemBinding extends ViewDataBinding {
  public final ConstraintLayout actionLayout;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout containerLayout;

  public final FrameLayout avatarContainer;

  public final FrameLayout badgeLayout;

  /**
   * This is a nested binding of an included layout, not a view, so its own views are reached
   * through this object.
   */
  public final HeaderLayoutBinding headerLayout;

  public final CircleImageView imageView;

  public final ImageView imgDeletePeer;

  public final ImageView imgRequestAction;

  public final ImageView imgStatus;

  public final ImageView imgVerifiedStatus;

  public final AppCompatTextView label1;

  public final AppCompatTextView label2;

  public final AppCompatTextView label3;

  public final AppCompatTextView label4;

  public final AppCompatTextView label5;

  public final AppCompatTextView label8;

  public final AppCompatTextView label6;

  public final ImageView notification;

  /**
   * This is a text view, while notification just above is an ImageView, so a count is shown as
   * text next to that icon view.
   */
  public final AppCompatTextView notificationCountText;

  public final ImageView pinIcon;

  public final AppCompatTextView timeText;

  public final ImageView verifiedIcon;

  public final AppCompatTextView tvAmount;

  public final AppCompatTextView tvDate;

  public final AppCompatTextView valueText;

  public final AppCompatTextView trailingInfoText;

  public final AppCompatTextView trailingText;

  public final AppCompatTextView trailingPrimaryText;

  /**
   * Arguments are matched by position only, so a subclass must pass the views in exactly this
   * order. Note that label8 comes before label6, and that a plain View sits between tvDate and
   * valueText. Because many neighbouring parameters share the AppCompatTextView type, a swapped
   * pair still compiles but wires the wrong views to the wrong fields.
   */
  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout actionLayout, ConstraintLayout contentLayout, ConstraintLayout containerLayout,
      FrameLayout avatarContainer, FrameLayout badgeLayout, Guideline guideline1,
      Guideline guideline2, HeaderLayoutBinding headerLayout, CircleImageView imageView,
      ImageView imgDeletePeer, ImageView imgRequestAction, ImageView imgStatus,
      ImageView imgVerifiedStatus, AppCompatTextView label1, AppCompatTextView label2,
      AppCompatTextView label3, AppCompatTextView label4, AppCompatTextView label5,
      AppCompatTextView label8, AppCompatTextView label6, ImageView notification,
      AppCompatTextView notificationCountText, ImageView pinIcon, AppCompatTextView timeText,
      ImageView verifiedIcon, AppCompatTextView tvAmount, AppCompatTextView tvDate,
      View view, AppCompatTextView valueText,
      AppCompatTextView trailingInfoText, AppCompatTextView trailingText,
      AppCompatTextView trailingPrimaryText) {
    // _localFieldCount goes to ViewDataBinding, which sizes its per-field observer slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
    this.contentLayout = contentLayout;
    this.containerLayout = containerLayout;
    this.avatarContainer = avatarContainer;
    this.badgeLayout = badgeLayout;
    this.headerLayout = headerLayout;
    this.imageView = imageView;
    this.imgDeletePeer = imgDeletePeer;
    this.imgRequestAction = imgRequestAction;
    this.imgStatus = imgStatus;
    this.imgVerifiedStatus = imgVerifiedStatus;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label8 = label8;
    this.label6 = label6;
    this.notification = notification;
    this.notificationCountText = notificationCountText;
    this.pinIcon = pinIcon;
    this.timeText = timeText;
    this.verifiedIcon = verifiedIcon;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.valueText = valueText;
    this.trailingInfoText = trailingInfoText;
    this.trailingText = trailingText;
    this.trailingPrimaryText = trailingPrimaryText;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never schedules a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as set, and the value is dropped.
        return true;
    }
}
