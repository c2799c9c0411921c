/*
 * Holds typed references to the challenge list's views, so a fragment can reach them without
 * looking up ids. A subclass maps the inflated layout and passes each view to the protected
 * constructor. The constructor fixes each view in a final field for the life of the binding. The
 * layout has no variables or observed fields, so the two overrides give the binding nothing to
 * track.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The challenge list (fragment_challenge_list): a swipe-refresh root around the active, upcoming and
 * completed lists with their titles, and the included no-data view (clNoChallengeView).
 */
public abstract class ChallengeListBinding extends ViewDataBinding {
    /**
     * This is a nested binding for the included no-data layout, not a plain view; its own views
     * are reached through this object.
     */
    @NonNull
    public final com.selvarel.notes.databinding.LayoutNoDataFoundItemBinding clNoChallengeView;
    @NonNull
    public final androidx.core.widget.NestedScrollView nestedScrollViewChallenges;
    /**
     * The active, completed and upcoming lists are separate RecyclerViews, and each has its own
     * title text view below.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvActiveChallenges;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCompletedChallenges;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvUpcomingChallenges;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvActiveChallenges;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvCompletedChallenges;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvUpcomingChallenges;

    /**
     * Stores each argument as given. Three RecyclerView and three text view parameters share a
     * type, so a swapped argument would still compile; the subclass must keep this exact order.
     */
    protected ChallengeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.selvarel.notes.databinding.LayoutNoDataFoundItemBinding clNoChallengeView,
            androidx.core.widget.NestedScrollView nestedScrollViewChallenges,
            androidx.recyclerview.widget.RecyclerView rvActiveChallenges,
            androidx.recyclerview.widget.RecyclerView rvCompletedChallenges,
            androidx.recyclerview.widget.RecyclerView rvUpcomingChallenges,
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout,
            androidx.appcompat.widget.AppCompatTextView tvActiveChallenges,
            androidx.appcompat.widget.AppCompatTextView tvCompletedChallenges,
            androidx.appcompat.widget.AppCompatTextView tvUpcomingChallenges) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clNoChallengeView = clNoChallengeView;
        this.nestedScrollViewChallenges = nestedScrollViewChallenges;
        this.rvActiveChallenges = rvActiveChallenges;
        this.rvCompletedChallenges = rvCompletedChallenges;
        this.rvUpcomingChallenges = rvUpcomingChallenges;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvActiveChallenges = tvActiveChallenges;
        this.tvCompletedChallenges = tvCompletedChallenges;
        this.tvUpcomingChallenges = tvUpcomingChallenges;
    }

    /**
     * Always false, so no change to a watched object schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reports every variable id as handled but stores nothing, so setting a variable never reaches
     * the views.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
