/*
 * Shows a scrollable list of contacts of one numeric type and acts on taps in each row: selecting
 * participants, accepting or rejecting requests, starting a chat, sending a note, unblocking, or
 * opening a profile. Companion.createInstance packs the type, initial users, empty-list message,
 * preselected ids and selection limit into the arguments Bundle. onCreate reads them, and
 * initAdapter builds the adapter and its click handling. While the fragment exists it is
 * registered on the EventBus, and onEvent adds, replaces or removes rows by user id and keeps the
 * count string in step. Server calls through ApiClient report back through Retrofit callbacks that
 * change the list or post further events.
 */
package com.selvarel.notes.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvarel.notes.R;
import com.selvarel.notes.data.model.chat.Conversation;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.data.remote.ApiService;
import com.selvarel.notes.databinding.RefreshableListBinding2;
import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.model.response.ResponseMeta;
import com.selvarel.notes.model.ContactEvent;
import com.selvarel.notes.model.UserInfo;
import com.selvarel.notes.model.UserProfile;
import com.selvarel.notes.chat.ChatFragment;
import com.selvarel.notes.chat.GroupChatFragment;
import com.selvarel.notes.claims.transfer.SendNoteFragment;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.DialogUtils;
import com.selvarel.notes.util.ViewExtensions;

import app.recycler.adapter.BindingListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The contact count is held as a string and changed by parsing it with a fallback of 0, adding or
 * subtracting one, and storing the result back, so "4" becomes "5" when a new contact is inserted.
 */
public class ContactListFragment extends BindingFragment<RefreshableListBinding2> {

    /**
     * Chooses which events change the list in onEvent; 1 until onCreate replaces it with the
     * "type" argument.
     */
    private int contactType = 1;
    private BindingListAdapter.LoadMoreCondition loadMoreListener;
    private String contactCount = "";
    private String noDataMessage = "";
    private ContactFilter contactFilter;
    /**
     * Ids handed to the adapter as already selected; replaced from the arguments in onCreate
     * before initAdapter reads it.
     */
    private ArrayList<String> alreadySelected = new ArrayList<>();
    private HashMap viewCache;

    /**
     * Upper bound on checked participants; onCreate overwrites it, with getInt giving 0 when the
     * Bundle lacks the key and -1 when there are no arguments.
     */
    private int maxSelectable = Integer.MAX_VALUE;

    public final ContactListAdapter getContactListAdapter() {
        return contactListAdapter;
    }

    public final String getContactCount() {
        return contactCount;
    }

    /**
     * A null count is stored as "", which later parses to the fallback 0.
     */
    public final void setContactCount(String contactCount) {
        if (contactCount == null) {
            contactCount = "";
        }
        this.contactCount = contactCount;
    }

    /**
     * Read only in initViews, so it must be set before the view is built to reach the adapter.
     */
    public final void setLoadMoreListener(BindingListAdapter.LoadMoreCondition loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public final ContactFilter getContactFilter() {
        return contactFilter;
    }

    /**
     * When set, it gets the first say on a plain row tap; see the default branch of the click
     * listener.
     */
    public final void setContactFilter(ContactFilter filter) {
        this.contactFilter = filter;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also stops the pull-to-refresh spinner, so both progress indicators end together.
        getBinding().swipeRefreshLayout.setRefreshing(false);
    }

    public final void setContactType(int contactType) {
        this.contactType = contactType;
    }

    /**
     * Replaced by initAdapter during onCreate; the adapter built there is the one the view and
     * events work on.
     */
    public ContactListAdapter contactListAdapter;

    public String getNoDataMessage() {
        return noDataMessage;
    }

    @Override
    protected void initViews(View root) {
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getBinding().recyclerView.setAdapter(contactListAdapter);
        // Pull-to-refresh is turned off; the empty state stays hidden until updateEmptyView runs.
        getBinding().swipeRefreshLayout.setEnabled(false);
        ViewExtensions.setVisible(getBinding().emptyState.rootLayout, false);
        // Paging is driven by the listener given to setLoadMoreListener; a footer row from
        // item_load_more marks loading.
        contactListAdapter.attachLoadMore(getBinding().recyclerView, loadMoreListener);
        contactListAdapter.setFooterLayoutId(R.layout.item_load_more);
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
    }

    @Override
    protected void setupListeners(View root) {
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Fills in a default for each argument whose bit is set in mask: 2 gives no users, 4 an
         * empty message, 8 an empty selection, 16 no limit. For example mask 6 clears users and
         * message and keeps the rest.
         */
        public static ContactListFragment createInstance$default(Companion companion, int type, ArrayList users, String noDataMessage, ArrayList alreadySelected, int maxSelectableContact, int mask, Object unused) {
            return companion.createInstance(type, (mask & 2) != 0 ? null : users, (mask & 4) != 0 ? "" : noDataMessage, (mask & 8) != 0 ? new ArrayList() : alreadySelected, (mask & 16) != 0 ? Integer.MAX_VALUE : maxSelectableContact);
        }

        /**
         * Arguments go into a Bundle so they are restored with the fragment; the keys written here
         * are the ones onCreate and initAdapter read back.
         */
        public final ContactListFragment createInstance(int type, ArrayList<UserInfo> users, String noDataMessage, ArrayList<String> alreadySelected, int maxSelectableContact) {
            ContactListFragment contactListFragment = new ContactListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putSerializable("users", users);
            bundle.putString("noDataMessage", noDataMessage);
            bundle.putStringArrayList("alreadySelected", alreadySelected);
            bundle.putInt("maxSelectableContact", maxSelectableContact);
            contactListFragment.setArguments(bundle);
            return contactListFragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and unregistered in onDestroy, so events also
        // arrive while no view exists.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        this.contactType = arguments != null ? arguments.getInt("type") : 1;

        // With maxSelectableContact 3 in the Bundle, a fourth checkbox is refused in the click
        // listener.
        this.maxSelectable = arguments != null ? arguments.getInt("maxSelectableContact") : -1;

        contactListAdapter = new ContactListAdapter(contactType);

        // A missing or null list keeps an empty selection so the adapter always receives a list.
        if (arguments != null && arguments.containsKey("alreadySelected")) {
            ArrayList<String> mSelectedId = arguments.getStringArrayList("alreadySelected");
            if (mSelectedId == null) {
                mSelectedId = new ArrayList<>();
            }
            this.alreadySelected = mSelectedId;
        }
        // Must run after alreadySelected is set, because initAdapter passes that list to the new
        // adapter.
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return inflateBindingView(R.layout.fragment_contact_list, layoutInflater, viewGroup);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    // Keeps the list and its count in step with contact changes posted on the event bus.
    @Subscribe
    public final void onEvent(ContactEvent contactEvent) {
        int findContactIndex = findContactIndex(contactEvent.getContact());
        String event = contactEvent.getEvent();
        if (event != null) {
            // Each case confirms the event name with equals before acting; names without a case
            // only refresh the empty view at the end.
            switch (event.hashCode()) {
                case -2081881145:
                    if (event.equals("Accepted")) {
                        // A type 1 list gains or refreshes the accepted contact, while a type 3
                        // list drops it.
                        if (this.contactType == 1) {
                            addOrUpdateContact(findContactIndex, contactEvent);
                        } else if (this.contactType == 3) {
                            removeContactAt(findContactIndex);
                        }
                    }
                    break;
                case -1399092057:
                    if (event.equals("blockedUnblocked")) {
                        // Outside type 8 the row is replaced in place; in type 8 a contact stays
                        // listed only while isBlocked() is true, being added if missing and
                        // removed otherwise.
                        if (this.contactType != 8) {
                            updateContact(findContactIndex, contactEvent);
                        } else {
                            UserInfo contact = contactEvent.getContact();
                            if (contact != null && contact.isBlocked()) {
                                addOrUpdateContact(findContactIndex, contactEvent);
                            } else {
                                removeContactAt(findContactIndex);
                            }
                        }
                    }
                    break;
                case -1079851015:
                    if (!event.equals("Deleted")) {
                        break;
                    }
                    // Deleted and Rejected behave alike: the contact leaves lists of types 1, 2
                    // and 3 and other types ignore it.
                    if (this.contactType != 2 && this.contactType != 3 && this.contactType != 1) {
                        break;
                    }
                    removeContactAt(findContactIndex);
                    break;
                case -543852386:
                    if (!event.equals("Rejected")) {
                        break;
                    }
                    if (this.contactType != 2 && this.contactType != 3 && this.contactType != 1) {
                        break;
                    }
                    removeContactAt(findContactIndex);
                    break;
                case 48:
                    if (!event.equals("0")) {
                        break;
                    }
                    // Only type 5 lists react to "0" and "1": "0" removes the contact, "1" adds or
                    // refreshes it.
                    if (this.contactType != 5) {
                        break;
                    }
                    removeContactAt(findContactIndex);
                    break;
                case 49:
                    if (!event.equals("1")) {
                        break;
                    }
                    if (this.contactType != 5) {
                        break;
                    }
                    addOrUpdateContact(findContactIndex, contactEvent);
                    break;
                case 1169102559:
                    if (!event.equals("sentPending")) {
                        break;
                    }
                    // Only type 2 lists pick up a newly sent pending request.
                    if (this.contactType != 2) {
                        break;
                    }
                    addOrUpdateContact(findContactIndex, contactEvent);
                    break;
            }
        }
        // Runs for every event so the empty state matches the list after any change.
        updateEmptyView();
    }

    /**
     * A known index replaces the row; otherwise the contact is inserted at the top and the count
     * rises, so "" becomes "1".
     */
    private void addOrUpdateContact(int index, ContactEvent contactEvent) {
        if (index != -1) {
            updateContact(index, contactEvent);
            return;
        }
        setContactCount(String.valueOf(AppUtils.parseIntOrDefault(getContactCount(), 0) + 1));
        contactListAdapter.getItems().add(0, contactEvent.getContact());
        contactListAdapter.notifyItemInserted(0);
    }

    /**
     * A null profile or user id throws before any request is made. On failure or an unsuccessful
     * response nothing changes; only a success removes the row.
     */
    private void handleFriendRequest(UserProfile userProfile, final String status) {
        ApiService service = ApiClient.getService();
        String userId = userProfile != null ? userProfile.getUserId() : null;
        Objects.requireNonNull(userId);
        service.processFriendRequest(status, userId).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse body = response.body();
                if (body != null) {
                    ResponseMeta settings = body.getSettings();
                    if (settings != null && settings.isSuccess()) {
                        ContactListFragment.this.removeContactAndNotify(userProfile);
                    }
                }
            }
        });
    }

    /**
     * Removes the row, refreshes the empty state, lowers the count by one and tells the pager
     * through a broadcast.
     */
    private void removeContactAndNotify(UserProfile userProfile) {
        BindingListAdapter listAdapter = contactListAdapter;
        listAdapter.removeItem((UserInfo) userProfile);
        updateEmptyView();
        setContactCount(String.valueOf(AppUtils.parseIntOrDefault(getContactCount(), 0) - 1));
        notifyContactPager();
    }

    /**
     * Returns the position of the item whose user id equals the contact's, two null ids counting
     * as equal, or -1 for a null contact or no match.
     */
    private int findContactIndex(UserInfo userInfo) {
        if (userInfo == null) {
            return -1;
        }
        Iterator<UserInfo> it = this.contactListAdapter.getItems().iterator();
        while (it.hasNext()) {
            UserInfo next = it.next();
            if (Objects.equals(next.getUserId(), userInfo.getUserId())) {
                return contactListAdapter.getItems().indexOf(next);
            }
        }
        return -1;
    }

    /**
     * Expects an index already present in the list; callers pass the result of findContactIndex.
     */
    private void updateContact(int index, ContactEvent contactEvent) {
        this.contactListAdapter.getItems().set(index, contactEvent.getContact());
        this.contactListAdapter.notifyItemChanged(index);
    }

    private void notifyContactPager() {
        // Sent as a broadcast with this action so whatever holds the contact pages can refresh;
        // nothing is sent once detached.
        Intent intent = new Intent("contactPagerAdapterNotify");
        Activity activity = getActivity();
        if (activity != null) {
            activity.sendBroadcast(intent);
        }
    }

    private void blockUnblockUser(final String status, final UserInfo userInfo) {
        // Without a network nothing is shown and no request starts.
        if (isNetworkAvailable()) {
            showProgress();
            ApiService service = ApiClient.getService();
            service.blockUnblockUser(userInfo.getUserId(), status).enqueue(new Callback<ListResponse<UserInfo>>() {
                @Override
                public void onFailure(Call<ListResponse<UserInfo>> call, Throwable t) {
                    hideLoading();
                }

                @Override
                public void onResponse(Call<ListResponse<UserInfo>> call, Response<ListResponse<UserInfo>> response) {
                    ResponseMeta settings;
                    hideLoading();
                    FragmentActivity activity = getActivity();
                    ListResponse<UserInfo> messageBody = response.body();
                    if (activity != null) {
                        // Shows the server message, or null when the body or its settings are
                        // missing.
                        DialogUtils.showToast(activity, (messageBody == null || (settings = messageBody.getSettings()) == null) ? null : settings.getMessage());
                    }
                    ListResponse<UserInfo> resultBody = response.body();
                    if (resultBody != null) {
                        ResponseMeta resultSettings = resultBody.getSettings();
                        if (resultSettings != null && resultSettings.isSuccess()) {
                            // The status is set on the shared object before posting, so every
                            // subscriber, this fragment's own onEvent included, sees the new
                            // value. That onEvent already removes the row and lowers the count,
                            // so only the pager is told here.
                            userInfo.blockUnblockStatus = status;
                            EventBus.getDefault().post(new ContactEvent("blockedUnblocked", userInfo));
                            notifyContactPager();
                        }
                    }
                }
            });
        }
    }

    /**
     * An index of -1 does nothing, so events for contacts not in the list leave the count alone.
     */
    private void removeContactAt(int index) {
        if (index != -1) {
            setContactCount(String.valueOf(AppUtils.parseIntOrDefault(getContactCount(), 0) - 1));

            contactListAdapter.getItems().remove(index);
            contactListAdapter.notifyItemRemoved(index);
        }
    }

    /**
     * With refreshing true the list is emptied first so a new first page replaces old rows;
     * otherwise the page is appended. The load-more footer is hidden afterwards either way.
     */
    public final void updateContacts(ArrayList<UserInfo> arrayList, boolean refreshing) {
        if (refreshing) {
            contactListAdapter.clearItems(true);
        }
        contactListAdapter.addItems(arrayList, false);
        updateEmptyView();
        contactListAdapter.hideFooter();
    }

    public final void showLoadMore() {
        // Empties the adapter through clearItems(true) without touching the count.
        contactListAdapter.clearItems(true);
    }

    public final void updateEmptyView() {
        // An empty list shows the empty state with the message from the arguments; otherwise the
        // text is cleared and the block hidden.
        if (contactListAdapter.getItems().size() <= 0) {
            getBinding().emptyState.rootLayout.setVisibility(View.VISIBLE);
            getBinding().emptyState.titleText.setText(getNoDataMessage());
        } else {
            getBinding().emptyState.rootLayout.setVisibility(View.GONE);
            getBinding().emptyState.titleText.setText("");
        }
    }

    public void initAdapter() {
        Bundle arguments = getArguments();
        // A missing message becomes "" so getNoDataMessage never returns null.
        String message = arguments != null ? arguments.getString("noDataMessage", "") : null;
        this.noDataMessage = message != null ? message : "";
        // The type comes straight from the arguments, so a later setContactType changes event
        // handling but not this adapter.
        contactListAdapter = new ContactListAdapter(getArguments() != null ? getArguments().getInt("type") : 1);
        contactListAdapter.setAlreadySelected(alreadySelected);
        contactListAdapter.setItemClickListener(new BindingListAdapter.ItemClickListener<UserInfo>() {
            @Override
            public final void onItemClick(View view, UserInfo userInfo) {
                switch (view.getId()) {
                    case R.id.cbAddParticipant:
                        CheckBox checkBox = (CheckBox) view;
                        // The limit is checked only when turning a box on; unchecking is always
                        // allowed. With maxSelectable 2 and two rows selected, a third tap shows a
                        // toast and resets the box to unchecked.
                        if (!userInfo.selected) {
                            ContactListAdapter adapter = getContactListAdapter();
                            Iterable<UserInfo> data = adapter.getItems();
                            Collection usefulDestination = new ArrayList();
                            for (Object element : data) {
                                UserInfo it = (UserInfo) element;
                                if (it.selected) {
                                    usefulDestination.add(element);
                                }
                            }
                            if (usefulDestination.size() >= maxSelectable) {
                                FragmentActivity activity = getActivity();
                                DialogUtils.showToast(activity, getString(R.string.str_error_max_participants_reached, maxSelectable));
                                checkBox.setChecked(userInfo.selected);
                                return;
                            }
                        }
                        userInfo.selected = !userInfo.selected;
                        return;
                    case R.id.ivAcceptContactRequest:
                        handleFriendRequest(userInfo, "Accepted");
                        return;
                    case R.id.ivMessage:
                        GroupChatFragment.Companion companion = GroupChatFragment.Companion;
                        String userId = userInfo.getUserId();
                        // Availability is checked first; the chat opens only when the callback
                        // reports true.
                        companion.checkAvailability(userId, new Function1<Boolean, Unit>() {

                            @Override
                            public Unit invoke(Boolean available) {
                                launch(available.booleanValue());
                                return Unit.INSTANCE;
                            }

                            public final void launch(boolean available) {
                                if (!available) {
                                    DialogUtils.showToast(getActivity(), "User seems not have chat feature");
                                    return;
                                }
                                String myUserId = getStoredUserId();
                                // The chat id is built from the own and the other user id, and
                                // both form the participant list.
                                String chatRoomId = Conversation.generateChatId(myUserId, userInfo.getUserId());
                                ArrayList<String> participants = new ArrayList<>(Arrays.asList(myUserId, userInfo.getUserId()));
                                String name = userInfo.getFullName();
                                String profileImage = userInfo.getProfileImage();
                                ChatFragment chatFragment = ChatFragment.Companion.newInstance(chatRoomId, participants, false, name, profileImage);
                                showFragment(chatFragment, R.id.fragment_container, true);
                            }
                        });
                        return;

                    case R.id.ivRejectContactRequest:
                        // A type 2 list sends "Deleted" and every other type sends "Rejected", the
                        // same names onEvent handles.
                        if (getContactType() == 2) {
                            handleFriendRequest(userInfo, "Deleted");
                            return;
                        } else {
                            handleFriendRequest(userInfo, "Rejected");
                            return;
                        }
                    case R.id.ivSendNote:
                        showFragment(SendNoteFragment.newInstance(userInfo.getWalletAddress()), R.id.fragment_container, true);
                        return;

                    case R.id.ivUnblockContact:
                        blockUnblockUser("Unblock", userInfo);
                        return;
                    default:
                        // A plain row tap is ignored with a toast for "Web" users and for oneself,
                        // silently for blocked users, and otherwise opens the profile unless the
                        // filter reports it handled the click.
                        if (!TextUtils.isEmpty(userInfo.type) && Objects.equals(userInfo.type, "Web")) {
                            DialogUtils.showToast(getActivity(), "Profile not available. User is not mobile user.");
                            return;
                        }
                        if (userInfo.isCurrentUser(getActivity())) {
                            DialogUtils.showToast(getActivity(), getString(R.string.you_cant_visit_your_profile));
                            return;
                        }
                        if (userInfo.isBlocked()) {
                            return;
                        }
                        ContactFilter contactFilter = getContactFilter();
                        // without a filter the profile always opens; a filter that handles the click itself stops it
                        if (contactFilter != null ? !contactFilter.handleContactClick(userInfo) : true) {
                            showFragment(ProfileFragment.Companion.newInstance(userInfo), R.id.fragment_container, true);
                            return;
                        } else {
                            return;
                        }
                }
            }
        });

        // Users passed at creation are added after the listener is set, so they respond to taps
        // like loaded rows.
        Serializable userList = arguments != null ? arguments.getSerializable("users") : null;
        if (userList != null) {
            contactListAdapter.addItems((ArrayList<UserInfo>) userList, false);
        }
    }

    public final int getContactType() {
        return contactType;
    }

    /**
     * Lets a host take over plain row taps; returning true stops the profile from opening.
     */
    public interface ContactFilter {
        boolean handleContactClick(UserInfo userInfo);
    }

    @Override
    public void clearViewCache() {
        // Clears the cache only when it exists, which makes repeated onDestroyView calls harmless.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
