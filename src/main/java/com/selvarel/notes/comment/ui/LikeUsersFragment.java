/*
 * Full-height bottom sheet that pages through the users who liked a comment. Factory.newInstance
 * puts commentId and postId into the arguments. onCreate builds a child ContactListFragment, reads
 * both ids, and installs a load-more condition and a contact click filter. onViewCreated places
 * the child into frame_bottom_sheet and loads the first page with the loading view shown. The page
 * field is shared between the list's load-more callback and the network callbacks: each response
 * either advances it or sets it to -1, which ends paging.
 */
package com.selvarel.notes.comment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import app.recycler.adapter.BindingListAdapter;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.FragmentDialogBaseBinding;
import com.selvarel.notes.model.UserInfo;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.contacts.ContactListFragment;
import com.selvarel.notes.ui.core.FullHeightBottomSheet;
import com.selvarel.notes.util.ViewExtensions;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LikeUsersFragment
    extends FullHeightBottomSheet {
  public static final  Factory                FACTORY               = new Factory();
  private              ContactListFragment contactListFragment;
  private              String                 postId, commentId;
  private              FragmentDialogBaseBinding binding;
  private              int                    page                  = 1;
  private              HashMap                cache;

  public void releaseResources() {
    if (cache != null) cache.clear();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    contactListFragment =
        ContactListFragment.Companion.createInstance$default(ContactListFragment.Companion, 6, null,
            null, null, 0, 30, null);
    // init
    postId = getArguments() != null ? getArguments().getString("postId", "") : null;
    // getString with a default returns "" for a missing key or a null value, so requireNonNull
    // throws only when there is no arguments bundle at all.
    Objects.requireNonNull(postId);
    commentId = getArguments() != null ? getArguments().getString("commentId", "") : null;
    Objects.requireNonNull(commentId);
    contactListFragment.setLoadMoreListener(new BindingListAdapter.LoadMoreCondition() {
      // Asked by the list when it wants more rows. While paging has not ended, it starts the next
      // request without the loading view and reports true.
      @Override public boolean hasMore() {
        if (!isLastPage()) {
          loadUsers(false);
          return true;
        } else {
          return false;
        }
      }
    });
    contactListFragment.setContactFilter(new ContactListFragment.ContactFilter() {
      @Override public boolean handleContactClick(UserInfo contact) {
        // Tapping any user closes the sheet; the false result goes back to ContactListFragment.
        dismiss();
        return false;
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_container, container, false);
    return binding.getRoot();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    releaseResources();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // load contacts
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.frame_bottom_sheet, contactListFragment);
    transaction.commit();
    binding.titleText.setText(getString(R.string.all_likes));
    // update list from api
    loadUsers(true);
  }

  private void loadUsers(boolean showLoading) {
    if (showLoading) showLoading();
    // page goes to the service as text, for example page 2 is sent as "2".
    ApiClient.getService()
        .getCommentLikedUser(postId, commentId, String.valueOf(page))
        .enqueue(new Callback<ListResponse<UserInfo>>() {
          @Override
          public void onFailure(Call<ListResponse<UserInfo>> call, Throwable t) {
            // page is left unchanged, so the next load-more call requests the same page again.
            hideLoading();
          }

          @Override
          public void onResponse(Call<ListResponse<UserInfo>> call, Response<ListResponse<UserInfo>> response) {
            // Example: page is 1 and the settings report a next page, so page becomes 2. A missing
            // body, missing settings or no next page sets -1, and hasMore then returns false.
            if (response.body() != null && response.body().getSettings() != null &&
                response.body().getSettings().hasNextPage()) page++;
            else page = -1;
            // The data is then handed to the list, or null if there is no body. The flag is true
            // only when the server reports current page "1"; with no body or settings it compares
            // null and is false.
            hideLoading();
            /* update contacts of list fragment */
            contactListFragment.updateContacts(response.body() != null ? response.body().getData() : null,
                "1".equals(response.body() != null && response.body().getSettings() != null ? response.body().getSettings().getCurrPage() : null));
          }
        });
  }

  private boolean isLastPage() {
    return page == -1;
  }


  /**
   * The root of dialogContent serves as the loading view; showLoading and hideLoading only toggle
   * its visibility.
   */
  public void showLoading() {
    View view = binding.dialogContent.getRoot();
    ViewExtensions.setVisible(view, true);
  }


  public void hideLoading() {
    View view = binding.dialogContent.getRoot();
    ViewExtensions.setVisible(view, false);
  }

  public static final class Factory {

    private Factory() {
    }

    public LikeUsersFragment newInstance(String commentId, String postId) {
      LikeUsersFragment fragment = new LikeUsersFragment();
      Bundle bundle = new Bundle();
      bundle.putString("commentId", commentId);
      bundle.putString("postId", postId);
      fragment.setArguments(bundle);
      return fragment;
    }

  }
}
