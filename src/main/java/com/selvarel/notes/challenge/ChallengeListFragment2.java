/*
 * Loads challenges page by page from the remote service, picking the endpoint by challenge type,
 * and hands each successful page to the parent's submitChallenges. initViews wires the empty-state
 * action and swipe-refresh listeners, then requests the first page with the full-screen progress
 * shown. The page field is shared by every load: a successful response moves it forward, or sets
 * it to -1 when the server reports no next page, and both listeners set it back to 1 before
 * loading. Failures, finished attached responses and the no-network path all end in hideLoading.
 */
package com.selvarel.notes.challenge;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.ChallengeListBinding;
import com.selvarel.notes.model.ChallengeData;
import com.selvarel.notes.model.SwipeToRefreshEvent;
import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.model.response.ResponseMeta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Paged list of challenges; the list loaded depends on the challenge type. */
public final class ChallengeListFragment2 extends ChallengeListFragment {

    public static final Companion Companion = new Companion();

    private HashMap viewCache;

    // Next page to load, or -1 once there is no next page.
    private int page = 1;

    /**
     * Called by both listeners before loadChallenges, so the request asks for page 1 and the page
     * counter restarts from there.
     */
    private final void resetPage() {
        this.page = 1;
    }

    private final void setupListeners() {
        this.getBinding().clNoChallengeView.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                resetPage();
                // Passing true shows the parent progress bar, because the empty view offers no
                // spinner of its own.
                loadChallenges(page, true);
            }
        });
        SwipeRefreshLayout swipeRefreshLayout = this.getBinding().swipeRefreshLayout;
        // The swipe gesture is disabled here; the listener below still resets to page 1 and passes
        // false so the parent progress bar does not appear over the swipe spinner.
        swipeRefreshLayout.setEnabled(false);
        this.getBinding().swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                resetPage();
                loadChallenges(page, false);
            }
        });
    }

    private void setLoading(boolean isLoading) {
    }

    /**
     * When there is no network, shows no progress, sends no request and only calls hideLoading.
     */
    public final void loadChallenges(int index, boolean isParentProgressBar) {
        // index is sent to the service as a decimal string, so page 2 becomes "2";
        // isParentProgressBar only decides whether showProgress is called.
        if (this.isNetworkAvailable()) {
            this.setLoading(false);
            if (isParentProgressBar) {
                this.showProgress();
            }
            Call<ListResponse<ChallengeData>> call;
            // Type 1 asks for the user's own challenges, 2 for invited ones and 3 for past ones;
            // any other type asks for page "1" of the user's own challenges, whatever index is.
            switch (this.getChallengeType()) {
                case 1:
                    call = ApiClient.getService().getMyChallengesList(String.valueOf(index));
                    break;
                case 2:
                    call = ApiClient.getService().getInvitedChallengesList(String.valueOf(index));
                    break;
                case 3:
                    call = ApiClient.getService().getPastChallengesList(String.valueOf(index));
                    break;
                default:
                    call = ApiClient.getService().getMyChallengesList("1");
            }

            // Retrofit runs the request in the background and, on Android, delivers these
            // callbacks on the main thread, so they can touch views directly.
            call.enqueue(
                new Callback<ListResponse<ChallengeData>>() {
                    @Override
                    public void onFailure(Call<ListResponse<ChallengeData>> call, Throwable t) {
                        // page is left unchanged on failure, so the same page number is requested
                        // again on the next call.
                        updateEmptyState();
                        hideLoading();
                    }

                    @Override
                    public void onResponse(Call<ListResponse<ChallengeData>> call, Response<ListResponse<ChallengeData>> response) {
                        // An answer that arrives after the list has left the screen has nowhere to go.
                        if (!isAdded()) {
                            return;
                        }
                        BaseResponse body = response.body();
                        if (body != null) {
                            ResponseMeta meta = body.getSettings();
                            // Only a body whose settings report success updates the message, the
                            // page and the list; any other response skips straight to
                            // updateEmptyState and hideLoading.
                            if (meta != null && meta.isSuccess()) {
                                ChallengeListFragment fragment = ChallengeListFragment2.this;
                                BaseResponse messageBody = response.body();
                                ResponseMeta messageMeta;
                                String message;
                                if (messageBody != null && (messageMeta = messageBody.getSettings()) != null) {
                                    message = messageMeta.getMessage();
                                } else {
                                    message = null;
                                }

                                fragment.setNoDataMessage(String.valueOf(message));
                                BaseResponse pageBody = response.body();
                                ResponseMeta settings;
                                // After page 1 loads with hasNextPage true, page becomes 2; when
                                // it is false, page becomes -1 and stays there until resetPage
                                // runs.
                                if (pageBody != null && (settings = pageBody.getSettings()) != null && settings.hasNextPage()) {
                                    page = page + 1;
                                } else {
                                    page = -1;
                                }

                                ListResponse<ChallengeData> listBody = response.body();
                                ArrayList<ChallengeData> challenges;
                                if (listBody != null) {
                                    challenges = listBody.getData();
                                } else {
                                    challenges = null;
                                }

                                // A successful response that carries no data list throws
                                // NullPointerException here, inside the callback.
                                Objects.requireNonNull(challenges);
                                BaseResponse pageInfoBody = response.body();
                                String currPage = null;
                                if (pageInfoBody != null) {
                                    ResponseMeta pageInfo = pageInfoBody.getSettings();
                                    if (pageInfo != null) {
                                        currPage = pageInfo.getCurrPage();
                                    }
                                }

                                // The flag is true only when the server's current page is exactly
                                // "1", so currPage "2" or a missing value gives false.
                                fragment.submitChallenges(challenges, Objects.equals(currPage, "1"));
                            }
                        }

                        updateEmptyState();
                        hideLoading();
                    }
                }
            );
        } else {
            // Without network no request is sent and page keeps its value.
            hideLoading();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        SwipeRefreshLayout swipeRefreshLayout = this.getBinding().swipeRefreshLayout;
        swipeRefreshLayout.setRefreshing(false);
        // Posts false on the default EventBus so subscribers learn that refreshing has stopped.
        EventBus.getDefault().post(new SwipeToRefreshEvent(false));
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        this.setupListeners();
        // page is still 1 here unless it was changed before the view was set up.
        this.loadChallenges(this.page, true);
    }

    @Override
    public void setStatusBarColor() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the type, the list and the message under the keys "type", "users" and
         * "noDataMessage"; an ArrayList is Serializable, so putSerializable accepts it.
         */
        public final ChallengeListFragment2 newInstance(int type, ArrayList<ChallengeData> users, String noDataMessage) {
            ChallengeListFragment2 fragment = new ChallengeListFragment2();
            Bundle args = new Bundle();
            args.putInt("type", type);
            args.putSerializable("users", users);
            args.putString("noDataMessage", noDataMessage);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
