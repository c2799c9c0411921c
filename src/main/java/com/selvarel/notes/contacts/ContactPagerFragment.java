/*
 * Shows the contact lists as tabs in a ViewPager2 that is linked to a TabLayout. The tab fragments
 * are built once in onCreate and kept in contactListFragments. The pager adapter, the tab-title
 * mediator, the reselect handler and findFragmentByContactType all index or scan that one list.
 * After the pager is wired, a single API call fetches the counts and writes each count into the
 * tab of the matching contact type. It then notifies the adapter so the tab titles are rebuilt.
 * Two broadcast receivers, registered with the view and unregistered when it is destroyed, let
 * other screens toggle the add button or force a pager refresh.
 */
package com.selvarel.notes.contacts;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.ContactsTabsBinding;
import com.selvarel.notes.model.ContactCount;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.model.response.ResponseMeta;
import com.selvarel.notes.ui.core.BindingFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class ContactPagerFragment extends BindingFragment<ContactsTabsBinding> {

    /**
     * Holds one page per tab, in tab order, so a tab position, a pager position and a list index
     * all name the same page. It is read without a null check, so it must be filled in onCreate
     * before any view callback runs.
     */
    public ArrayList<ContactListFragment2> contactListFragments;
    private HashMap cachedViews;
    /**
     * Both receivers are created once per fragment instance. The same objects are then registered
     * in setupListeners and unregistered in onDestroyView.
     */
    private final BroadcastReceiver fabVisibilityReceiver;
    private final BroadcastReceiver pagerAdapterReceiver;

    /**
     * Fetches the counts asynchronously and ignores failures, so on error every tab keeps its
     * current title. A response is used only when its body exists and its settings report success.
     */
    private final void loadContactCounts() {
        ApiClient.getService().getContactCountInfo().enqueue(new Callback<ListResponse<ContactCount>>() {
            @Override
            public void onFailure(Call<ListResponse<ContactCount>> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<ListResponse<ContactCount>> call, Response<ListResponse<ContactCount>> response) {
                String followingCount;
                String followerCount;
                ContactCount contactCount;
                String receivedCount;
                String sentCount;
                String contactTotal;
                ListResponse<ContactCount> body = response.body();
                if (body != null) {
                    ResponseMeta settings = body.getSettings();
                    if (settings != null && settings.isSuccess()) {
                        ArrayList<ContactCount> data = response.body().getData();
                        // Only the first element of the data list is read. An empty or missing
                        // list leaves contactCount null.
                        if (data != null && !data.isEmpty()) {
                            contactCount = data.get(0);
                        } else {
                            contactCount = null;
                        }
                        // Contact types: 1 contacts, 2 sent, 3 received, 4 followers, 5 following
                        ContactListFragment contactsTab = findFragmentByContactType(1);
                        // Each lookup can return null, and then that tab is skipped. When
                        // contactCount is null, every tab that is found is set to a null count
                        // instead of keeping its old value. The blocked tab, type 8, never
                        // receives a count here.
                        if (contactsTab != null) {
                            if (contactCount != null) {
                                contactTotal = contactCount.getContactCount();
                            } else {
                                contactTotal = null;
                            }
                            contactsTab.setContactCount(contactTotal);
                        }
                        ContactListFragment followingTab = findFragmentByContactType(5);
                        if (followingTab != null) {
                            if (contactCount != null) {
                                followingCount = contactCount.getFollowingCount();
                            } else {
                                followingCount = null;
                            }
                            followingTab.setContactCount(followingCount);
                        }
                        ContactListFragment followersTab = findFragmentByContactType(4);
                        if (followersTab != null) {
                            if (contactCount != null) {
                                followerCount = contactCount.getFollowerCount();
                            } else {
                                followerCount = null;
                            }
                            followersTab.setContactCount(followerCount);
                        }
                        ContactListFragment sentTab = findFragmentByContactType(2);
                        if (sentTab != null) {
                            if (contactCount != null) {
                                sentCount = contactCount.getSentCount();
                            } else {
                                sentCount = null;
                            }
                            sentTab.setContactCount(sentCount);
                        }
                        ContactListFragment receivedTab = findFragmentByContactType(3);
                        if (receivedTab != null) {
                            if (contactCount != null) {
                                receivedCount = contactCount.getReceivedCount();
                            } else {
                                receivedCount = null;
                            }
                            receivedTab.setContactCount(receivedCount);
                        }
                        // Notifying the adapter makes the TabLayoutMediator repopulate the tabs
                        // and call onConfigureTab again, so the titles pick up the new counts.
                        RecyclerView.Adapter adapter = getBinding().viewPager.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the badge count as the string "0" rather than as an int. Receivers must therefore read
     * it with getStringExtra.
     */
    private final void broadcastBadgeReset() {
        Intent intent = new Intent("badgeBroadcast");
        intent.putExtra("contactBadgeCount", "0");
        activity.sendBroadcast(intent);
    }

    /**
     * Scans the list in tab order and returns the first page whose type matches. For example, 8
     * yields the blocked tab and 6 yields null. onCreate gives each page a distinct type, so there
     * is at most one match.
     */
    public final ContactListFragment2 findFragmentByContactType(int contactType) {
        ArrayList<ContactListFragment2> arrayList = this.contactListFragments;
        for (ContactListFragment2 contactListFragment2 : arrayList) {
            if (contactListFragment2.getContactType() == contactType) {
                return contactListFragment2;
            }
        }
        return null;
    }

    public final ArrayList<ContactListFragment2> getContactListFragments() {
        return this.contactListFragments;
    }

    /**
     * The receivers capture this fragment and reach its binding only when a broadcast arrives,
     * which happens between registration and unregistration while the view exists.
     */
    public ContactPagerFragment() {
        super();
        // A null intent or a missing "show" extra counts as show = true. Each branch acts only
        // when isOrWillBeShown() reports the opposite state, so repeated broadcasts with the same value change
        // nothing.
        this.fabVisibilityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean show;
                if (intent != null) {
                    show = intent.getBooleanExtra("show", true);
                } else {
                    show = true;
                }
                if (show) {
                    FloatingActionButton fab = getBinding().addContactButton;
                    if (!fab.isOrWillBeShown()) {
                        getBinding().addContactButton.show();
                        return;
                    }
                }
                if (!show) {
                    FloatingActionButton fab2 = getBinding().addContactButton;
                    if (fab2.isOrWillBeShown()) {
                        getBinding().addContactButton.hide();
                    }
                }
            }
        };
        // Ignores the intent's contents. Any broadcast on its action simply refreshes the pager,
        // which also rebuilds the tab titles through the mediator.
        this.pagerAdapterReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ViewPager2 viewPager2 = ContactPagerFragment.this.getBinding().viewPager;
                if (viewPager2 != null) {
                    RecyclerView.Adapter adapter = viewPager2.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }

    @Override
    protected void initViews(View view) {
        // Opens the add-contact screen in the activity's container and passes true as the third
        // argument.
        getBinding().addContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                activity.replaceFragment(new AddContactFragment(), R.id.fragment_container, true);
            }
        });
        getBinding().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int i;
                // Reselecting the current tab scrolls that page's list back to the top. The tab
                // position indexes contactListFragments directly because the tabs and the pages
                // share its order.
                ArrayList<ContactListFragment2> contactListFragments = ContactPagerFragment.this.getContactListFragments();
                if (tab != null) {
                    i = tab.getPosition();
                } else {
                    i = 0;
                }
                // A null tab falls back to position 0, the contacts tab.
                contactListFragments.get(i).scrollToTop();
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void setupListeners(View view) {
        setupHeader(R.drawable.nav_bar_button_selector, R.string.my_contacts, 0, false);
        TabLayout tabLayout = getBinding().tabLayout;
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        TabLayout tabLayout2 = getBinding().tabLayout;
        tabLayout2.setTabGravity(TabLayout.GRAVITY_CENTER);
        ViewPager2 viewPager2 = getBinding().viewPager;
        // The limit is at least the six tabs, so every page stays attached once created. This
        // keeps findFragmentByContactType and the count updates acting on live pages.
        viewPager2.setOffscreenPageLimit(6);
        ViewPager2 viewPager22 = getBinding().viewPager;
        // The page count is the list size, six. Each position hands out the prebuilt fragment at
        // that index instead of creating a new one.
        viewPager22.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @Override
            public int getItemCount() {
                return ContactPagerFragment.this.getContactListFragments().size();
            }

            @Override
            public Fragment createFragment(int i) {
                ArrayList<ContactListFragment2> contactListFragments = ContactPagerFragment.this.getContactListFragments();
                Fragment fragment = contactListFragments.get(i);
                return fragment;
            }
        });
        getBinding().searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                activity.replaceFragment(new SearchContactFragment(), R.id.fragment_container, true);
            }
        });
        // Titles come from each page's getTitleWithCount. They are refreshed whenever the adapter
        // is notified, for example after the counts load.
        new TabLayoutMediator(getBinding().tabLayout, getBinding().viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int i) {
                tab.setText(ContactPagerFragment.this.getContactListFragments().get(i).getTitleWithCount());
            }
        }).attach();
        // Called after the adapter and mediator are attached, so the notify in the response
        // handler reaches a pager that already has its tabs.
        loadContactCounts();
        // Registration is skipped when the fragment is not attached to an activity.
        Activity activity = getActivity();
        if (activity != null) {
            activity.registerReceiver(this.fabVisibilityReceiver, new IntentFilter("ContactActionShowFab"));
        }
        Activity activity2 = getActivity();
        if (activity2 != null) {
            activity2.registerReceiver(this.pagerAdapterReceiver, new IntentFilter("contactPagerAdapterNotify"));
        }
    }

    /**
     * Only the back button is handled; it re-enables the navigation drawer. A null view or any
     * other id does nothing.
     */
    @Override
    public void onClick(View view) {
        Integer num;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        } else {
            num = null;
        }
        if (num != null && num.intValue() == R.id.btn_back) {
            setDrawerEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Creates a new list on each onCreate, in the fixed order contacts, sent, received,
        // followers, following and blocked, with types 1, 2, 3, 4, 5 and 8. This order defines the
        // tab order.
        this.contactListFragments = new ArrayList<>();
        ContactListFragment2.Factory factory = ContactListFragment2.factory;
        String string = getString(R.string.tab_contact);
        contactListFragments.add(ContactListFragment2.Factory.newInstanceWithDefaults(factory, string, 1, null, 4, null));
        String string2 = getString(R.string.tab_sent);
        contactListFragments.add(ContactListFragment2.Factory.newInstanceWithDefaults(factory, string2, 2, null, 4, null));
        String string3 = getString(R.string.tab_recieved);
        contactListFragments.add(ContactListFragment2.Factory.newInstanceWithDefaults(factory, string3, 3, null, 4, null));
        String string4 = getString(R.string.tab_followers);
        contactListFragments.add(ContactListFragment2.Factory.newInstanceWithDefaults(factory, string4, 4, null, 4, null));
        String string5 = getString(R.string.tab_following);
        contactListFragments.add(ContactListFragment2.Factory.newInstanceWithDefaults(factory, string5, 5, null, 4, null));
        String string6 = getString(R.string.tab_blocked);
        contactListFragments.add(ContactListFragment2.Factory.newInstanceWithDefaults(factory, string6, 8, null, 4, null));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return inflateBindingView(R.layout.fragment_contact_pager, layoutInflater, viewGroup);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewPager2 viewPager2 = getBinding().viewPager;
        // Clearing the adapter detaches the pager from the pages before the view is gone. The
        // receivers are then unregistered, mirroring their registration in setupListeners.
        viewPager2.setAdapter(null);
        Activity activity = getActivity();
        if (activity != null) {
            activity.unregisterReceiver(this.fabVisibilityReceiver);
        }
        Activity activity2 = getActivity();
        if (activity2 != null) {
            activity2.unregisterReceiver(this.pagerAdapterReceiver);
        }
        clearViewCache();
    }

    /**
     * Sends the badge reset on every resume, including each return from a screen opened over this
     * one.
     */
    @Override
    public void onResume() {
        super.onResume();
        broadcastBadgeReset();
    }

    /**
     * Empties the view cache if one exists; a null map is left alone.
     */
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
