/*
 * Timeline screen that pages through four FeedFragment tabs, built once in onCreate, with a
 * ViewPager2 and TabLayout kept in sync. The shared feedTabs list serves the pager adapter, the
 * tab titles, scroll-to-top on selection and pull-to-refresh, so list positions and pager
 * positions must match. A broadcast receiver registered in onCreate and removed in onDestroy lets
 * other screens show or hide the new-post button. Each resume broadcasts a timeline badge count of
 * zero, and leaving a tab posts a FeedRefreshEvent on the default EventBus.
 */
package com.selvarel.notes.feed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.TabbedPagerBinding;
import com.selvarel.notes.ui.core.BindingFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public final class TimelineFragment extends BindingFragment<TabbedPagerBinding> {

    private HashMap viewCache;
    /**
     * Filled once in onCreate in the order My Post, Friends, Trending, All; indexes 0 to 3 are the
     * pager positions.
     */
    private final ArrayList<FeedFragment> feedTabs = new ArrayList<>();
    // Shows or hides the new-post button on request of other screens
    private final BroadcastReceiver timelineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or a missing "show" extra counts as show.
            boolean show;
            if(intent != null) {
                show = intent.getBooleanExtra("show", true);
            } else {
                show = true;
            }

            FloatingActionButton newPostButton;
            if(show) {
                newPostButton = TimelineFragment.this.getBinding().addButton;
                // Each branch acts only when the state would change, then returns so the other
                // check is skipped.
                if(!newPostButton.isOrWillBeShown()) {
                    TimelineFragment.this.getBinding().addButton.show();
                    return;
                }
            }

            if(!show) {
                newPostButton = TimelineFragment.this.getBinding().addButton;
                if(newPostButton.isOrWillBeShown()) {
                    TimelineFragment.this.getBinding().addButton.hide();
                    return;
                }
            }

        }
    };

    /**
     * Static accessor through which the anonymous adapter and listeners reach the tab list.
     */
    public static final ArrayList getFeedTabs(TimelineFragment fragment) {
        return fragment.feedTabs;
    }

    private void resetBadgeCount() {
        // The count is sent as the string "0" under "timelineBadgeCount".
        Intent intent = new Intent("badgeBroadcast");
        intent.putExtra("timelineBadgeCount", "0");
        this.activity.sendBroadcast(intent);
    }

    private int getDefaultTabPosition() {
        // Position 1 is the Friends tab.
        return 1;
    }

    @Override
    protected void initViews(View view) {
        this.getBinding().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // The position from getPosition() picks that tab's FeedFragment. A null tab falls back
            // to position 0.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((FeedFragment)TimelineFragment.getFeedTabs(TimelineFragment.this).get(tab != null ? tab.getPosition() : 0)).scrollToTop();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Every tab change posts a refresh event to subscribers of the default bus.
                EventBus.getDefault().post(new FeedRefreshEvent());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void setupListeners(View view) {
        this.setupHeader(R.drawable.nav_bar_button_selector, R.string.nav_timeline, 0, false);
        FragmentStateAdapter adapter = new FragmentStateAdapter(this.getChildFragmentManager(), this.getLifecycle()) {
            @Override
            public int getItemCount() {
                return TimelineFragment.getFeedTabs(TimelineFragment.this).size();
            }

            @Override
            public Fragment createFragment(int position) {
                // createFragment returns the instances already held in feedTabs rather than
                // creating new ones, so the same FeedFragment objects are reused.
                Object tab = TimelineFragment.getFeedTabs(TimelineFragment.this).get(position);
                return (Fragment)tab;
            }
        };
        ViewPager2 pager = this.getBinding().viewPager;
        pager.setAdapter(adapter);
        ViewPager2 limitedPager = this.getBinding().viewPager;
        // A limit of 5 is more than the four tabs, so every page is kept alive offscreen instead
        // of being recreated.
        limitedPager.setOffscreenPageLimit(5);
        (new TabLayoutMediator(this.getBinding().tabLayout, this.getBinding().viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                // Each tab title is taken from its FeedFragment, so titles follow the order of
                // feedTabs.
                tab.setText(((FeedFragment)TimelineFragment.getFeedTabs(TimelineFragment.this).get(position)).getTitle());
            }
        })).attach();
        this.getBinding().addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                TimelineFragment.this.showFragment(new AddTimelineFragment(), R.id.fragment_container, true);
            }
        });
        // The jump to the default tab happens only when isInflatedNow() is true, and it does not
        // animate.
        if(this.isInflatedNow()) {
            this.getBinding().viewPager.setCurrentItem(this.getDefaultTabPosition(), false);
        }

        this.getBinding().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                SwipeRefreshLayout refreshLayout = TimelineFragment.this.getBinding().refreshLayout;
                // The spinner stops at once and the current tab's own refresh does the loading;
                // for pager item 2, the Trending feed is refreshed.
                refreshLayout.setRefreshing(false);
                ArrayList tabs = TimelineFragment.getFeedTabs(TimelineFragment.this);
                ViewPager2 currentPager = TimelineFragment.this.getBinding().viewPager;
                ((FeedFragment)tabs.get(currentPager.getCurrentItem())).refresh();
            }
        });
        this.getBinding().logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                TimelineFragment.this.showFragment(new PostSettingFragment(), R.id.fragment_container, true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Returning through the back button re-enables the navigation drawer.
        if(v.getId() == R.id.btn_back) {
            this.setDrawerEnabled(true);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second argument runs from 1 to 4 in tab order, and the third is empty for every tab.
        this.feedTabs.add(FeedFragment.FACTORY.create("My Post", 1, ""));
        this.feedTabs.add(FeedFragment.FACTORY.create("Friends", 2, ""));
        this.feedTabs.add(FeedFragment.FACTORY.create("Trending", 3, ""));
        this.feedTabs.add(FeedFragment.FACTORY.create("All", 4, ""));
        Activity activity = this.getActivity();
        if(activity != null) {
            // Registered on the activity, and onDestroy unregisters it from the same getActivity
            // lookup.
            activity.registerReceiver(this.timelineReceiver, new IntentFilter("TimelineShowFab"));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.inflateBindingView(R.layout.fragment_timeline, inflater, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = this.getActivity();
        if(activity != null) {
            activity.unregisterReceiver(this.timelineReceiver);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewPager2 pager = this.getBinding().viewPager;
        // Detaching the adapter before the view goes lets the pager drop its reference to the
        // adapter and the pages it manages.
        pager.setAdapter(null);
        this.clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting on every resume clears the badge each time the timeline comes back into view.
        this.resetBadgeCount();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if(cache != null) {
            cache.clear();
        }

    }
}
