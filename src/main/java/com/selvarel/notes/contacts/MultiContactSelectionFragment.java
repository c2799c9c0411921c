/*
 * Lets the user pick several contacts from a paged server list, optionally with the current
 * account put at the top. onCreate reads the argument bundle that Factory.newInstance writes, then
 * builds a child ContactListFragment whose load-more callback calls loadContacts. setupListeners
 * places that child in the container and wires two confirmation paths. The page field is shared
 * state: it starts at 1, moves forward after each response that reports a next page, and becomes
 * -1 when paging ends, which stops further loads. Depending on showBigConfirmation, either the
 * header button posts a ParticipantEvent and pops the fragment, or the big button hands the
 * selected contacts to the listener.
 */
package com.selvarel.notes.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentTransaction;

import app.recycler.adapter.BindingListAdapter;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.SwipeFragmentBaseBinding;
import com.selvarel.notes.model.ParticipantEvent;
import com.selvarel.notes.model.UserInfo;
import com.selvarel.notes.model.UserProfile;
import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.model.response.ResponseMeta;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.ViewExtensions;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MultiContactSelectionFragment extends BindingFragment<SwipeFragmentBaseBinding> {
  public static final Factory FACTORY = new Factory(null);
  private ContactListFragment contactListCoreFragment;
  private boolean showBigConfirmation;
  private boolean addMeAsContact;
  private ContactsSelectionListener listener;
  private HashMap participantCache;
  /**
   * Next page number to request; it is sent to the service as a string.
   */
  private int page = 1;
  /**
   * Ids that were already chosen before this screen opened; each loaded item whose user id is in
   * this list starts out selected.
   */
  private ArrayList<String> selectedParticipants = new ArrayList<>();
  private String title = "";
  private String bigButtonText = "";
  private int type = 1;
  /**
   * Cap passed to the child list; the Factory always writes it into the arguments.
   */
  private int maxSelectableContact = Integer.MAX_VALUE;

  /**
   * Fetches the page held in page through Retrofit, and the callback runs later. Only the first
   * call from initViews passes true; load-more calls pass false, so no progress indicator appears
   * while paging.
   */
  private final void loadContacts(boolean showLoading) {
    if (showLoading) {
      showProgress();
    }
    ApiClient.getService().getMyContacts(String.valueOf(page)).enqueue(new Callback<ListResponse<UserInfo>>() {
      @Override
      public void onFailure(Call<ListResponse<UserInfo>> call, Throwable t) {
        // The page counter is left as it was, so the next load-more asks for the same page again.
        MultiContactSelectionFragment.this.hideLoading();
        MultiContactSelectionFragment.this.updateVerifyButton();
        if (MultiContactSelectionFragment.this.getActivity() != null) {
          Toast.makeText(MultiContactSelectionFragment.this.getActivity(), "Could not load contacts", Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onResponse(Call<ListResponse<UserInfo>> call, Response<ListResponse<UserInfo>> response) {
        BaseResponse baseResponse = response.body();
        ResponseMeta settings;
        // -1 marks that no further page can be requested
        if (baseResponse != null && (settings = baseResponse.getSettings()) != null && settings.hasNextPage()) {
          // For example, a first-page response that reports a next page moves page from 1 to 2.
          MultiContactSelectionFragment.this.page = MultiContactSelectionFragment.this.page + 1;
        } else {
          MultiContactSelectionFragment.this.page = -1;
        }
        // Loading is hidden and the list is updated even when the success flag is off; only
        // marking selections and adding the current user depend on that flag.
        MultiContactSelectionFragment.this.hideLoading();
        BaseResponse resultResponse = response.body();
        String currPage = null;
        if (resultResponse != null) {
          ResponseMeta resultSettings = resultResponse.getSettings();
          if (resultSettings != null && resultSettings.isSuccess()) {
            ListResponse<UserInfo> listResponse = response.body();
            if (listResponse != null) {
              ArrayList<UserInfo> data = listResponse.getData();
              if (data != null) {
                for (UserInfo item : data) {
                  // For example, with selectedParticipants ["7","9"], only the items whose ids are
                  // 7 and 9 come back checked.
                  item.selected = MultiContactSelectionFragment.this.selectedParticipants.contains(item.getUserId());
                }
              }
            }
            if (MultiContactSelectionFragment.this.addMeAsContact) {
              UserInfo me = new UserInfo();
              // The current account's id, names and profile image are copied into a fresh UserInfo
              // so it looks like any other contact row.
              UserProfile user = MyApp.getFirstAccount();
              me.setUserId(user.getUserId());
              me.setFirstName(user.getFirstName());
              me.setLastName(user.getLastName());
              me.setProfileImage(user.getProfileImage());
              BaseResponse pageResponse = response.body();
              ResponseMeta pageSettings;
              String firstPage;
              if (pageResponse != null && (pageSettings = pageResponse.getSettings()) != null) {
                firstPage = pageSettings.getCurrPage();
              } else {
                firstPage = null;
              }
              // the current user is only put in front of the first page
              if ("1".equals(firstPage)) {
                ListResponse<UserInfo> firstResponse = response.body();
                if (firstResponse != null) {
                  ArrayList<UserInfo> firstData = firstResponse.getData();
                  if (firstData != null) {
                    firstData.add(0, me);
                  }
                }
              }
            }
          }
        }
        // If the body is null, null contacts are passed. The second argument is true only when the
        // server reports the current page as "1".
        ContactListFragment contactList = MultiContactSelectionFragment.this.contactListCoreFragment;
        ListResponse<UserInfo> contactsResponse = response.body();
        ArrayList<UserInfo> contacts = contactsResponse != null ? contactsResponse.getData() : null;
        BaseResponse metaResponse = response.body();
        if (metaResponse != null) {
          ResponseMeta meta = metaResponse.getSettings();
          if (meta != null) {
            currPage = meta.getCurrPage();
          }
        }
        contactList.updateContacts(contacts, "1".equals(currPage));
        // Runs after each response, so an empty result hides the big button.
        MultiContactSelectionFragment.this.updateVerifyButton();
      }
    });
  }

  /**
   * Walks every item the child adapter holds, across all loaded pages and including an inserted
   * current-user row, and keeps those whose selected flag is set.
   */
  private final ArrayList<UserInfo> collectSelectedContacts() {
    Iterable contacts = this.contactListCoreFragment.getContactListAdapter().getItems();
    Collection<UserInfo> selected = new ArrayList<>();
    for (Object contact : contacts) {
      UserInfo item = (UserInfo) contact;
      if (item.selected) {
        selected.add(item);
      }
    }
    return new ArrayList<>(selected);
  }

  private final boolean isLastPage() {
    return this.page == -1;
  }

  private final void updateVerifyButton() {
    AppCompatButton verifyButton = this.getBinding().verifyButton;
    // The big button shows only when the adapter has at least one item and the big-confirmation
    // mode is on.
    ViewExtensions.setVisible(verifyButton,
        this.contactListCoreFragment.getContactListAdapter().getItems().size() > 0 && this.showBigConfirmation);
  }

  public final ContactsSelectionListener getListener() {
    return this.listener;
  }

  public final void setListener(ContactsSelectionListener listener) {
    this.listener = listener;
  }

  @Override
  protected void initViews(View view) {
    // Starts the first page load, with the progress indicator shown.
    this.loadContacts(true);
  }

  @Override
  protected void setupListeners(View v) {
    this.setupHeader(0, R.string.search_contact, R.drawable.ic_done_white_24, true);
    this.setHeaderText(this.title);
    // contactListCoreFragment is created in onCreate, so onCreate must have run before this
    // transaction.
    FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.fragment_container, this.contactListCoreFragment);
    transaction.commit();
    this.getBinding().getRoot().findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // The event carries the adapter's whole item list, not only the selected items; receivers
        // have to read each item's selected flag.
        EventBus.getDefault().post(new ParticipantEvent(MultiContactSelectionFragment.this.contactListCoreFragment.getContactListAdapter().getItems()));
        MultiContactSelectionFragment.this.activity.popFragment(MultiContactSelectionFragment.this);
      }
    });
    View rightButton = this.getBinding().getRoot().findViewById(R.id.btn_right);
    // The header button and the big button show in opposite cases, so only one way to confirm is
    // offered.
    ViewExtensions.setVisible(rightButton, !this.showBigConfirmation);
    AppCompatButton verifyButton = this.getBinding().verifyButton;
    ViewExtensions.setVisible(verifyButton, this.showBigConfirmation);
    this.getBinding().verifyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // The selection is collected again for the listener call, so the listener gets its own new
        // list.
        if (MultiContactSelectionFragment.this.collectSelectedContacts().size() > 0) {
          ContactsSelectionListener selectionListener = MultiContactSelectionFragment.this.getListener();
          if (selectionListener != null) {
            selectionListener.onContactsSelected(MultiContactSelectionFragment.this.collectSelectedContacts());
          }
        } else {
          // With no contact selected, a toast is shown and the listener is not called.
          Toast.makeText(MultiContactSelectionFragment.this.getActivity(), "Please select at-least one contact to create group", 0).show();
        }
      }
    });
    Button bigButton = this.getBinding().verifyButton;
    bigButton.setText(this.bigButtonText);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = this.getArguments();
    // Without arguments the cap falls back to Integer.MAX_VALUE, which means no limit.
    this.maxSelectableContact = arguments != null ? arguments.getInt("maxSelectableContact") : Integer.MAX_VALUE;
    arguments = this.getArguments();
    ArrayList<String> participants;
    if (arguments == null || (participants = arguments.getStringArrayList("selectedParticipants")) == null) {
      participants = new ArrayList<>();
    }
    this.selectedParticipants = participants;
    arguments = this.getArguments();
    String titleText;
    if (arguments == null || (titleText = arguments.getString("title")) == null) {
      titleText = "";
    }
    this.title = titleText;
    arguments = this.getArguments();
    this.showBigConfirmation = arguments != null ? arguments.getBoolean("showBigConfirmation") : false;
    arguments = this.getArguments();
    // addMeAsContact is read with an explicit false default, so the current user is added only
    // when the caller asks for it.
    this.addMeAsContact = arguments != null ? arguments.getBoolean("addMeAsContact", false) : false;
    arguments = this.getArguments();
    String buttonText = "";
    if (arguments != null) {
      String storedText = arguments.getString("bigButtonText", "");
      if (storedText != null) {
        buttonText = storedText;
      }
    }
    this.bigButtonText = buttonText;
    arguments = this.getArguments();
    // The type is stored on the fragment and also used to build the child list below.
    int contactType = this.type = arguments != null ? arguments.getInt("type") : 1;
    ContactListFragment.Companion factory = ContactListFragment.Companion;
    String emptyText = this.getString(R.string.no_contacts_found);
    // The child list gets the type, the empty-list text, the preselected ids and the cap;
    // loadContacts later feeds it each page.
    this.contactListCoreFragment = ContactListFragment.Companion.createInstance$default(factory, contactType, null, emptyText, this.selectedParticipants, this.maxSelectableContact, 2, null);
    this.contactListCoreFragment.setLoadMoreListener(new BindingListAdapter.LoadMoreCondition() {
      @Override
      public boolean hasMore() {
        if (!MultiContactSelectionFragment.this.isLastPage()) {
          MultiContactSelectionFragment.this.loadContacts(false);
          return true;
        }
        return false;
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return this.inflateBindingView(R.layout.fragment_contact_selection_multiple, inflater, container);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the cache when the view goes, so nothing held in it lasts beyond the view's lifetime.
    this.clearViewCache();
  }

  @Override
  public void clearViewCache() {
    HashMap cache = this.participantCache;
    if (cache != null) {
      cache.clear();
    }
  }

  /**
   * The shown caller ignores the boolean this returns.
   */
  public interface ContactsSelectionListener {
    boolean onContactsSelected(ArrayList<UserInfo> contacts);
  }

  /**
   * The constructor that takes a marker only delegates to the private one; FACTORY is the single
   * shared instance.
   */
  public static final class Factory {
    private Factory() {
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Puts each value under the key that onCreate reads back; a null title or button text becomes
     * an empty string there.
     */
    public final MultiContactSelectionFragment newInstance(String title, ArrayList<String> selectedParticipantsList, boolean showBigConfirmation, boolean addMeAsContact, String bigButtonText, int type, int maxSelectableContact) {
      MultiContactSelectionFragment fragment = new MultiContactSelectionFragment();
      Bundle args = new Bundle();
      args.putStringArrayList("selectedParticipants", selectedParticipantsList);
      args.putString("title", title);
      args.putBoolean("showBigConfirmation", showBigConfirmation);
      args.putString("bigButtonText", bigButtonText);
      args.putBoolean("addMeAsContact", addMeAsContact);
      args.putInt("type", type);
      args.putInt("maxSelectableContact", maxSelectableContact);
      fragment.setArguments(args);
      return fragment;
    }

    // bit 16 of the mask selects the default button text
    public static MultiContactSelectionFragment newInstance$default(MultiContactSelectionFragment.Factory factory, String title, ArrayList selectedParticipantsList, boolean showBigConfirmation, boolean addMeAsContact, String bigButtonText, int type, int maxSelectableContact, int mask, Object marker) {
      if ((mask & 16) != 0) {
        bigButtonText = "";
      }

      return factory.newInstance(title, selectedParticipantsList, showBigConfirmation, addMeAsContact, bigButtonText, type, maxSelectableContact);
    }
  }
}
