/*
 * Lets the user pick from their contacts, with a search field above a child ContactListFragment
 * that shows the results one page at a time. All requests go through loadContactPage. It reads
 * pageNumber to choose the page and records the request as pendingCall, so only the latest
 * request's result reaches the list. Each response either advances pageNumber or sets it to the
 * end marker -1. The list's load-more condition uses that marker to decide whether to fetch more.
 * Search submit, clearing, closing and pull-to-refresh all reset pageNumber to 1 before loading
 * again.
 */
package com.selvarel.notes.contacts;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.recycler.adapter.BindingListAdapter;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.FragmentSearchBinding;
import com.selvarel.notes.model.UserInfo;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.model.response.ResponseMeta;
import com.selvarel.notes.util.TextViewHelper;
import com.selvarel.notes.ui.core.BindingFragment;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class ContactSelectionFragment extends BindingFragment<FragmentSearchBinding> {

    /**
     * The only Factory instance; it is the way other code obtains new fragments.
     */
    public static final Factory FACTORY = new Factory();
    /**
     * Created in onCreate and placed into this fragment's container in setupListeners. All loaded
     * contacts are handed to it.
     */
    private ContactListFragment contactListCoreFragment;
    /**
     * Copied into the child list in onCreate, so it must be set before onCreate runs. Setting it
     * later does not reach the child.
     */
    private ContactListFragment.ContactFilter selectionListener;
    private HashMap cachedViews;
    /**
     * Starts at 1 and is sent as a string with each request. After each response it is the next
     * page to fetch, or -1 when none remains.
     */
    private int pageNumber = 1;
    /**
     * Holds the one request whose result will be applied. It is null when no request is in flight.
     */
    private Call<ListResponse<UserInfo>> pendingCall;

    /**
     * Shows the progress indicator only for a first request. An empty or null filter loads the
     * plain contact list, and any other filter runs a search, both for the current pageNumber.
     */
    private final void loadContactPage(String filterString, boolean isFirstRequest) {
        Call<ListResponse<UserInfo>> retrofitCall;
        if (isFirstRequest) {
            showProgress();
        }
        if (TextUtils.isEmpty(filterString)) {
            retrofitCall = ApiClient.getService().getMyContacts(String.valueOf(this.pageNumber));
        } else {
            retrofitCall = ApiClient.getService()
                    .searchContacts(filterString, String.valueOf(this.pageNumber));
        }
        // Cancels the previous request and replaces it before enqueueing, so superseded results
        // are dropped.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        pendingCall = retrofitCall;
        retrofitCall.enqueue(new Callback<ListResponse<UserInfo>>() {
            @Override
            public void onFailure(Call<ListResponse<UserInfo>> call, Throwable t) {
                // A cancelled or superseded call no longer equals pendingCall, so its callback
                // returns without touching state. For example, a page-3 load cut off by a new
                // search is ignored here.
                if (call != pendingCall) {
                    return;
                }
                pendingCall = null;
                hideLoading();
            }

            @Override
            public void onResponse(Call<ListResponse<UserInfo>> call,
                           Response<ListResponse<UserInfo>> response) {
                if (call != pendingCall) {
                    return;
                }
                pendingCall = null;
                ListResponse<UserInfo> body = response.body();
                ResponseMeta meta;
                // A missing body or settings ends paging just as a last page does. For example,
                // page 2 with a next page sets pageNumber to 3, while no next page sets it to -1.
                if (body != null && (meta = body.getSettings()) != null && meta.hasNextPage()) {
                    pageNumber = pageNumber + 1;
                } else {
                    pageNumber = -1;
                }
                hideLoading();
                ContactListFragment contactListFragment = contactListCoreFragment;
                ListResponse<UserInfo> dataBody = response.body();
                ArrayList<UserInfo> contacts = dataBody != null ? dataBody.getData() : null;
                ListResponse<UserInfo> metaBody = response.body();
                String currPage = null;
                if (metaBody != null) {
                    ResponseMeta pageMeta = metaBody.getSettings();
                    if (pageMeta != null) {
                        currPage = pageMeta.getCurrPage();
                    }
                }
                // The second argument is true only when the server reports the current page as
                // "1". A null body passes null contacts.
                contactListFragment.updateContacts(
                        contacts,
                        "1".equals(currPage)
                );
            }
        });
    }

    // A page number of -1 marks that no further page is available
    private final boolean hasReachedEnd() {
        if (pageNumber == -1) {
            return true;
        }
        return false;
    }

    /**
     * Takes effect only if called before onCreate.
     */
    public final void setSelectionListener(ContactListFragment.ContactFilter contactFilter) {
        this.selectionListener = contactFilter;
    }

    @Override
    protected void initViews(View view) {
        // The first load requests the full contact list with progress shown.
        loadContactPage("", true);
    }

    @Override
    protected void setupListeners(View view) {
        setupHeader(0, R.string.my_contacts, 0, true);
        getBinding().searchView.setIconifiedByDefault(false);
        getBinding().searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Only a query that becomes empty reloads here, and it restores the full contact
                // list from page 1.
                if (TextUtils.isEmpty(query)) {
                    ContactSelectionFragment.this.pageNumber = 1;
                    if (query == null) {
                        query = "";
                    }
                    loadContactPage(query, true);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Restarts the search from page 1 without the progress indicator, because
                // isFirstRequest is false.
                ContactSelectionFragment.this.pageNumber = 1;
                if (query == null) {
                    query = "";
                }
                loadContactPage(query, false);
                return true;
            }
        });
        getBinding().searchView.focusSearch(View.FOCUS_DOWN);
        // Posting defers showing the keyboard until after the view is laid out. It does nothing if
        // the fragment has already left its activity.
        getBinding().searchView.post(new Runnable() {
            @Override
            public final void run() {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                TextViewHelper.showKeyboard(activity, getBinding().searchView);
            }
        });
        getBinding().searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public final boolean onClose() {
                // Closing the search reloads the full list from page 1 and returns true.
                pageNumber = 1;
                loadContactPage("", true);
                return true;
            }
        });
        getBinding().searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                Object obj;
                if (hasFocus) {
                    Context context = getContext();
                    if (context != null) {
                        obj = context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    } else {
                        obj = null;
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) obj;
                    if (inputMethodManager != null) {
                        // Force the soft keyboard open while the search field has focus
                        inputMethodManager.showSoftInput(view.findFocus(), InputMethodManager.SHOW_FORCED);
                    }
                }
            }
        });
        getBinding().swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Stops the refresh spinner at once and relies on the progress indicator instead.
                // It then reloads page 1 for the query currently in the field.
                SwipeRefreshLayout swipeRefreshLayout = getBinding().swipeRefreshLayout;
                swipeRefreshLayout.setRefreshing(false);
                SearchView searchView = getBinding().searchView;
                pageNumber = 1;
                loadContactPage(searchView.getQuery().toString(), true);
            }
        });
        // Puts the child list into this fragment's container, replacing anything already there.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        ContactListFragment contactListFragment = this.contactListCoreFragment;
        transaction.replace(R.id.fragment_container, contactListFragment);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ContactListFragment.Companion companion = ContactListFragment.Companion;
        String string = getString(R.string.no_contacts_found);
        this.contactListCoreFragment = ContactListFragment.Companion.createInstance$default(companion, 11, null, string, null, 0, 26, null);
        ContactListFragment contactListFragment = this.contactListCoreFragment;
        contactListFragment.setLoadMoreListener(new BindingListAdapter.LoadMoreCondition() {
            @Override
            public boolean hasMore() {
                // Returns true when another page request was started or is still pending and false
                // once the end marker -1 is reached.
                if (!ContactSelectionFragment.this.hasReachedEnd()) {
                    // While a request is in flight no duplicate is started, but true is still
                    // returned because more data may come.
                    if (pendingCall != null) {
                        return true;
                    }
                    SearchView searchView = getBinding().searchView;
                    loadContactPage(searchView.getQuery().toString(), false);
                    return true;
                }
                return false;
            }
        });
        ContactListFragment contactListFragment2 = this.contactListCoreFragment;
        // Passes the selection listener to the child list; it is null unless set beforehand.
        contactListFragment2.setContactFilter(this.selectionListener);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return inflateBindingView(R.layout.fragment_contact_selection, layoutInflater, viewGroup);
    }

    @Override
    public void onDestroyView() {
        // The view cache is cleared with the view, while the paging state stays with the fragment.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Has a private constructor, so FACTORY is the only instance. newInstance returns a fresh
     * fragment with no arguments.
     */
    public static final class Factory {
        private Factory() {
        }

        public final ContactSelectionFragment newInstance() {
            return new ContactSelectionFragment();
        }
    }
}
