package com.selvarel.notes.chat

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.recycler.adapter.BindingListAdapter
import com.bumptech.glide.Glide
import com.selvarel.notes.R
import com.selvarel.notes.model.UserInfo
import com.selvarel.notes.model.response.BaseResponse
import com.selvarel.notes.data.model.chat.Conversation
import com.selvarel.notes.data.model.chat.GroupMembersAdapter
import com.selvarel.notes.data.remote.ApiClient
import com.selvarel.notes.data.remote.ApiService
import com.selvarel.notes.databinding.FragmentGroupDetailBinding
import com.selvarel.notes.databinding.ItemSimpleTextBinding
import com.selvarel.notes.databinding.PopupGroupUserBinding
import com.selvarel.notes.databinding.ReportDialogBinding
import com.selvarel.notes.contacts.ProfileFragment
import com.selvarel.notes.ui.core.BaseActivity
import com.selvarel.notes.ui.core.MyApp
import com.selvarel.notes.feed.FullImageFragment
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.setVisible
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GroupDetailFragment : BaseFragment<FragmentGroupDetailBinding>() {

    lateinit var conversation: Conversation

    val groupUserAdapter = GroupMembersAdapter()

    override fun initViews(view: View) {
        setupHeader(0, R.string.empty, 0, true)
    }

    private fun clearSelection() {
        // Status bar colour 0 with immersive mode. onDestroyView turns immersive mode off again.
        baseActivity.setStatusBarColor(0, true)
        baseActivity.enableImmersive()
    }

    override fun setupListeners(view: View) {

    }

    override fun setStatusBarColor() {
        clearSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one used in newInstance.
        conversation = arguments?.getSerializable("conversation") as Conversation
        groupUserAdapter.setItemClickListener(object : BindingListAdapter.ItemClickListener<UserInfo>{
            override fun onItemClick(view: View, model: UserInfo?) {
                // Tapping your own row shows a toast instead of a profile. Blocked members open
                // nothing.
                if (!model!!.isCurrentUser(activity)) {
                    if (!model.isBlocked) {
                        showFragment(ProfileFragment.newInstance(model), R.id.fragment_container, true)
                    }
                } else {
                    DialogUtils.showToast(activity, getString(R.string.you_cant_visit_your_profile))
                }
            }
        })
        groupUserAdapter.setLongClickListener(object : BindingListAdapter.ItemClickListener<UserInfo> {
            override fun onItemClick(view: View, model: UserInfo?) {
                // Long-press opens the member popup only for users who can edit the group, and
                // never on the current user's own row.
                if (conversation.canEdit(userId)) {
                    if (model!!.userId != userId) {
                        showMemberPopup(view, model)
                    }
                }
            }
        })
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBindingView(R.layout.fragment_group_detail, layoutInflater, parent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Immersive mode was enabled for this screen and is undone when its view goes away.
        baseActivity.disableImmersive()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button is tinted white.
        binding.root.findViewById<ImageView>(R.id.btn_back)
            .imageTintList = ColorStateList.valueOf(ContextCompat.getColor(activity!!, R.color.white))
        binding.tvExitGroup.setOnClickListener {
            val contact = UserInfo()
            contact.userId = userId
            contact.firstName = MyApp.getUser().firstName
            contact.lastName = MyApp.getUser().lastName
            val leftMessage = "${getStoredUserName()} left from group"
            // The admin flag is cleared with an empty message before removing the current user, so
            // only the "left from group" message is posted.
            updateAdmin(contact, "", false)
            removeMember(contact, leftMessage)
        }
        binding.counterText.setOnClickListener {
            showReportDialog()
        }
        binding.iconImage.setOnClickListener {
            if (!TextUtils.isEmpty(conversation.groupPicture)) {
                val fragment = FullImageFragment.newInstance(conversation.groupPicture, false)
                showFragment(fragment, R.id.fragment_container, true)
            }
        }
        binding.ivEditGroup.setOnClickListener {
            // An empty id list is passed because this edits an existing conversation.
            val userList: java.util.ArrayList<String> = java.util.ArrayList()
            val fragment = CreateGroupFragment.newInstance(userList, conversation)
            fragment.setListener(object : CreateGroupFragment.OnConversationCreatedListener {
                override fun onConversationCreated(conversation: Conversation) {
                    // Group details are refreshed once the edit screen reports the saved
                    // conversation.
                    baseActivity.refreshGroupDetails(fragment)
                }
            })
            showFragment(
                fragment,
                R.id.fragment_container,
                true
            )
        }
        binding.rvParticipants.layoutManager = LinearLayoutManager(activity!!)
        binding.rvParticipants.adapter = groupUserAdapter
        groupUserAdapter.notifyDataSetChanged()
        val chats = database().groupChatStore()
        chats.observeConversation(conversation.chatId)
            .observe(viewLifecycleOwner, Observer { data ->
                if (data != null) {
                    // The stored conversation replaces the one from the arguments, so later admin
                    // and removal calls build on the latest participant and admin CSVs.
                    conversation = data.conversation
                    bindGroupDetails()
                }
            })
    }

    private fun bindGroupDetails() {
        Glide.with(binding.iconImage)
            .load(conversation.groupPicture)
            .placeholder(R.drawable.feed_placeholder_grey)
            .error(R.drawable.feed_placeholder_grey)
            .into(binding.iconImage)
        binding.tvGroupName.text = conversation.groupName
        // The edit button follows canEdit for the current user and is rebound on every store
        // update.
        binding.ivEditGroup.setVisible(conversation.canEdit(userId))
        val participants = TextUtils.split(conversation.participantsCsv, ",").toCollection(ArrayList())
        // A single admin id without a comma is wrapped as a one-entry list, so the contains check
        // below matches whole ids.
        val adminIds = if (conversation.admin.contains(","))
            TextUtils.split(conversation.admin, ",")
                .toCollection(ArrayList())
        else arrayListOf(conversation.admin)
        groupUserAdapter.clearItems(true)
        for (user in participants) {
            val contact = database().contactDao().getContactByUserId(user)
            // isSelected marks an admin row here. The sort below and the popup's "Mark as
            // admin"/"Remove from admin" label both read it.
            if (adminIds.contains(user)) contact!!.isSelected = true
            groupUserAdapter.addItem(contact)
        }
        // Admins are listed first
        val list = groupUserAdapter.data.sortedWith(compareByDescending<UserInfo> { it.isSelected })
        // The adapter is refilled from the sorted copy. sortedWith is stable, so each group keeps
        // participant order.
        groupUserAdapter.clearItems(true)
        groupUserAdapter.addItems(list, false)
        groupUserAdapter.notifyDataSetChanged()
        // Exit is offered only while the current user is among the participants.
        binding.tvExitGroup.setVisible(participants.contains(userId))
        if (!TextUtils.isEmpty(conversation.createdBy)) {
            val creator = database().contactDao().getContactByUserId(conversation.createdBy)
            if (creator != null)
                binding.tvGroupDetail.text = "Created by ${creator.getFullName()}"
        }
        (activity as BaseActivity).app!!.loadParticipants(conversation.participantsCsv)
    }

    private fun updateAdmin(
        contact: UserInfo,
        message: String,
        isAdmin: Boolean
    ) {
        setAdmin(
            conversation.chatId,
            contact.userId,
            conversation.admin,
            conversation.participantsCsv,
            isAdmin,
            message
        )
    }

    private fun removeMember(contact: UserInfo, message: String) {
        removeParticipant(
            conversation.chatId,
            contact.userId!!,
            conversation.participantsCsv,
            false,
            message
        )
    }

    private fun reportGroup() {
        showProgress()
        val service: ApiService = ApiClient.getService()
        service.reportGroup(conversation.chatId)
            .enqueue(object : Callback<BaseResponse> {
                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    // Loading is hidden on every path. A toast appears only when the response
                    // settings report success.
                    hideLoading()
                    val body = response.body()
                    if (body != null) {
                        val settings = body.settings
                        if (settings != null) {
                            if (settings.isSuccess) {
                                Toast.makeText(
                                    activity,
                                    "Group Reported Successfully",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    hideLoading()
                }
            })
    }

    private fun showReportDialog() {
        val dialog = Dialog(activity!!, R.style.ProgressHUD)
        val inflater = LayoutInflater.from(activity)
        val dialogBinding = ReportDialogBinding.inflate(inflater, null, false)
        val adapter = ReasonAdapter(R.layout.item_simple_text)
        adapter.setItemClickListener { _, item ->
            adapter.selectedPosition = adapter.data.indexOf(item)
            adapter.notifyDataSetChanged()
            // Picking a listed reason unchecks "Other", and its change listener then hides the
            // free-text field.
            dialogBinding.tvOther.textTitle.isChecked = false
        }
        dialogBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
        dialogBinding.recyclerView.adapter = adapter
        adapter.addItems(activity?.resources?.getStringArray(R.array.report_content_list)?.toList(), false)
        adapter.notifyDataSetChanged()
        dialog.setContentView(dialogBinding.root)
        dialog.window!!.attributes.gravity = Gravity.CENTER
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A light dim keeps the screen behind the report dialog visible.
        dialog.window!!.attributes.dimAmount = 0.2f
        dialogBinding.closeIcon.setOnClickListener {
            dialog.dismiss()
        }
        dialogBinding.titleText.setOnClickListener {
            // Without a listed reason, "Other" must be checked and filled in
            if (adapter.selectedPosition < 0) {
                if (!dialogBinding.tvOther.textTitle.isChecked) {
                    DialogUtils.showToast(activity, "Please select reason to report")
                    return@setOnClickListener
                } else if (TextUtils.isEmpty(dialogBinding.etOtherReason.text.toString())) {
                    DialogUtils.showToast(activity, "Please enter reason")
                    return@setOnClickListener
                }
            }
            dialog.dismiss()
            reportGroup()
        }
        dialogBinding.tvOther.textTitle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Re-checking "Other" starts with an empty field and clears any listed choice.
                dialogBinding.etOtherReason.setText("")
                adapter.selectedPosition = -1
                adapter.notifyDataSetChanged()
            }
            dialogBinding.etOtherReason.setVisible(isChecked)
        }
        dialogBinding.tvOther.textTitle.text = "Other"
        dialog.show()
    }

    private fun showMemberPopup(view: View, contact: UserInfo) {
        val popup = PopupWindow(baseActivity)
        val popupBinding = PopupGroupUserBinding.inflate(
            LayoutInflater.from(baseActivity),
            null, false
        )
        popupBinding.tvMarkAsAdmin.setOnClickListener {
            // This toggles the state: if the contact can currently edit, the result is false and
            // the admin role is removed.
            val selected = !conversation.canEdit(contact.userId)
            contact.isSelected = selected
            val msgAdmin = when (selected) {
                true -> "${getStoredUserName()} marked ${contact.getFullName()} as admin"
                else -> "${getStoredUserName()} removed ${contact.getFullName()} as admin"
            }
            updateAdmin(contact, msgAdmin, selected)
            popup.dismiss()
            // Only the row's flag changes here. Admins are re-sorted when the store emits the
            // updated conversation.
            groupUserAdapter.notifyDataSetChanged()
        }
        popupBinding.tvRole.setOnClickListener {
            val msgRemove = "${getStoredUserName()} removed ${contact.getFullName()}"
            removeMember(contact, msgRemove)
            popup.dismiss()
            // The row is dropped at once rather than waiting for the store to emit the shortened
            // participant list.
            groupUserAdapter.removeItem(contact)
        }
        popup.elevation = 0f
        popup.isOutsideTouchable = true
        popup.contentView = popupBinding.root
        if (contact.isSelected)
            popupBinding.tvMarkAsAdmin.text = "Remove from admin"
        else
            popupBinding.tvMarkAsAdmin.text = "Mark as admin"
        popup.showAsDropDown(view, 0, 0, 5)
    }

    class ReasonAdapter(layout: Int) : BindingListAdapter<String, ItemSimpleTextBinding>(layout) {

        /**
         * -1 means no listed reason is chosen. Checking "Other" resets it to this value.
         */
        var selectedPosition = -1

        override fun onBindItem(binding: ItemSimpleTextBinding, model: String) {
            binding.textTitle.text = model
            if (selectedPosition != -1)
                // Rows are matched by text, so identical reason strings would all show as checked.
                binding.textTitle.isChecked = (model == data[selectedPosition])
            else
                binding.textTitle.isChecked = false
        }

        override fun onBindBinding(
            binding: ItemSimpleTextBinding,
            holder: BindingListAdapter.BindingViewHolder
        ) {
            super.onBindBinding(binding, holder)
            // Clicks on the checkable text are forwarded to the holder's listener, so tapping the
            // text selects the row.
            binding.textTitle.setOnClickListener(holder.onClickListener)
        }
    }

    companion object {

        fun newInstance(conversation: Conversation): GroupDetailFragment {
            val args = Bundle()
            args.putSerializable("conversation", conversation)
            val fragment = GroupDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
