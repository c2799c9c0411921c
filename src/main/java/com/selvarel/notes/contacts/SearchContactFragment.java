/*
 * Searches contacts by the text typed into a search field and shows the results page by page in a
 * child contact list. Each text change resets page to 1 and starts a new request. The list's
 * load-more hook requests the next page for the query currently in the field, with progress shown.
 * Replies update the shared page counter and the list, but only the reply to the most recently
 * started call is applied, so out-of-order results from older queries never reach the screen. The
 * field takes focus and asks for the keyboard once listeners are set up.
 */
package com.selvarel.notes.contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.SearchBinding;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.model.UserInfo;

import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.model.response.ResponseMeta;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.util.TextViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

import app.recycler.adapter.BindingListAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SearchContactFragment extends BindingFragment<SearchBinding> {
    private HashMap viewCache;
    private ContactListFragment contactListFragment;
    // next page to request; -1 once no further page is available
    private int page = 1;
    // most recently started search; replies for older calls are ignored
    private Call<ListResponse<UserInfo>> searchCall;

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactListFragment.Companion companion = ContactListFragment.Companion;
        String emptyText = this.getString(R.string.no_contacts_found);
        // Created once in onCreate with the "no contacts found" text for empty results, and
        // attached to the layout in setupListeners.
        ContactListFragment listFragment = ContactListFragment.Companion.createInstance$default(companion, 9, null, emptyText, null, 0, 26, null);
        this.contactListFragment = listFragment;

        // While page is not -1, this reruns the query now in the search field for the current page
        // with progress shown and reports true; otherwise it reports false and loading stops.
        listFragment.setLoadMoreListener(new BindingListAdapter.LoadMoreCondition() {
            @Override
            public boolean hasMore() {
                if (!SearchContactFragment.this.isLastPage()) {
                    SearchContactFragment fragment = SearchContactFragment.this;
                    SearchView searchView = fragment.getBinding().searchView;
                    SearchContactFragment.this.searchContacts(searchView.getQuery().toString(), true);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.inflateBindingView(R.layout.fragment_search_contact, inflater, container);
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected void setupListeners(View view) {
        this.setupHeader(0, R.string.search_contact, 0, true);
        this.getBinding().searchView.setIconifiedByDefault(false);
        this.getBinding().searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is consumed without another request, because each text change has
                // already searched.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change starts a new search from page 1, without progress. Null text
                // is sent as "".
                SearchContactFragment.this.page = 1;
                SearchContactFragment.this.searchContacts(newText != null ? newText : "", false);
                return true;
            }
        });
        this.getBinding().searchView.focusSearch(View.FOCUS_DOWN);
        // Posted so the keyboard request runs after the pending view work. It is skipped if the
        // fragment has no activity by then.
        this.getBinding().searchView.post(new Runnable() {
            @Override
            public final void run() {
                FragmentActivity activity = SearchContactFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                TextViewHelper.showKeyboard(activity, SearchContactFragment.this.getBinding().searchView);
            }
        });
        // Each time the field gains focus, the soft keyboard is forced open; without a context or
        // input service nothing happens.
        this.getBinding().searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Context context = SearchContactFragment.this.getContext();
                    InputMethodManager inputManager = (InputMethodManager) (context != null ? context.getSystemService(Context.INPUT_METHOD_SERVICE) : null);
                    if (inputManager != null) {
                        inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                    }
                }

            }
        });
        // The list is attached after the listeners are set, and replace keeps a single copy when
        // the view is rebuilt.
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, this.contactListFragment);
        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * The request is stored in searchCall before it is enqueued, so both callbacks can tell
     * whether a newer search has replaced it.
     */
    private final void searchContacts(final String searchQuery, final boolean withProgress) {
        if (withProgress) {
            this.showProgress();
        }

        // page is read at call time: 1 after any text change, or the value left by the last reply
        // when load-more calls this.
        final Call<ListResponse<UserInfo>> request = ApiClient.getService().searchContacts(searchQuery, String.valueOf(this.page));
        this.searchCall = request;
        request.enqueue(new Callback<ListResponse<UserInfo>>() {
            @Override
            public void onResponse(Call<ListResponse<UserInfo>> call, Response<ListResponse<UserInfo>> response) {
                // This is a reference comparison. For example, typing "an" then "ann" replaces
                // searchCall, so a late reply for "an" returns here and changes neither page nor
                // the list.
                if (request != SearchContactFragment.this.searchCall) {
                    return;
                }
                ListResponse<UserInfo> pagedBody = response.body();
                ResponseMeta pageInfo;
                // Example: page 1 with hasNextPage gives page 2 for the next load-more; a missing
                // body or settings, or no next page, gives -1.
                if (pagedBody != null && (pageInfo = pagedBody.getSettings()) != null && pageInfo.hasNextPage()) {
                    SearchContactFragment.this.page = SearchContactFragment.this.page + 1;
                } else {
                    SearchContactFragment.this.page = -1;
                }

                SearchContactFragment.this.hideLoading();
                ContactListFragment listFragment = SearchContactFragment.this.contactListFragment;
                ListResponse<UserInfo> body = response.body();
                String currentPage = null;
                ArrayList items = body != null ? body.getData() : null;
                ListResponse<UserInfo> pageBody = response.body();
                if (pageBody != null) {
                    ResponseMeta info = pageBody.getSettings();
                    if (info != null) {
                        currentPage = info.getCurrPage();
                    }
                }
                // The second argument is true only when the reply's current page is the string
                // "1"; a missing body passes null items and false.
                listFragment.updateContacts(items, "1".equals(currentPage));
            }

            @Override
            public void onFailure(Call<ListResponse<UserInfo>> call, Throwable t) {
                // Stale failures are ignored as well; a failure of the current call only hides
                // loading and keeps page, so the next load-more retries the same page.
                if (request != SearchContactFragment.this.searchCall) {
                    return;
                }
                SearchContactFragment.this.hideLoading();
            }
        });
    }

    /**
     * -1 comes from a reply with no next page; the next text change resets page to 1 and so
     * enables load-more again.
     */
    private final boolean isLastPage() {
        return this.page == -1;
    }
}
