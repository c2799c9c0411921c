/*
 * Concrete feed-post binding. The public constructor runs ViewDataBinding.mapBindings over the
 * inflated view tree to collect 40 views into an array indexed by the static id map. The private
 * constructor casts each slot and passes it to FeedPostBaseBinding. Slot 0, the root FrameLayout,
 * is found through its binding tag rather than an id. After construction the binding registers
 * itself on the root and schedules a bind, and one lock-guarded dirty-flag word drives
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class FeedPostBinding extends FeedPostBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps each child view id to its slot in the bindings array. Slots must be unique and below the
   * count passed to mapBindings (40), so 39 is the highest usable slot. Adding a view needs a new
   * entry here, a larger count and a matching cast in the private constructor.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.guideline_vertical_start, 1);
    viewIdMap.put(R.id.guideline_vertical_end, 2);
    viewIdMap.put(R.id.tvRepost, 3);
    viewIdMap.put(R.id.viewDividerTipRepost, 4);
    viewIdMap.put(R.id.groupRepost, 5);
    viewIdMap.put(R.id.tvTipByFriends, 6);
    viewIdMap.put(R.id.viewDividerTipFriends, 7);
    viewIdMap.put(R.id.groupTipFriends, 8);
    viewIdMap.put(R.id.ivProfile, 9);
    viewIdMap.put(R.id.tvName, 10);
    viewIdMap.put(R.id.ivSensitiveContent, 11);
    viewIdMap.put(R.id.ivScheduledPost, 12);
    viewIdMap.put(R.id.tvTimeOfFeed, 13);
    viewIdMap.put(R.id.ivOverflowMenu, 14);
    viewIdMap.put(R.id.tvPost, 15);
    viewIdMap.put(R.id.ivPostImage, 16);
    viewIdMap.put(R.id.ytPlayerView, 17);
    viewIdMap.put(R.id.barrierMiddle, 18);
    viewIdMap.put(R.id.viewGifBackground, 19);
    viewIdMap.put(R.id.ivGifThumbnail, 20);
    viewIdMap.put(R.id.tvTotalLikes, 21);
    viewIdMap.put(R.id.tvTotalComments, 22);
    viewIdMap.put(R.id.tvTotalTip, 23);
    viewIdMap.put(R.id.viewDivider2, 24);
    viewIdMap.put(R.id.llLikeCommentSection, 25);
    viewIdMap.put(R.id.llLike, 26);
    viewIdMap.put(R.id.tvLike, 27);
    viewIdMap.put(R.id.viewLikeTipDivider, 28);
    viewIdMap.put(R.id.llComment, 29);
    viewIdMap.put(R.id.tvComment, 30);
    viewIdMap.put(R.id.viewCommentTipDivider, 31);
    viewIdMap.put(R.id.llRepost, 32);
    viewIdMap.put(R.id.ivRepost, 33);
    viewIdMap.put(R.id.viewRepostDivider, 34);
    viewIdMap.put(R.id.llTip, 35);
    viewIdMap.put(R.id.llTipInside, 36);
    viewIdMap.put(R.id.tvTip, 37);
    viewIdMap.put(R.id.viewDivider3, 38);
    viewIdMap.put(R.id.tvTipContainer, 39);
  }

  public FeedPostBinding(DataBindingComponent bindingComponent, View root) {
    // 40 is the array length: slot 0 for the root plus the 39 id-mapped slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, includedLayouts, viewIdMap));
  }
  private FeedPostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the real view class in the layout or construction fails with
    // ClassCastException. Arguments follow the base constructor's parameters, not slot numbers;
    // for example, the end guideline in slot 2 is passed before the start guideline in slot 1.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.Barrier) bindings[18], (android.widget.FrameLayout) bindings[0], (androidx.constraintlayout.widget.Group) bindings[5], (androidx.constraintlayout.widget.Group) bindings[8], (androidx.constraintlayout.widget.Guideline) bindings[2], (androidx.constraintlayout.widget.Guideline) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[20], (android.widget.ImageView) bindings[14], (androidx.appcompat.widget.AppCompatImageView) bindings[16], (de.hdodenhof.circleimageview.CircleImageView) bindings[9], (com.selvarel.notes.widget.SelectorImageView) bindings[33], (androidx.appcompat.widget.AppCompatImageView) bindings[12], (android.widget.ImageView) bindings[11], (android.widget.LinearLayout) bindings[29], (android.widget.LinearLayout) bindings[26], (android.widget.LinearLayout) bindings[25], (android.widget.LinearLayout) bindings[32], (android.widget.RelativeLayout) bindings[35], (android.widget.LinearLayout) bindings[36], (androidx.appcompat.widget.AppCompatTextView) bindings[30], (androidx.appcompat.widget.AppCompatTextView) bindings[27], (androidx.appcompat.widget.AppCompatTextView) bindings[10], (androidx.appcompat.widget.AppCompatTextView) bindings[15], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[13], (androidx.appcompat.widget.AppCompatTextView) bindings[37], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[39], (androidx.appcompat.widget.AppCompatTextView) bindings[22], (androidx.appcompat.widget.AppCompatTextView) bindings[21], (androidx.appcompat.widget.AppCompatTextView) bindings[23], (android.view.View) bindings[31], (android.view.View) bindings[24], (android.view.View) bindings[38], (android.view.View) bindings[7], (android.view.View) bindings[4], (android.view.View) bindings[19], (android.view.View) bindings[28], (android.view.View) bindings[34], (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView) bindings[17]);
    // Clears the binding tag that mapBindings used to locate the root frame, freeing the view's
    // tag.
    this.rootFrame.setTag(null);
    // Stores this binding as the root's tag, so DataBindingUtil.getBinding(root) can return it
    // later.
    setRootTag(root);
    // Marks the binding dirty so the first frame runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With no local fields, bit 0 is the single full-rebind flag; it replaces the all-ones
        // starting value.
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings for a later frame instead of running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
