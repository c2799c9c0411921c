/*
 * Full-height bottom sheet that pages through the users who tipped a comment. It is built the same
 * way as the liked-users sheet, but it calls getCommentTippedUser, is titled with all_tip and has
 * no contact click filter. Factory.newInstance stores both ids in the arguments, and onCreate
 * creates the child ContactListFragment and reads the ids. onViewCreated puts the child in
 * frame_bottom_sheet and fetches the first page with the loading view visible. Later pages are
 * fetched through the list's load-more condition. page holds the next page number, or -1 once the
 * server reports no next page.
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

public final class TipUsersFragment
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
    this.contactListFragment =
        ContactListFragment.Companion.createInstance$default(ContactListFragment.Companion, 6, null,
            null, null, 0, 30, null);
    // Because of the "" default, the id is null only when the fragment has no arguments bundle,
    // and requireNonNull then fails in onCreate.
    this.postId = this.getArguments() != null ? this.getArguments().getString("postId", "") :
        null;
    Objects.requireNonNull(this.postId);
    this.commentId = this.getArguments() != null ? this.getArguments().getString("commentId", "") :
        null;
    Objects.requireNonNull(this.commentId);
    // Each call made while page is not -1 fires a quiet request, with no loading view, for the
    // current page and answers true. After the last page it answers false.
    this.contactListFragment.setLoadMoreListener(new BindingListAdapter.LoadMoreCondition() {
      @Override
      public boolean hasMore() {
        if (!TipUsersFragment.this.isLastPage()) {
          TipUsersFragment.this.loadUsers(false);
          return true;
        } else {
          return false;
        }
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    this.binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_container, container, false);
    return this.binding.getRoot();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    this.releaseResources();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.frame_bottom_sheet, this.contactListFragment);
    transaction.commit();
    this.binding.titleText.setText(this.getString(R.string.all_tip));
    // Only this first request shows the loading view; later ones from load-more do not.
    loadUsers(true);
  }

  private void loadUsers(boolean showLoading) {
    if (showLoading) this.showLoading();
    // The current page number is sent as a string, so page 3 becomes "3".
    ApiClient.getService()
        .getCommentTippedUser(postId, commentId, String.valueOf(page))
        .enqueue(new Callback<ListResponse<UserInfo>>() {
          @Override public void onFailure(Call<ListResponse<UserInfo>> call, Throwable t) {
            // Failure only hides the loading view; page keeps its value, so a later load-more
            // retries that page.
            TipUsersFragment.this.hideLoading();
          }

          @Override public void onResponse(Call<ListResponse<UserInfo>> call, Response<ListResponse<UserInfo>> response) {
            // Trace: with page 2 and a body whose settings report a next page, page becomes 3. A
            // null body, null settings or no next page sets the -1 sentinel.
            if (response.body() != null && response.body().getSettings() != null &&
                response.body().getSettings().hasNextPage()) TipUsersFragment.this.page++;
            else TipUsersFragment.this.page = -1;
            TipUsersFragment.this.hideLoading();
            ContactListFragment contactList = TipUsersFragment.this.contactListFragment;

            // Null data is passed through when the body is missing. The second argument is true
            // only if getCurrPage equals "1", and false when that value is null.
            contactList.updateContacts(response.body() != null ?
                    response.body().getData() :
                    null,
                "1".equals(response.body() != null && response.body().getSettings() != null ?
                    response.body().getSettings().getCurrPage() :
                    null));
          }
        });
  }

  private boolean isLastPage() {
    return this.page == -1;
  }


  /**
   * Callers treat the visibility of the dialogContent root as the loading state.
   */
  public void showLoading() {
    View view = this.binding.dialogContent.getRoot();
    ViewExtensions.setVisible(view, true);
  }


  public void hideLoading() {
    View view = this.binding.dialogContent.getRoot();
    ViewExtensions.setVisible(view, false);
  }

  public static final class Factory {

    private Factory() {
    }

    public TipUsersFragment newInstance(String commentId, String postId) {
      TipUsersFragment fragment = new TipUsersFragment();
      Bundle bundle = new Bundle();
      bundle.putString("commentId", commentId);
      bundle.putString("postId", postId);
      fragment.setArguments(bundle);
      return fragment;
    }

  }
}
