/*
 * Connects the challenge detail layout to ChallengeDetailBinding by mapping the inflated view tree
 * into a 43-slot array and passing the slots by position to the base constructor. The static
 * tables tell mapBindings where each view lands. Views with ids go to slots 5 to 42, and
 * swipeRefresh and two containers not listed by id take slots 0 to 2. The two included layouts'
 * bindings go to slots 3 and 4. invalidateAll marks the binding dirty and schedules a rebind;
 * executeBindings clears the flag and runs the included bindings; hasPendingBindings reports
 * pending work here or in either include.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class ChallengeDetailBindingImpl extends ChallengeDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized to 43, matching the count that the public constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(43);
        // header_layout_transparent is placed inside the view at slot 1 (frameContainer), and its
        // binding is stored in slot 3, which the private constructor casts to HeaderLayoutBinding.
        sIncludes.setIncludes(1, new String[]{"header_layout_transparent"}, new int[]{3}, new int[]{R.layout.header_layout_transparent});
        // include_challenge_completed goes inside slot 2 (linearRoot), and its binding lands in
        // slot 4, cast to IncludeChallengeCompletedBinding.
        sIncludes.setIncludes(2, new String[]{"include_challenge_completed"}, new int[]{4}, new int[]{R.layout.include_challenge_completed});
        // Maps each view id to its slot; a view whose id is absent here is not placed by id. For
        // example, scrollViewParent lands in slot 5 and is then cast to ScrollView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewParent, 5);
        sViewsWithIds.put(R.id.imgChallenge, 6);
        sViewsWithIds.put(R.id.cardViewChallengeData, 7);
        sViewsWithIds.put(R.id.linearMultipleViews, 8);
        sViewsWithIds.put(R.id.linearStepsProgress, 9);
        sViewsWithIds.put(R.id.view3, 10);
        sViewsWithIds.put(R.id.tvStepsProgress, 11);
        sViewsWithIds.put(R.id.tvName, 12);
        sViewsWithIds.put(R.id.linearJoinChallenge, 13);
        sViewsWithIds.put(R.id.viewLinearJoinChallenge, 14);
        sViewsWithIds.put(R.id.tvJoin, 15);
        sViewsWithIds.put(R.id.btnJoinChallenge, 16);
        sViewsWithIds.put(R.id.linearParticipants, 17);
        sViewsWithIds.put(R.id.viewParticipants, 18);
        sViewsWithIds.put(R.id.tvParticipants, 19);
        sViewsWithIds.put(R.id.rvParticipants, 20);
        sViewsWithIds.put(R.id.linearSyncSteps, 21);
        sViewsWithIds.put(R.id.viewSyncSteps, 22);
        sViewsWithIds.put(R.id.btnSyncSteps, 23);
        sViewsWithIds.put(R.id.relativeTarget, 24);
        sViewsWithIds.put(R.id.imgTarget, 25);
        sViewsWithIds.put(R.id.tvTarget, 26);
        sViewsWithIds.put(R.id.tvTargetValue, 27);
        sViewsWithIds.put(R.id.relativeRewards, 28);
        sViewsWithIds.put(R.id.imgRewards, 29);
        sViewsWithIds.put(R.id.tvRewards, 30);
        sViewsWithIds.put(R.id.tvRewardsValue, 31);
        sViewsWithIds.put(R.id.view2, 32);
        sViewsWithIds.put(R.id.view1, 33);
        sViewsWithIds.put(R.id.tvNote, 34);
        sViewsWithIds.put(R.id.tvChallengeStatus, 35);
        sViewsWithIds.put(R.id.tvChallengeName, 36);
        sViewsWithIds.put(R.id.tvCreatedBy, 37);
        sViewsWithIds.put(R.id.tvCreatedByValue, 38);
        sViewsWithIds.put(R.id.tvFollow, 39);
        sViewsWithIds.put(R.id.tvTimeFrame, 40);
        sViewsWithIds.put(R.id.guideline_vertical_start, 41);
        sViewsWithIds.put(R.id.guideline_vertical_end, 42);
    }
    // Non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root once and returns the 43-slot array that the private constructor
     * unpacks.
     */
    public ChallengeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    private ChallengeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // bindings[16] becomes btnJoinChallenge and bindings[0] becomes swipeRefresh. The 2 is
        // passed as the local field count. A change to the layout or to the base signature means
        // updating these indices.
        super(bindingComponent, root, 2, (AppCompatButton) bindings[16], (AppCompatButton) bindings[23], (androidx.cardview.widget.CardView) bindings[7], (android.widget.FrameLayout) bindings[1], (androidx.constraintlayout.widget.Guideline) bindings[42], (androidx.constraintlayout.widget.Guideline) bindings[41], (HeaderLayoutBinding) bindings[3], (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[29], (android.widget.ImageView) bindings[25], (IncludeChallengeCompletedBinding) bindings[4], (android.widget.LinearLayout) bindings[13], (android.widget.LinearLayout) bindings[8], (android.widget.LinearLayout) bindings[17], (android.widget.LinearLayout) bindings[9], (android.widget.LinearLayout) bindings[21], (android.widget.RelativeLayout) bindings[28], (android.widget.RelativeLayout) bindings[24], (androidx.recyclerview.widget.RecyclerView) bindings[20], (android.widget.LinearLayout) bindings[2], (android.widget.ScrollView) bindings[5], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0], (androidx.appcompat.widget.AppCompatTextView) bindings[36], (androidx.appcompat.widget.AppCompatTextView) bindings[35], (androidx.appcompat.widget.AppCompatTextView) bindings[37], (androidx.appcompat.widget.AppCompatTextView) bindings[38], (androidx.appcompat.widget.AppCompatTextView) bindings[39], (androidx.appcompat.widget.AppCompatTextView) bindings[15], (androidx.appcompat.widget.AppCompatTextView) bindings[12], (androidx.appcompat.widget.AppCompatTextView) bindings[34], (androidx.appcompat.widget.AppCompatTextView) bindings[19], (androidx.appcompat.widget.AppCompatTextView) bindings[30], (androidx.appcompat.widget.AppCompatTextView) bindings[31], (androidx.appcompat.widget.AppCompatTextView) bindings[11], (androidx.appcompat.widget.AppCompatTextView) bindings[26], (androidx.appcompat.widget.AppCompatTextView) bindings[27], (androidx.appcompat.widget.AppCompatTextView) bindings[40], (android.view.View) bindings[33], (android.view.View) bindings[32], (android.view.View) bindings[10], (android.view.View) bindings[14], (android.view.View) bindings[18], (android.view.View) bindings[22]);
        // Clears the plain tags on the slot 0 to 2 views, which mapBindings used to locate these
        // views since they have no id entry.
        this.frameContainer.setTag(null);
        // Registers each included binding as contained by this one, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.headerLayout);
        setContainedBinding(this.includeChallengeCompleted);
        this.linearRoot.setTag(null);
        this.swipeRefresh.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) can find it
        // later.
        setRootTag(root);
        // Runs last because invalidateAll touches both included bindings, which must already be
        // assigned.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the includes run, so an invalidation that arrives during
            // the run marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // No expressions are bound in this layout, so a rebind only runs whatever is pending in
        // the two includes.
        ViewDataBinding.executeBindingsOn(headerLayout);
        ViewDataBinding.executeBindingsOn(includeChallengeCompleted);
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards mDirtyFlags against concurrent writes from invalidateAll; the include
        // checks run outside it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean flag alone is not enough: with mDirtyFlags at 0 and the header still pending,
        // the method returns true.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (includeChallengeCompleted.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending. After this line hasPendingBindings returns
            // true until executeBindings sets the flag to 0.
            mDirtyFlags = 0x4L;
        }
        // Invalidating the includes too means the next pass redoes their bindings as well.
        headerLayout.invalidateAll();
        includeChallengeCompleted.invalidateAll();
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }
}
