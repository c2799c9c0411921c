/*
 * Shows a bottom sheet that lists one user's followers, loaded page by page from the remote
 * service into a child contact list. The factory stores the user id and header title as arguments.
 * onCreate reads them and wires the list's load-more and click hooks. onViewCreated attaches the
 * list, sets the title and fetches the first page with the loading view shown. Each reply either
 * advances the shared page counter or sets it to -1, and load-more requests stop at -1. Destroying
 * the view cancels the pending request so that late replies are dropped.
 */
package com.selvarel.notes.contacts;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTransaction;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.FragmentDialogBaseBinding;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.model.UserInfo;

import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.model.response.ResponseMeta;
import com.selvarel.notes.ui.core.FullHeightBottomSheet;
import com.selvarel.notes.util.ViewExtensions;

import java.util.ArrayList;
import java.util.HashMap;

import app.recycler.adapter.BindingListAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FollowersSheetFragment extends FullHeightBottomSheet {
    /**
     * Callers build the sheet through factory.newInstance, which supplies the arguments that
     * onCreate and refreshFollowers read.
     */
    public static final FollowersSheetFactory factory = new FollowersSheetFactory();
    private HashMap viewCache;
    private FragmentDialogBaseBinding binding;
    private ContactListFragment contactListFragment;
    // next page to request; -1 once no further page is available
    private int page = 1;
    private String title;
    /**
     * Holds the latest followers request, which is replaced by every refreshFollowers call, so
     * onDestroyView can cancel it.
     */
    private Call<ListResponse<UserInfo>> followersCall;

    public static final class FollowersSheetFactory {
        private FollowersSheetFactory() {}

        /**
         * The keys "userId" and "title" must match those read in onCreate and refreshFollowers; a
         * missing key is read back as "".
         */
        public final FollowersSheetFragment newInstance(String headerTitle, String id) {
            FollowersSheetFragment fragment = new FollowersSheetFragment();
            Bundle args = new Bundle();
            args.putString("userId", id);
            args.putString("title", headerTitle);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public void releaseResources() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("OnCreateCalled", "Here");
        // Created once per fragment instance and reattached by onViewCreated each time the view is
        // built, so its listeners survive view recreation.
        this.contactListFragment = ContactListFragment.Companion.createInstance$default(ContactListFragment.Companion, 6, null, null, null, 0, 30, null);
        Bundle arguments = this.getArguments();
        String headerTitle = "";
        // a user id has to be passed: the followers request asks for that user's followers
        String userId = arguments != null ? arguments.getString("userId", "") : null;
        if (userId == null) {
            throw new NullPointerException();
        }
        // The title falls back to "" when the arguments or the "title" key are missing.
        Bundle titleArguments = this.getArguments();
        if (titleArguments != null) {
            String value = titleArguments.getString("title", "");
            if (value != null) {
                headerTitle = value;
            }
        }
        this.title = headerTitle;

        // The adapter asks here for more rows: while page is not -1, the next page is fetched
        // without the loading view and true is reported; after the last page, false is reported.
        this.contactListFragment.setLoadMoreListener(new BindingListAdapter.LoadMoreCondition() {
            @Override
            public boolean hasMore() {
                if (!FollowersSheetFragment.this.isLastPage()) {
                    FollowersSheetFragment.this.refreshFollowers(false);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // A tap on any contact dismisses the sheet before false is returned to the list.
        this.contactListFragment.setContactFilter(new ContactListFragment.ContactFilter() {
            @Override
            public boolean handleContactClick(UserInfo user) {
                FollowersSheetFragment.this.dismiss();
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_container, container, false);
        Log.e("OnCreateViewCalled", "Here");
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The call is cancelled before super runs, so its callback sees isCanceled and returns
        // instead of using a binding whose view is gone.
        if (this.followersCall != null) {
            this.followersCall.cancel();
            this.followersCall = null;
        }
        super.onDestroyView();
        this.releaseResources();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("OnViewCreatedCalled", "Here");
        // replace rather than add, so a recreated view holds exactly one copy of the list.
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_bottom_sheet, this.contactListFragment);
        transaction.commit();
        TextView titleView = this.binding.titleText;
        titleView.setText(this.title);
        // Only this first load shows the loading view; later pages come from the load-more hook
        // without it.
        this.refreshFollowers(true);
    }

    public void showLoading() {
        ViewDataBinding dialogContent = this.binding.dialogContent;
        View root = dialogContent.getRoot();
        ViewExtensions.setVisible(root, true);
    }

    public void hideLoading() {
        ViewDataBinding dialogContent = this.binding.dialogContent;
        View root = dialogContent.getRoot();
        ViewExtensions.setVisible(root, false);
    }

    /**
     * Requests the current page for the "userId" argument and stores the call in followersCall, so
     * only the newest request can be cancelled.
     */
    private final void refreshFollowers(final boolean showLoadingDialog) {
        if (showLoadingDialog) {
            this.showLoading();
        }

        this.followersCall = ApiClient.getService().getMyFollowers(String.valueOf(this.page), this.requireArguments().getString("userId", ""));
        this.followersCall.enqueue(new Callback<ListResponse<UserInfo>>() {
            @Override
            public void onResponse(Call<ListResponse<UserInfo>> call, Response<ListResponse<UserInfo>> response) {
                // A cancelled call or a missing view means the reply is dropped, leaving both page
                // and the list untouched.
                if (call.isCanceled() || FollowersSheetFragment.this.getView() == null) {
                    return;
                }
                ListResponse<UserInfo> pagedBody = response.body();
                ResponseMeta pageInfo;
                // Example: page is 1 and the reply says hasNextPage, so page becomes 2 and the
                // next load-more requests "2"; a missing body or settings, or no next page, sets
                // -1 and hasMore then returns false.
                if (pagedBody != null && (pageInfo = pagedBody.getSettings()) != null && pageInfo.hasNextPage()) {
                    FollowersSheetFragment.this.page = FollowersSheetFragment.this.page + 1;
                } else {
                    FollowersSheetFragment.this.page = -1;
                }

                FollowersSheetFragment.this.hideLoading();
                ContactListFragment listFragment = FollowersSheetFragment.this.contactListFragment;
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
                // The second argument is true only when the reply reports the current page as
                // exactly "1"; a missing body gives null items and false.
                listFragment.updateContacts(items, "1".equals(currentPage));
            }

            @Override
            public void onFailure(Call<ListResponse<UserInfo>> call, Throwable t) {
                if (call.isCanceled() || FollowersSheetFragment.this.getView() == null) {
                    return;
                }
                // A failure only hides the loading view; page keeps its value, so the next
                // load-more asks for the same page again.
                FollowersSheetFragment.this.hideLoading();
            }
        });
    }

    private final boolean isLastPage() {
        return this.page == -1;
    }
}
