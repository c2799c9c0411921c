/*
 * Pages through the transaction history 20 rows at a time and feeds the results to a
 * TransactionListAdapter. The adapter is created by the first showTransactions call. Later
 * responses replace the list when page is 1 or append to it otherwise. The loading flag keeps one
 * request in flight: scrolling near the end advances the page and loads it, and pull to refresh
 * resets to page 1. An empty page or a success code of "0" turns hasMore off, which also hides the
 * footer.
 */
package com.selvarel.notes.transaction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.RefreshableListBinding;
import com.selvarel.notes.model.RecentTransactions;
import com.selvarel.notes.model.TransactionData;
import com.selvarel.notes.model.response.SingleResponse;

import com.selvarel.notes.claims.DataBindingFragment;
import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.EndlessScrollListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionListFragment extends DataBindingFragment<RefreshableListBinding> {

    private TransactionListAdapter adapter;

    /**
     * True while a page request is in flight. Both load paths check it, and both callbacks clear
     * it.
     */
    private boolean loading;

    /**
     * Whether another page may exist. setHasMore mirrors it into the adapter's load-more footer.
     */
    private boolean hasMore;

    /**
     * One-based number of the page being requested.
     */
    private int page = 1;

    private LinearLayoutManager layoutManager;


    public static TransactionListFragment newInstance(boolean root) {

        Bundle args = new Bundle();
        args.putBoolean("root", root);

        TransactionListFragment fragment = new TransactionListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Shows the no-data layout when the adapter has no items, including when its list is null.
     */
    private void updateEmptyState() {

        if (adapter.getItems() == null || adapter.getItems().size() == 0) {
            getBinding().noDataLayout.rootLayout.setVisibility(View.VISIBLE);
        } else {
            getBinding().noDataLayout.rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With a request in flight only the spinner stops, so the refresh is dropped rather than
     * queued.
     */
    private void reloadFromStart() {
        if (loading) {
            getBinding().swipeRefreshLayout.setRefreshing(false);
            return;
        }
        setHasMore(true);
        page = 1;
        loadPage();
    }

    private void loadPage() {

        // No request is made without an account, and the loading flag stays clear.
        if (MyApp.getFirstAccount() == null) {
            return;
        }

        if (loading) {
            return;
        }

        loading = true;

        ApiClient.getService().getTransactionHistory(String.valueOf(page), String.valueOf(20)).enqueue(new Callback<SingleResponse<RecentTransactions>>() {
            @Override
            public void onFailure(Call<SingleResponse<RecentTransactions>> call, Throwable t) {

                loading = false;

                getBinding().swipeRefreshLayout.setRefreshing(false);

                updateEmptyState();
            }

            @Override
            public void onResponse(Call<SingleResponse<RecentTransactions>> call, Response<SingleResponse<RecentTransactions>> response) {

                getBinding().swipeRefreshLayout.setRefreshing(false);

                loading = false;

                if (response.body() != null && response.body().getSettings().isSuccess()) {

                    String code = response.body().getSettings().getSuccess();

                    if (!TextUtils.isEmpty(code)) {

                        // A success code of "0" marks the last page, but the items in this same
                        // response are still shown.
                        if ("0".equalsIgnoreCase(code)) {
                            setHasMore(false);
                        }

                    }

                    if (response.body().getData() != null)
                        showTransactions(response.body().getData().transactions);

                }

                updateEmptyState();

            }
        });
    }

    private void showTransactions(List<TransactionData> transactions) {

        if (!isAdded() || getActivity() == null) {
            return;
        }

        // The first call creates the adapter, which reads MyApp.getItems itself, so the list
        // passed on that call is not used. Later calls apply the list they are given.
        if (adapter == null) {
            adapter = new TransactionListAdapter(activity);
            getBinding().recyclerView.setAdapter(adapter);
        } else {

            if (transactions != null && transactions.size() > 0) {

                // Example: a refresh sets page to 1, so its rows replace the list. After two
                // scroll loads, page is 3 and its rows are appended.
                if (page == 1) {
                    adapter.setItems(transactions);
                } else {
                    adapter.appendItems(transactions);
                }

            } else {
                // An empty or missing page ends paging.
                setHasMore(false);
            }
        }

        updateEmptyState();
    }

    /**
     * Needs the adapter, so it can only run after the first showTransactions has created it.
     */
    private void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        adapter.setLoadMoreEnabled(this.hasMore);
    }

    /**
     * Called when this tab is selected, and scrolls back to the first row.
     */
    @Override
    public void resetState() {
        super.resetState();

        binding.recyclerView.smoothScrollToPosition(0);

    }

    @Override
    protected void initViews(View view) {

        getBinding().noDataLayout.rootLayout.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(activity);
        getBinding().recyclerView.setLayoutManager(layoutManager);

        showTransactions(MyApp.getItems());

        // Example: when the listener reports the end while hasMore is true and nothing is loading,
        // the footer shows, the list jumps to its end, page goes from 1 to 2, and that page loads.
        getBinding().recyclerView.addOnScrollListener(new EndlessScrollListener(20, layoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount) {

                if (hasMore && !loading) {

                    adapter.setLoadMoreEnabled(true);

                    getBinding().recyclerView.scrollToPosition(adapter.getItemCount());
                    page += 1;
                    loadPage();
                }

            }
        });

        getBinding().swipeRefreshLayout.setOnRefreshListener(() -> reloadFromStart());

        // Runs after showTransactions, so the adapter exists for setHasMore. It then loads page 1,
        // which replaces the cached items.
        setHasMore(true);
        page = 1;
        loadPage();

    }

    @Override
    protected void setupListeners(View view) {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflateBindingView(R.layout.fragment_transaction_list, inflater, container);
    }

}
