/*
 * Abstract base for a feed post's view binding that keeps public final references to the views
 * callers work with: header, post text and image, GIF, video player, and the like, comment, repost
 * and tip controls. A subclass maps the layout into an array and hands the views to the protected
 * constructor, which stores its subset into these fields once. It observes no fields and stores no
 * variables, so bound views change only when callers set them through these references.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.widget.SelectorImageView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FeedPostBaseBinding extends ViewDataBinding {
  public final FrameLayout rootFrame;

  public final Group repostGroup;

  public final Group tipFriendsGroup;

  public final AppCompatTextView gifThumbnail;

  public final ImageView overflowMenu;

  public final AppCompatImageView postImage;

  public final CircleImageView profileImage;

  public final SelectorImageView repostIcon;

  public final ImageView sensitiveContentIcon;

  public final LinearLayout commentLayout;

  public final LinearLayout likeLayout;

  public final LinearLayout repostLayout;

  public final RelativeLayout tipLayout;

  public final AppCompatTextView likeText;

  public final AppCompatTextView nameText;

  public final AppCompatTextView postText;

  public final AppCompatTextView repostText;

  public final AppCompatTextView timeText;

  public final AppCompatTextView tipText;

  public final AppCompatTextView tipByFriendsText;

  public final AppCompatTextView tipContainerText;

  public final AppCompatTextView totalCommentsText;

  public final AppCompatTextView totalLikesText;

  public final AppCompatTextView totalTipText;

  public final View gifBackground;

  public final YouTubePlayerView videoPlayer;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its observable-field tracking
   * from it; the feed subclass passes 0, so nothing is tracked. The remaining arguments arrive in
   * this parameter order, not in binding-slot order.
   */
  protected FeedPostBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierMiddle, FrameLayout rootFrame, Group repostGroup, Group tipFriendsGroup,
      Guideline guidelineVerticalEnd, Guideline guidelineVerticalStart,
      AppCompatTextView gifThumbnail, ImageView overflowMenu, AppCompatImageView postImage,
      CircleImageView profileImage, SelectorImageView repostIcon,
      AppCompatImageView scheduledPostIcon, ImageView sensitiveContentIcon,
      LinearLayout commentLayout, LinearLayout likeLayout, LinearLayout likeCommentLayout,
      LinearLayout repostLayout, RelativeLayout tipLayout, LinearLayout tipInsideLayout,
      AppCompatTextView commentText, AppCompatTextView likeText, AppCompatTextView nameText,
      AppCompatTextView postText, AppCompatTextView repostText, AppCompatTextView timeText,
      AppCompatTextView tipText, AppCompatTextView tipByFriendsText,
      AppCompatTextView tipContainerText, AppCompatTextView totalCommentsText,
      AppCompatTextView totalLikesText, AppCompatTextView totalTipText, View viewCommentTipDivider,
      View viewDivider2, View viewDivider3, View viewDividerTipFriends,
      View viewDividerTipRepost, View viewGifBackground, View viewLikeTipDivider,
      View viewRepostDivider, YouTubePlayerView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.repostGroup = repostGroup;
    this.tipFriendsGroup = tipFriendsGroup;
    this.gifThumbnail = gifThumbnail;
    this.overflowMenu = overflowMenu;
    this.postImage = postImage;
    this.profileImage = profileImage;
    this.repostIcon = repostIcon;
    this.sensitiveContentIcon = sensitiveContentIcon;
    this.commentLayout = commentLayout;
    this.likeLayout = likeLayout;
    this.repostLayout = repostLayout;
    this.tipLayout = tipLayout;
    this.likeText = likeText;
    this.nameText = nameText;
    this.postText = postText;
    this.repostText = repostText;
    this.timeText = timeText;
    this.tipText = tipText;
    this.tipByFriendsText = tipByFriendsText;
    this.tipContainerText = tipContainerText;
    this.totalCommentsText = totalCommentsText;
    this.totalLikesText = totalLikesText;
    this.totalTipText = totalTipText;
    // The field name differs from its argument: gifBackground receives viewGifBackground.
    this.gifBackground = viewGifBackground;
    this.videoPlayer = videoPlayer;
  }

    /**
     * Reports that no observed-field change needs a rebind, so notifications from observables
     * never mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts any variable id without storing it, so setVariable returns true yet leaves every
     * bound view unchanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
