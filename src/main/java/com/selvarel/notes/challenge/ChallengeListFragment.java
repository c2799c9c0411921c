/*
 * Shows challenges in three two-column grids, split into active, upcoming and completed by
 * comparing each challenge's start and end dates. onCreate reads the arguments and builds one
 * adapter per group. initViews hands those adapters to the grids, and submitChallenges later fills
 * them from a loaded list. Add, update and delete events delivered to onEvent change the matching
 * adapter in place. After each fill or event, updateEmptyState hides empty sections and shows a
 * shared placeholder when all three groups are empty.
 */
package com.selvarel.notes.challenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.recycler.adapter.BindingListAdapter;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.ChallengeListBinding;
import com.selvarel.notes.model.ChallengeData;
import com.selvarel.notes.model.ChallengeEvent;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.util.DateUtils2;
import com.selvarel.notes.util.GridSpacingDecoration;
import com.selvarel.notes.util.ViewExtensions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;

/**
 * The three adapters are created in onCreate and must exist before the view is built, because
 * setupRecyclerViews and the getters throw when one is still null.
 */
public class ChallengeListFragment extends BindingFragment<ChallengeListBinding> {

  /**
   * Emptied in clearViewCache when the view is destroyed.
   */
  private HashMap viewCache;
  /**
   * Defaults to 1 and is replaced in readArguments; when arguments exist without a "type" key,
   * Bundle.getInt yields 0, not 1.
   */
  private int challengeType = 1;
  /**
   * One adapter per date group, each built with the matching status constant from ChallengeData
   * and attached to its own grid.
   */
  public ChallengeItemBinder activeChallengesAdapter;
  public ChallengeItemBinder upcomingChallengesAdapter;
  public ChallengeItemBinder completedChallengesAdapter;

  /**
   * Returns the position of the adapter item that has the same challenge id, or -1 when the
   * challenge is null or no id matches.
   */
  private final int indexOfChallenge(ChallengeData challenge, ChallengeItemBinder adapter) {
    if (challenge != null) {
      Iterator iterator;
      for (iterator = adapter.getItems().iterator();
           iterator.hasNext() && !Intrinsics.areEqual(((ChallengeData) iterator.next()).getChallengeId(),
               challenge.getChallengeId()); ) {
        ;
      }

      // Ids are compared with null-safe equality, so a null id matches another null id; indexOf
      // then returns the first position whose item equals the matched one.
      for (Object item : adapter.getItems()) {
        ChallengeData listedChallenge = (ChallengeData) item;
        if (Intrinsics.areEqual(listedChallenge.getChallengeId(), challenge.getChallengeId())) {
          return adapter.getItems().indexOf(item);
        }
      }
    }

    return -1;
  }

  /**
   * Called from onCreate, before the view exists, so the adapters are set by the time
   * setupRecyclerViews and submitChallenges need them.
   */
  private final void initAdapters() {
    this.activeChallengesAdapter =
        new ChallengeItemBinder(ChallengeData.Companion.getStatusActive());
    this.upcomingChallengesAdapter =
        new ChallengeItemBinder(ChallengeData.Companion.getStatusUpcoming());
    this.completedChallengesAdapter =
        new ChallengeItemBinder(ChallengeData.Companion.getStatusPast());
  }

  /**
   * Gives each of the three grids the same setup: a two-column GridLayoutManager, its adapter,
   * clipToPadding off, a GridSpacingDecoration sized from the _10dp dimension, and a click
   * listener that opens the detail screen.
   */
  private final void setupRecyclerViews() {
    RecyclerView recyclerView = getBinding().rvActiveChallenges;
    Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvActiveChallenges");
    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    recyclerView = getBinding().rvActiveChallenges;
    Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvActiveChallenges");
    ChallengeItemBinder adapter = this.activeChallengesAdapter;
    // A still-null adapter throws UninitializedPropertyAccessException here instead of leaving the
    // grid with no adapter.
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("activeChallengesListAdapter");
    }

    recyclerView.setAdapter(adapter);
    recyclerView = getBinding().rvActiveChallenges;
    Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvActiveChallenges");
    // With clipToPadding off, items scroll into the list's padding area instead of being cut off
    // at its edge.
    recyclerView.setClipToPadding(false);
    getBinding().rvActiveChallenges.addItemDecoration(new GridSpacingDecoration(2, this.getResources().getDimensionPixelSize(R.dimen._10dp)));
    adapter = this.activeChallengesAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("activeChallengesListAdapter");
    }

    // A tap opens ChallengeDetailFragment for the tapped challenge's id in
    // R.id.fragment_container; the upcoming and completed grids get identical listeners below.
    adapter.setItemClickListener((BindingListAdapter.ItemClickListener) (new BindingListAdapter.ItemClickListener<ChallengeData>() {
      @Override
      public final void onItemClick(View view, ChallengeData challenge) {
        ChallengeListFragment.this.showFragment(
            ChallengeDetailFragment.factory.newInstance(challenge.getChallengeId()), R.id.fragment_container, true);
      }
    }));
    recyclerView = getBinding().rvUpcomingChallenges;
    Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvUpcomingChallenges");
    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    recyclerView = getBinding().rvUpcomingChallenges;
    Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvUpcomingChallenges");
    adapter = this.upcomingChallengesAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("upcomingChallengesListAdapter");
    }

    recyclerView.setAdapter(adapter);
    recyclerView = getBinding().rvUpcomingChallenges;
    Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvUpcomingChallenges");
    recyclerView.setClipToPadding(false);
    getBinding().rvUpcomingChallenges.addItemDecoration(new GridSpacingDecoration(2, getResources().getDimensionPixelSize(R.dimen._10dp)));
    adapter = this.upcomingChallengesAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("upcomingChallengesListAdapter");
    }

    adapter.setItemClickListener((BindingListAdapter.ItemClickListener) (new BindingListAdapter.ItemClickListener<ChallengeData>() {
      @Override
      public final void onItemClick(View view, ChallengeData challenge) {
        ChallengeListFragment.this.showFragment(
            ChallengeDetailFragment.factory.newInstance(challenge.getChallengeId()), R.id.fragment_container, true);
      }
    }));
    // The completed grid is configured exactly like the other two.
    recyclerView = getBinding().rvCompletedChallenges;
    Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvCompletedChallenges");
    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    recyclerView = getBinding().rvCompletedChallenges;
    Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvCompletedChallenges");
    adapter = this.completedChallengesAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("completedChallengesListAdapter");
    }

    recyclerView.setAdapter(adapter);
    recyclerView = getBinding().rvCompletedChallenges;
    Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rvCompletedChallenges");
    recyclerView.setClipToPadding(false);
    getBinding().rvCompletedChallenges.addItemDecoration(new GridSpacingDecoration(2, getResources().getDimensionPixelSize(R.dimen._10dp)));
    adapter = this.completedChallengesAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("completedChallengesListAdapter");
    }

    adapter.setItemClickListener((BindingListAdapter.ItemClickListener) (new BindingListAdapter.ItemClickListener<ChallengeData>() {
      @Override
      public final void onItemClick(View view, ChallengeData challenge) {
        ChallengeListFragment.this.showFragment(
            ChallengeDetailFragment.factory.newInstance(challenge.getChallengeId()), R.id.fragment_container, true);
      }
    }));
  }

  /**
   * Sorts a loaded list into the three adapters. With replace true, all three are cleared first.
   * With replace false, the new items are added to what each adapter already holds and are sorted
   * only among themselves.
   */
  public final void submitChallenges(ArrayList<ChallengeData> list,
                                     boolean replace) {
    Intrinsics.checkNotNullParameter(list, "list");
    BindingListAdapter adapter;
    if (replace) {
      adapter = this.activeChallengesAdapter;
      if (adapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("activeChallengesListAdapter");
      }

      adapter.clearItems(true);
      adapter = this.upcomingChallengesAdapter;
      if (adapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("upcomingChallengesListAdapter");
      }

      adapter.clearItems(true);
      adapter = this.completedChallengesAdapter;
      if (adapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("completedChallengesListAdapter");
      }

      adapter.clearItems(true);
    }

    // Items are gathered into per-group lists first, so each group is sorted once and handed to
    // its adapter in a single addItems call.
    ArrayList activeList = new ArrayList();
    ArrayList upcomingList = new ArrayList();
    ArrayList completedList = new ArrayList();
    Iterator iterator = list.iterator();

    while (iterator.hasNext()) {
      ChallengeData challenge = (ChallengeData) iterator.next();
      // The start and end dates are rewritten in place on each ChallengeData, in the "yyyy-MM-dd
      // HH:mm:ss" pattern, before classification. Both getDateStatus and the comparators therefore
      // read the reformatted values, and the caller's objects are changed too.
      challenge
          .setChallengeStartDate(ChallengeData.formatDateInZone$default(challenge, "yyyy-MM-dd HH:mm:ss",
              challenge.getChallengeStartDate(), (TimeZone) null, 4,
              (Object) null));
      challenge
          .setChallengeEndDate(ChallengeData.formatDateInZone$default(challenge, "yyyy-MM-dd HH:mm:ss",
              challenge.getChallengeEndDate(), (TimeZone) null, 4,
              (Object) null));
      // 1 = active, 2 = upcoming, 3 = completed
      switch (DateUtils2
          .getDateStatus(challenge.getChallengeStartDate(), challenge.getChallengeEndDate())) {
        // A status outside 1 to 3 matches no case, so that challenge is left out of every list.
        case 1:
          activeList.add(challenge);
          break;
        case 2:
          upcomingList.add(challenge);
          break;
        case 3:
          completedList.add(challenge);
      }
    }

    adapter = this.activeChallengesAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("activeChallengesListAdapter");
    }
    // Active challenges sort by end date ascending, so the one ending soonest comes first.
    adapter.addItems((List) CollectionsKt.sortedWith((Iterable) activeList, (Comparator) (new EndDateAscComparator())), false);
    adapter = this.upcomingChallengesAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("upcomingChallengesListAdapter");
    }

    // Upcoming challenges sort by start date ascending, so the next one to begin comes first.
    adapter.addItems((List) CollectionsKt.sortedWith((Iterable) upcomingList, (Comparator) (new StartDateComparator())), false);
    adapter = this.completedChallengesAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("completedChallengesListAdapter");
    }

    // Completed challenges sort by end date ascending and are then reversed, so the most recently
    // ended comes first. End times 08:00, 09:00 and 10:00 sort into that order and then display as
    // 10:00, 09:00, 08:00.
    adapter.addItems(CollectionsKt.reversed((List) CollectionsKt.sortedWith((Iterable) completedList,
        (Comparator) (new CompletedEndDateComparator()))), false);
    // Refreshes section and placeholder visibility now that all three adapters hold their new
    // items.
    this.updateEmptyState();
  }

  /**
   * Like the other two adapter getters, throws UninitializedPropertyAccessException if called
   * before onCreate has built the adapters.
   */
  public final ChallengeItemBinder getActiveChallengesAdapter() {
    ChallengeItemBinder adapter = this.activeChallengesAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("activeChallengesListAdapter");
    }

    return adapter;
  }

  public final ChallengeItemBinder getCompletedChallengesAdapter() {
    ChallengeItemBinder adapter = this.completedChallengesAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("completedChallengesListAdapter");
    }

    return adapter;
  }

  public final int getChallengeType() {
    return this.challengeType;
  }

  public final ChallengeItemBinder getUpcomingChallengesAdapter() {
    ChallengeItemBinder adapter = this.upcomingChallengesAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("upcomingChallengesListAdapter");
    }

    return adapter;
  }

  /**
   * For each group, the section title and its grid are shown only while that adapter has items.
   * The shared placeholder is shown with the str_no_challenge_message text only when all three
   * adapters are empty. Otherwise it is hidden and its text cleared.
   */
  public final void updateEmptyState() {
    AppCompatTextView titleView = getBinding().tvActiveChallenges;
    Intrinsics.checkNotNullExpressionValue(titleView, "binding.tvActiveChallenges");
    Collection items = this.activeChallengesAdapter.getItems();
    Intrinsics.checkNotNullExpressionValue(items, "activeChallengesListAdapter.data");
    // true ^ isEmpty() negates isEmpty(), so the view is visible exactly when the list has items.
    ViewExtensions.setVisible(titleView, true ^ items.isEmpty());
    RecyclerView listView = getBinding().rvActiveChallenges;
    Intrinsics.checkNotNullExpressionValue(listView, "binding.rvActiveChallenges");
    items = this.activeChallengesAdapter.getItems();
    Intrinsics.checkNotNullExpressionValue(items, "activeChallengesListAdapter.data");
    ViewExtensions.setVisible(listView, true ^ items.isEmpty());
    titleView = getBinding().tvUpcomingChallenges;
    Intrinsics.checkNotNullExpressionValue(titleView, "binding.tvUpcomingChallenges");
    items = this.upcomingChallengesAdapter.getItems();
    Intrinsics.checkNotNullExpressionValue(items, "upcomingChallengesListAdapter.data");
    ViewExtensions.setVisible(titleView, true ^ items.isEmpty());
    listView = getBinding().rvUpcomingChallenges;
    Intrinsics.checkNotNullExpressionValue(listView, "binding.rvUpcomingChallenges");
    items = this.upcomingChallengesAdapter.getItems();
    Intrinsics.checkNotNullExpressionValue(items, "upcomingChallengesListAdapter.data");
    ViewExtensions.setVisible(listView, true ^ items.isEmpty());
    titleView = getBinding().tvCompletedChallenges;
    Intrinsics.checkNotNullExpressionValue(titleView, "binding.tvCompletedChallenges");
    items = this.completedChallengesAdapter.getItems();
    Intrinsics.checkNotNullExpressionValue(items, "completedChallengesListAdapter.data");
    ViewExtensions.setVisible(titleView, true ^ items.isEmpty());
    listView = getBinding().rvCompletedChallenges;
    Intrinsics.checkNotNullExpressionValue(listView, "binding.rvCompletedChallenges");
    items = this.completedChallengesAdapter.getItems();
    Intrinsics.checkNotNullExpressionValue(items, "completedChallengesListAdapter.data");
    ViewExtensions.setVisible(listView, true ^ items.isEmpty());
    // Footers are hidden on every adapter on each call, whatever the item counts.
    this.activeChallengesAdapter.hideFooter();
    this.upcomingChallengesAdapter.hideFooter();
    this.completedChallengesAdapter.hideFooter();
    if (this.activeChallengesAdapter.getItems().isEmpty()
        && this.upcomingChallengesAdapter.getItems().isEmpty()
        && this.completedChallengesAdapter.getItems().isEmpty()) {
      LinearLayout container = getBinding().clNoChallengeView.rootLayout;
      Intrinsics.checkNotNullExpressionValue(container, "binding.clNoChallengeView.rootLayout");
      container.setVisibility(View.VISIBLE);
      TextView description = getBinding().clNoChallengeView.titleText;
      Intrinsics.checkNotNullExpressionValue(description, "binding.clNoChallengeView.titleText");
      description.setText(getString(R.string.str_no_challenge_message));
    } else {
      LinearLayout container = getBinding().clNoChallengeView.rootLayout;
      Intrinsics.checkNotNullExpressionValue(container, "binding.clNoChallengeView.rootLayout");
      container.setVisibility(View.GONE);
      TextView description = getBinding().clNoChallengeView.titleText;
      Intrinsics.checkNotNullExpressionValue(description, "binding.clNoChallengeView.titleText");
      description.setText((CharSequence) "");
    }
  }

  public final void setNoDataMessage(String text) {
    Intrinsics.checkNotNullParameter(text, "<set-?>");
  }

  /**
   * Runs from onCreate; challengeType stays 1 only when the fragment has no arguments at all.
   */
  public void readArguments() {
    Bundle arguments = this.getArguments();
    if (arguments != null) {
      arguments.getString("noDataMessage", "No Challenge Found");
    }

    arguments = this.getArguments();
    challengeType = arguments != null ? arguments
        .getInt("type") : 1;
  }

  /**
   * Also stops the pull-to-refresh spinner after the base class handles its own loading state.
   */
  @Override
  public void hideLoading() {
    super.hideLoading();
    SwipeRefreshLayout refreshLayout = getBinding().swipeRefreshLayout;
    Intrinsics.checkNotNullExpressionValue(refreshLayout, "binding.swipeRefreshLayout");
    refreshLayout.setRefreshing(false);
  }

  /**
   * Pull-to-refresh is disabled, and the placeholder starts hidden with a default text that
   * updateEmptyState later replaces. Then the grids are configured.
   */
  @Override
  protected void initViews(View rootView) {
    SwipeRefreshLayout refreshLayout = getBinding().swipeRefreshLayout;
    Intrinsics.checkNotNullExpressionValue(refreshLayout, "binding.swipeRefreshLayout");
    refreshLayout.setEnabled(false);

    LinearLayout container = getBinding().clNoChallengeView.rootLayout;
    Intrinsics.checkNotNullExpressionValue(container, "binding.clNoChallengeView.rootLayout");
    ViewExtensions.setVisible(container, false);

    TextView description = getBinding().clNoChallengeView.titleText;
    Intrinsics.checkNotNullExpressionValue(description, "binding.clNoChallengeView.titleText");
    description.setText((CharSequence) "You don't have any challenge");
    this.setupRecyclerViews();
  }

  @Override
  public void setStatusBarColor() {
  }

  @Override
  protected void setupListeners(View rootView) {
  }

  /**
   * readArguments and initAdapters run here, before the view is created, so the adapters exist
   * when the grids are configured.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readArguments();
    initAdapters();
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // Inflates fragment_challenge_list through inflateBindingView and returns the resulting view.
    return inflateBindingView(R.layout.fragment_challenge_list, inflater, container);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The view cache is cleared after the base class has torn down the view.
    this.clearViewCache();
  }

  /**
   * Applies one add, update or delete event to the adapter of the group that the event's challenge
   * falls into now, then refreshes the empty states.
   */
  @Subscribe
  public final void onEvent(ChallengeEvent challengeEvent) {
    Intrinsics.checkNotNullParameter(challengeEvent, "challengeEvent");
    // The event's dates are reformatted in place, as in submitChallenges, so its status is
    // computed from the same pattern as the loaded items.
    challengeEvent
        .getChallengeData()
        .setChallengeStartDate(ChallengeData
            .formatDateInZone$default(challengeEvent.getChallengeData(), "yyyy-MM-dd HH:mm:ss",
                challengeEvent.getChallengeData().getChallengeStartDate(),
                (TimeZone) null, 4, (Object) null));
    challengeEvent
        .getChallengeData()
        .setChallengeEndDate(ChallengeData
            .formatDateInZone$default(challengeEvent.getChallengeData(), "yyyy-MM-dd HH:mm:ss",
                challengeEvent.getChallengeData().getChallengeEndDate(),
                (TimeZone) null, 4, (Object) null));
    String eventName = challengeEvent.getEvent();
    // A null event name skips every branch but still refreshes the empty state below.
    if (eventName != null) {
      int index;
      // The hashCode switch only narrows the choice; each case still checks equals, so a different
      // name with the same hash changes nothing.
      switch (eventName.hashCode()) {
        case 1187839704:
          if (eventName.equals("DeleteChallenge")) {
            switch (
                DateUtils2
                    .getDateStatus(challengeEvent.getChallengeData().getChallengeStartDate(),
                        challengeEvent.getChallengeData().getChallengeEndDate())) {
              // Only the group matching the event's current dates is searched. If the challenge
              // sits in a different grid, the index is -1 and nothing is removed.
              case 1:
                index = indexOfChallenge(challengeEvent.getChallengeData(),
                    this.activeChallengesAdapter);
                if (index != -1) {
                  // The list is changed first and the grid is then told the exact position, so
                  // RecyclerView animates the removal without rebinding the whole list.
                  activeChallengesAdapter.getItems().remove(index);
                  activeChallengesAdapter.notifyItemRemoved(index);
                }
                break;
              case 2:
                index = indexOfChallenge(challengeEvent.getChallengeData(),
                    upcomingChallengesAdapter);
                if (index != -1) {
                  upcomingChallengesAdapter.getItems().remove(index);
                  upcomingChallengesAdapter.notifyItemRemoved(index);
                }
                break;
              case 3:
                index = indexOfChallenge(challengeEvent.getChallengeData(),
                    completedChallengesAdapter);
                if (index != -1) {
                  completedChallengesAdapter.getItems().remove(index);
                  completedChallengesAdapter.notifyItemRemoved(index);
                }
            }
          }
          break;
        case 1429052642:
          if (eventName.equals("AddChallenge")) {
            switch (
                DateUtils2
                    .getDateStatus(challengeEvent.getChallengeData().getChallengeStartDate(),
                        challengeEvent.getChallengeData().getChallengeEndDate())) {
              case 1:
                // A new challenge goes to position 0 of its group, ahead of the sorted items,
                // instead of into sorted order.
                this.activeChallengesAdapter.getItems().add(0, challengeEvent.getChallengeData());
                this.activeChallengesAdapter.notifyItemInserted(0);
                break;
              case 2:
                this.upcomingChallengesAdapter.getItems().add(0, challengeEvent.getChallengeData());
                this.upcomingChallengesAdapter.notifyItemInserted(0);
                break;
              case 3:
                this.completedChallengesAdapter.getItems().add(0, challengeEvent.getChallengeData());
                this.completedChallengesAdapter.notifyItemInserted(0);
            }
          }
          break;
        case 1611132282:
          if (eventName.equals("UpdateChallenge")) {
            switch (
                DateUtils2
                    .getDateStatus(challengeEvent.getChallengeData().getChallengeStartDate(),
                        challengeEvent.getChallengeData().getChallengeEndDate())) {
              case 1:
                index = this.indexOfChallenge(challengeEvent.getChallengeData(),
                    this.activeChallengesAdapter);
                if (index != -1) {
                  // The matched item is replaced by the event's object, and only that position is
                  // rebound.
                  this.activeChallengesAdapter.getItems().set(index, challengeEvent.getChallengeData());
                  this.activeChallengesAdapter.notifyItemChanged(index);
                }
                break;
              case 2:
                index = this.indexOfChallenge(challengeEvent.getChallengeData(),
                    this.upcomingChallengesAdapter);
                if (index != -1) {
                  this.upcomingChallengesAdapter.getItems().set(index, challengeEvent.getChallengeData());
                  this.upcomingChallengesAdapter.notifyItemChanged(index);
                }
                break;
              case 3:
                index = this.indexOfChallenge(challengeEvent.getChallengeData(),
                    this.completedChallengesAdapter);
                if (index != -1) {
                  this.completedChallengesAdapter.getItems().set(index, challengeEvent.getChallengeData());
                  this.completedChallengesAdapter.notifyItemChanged(index);
                }
            }
          }
      }
    }

    // Runs after any event, matched or not, so section visibility follows the new item counts.
    this.updateEmptyState();
  }

  /**
   * Empties the view cache when one exists; a null cache is left as it is.
   */
  @Override
  public void clearViewCache() {
    if (viewCache != null) {
      viewCache.clear();
    }

  }

}
