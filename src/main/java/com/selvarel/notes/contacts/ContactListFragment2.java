/*
 * Loads a paged list of contacts from the remote API for the fragment's contact type and shows it
 * in a refreshable list. Each page that holds entries is also stored in the local chat database.
 * The first load in initViews, pull-to-refresh and the empty-state action all reset the page
 * counter to 1 and request that page. The adapter's load-more condition keeps requesting the
 * stored page until the counter is -1. The network callback advances the counter, passes the data
 * to the parent's updateContacts, updates the count and loading views, and sends broadcasts for
 * the activity's pager and floating action button.
 */
package com.selvarel.notes.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.recycler.adapter.BindingListAdapter;

import com.selvarel.notes.model.UserInfo;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.model.response.ResponseMeta;
import com.selvarel.notes.data.model.chat.ChatDatabase;
import com.selvarel.notes.data.model.chat.ContactDao;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.RefreshableListBinding2;
import com.selvarel.notes.ui.core.BaseActivity;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.ViewExtensions;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class ContactListFragment2 extends ContactListFragment {
   /**
    * Shared factory instance that callers use to build fragments with their argument bundle
    * already filled.
    */
   public static final ContactListFragment2.Factory factory = new ContactListFragment2.Factory((DefaultConstructorMarker)null);
   /**
    * Emptied in clearViewCache, which onDestroyView calls.
    */
   private HashMap viewCache;
   /**
    * Base label for getTitleWithCount. The factory sets it, and a "title" argument replaces it
    * when present.
    */
   private String title = "";
   // next page to request; -1 once the last page has been loaded
   private int pageIndex = 1;

   /**
    * Broadcasts "ContactActionShowFab" with show=true, and sends nothing while no activity is
    * attached. hideFab sends the same action with false.
    */
   private final void showFab() {
      Intent intent = new Intent("ContactActionShowFab");
      intent.putExtra("show", true);
      Activity activity = this.getActivity();
      if (activity != null) {
         activity.sendBroadcast(intent);
      }

   }

   /**
    * Makes the binding's toolbarHeader visible as the loading indicator. hideLoading2 hides it
    * again.
    */
   private final void showCustomDialog() {
      ViewDataBinding dialogBinding = this.getBinding().toolbarHeader;
      View root = dialogBinding.getRoot();
      ViewExtensions.setVisible(root, true);
   }

   /**
    * Broadcasts "contactPagerAdapterNotify" after every response. Nothing is sent while the
    * fragment is detached.
    */
   private final void notifyContactPager() {
      Intent intent = new Intent("contactPagerAdapterNotify");
      Activity activity = this.getActivity();
      if (activity != null) {
         activity.sendBroadcast(intent);
      }

   }

   /**
    * Requests one page and applies the result asynchronously on the callback. The page number
    * comes from the argument, not the field, so callers pass the field's current value. showDialog
    * only decides whether the header indicator is shown first.
    */
   private final void loadPage(final int pageIndex, boolean showDialog) {
      // With no network no dialog or request is made, and the loading indicators are cleared.
      if (this.isNetworkAvailable()) {
         if (showDialog) {
            this.showCustomDialog();
         }

         Call<ListResponse<UserInfo>> call;
         // Picks the endpoint by contact type: 1 and 10 give contacts, 2 sent requests, 3 pending
         // requests, 4 and 7 followers, 5 followings, 8 blocked list. Any other value also fetches
         // contacts, so type 6 loads the contact list.
         switch(this.getContactType()) {
         case 1:
         case 10:
            call = ApiClient.getService().getMyContacts(String.valueOf(pageIndex));
            break;
         case 2:
            call = ApiClient.getService().getMySentRequests(String.valueOf(pageIndex));
            break;
         case 3:
            call = ApiClient.getService().getPendingRequests(String.valueOf(pageIndex));
            break;
         case 4:
         case 7:
            call = ApiClient.getService().getMyFollowers(String.valueOf(pageIndex));
            break;
         case 5:
            call = ApiClient.getService().getMyFollowings(String.valueOf(pageIndex));
            break;
         case 8:
            call = ApiClient.getService().getBlockedList(String.valueOf(pageIndex));
            break;
         default:
            call = ApiClient.getService().getMyContacts(String.valueOf(pageIndex));
         }

         call.enqueue(new Callback<ListResponse<UserInfo>>() {
            @Override
            public void onFailure(Call<ListResponse<UserInfo>> call, Throwable t) {
               // A failure leaves the page counter unchanged, so the next load-more asks for the
               // same page. The footer and both loading indicators are hidden.
               ContactListFragment2.this.updateEmptyView();
               ContactListFragment2.this.getContactListAdapter().hideFooter();
               ContactListFragment2.hideLoading(ContactListFragment2.this);
            }

            @Override
            public void onResponse(Call<ListResponse<UserInfo>> call, Response<ListResponse<UserInfo>> response) {
               ListResponse<UserInfo> body;
               ContactListFragment2 fragment;
               int nextPage;
               // Works out the next page: the stored counter plus one when the settings report
               // another page, else -1. For example, counter 3 with hasNextPage true gives 4,
               // while hasNextPage false gives -1 and load-more stops.
               label67: {
                  body = response.body();
                  if (body != null) {
                     ResponseMeta meta = body.getSettings();
                     if (meta != null && meta.hasNextPage()) {
                        fragment = ContactListFragment2.this;
                        nextPage = ContactListFragment2.getPageIndex(fragment) + 1;
                        break label67;
                     }
                  }

                  fragment = ContactListFragment2.this;
                  nextPage = -1;
               }

               // The next page is recorded before success is checked. A body with no next page
               // stores -1, which isEndOfList treats as the end. A null body leaves the page as it
               // was, so the next load-more asks for the same page again.
               if (response.body() != null) {
                  ContactListFragment2.setPageIndex(fragment, nextPage);
               }
               body = response.body();
               ResponseMeta successMeta;
               // Only a body whose settings report success updates the list. Any other response
               // calls showLoadMore instead.
               if (body != null && (successMeta = body.getSettings()) != null && successMeta.isSuccess()) {
                  ContactListFragment target = ContactListFragment2.this;
                  ListResponse<UserInfo> dataBody = response.body();
                  ArrayList<UserInfo> contacts;
                  if (dataBody != null) {
                     contacts = dataBody.getData();
                  } else {
                     contacts = null;
                  }

                  ListResponse<UserInfo> pageBody = response.body();
                  ResponseMeta pageMeta;
                  String currentPage;
                  if (pageBody != null && (pageMeta = pageBody.getSettings()) != null) {
                     currentPage = pageMeta.getCurrPage();
                  } else {
                     currentPage = null;
                  }

                  // The flag is true only when currPage equals the string "1", which marks the
                  // first page to updateContacts. A null currPage compares false.
                  target.updateContacts(contacts, Intrinsics.areEqual(currentPage, "1"));
               } else {
                  ContactListFragment2.this.showLoadMore();
               }

               // The count, pager broadcast, loading indicators and empty view are handled for
               // every response, successful or not, so the indicators are cleared either way.
               ContactListFragment countTarget = ContactListFragment2.this;
               ListResponse<UserInfo> countBody = response.body();
               ResponseMeta countMeta;
               String count;
               if (countBody != null && (countMeta = countBody.getSettings()) != null) {
                  count = countMeta.getCount();
               } else {
                  count = null;
               }

               // The count is null when the body or its settings are missing.
               countTarget.setContactCount(count);
               ContactListFragment2.notifyAdapterStatic(ContactListFragment2.this);
               ContactListFragment2.hideLoading(ContactListFragment2.this);
               ContactListFragment2.this.updateEmptyView();
               // Reaches the database through the host activity's app, so the activity field must
               // still be set when the response arrives.
               ChatDatabase database = ContactListFragment2.getHostActivity(ContactListFragment2.this).app.getChatDatabase();
               ListResponse<UserInfo> sizeBody = response.body();
               ArrayList<UserInfo> received;
               int size;
               if (sizeBody != null && (received = sizeBody.getData()) != null) {
                  size = received.size();
               } else {
                  size = 0;
               }

               // Contacts are inserted only when the response holds at least one entry. This check
               // does not depend on the success flag checked above.
               if (size > 0) {
                  ContactDao contactDao = database.chatUserDao();
                  ListResponse<UserInfo> insertBody = response.body();
                  ArrayList<UserInfo> toInsert;
                  if (insertBody != null) {
                     toInsert = insertBody.getData();
                  } else {
                     toInsert = null;
                  }

                  contactDao.insertContacts(toInsert);
               }

            }
         });
      } else {
         this.hideLoading2();
      }

   }

   /**
    * Static entry points like this let the anonymous listener and callback classes reach private
    * members.
    */
   public static final void requestPage(ContactListFragment2 fragment, int pageIndex, boolean showDialog) {
      fragment.loadPage(pageIndex, showDialog);
   }

   public static final BaseActivity getHostActivity(ContactListFragment2 fragment) {
      return fragment.activity;
   }

   public static final int getPageIndex(ContactListFragment2 fragment) {
      return fragment.pageIndex;
   }

   /**
    * True once the stored page counter is -1.
    */
   public static final boolean checkEndOfList(ContactListFragment2 fragment) {
      return fragment.isEndOfList();
   }

   private final boolean isEndOfList() {
      return this.pageIndex == -1;
   }

   public static final void hideFabStatic(ContactListFragment2 fragment) {
      fragment.hideFab();
   }

   private final void hideFab() {
      Intent intent = new Intent("ContactActionShowFab");
      intent.putExtra("show", false);
      Activity activity = this.getActivity();
      if (activity != null) {
         activity.sendBroadcast(intent);
      }

   }

   /**
    * Hides the header indicator and stops the swipe-refresh spinner. It runs when offline and
    * after every response or failure.
    */
   private final void hideLoading2() {
      ViewDataBinding dialogBinding = this.getBinding().toolbarHeader;
      View root = dialogBinding.getRoot();
      ViewExtensions.setVisible(root, false);
      SwipeRefreshLayout swipeRefreshLayout = this.getBinding().swipeRefreshLayout;
      swipeRefreshLayout.setRefreshing(false);
   }

   public static final void hideLoading(ContactListFragment2 fragment) {
      fragment.hideLoading2();
   }

   public static final void notifyAdapterStatic(ContactListFragment2 fragment) {
      fragment.notifyContactPager();
   }

   private final void resetPageIndex() {
      this.pageIndex = 1;
   }

   public static final void resetPageIndexStatic(ContactListFragment2 fragment) {
      fragment.resetPageIndex();
   }

   @Override
   public String getNoDataMessage() {
      String message;
      switch(this.getContactType()) {
      case 2:
         message = "It appear that you did not sent any contact request.";
         break;
      case 3:
         message = "It appear that you do not have any pending contact request.";
         break;
      case 4:
         message = "It appear that you do not have any follower.";
         break;
      case 5:
         message = "It appear that you are not following any one.";
         break;
      case 8:
         message = "It appear that you did not have blocked contacts";
         break;
      default:
         message = "It appear that you do not have any contact.";
      }

      return message;
   }

   @Override
   public void hideLoading() {
      // Also stops the pull-to-refresh spinner on top of whatever the parent hides.
      super.hideLoading();
      SwipeRefreshLayout swipeRefreshLayout = this.getBinding().swipeRefreshLayout;
      swipeRefreshLayout.setRefreshing(false);
   }

   @Override
   public void initAdapter() {
      super.initAdapter();
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         arguments.getString("userId", "");
      }

      // Calling hasMore does more than answer: while the end is not reached it also starts a
      // request for the stored page and returns true. Each call by the adapter therefore sends a
      // request. It returns false once the counter is -1.
      this.setLoadMoreListener(new BindingListAdapter.LoadMoreCondition() {
         @Override
         public boolean hasMore() {
            if (!ContactListFragment2.checkEndOfList(ContactListFragment2.this)) {
               ContactListFragment2.requestPage(ContactListFragment2.this, ContactListFragment2.getPageIndex(ContactListFragment2.this), false);
               return true;
            } else {
               return false;
            }
         }
      });
   }

   @Override
   protected void initViews(View view) {
      super.initViews(view);
      SwipeRefreshLayout swipeRefreshLayout = this.getBinding().swipeRefreshLayout;
      // Refreshing resets the counter to 1 and reloads without the header indicator, so the swipe
      // spinner alone shows progress.
      swipeRefreshLayout.setEnabled(true);
      this.getBinding().swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public final void onRefresh() {
            ContactListFragment2.resetPageIndexStatic(ContactListFragment2.this);
            ContactListFragment2.requestPage(ContactListFragment2.this, ContactListFragment2.getPageIndex(ContactListFragment2.this), false);
         }
      });
      // The empty-state action text does the same reset but shows the header indicator, because
      // the list area shows no spinner here.
      this.getBinding().emptyState.actionText.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            ContactListFragment2.resetPageIndexStatic(ContactListFragment2.this);
            ContactListFragment2.requestPage(ContactListFragment2.this, ContactListFragment2.getPageIndex(ContactListFragment2.this), true);
         }
      });
      this.getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // scrolling up shows the FAB, scrolling down hides it
            if (dy < 0) {
               ContactListFragment2.showFabStatic(ContactListFragment2.this);
            } else if (dy > 0) {
               ContactListFragment2.hideFabStatic(ContactListFragment2.this);
            }

         }
      });
      TextView tapToRefresh = this.getBinding().emptyState.actionText;
      tapToRefresh.setVisibility(View.VISIBLE);
      // All listeners are attached before this first request, so a quick response already finds
      // the refresh and scroll handlers in place.
      this.loadPage(this.pageIndex, true);
   }

   public static final void showFabStatic(ContactListFragment2 fragment) {
      fragment.showFab();
   }

   @Override
   protected void setupListeners(View view) {
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clears this fragment's cache after the parent has torn down the view.
      this.clearViewCache();
   }

   public static final void setPageIndex(ContactListFragment2 fragment, int pageIndex) {
      fragment.pageIndex = pageIndex;
   }

   public static final void setTitle(ContactListFragment2 fragment, String title) {
      fragment.title = title;
   }

   /**
    * Appends a readable count to the title. For example, title "Followers" with count "1500"
    * becomes "Followers (" plus humanReadableCount(1500) plus ")". With a count of 0 or below, or
    * a missing one (0 is the fallback), only the title is returned.
    */
   public final String getTitleWithCount() {
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         // Read again on every call. The argument wins, and the current field is the fallback when
         // the key is absent.
         this.title = arguments.getString("title", this.title);
      }
      int count = AppUtils.parseIntOrDefault(this.getContactCount(), 0);
      StringBuilder builder = (new StringBuilder()).append(this.title);
      String suffix;
      if (count > 0) {
         StringBuilder countBuilder = (new StringBuilder()).append(" (");
         countBuilder = countBuilder.append(AppUtils.humanReadableCount(count)).append(')');
         suffix = countBuilder.toString();
      } else {
         suffix = "";
      }

      return builder.append(suffix).toString();
   }

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   public final void scrollToTop() {
      // Scrolls with animation back to the first item of the list.
      this.getBinding().recyclerView.smoothScrollToPosition(0);
   }

   public static final class Factory {
      private Factory() {
      }

      /**
       * Sets the contact type directly, and also stores type, title and userId in the argument
       * bundle, which the framework keeps when it recreates the fragment.
       */
      public final ContactListFragment2 newInstance(String title, int type, String userId) {
         ContactListFragment2 fragment = new ContactListFragment2();
         fragment.setContactType(type);
         ContactListFragment2.setTitle(fragment, title);
         Bundle bundle = new Bundle();
         bundle.putInt("type", type);
         bundle.putString("title", title);
         bundle.putString("userId", userId);
         fragment.setArguments(bundle);
         return fragment;
      }

      /**
       * When bit 4 of mask is set, userId is replaced by an empty string before calling
       * newInstance. Other bits and the last parameter have no effect.
       */
      public static ContactListFragment2 newInstanceWithDefaults(ContactListFragment2.Factory factory, String title, int type, String userId, int mask, Object unused) {
         if ((mask & 4) != 0) {
            userId = "";
         }

         return factory.newInstance(title, type, userId);
      }

      /**
       * Delegates to the private constructor so the shared factory field can be built from
       * outside.
       */
      public Factory(DefaultConstructorMarker marker) {
         this();
      }
   }
}
