/*
 * Holds direct references to the views of the challenge detail screen, so callers can reach them
 * without looking them up by id. A concrete subclass maps the layout and hands the views to the
 * protected constructor in a fixed positional order. The constructor keeps a subset of them as
 * public final fields. Two of those fields, headerLayout and includeChallengeCompleted, are
 * bindings for included layouts rather than views. No data flows through this class: onFieldChange
 * never asks for a rebind and setVariable stores nothing.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Abstract because the subclass supplies executeBindings, hasPendingBindings and invalidateAll;
 * this layer holds only the view references.
 */
public abstract class ChallengeDetailBinding extends ViewDataBinding {
  public final AppCompatButton btnJoinChallenge;

  public final AppCompatButton btnSyncSteps;

  public final FrameLayout frameContainer;

  /**
   * Binding of the header layout that the Impl includes inside frameContainer; reach the header's
   * views through this binding's own fields.
   */
  public final HeaderLayoutBinding headerLayout;

  public final ImageView imgChallenge;

  /**
   * Binding of the completed-challenge layout that the Impl includes inside linearRoot; the Impl
   * invalidates and executes it together with this binding.
   */
  public final IncludeChallengeCompletedBinding includeChallengeCompleted;

  public final LinearLayout linearJoinChallenge;

  public final LinearLayout linearParticipants;

  public final LinearLayout linearSyncSteps;

  /**
   * The binding attaches no adapter or layout manager, so the list shows nothing until the caller
   * sets both.
   */
  public final RecyclerView rvParticipants;

  public final LinearLayout linearRoot;

  public final ScrollView scrollViewParent;

  /**
   * The Impl fills this from slot 0 of its bindings array and also uses slot 0 for the root tag,
   * so this is the top of the layout.
   */
  public final SwipeRefreshLayout swipeRefresh;

  public final AppCompatTextView tvChallengeName;

  public final AppCompatTextView tvChallengeStatus;

  public final AppCompatTextView tvCreatedByValue;

  public final AppCompatTextView tvNote;

  public final AppCompatTextView tvParticipants;

  public final AppCompatTextView tvRewardsValue;

  public final AppCompatTextView tvTargetValue;

  public final AppCompatTextView tvTimeFrame;

  /**
   * Views arrive by position from the Impl's cast list. Adding, removing or reordering a parameter
   * needs the same change in the Impl's super call, or views will land in the wrong fields.
   */
  protected ChallengeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnJoinChallenge, AppCompatButton btnSyncSteps, CardView cardViewChallengeData,
      FrameLayout frameContainer, Guideline guidelineEnd, Guideline guidelineStart,
      HeaderLayoutBinding headerLayout, ImageView imgChallenge, ImageView imgRewards,
      ImageView imgTarget, IncludeChallengeCompletedBinding includeChallengeCompleted,
      LinearLayout linearJoinChallenge, LinearLayout linearMultipleViews, LinearLayout linearParticipants,
      LinearLayout linearStepsProgress, LinearLayout linearSyncSteps,
      RelativeLayout relativeRewards, RelativeLayout relativeTarget, RecyclerView rvParticipants,
      LinearLayout linearRoot, ScrollView scrollViewParent, SwipeRefreshLayout swipeRefresh,
      AppCompatTextView tvChallengeName, AppCompatTextView tvChallengeStatus,
      AppCompatTextView tvCreatedBy, AppCompatTextView tvCreatedByValue, AppCompatTextView tvFollow,
      AppCompatTextView tvJoin, AppCompatTextView tvName, AppCompatTextView tvNote,
      AppCompatTextView tvParticipants, AppCompatTextView tvRewards, AppCompatTextView tvRewardsValue,
      AppCompatTextView tvStepsProgress, AppCompatTextView tvTarget, AppCompatTextView tvTargetValue,
      AppCompatTextView tvTimeFrame, View view1, View view2, View view3,
      View viewLinearJoinChallenge, View viewParticipants, View viewSyncSteps) {
    // The base constructor must run first; the local field count sizes the base class's table of
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnJoinChallenge = btnJoinChallenge;
    this.btnSyncSteps = btnSyncSteps;
    this.frameContainer = frameContainer;
    this.headerLayout = headerLayout;
    this.imgChallenge = imgChallenge;
    this.includeChallengeCompleted = includeChallengeCompleted;
    this.linearJoinChallenge = linearJoinChallenge;
    this.linearParticipants = linearParticipants;
    this.linearSyncSteps = linearSyncSteps;
    this.rvParticipants = rvParticipants;
    this.linearRoot = linearRoot;
    this.scrollViewParent = scrollViewParent;
    this.swipeRefresh = swipeRefresh;
    this.tvChallengeName = tvChallengeName;
    this.tvChallengeStatus = tvChallengeStatus;
    this.tvCreatedByValue = tvCreatedByValue;
    this.tvNote = tvNote;
    this.tvParticipants = tvParticipants;
    this.tvRewardsValue = tvRewardsValue;
    this.tvTargetValue = tvTargetValue;
    this.tvTimeFrame = tvTimeFrame;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that a change to an observed field needs no rebind,
        // so observable changes never reach executeBindings this way.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as handled and the value is dropped, so setting data
        // through setVariable never changes the views.
        return true;
    }
}
