/*
 * Shows a full-height bottom sheet listing the users who liked one post, loading them page by page
 * from the remote API into a child ContactListFragment. The factory stores the post id in the
 * arguments, and onCreate reads it back, builds the list fragment and wires its load-more and
 * click hooks. onViewCreated attaches that fragment, sets the title and requests the first page.
 * Each response either advances the shared page counter or sets it to -1, and the list's load-more
 * hook keeps requesting pages until that happens; tapping any user dismisses the sheet.
 */
package com.selvarel.notes.ui.likes;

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
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.data.remote.ApiService;
import com.selvarel.notes.databinding.FragmentDialogBaseBinding;
import com.selvarel.notes.model.UserInfo;
import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.model.response.ResponseMeta;
import com.selvarel.notes.contacts.ContactListFragment;
import com.selvarel.notes.ui.core.FullHeightBottomSheet;
import com.selvarel.notes.util.ViewExtensions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.recycler.adapter.BindingListAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LikedUsersSheet extends FullHeightBottomSheet {

    /**
     * Shared factory; sheets are meant to come from factory.newInstance so that the post id
     * reaches onCreate through the arguments.
     */
    public static final LikedUsersFactory factory = new LikedUsersFactory(null);

    /**
     * Assigned in onCreateView; showLoading and hideLoading dereference it, so neither may run
     * before the view exists.
     */
    private FragmentDialogBaseBinding binding;

    /**
     * Built in onCreate and attached as a child in onViewCreated; every page of results is handed
     * to it.
     */
    private ContactListFragment contactList;

    /**
     * Next page number to request, starting at 1. Example: pages 1 and 2 report a next page and
     * page 3 does not, so requests go out for "1", "2" and "3", and page then stays at -1.
     */
    private int page;

    /**
     * Read from the arguments in onCreate and sent with every request.
     */
    private String postId;

    private HashMap viewCache;

    public LikedUsersSheet() {
        this.page = 1;
    }

    /**
     * Static accessors like this one let the anonymous callback and listener classes below read
     * and change the sheet's private state.
     */
    public static final ContactListFragment access$getContactList$p(LikedUsersSheet likedUsersSheet) {
        return likedUsersSheet.contactList;
    }

    public static final void access$refreshLikes(LikedUsersSheet likedUsersSheet, boolean showLoading) {
        likedUsersSheet.fetchLikes(showLoading);
    }

    public static final /* synthetic */ int access$getPage$p(LikedUsersSheet likedUsersSheet) {
        return likedUsersSheet.page;
    }

    public static final boolean access$isLastPage(LikedUsersSheet likedUsersSheet) {
        return likedUsersSheet.isLastPage();
    }

    public static final /* synthetic */ void access$setPage$p(LikedUsersSheet likedUsersSheet, int page) {
        likedUsersSheet.page = page;
    }

    /**
     * Requests the current page for postId asynchronously; the callback updates page before
     * handing the users to the list. The loader is shown only on request, which the first load
     * makes and load-more calls do not.
     */
    private final void fetchLikes(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        ApiService service = ApiClient.getService();
        Callback<ListResponse<UserInfo>> callback = new Callback<ListResponse<UserInfo>>() {
            @Override
            public void onFailure(Call<ListResponse<UserInfo>> call, Throwable t) {
                // On a network failure only the loader is hidden and page is left unchanged, so
                // the next load-more call asks for the same page again.
                hideLoading();
            }

            @Override
            public void onResponse(Call<ListResponse<UserInfo>> call, Response<ListResponse<UserInfo>> response) {
                // For an unsuccessful HTTP response Retrofit's body() is null, which falls into
                // the else branch and stops further paging.
                BaseResponse listResponse = response.body();
                ResponseMeta settings;
                // page -1 marks that no further page can be loaded
                if (listResponse != null && (settings = listResponse.getSettings()) != null && settings.hasNextPage()) {
                    LikedUsersSheet.access$setPage$p(LikedUsersSheet.this, LikedUsersSheet.access$getPage$p(LikedUsersSheet.this) + 1);
                } else {
                    LikedUsersSheet.access$setPage$p(LikedUsersSheet.this, -1);
                }
                // The loader is hidden whichever branch set page, before the list is updated.
                hideLoading();
                ContactListFragment contactListFragment = LikedUsersSheet.access$getContactList$p(LikedUsersSheet.this);
                ListResponse<UserInfo> listResponse2 = response.body();
                String currPage = null;
                // Data and current page are read from the body again, each guarded for null; with
                // no body the list gets null data and a false flag.
                ArrayList data = listResponse2 != null ? listResponse2.getData() : null;
                BaseResponse listResponse3 = response.body();
                if (listResponse3 != null) {
                    ResponseMeta meta = listResponse3.getSettings();
                    if (meta != null) {
                        currPage = meta.getCurrPage();
                    }
                }
                // The flag is true only when the server reports current page "1", which sets the
                // first page apart from later ones; a missing page value gives false.
                contactListFragment.updateContacts(data, Objects.equals(currPage, "1"));
            }
        };
        // The page goes out as a string. The load-more path never sends -1 because hasMore checks
        // isLastPage first.
        service.getPostLikedUser(postId, String.valueOf(page)).enqueue(callback);
    }

    private final boolean isLastPage() {
        return this.page == -1;
    }

    /**
     * Clears viewCache if it has been created; onDestroyView calls this.
     */
    public void releaseResources() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        String postId;
        super.onCreate(bundle);
        Log.e("OnCreateCalled", "Here");
        // A new list fragment is built on each onCreate. It must exist before the hooks below are
        // set and before onViewCreated attaches it.
        this.contactList = ContactListFragment.Companion.createInstance$default(ContactListFragment.Companion, 6, null, null, null, 0, 30, null);
        Bundle arguments = getArguments();
        // A missing key gives the empty-string default. With no arguments at all postId stays null
        // and requireNonNull throws, so the sheet has to be built through the factory.
        if (arguments != null) {
            postId = arguments.getString("postId", "");
        } else {
            postId = null;
        }
        Objects.requireNonNull(postId);
        this.postId = postId;
        ContactListFragment contactListFragment = this.contactList;
        // Load-more hook: while a next page is known, it starts a request without the loader and
        // returns true. Once page is -1, it returns false and fetches nothing.
        contactListFragment.setLoadMoreListener(new BindingListAdapter.LoadMoreCondition() {
            @Override
            public boolean hasMore() {
                if (!LikedUsersSheet.access$isLastPage(LikedUsersSheet.this)) {
                    LikedUsersSheet.access$refreshLikes(LikedUsersSheet.this, false);
                    return true;
                }
                return false;
            }
        });
        // Any tap on a user closes the sheet, and false is returned to the list.
        this.contactList.setContactFilter(new ContactListFragment.ContactFilter() {
            @Override
            public boolean handleContactClick(UserInfo contact) {
                LikedUsersSheet.this.dismiss();
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through data binding and cast to FragmentDialogBaseBinding, the type that the
        // title and loader code rely on.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_container, container, false);
        this.binding = (FragmentDialogBaseBinding) inflated;
        Log.e("OnCreateViewCalled", "Here");
        FragmentDialogBaseBinding sheetBinding = this.binding;
        return sheetBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Log.e("OnViewCreatedCalled", "Here");
        // The list fragment goes into the sheet's frame before the first fetch, so the results
        // have a fragment to reach.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        ContactListFragment contactListFragment = this.contactList;
        transaction.replace(R.id.frame_bottom_sheet, contactListFragment);
        transaction.commit();
        FragmentDialogBaseBinding sheetBinding = this.binding;
        TextView textView = sheetBinding.titleText;
        textView.setText(getString(R.string.all_likes));
        // The first page shows the loader; later pages come from the load-more hook without it.
        fetchLikes(true);
    }

    /**
     * Loader visibility is the root of the dialogContent child binding, toggled through
     * ViewExtensions.setVisible.
     */
    public void hideLoading() {
        FragmentDialogBaseBinding sheetBinding = this.binding;
        ViewDataBinding viewDataBinding = sheetBinding.dialogContent;
        View root = viewDataBinding.getRoot();
        ViewExtensions.setVisible(root, false);
    }

    public void showLoading() {
        FragmentDialogBaseBinding sheetBinding = this.binding;
        ViewDataBinding viewDataBinding = sheetBinding.dialogContent;
        View root = viewDataBinding.getRoot();
        ViewExtensions.setVisible(root, true);
    }

    /**
     * Holds the newInstance entry point; its constructors are reached only through the
     * marker-taking one, which the static field calls.
     */
    public static final class LikedUsersFactory {
        private LikedUsersFactory() {
        }

        /**
         * The marker argument is ignored, and the static field passes null.
         */
        public /* synthetic */ LikedUsersFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores postId under the "postId" key that onCreate reads. A null postId is stored as is,
         * and Bundle.getString then hands onCreate the empty-string default instead.
         */
        public final LikedUsersSheet newInstance(String postId) {
            LikedUsersSheet likedUsersSheet = new LikedUsersSheet();
            Bundle bundle = new Bundle();
            bundle.putString("postId", postId);
            likedUsersSheet.setArguments(bundle);
            return likedUsersSheet;
        }
    }
}
