/*
 * Shows a bottom sheet listing the users who tipped one chat message, fetched page by page from
 * the API. A ContactListFragment is created in onCreate and attached in onViewCreated, which then
 * loads the first page with a loading overlay. Later pages are requested from the child list's
 * load-more check, which triggers the next request while the page counter is not -1. Tapping any
 * contact closes the sheet. The message comes from the "chatMessage" argument, which newInstance
 * sets.
 */
package com.selvarel.notes.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.selvarel.notes.R
import com.selvarel.notes.model.UserInfo
import com.selvarel.notes.model.response.ListResponse
import com.selvarel.notes.data.model.chat.ChatMessage
import com.selvarel.notes.data.remote.ApiClient
import com.selvarel.notes.databinding.FragmentDialogBaseBinding
import com.selvarel.notes.contacts.ContactListFragment
import com.selvarel.notes.ui.core.FullHeightBottomSheet
import com.selvarel.notes.util.setVisible
import app.recycler.adapter.BindingListAdapter.LoadMoreCondition
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TipUsersBottomSheet : FullHeightBottomSheet() {

    private lateinit var binding: FragmentDialogBaseBinding
    private lateinit var contactListCoreFragment: ContactListFragment
    private lateinit var chatMessage: ChatMessage
    // Next page to request; -1 once the last page has been received
    private var page = 1

    private fun isLastPage(): Boolean {
        return page == -1
    }

    /**
     * The flag only decides whether the overlay is shown; the first load shows it, while load-more
     * requests don't.
     */
    private fun loadTippedUsers(load: Boolean) {
        if (load) {
            showLoading()
        }

        val apiClient = ApiClient.getService()
        apiClient.getMessageTippedUser(chatMessage.fromId, chatMessage.chatMessageId, page.toString())
            .enqueue(object : Callback<ListResponse<UserInfo>> {

                override fun onResponse(call: Call<ListResponse<UserInfo>>, response: Response<ListResponse<UserInfo>>) {
                    val settings = response.body()?.settings
                    // The counter advances only when the response reports a next page: page 1 with
                    // more becomes 2, while page 3 without more becomes -1. A missing body or
                    // missing settings also ends paging.
                    if (settings != null && settings.hasNextPage()) {
                        page++
                    } else
                        page = -1

                    hideLoading()
                    val contacts = response.body()?.data
                    val currPage = response.body()?.settings?.currPage
                    // The second argument is true only when the server reports currPage "1"; a
                    // null currPage gives false.
                    contactListCoreFragment.updateContacts(contacts, currPage == "1")
                }

                override fun onFailure(call: Call<ListResponse<UserInfo>>, t: Throwable) {
                    // The page counter is left unchanged on failure, so the next hasMore call
                    // requests the same page again.
                    hideLoading()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read as a value, ContactListFragment.Companion is the Java factory field, not its class.
        val factory = ContactListFragment.Companion
        contactListCoreFragment = factory.createInstance(6, null, "", ArrayList(), Int.MAX_VALUE)
        // A missing argument makes this cast fail, so the sheet must be created through
        // newInstance.
        chatMessage = arguments?.getSerializable("chatMessage") as ChatMessage
        contactListCoreFragment.setLoadMoreListener(object : LoadMoreCondition {
            // Checking for more has a side effect: while not on the last page, it starts the next
            // request and returns true.
            override fun hasMore(): Boolean {
                return if (isLastPage().not()) {
                    loadTippedUsers(false)
                    true
                } else {
                    false
                }
            }
        })
        contactListCoreFragment.setContactFilter(object : ContactListFragment.ContactFilter {
            // A click on any contact dismisses the sheet, and false is returned to the list.
            override fun handleContactClick(contact: UserInfo): Boolean {
                dismiss()
                return false
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.bottom_sheet_container, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment created in onCreate fills frame_bottom_sheet, so onCreate must have
        // run before this point.
        childFragmentManager.beginTransaction()
            .replace(R.id.frame_bottom_sheet, contactListCoreFragment)
            .commit()
        binding.titleText.text = getString(R.string.all_tip)
        loadTippedUsers(true)
    }

    /**
     * The dialogContent layout serves as the loading overlay: showing it means loading, hiding it
     * means done.
     */
    fun hideLoading() {
        binding.dialogContent.root.setVisible(false)
    }

    fun showLoading() {
        binding.dialogContent.root.setVisible(true)
    }

    companion object Factory {
        /**
         * The message is stored under the same "chatMessage" key that onCreate reads.
         */
        fun newInstance(chatMessage: ChatMessage): TipUsersBottomSheet {
            val f = TipUsersBottomSheet()
            val args = Bundle()
            args.putSerializable("chatMessage", chatMessage)
            f.arguments = args
            return f
        }
    }

}
