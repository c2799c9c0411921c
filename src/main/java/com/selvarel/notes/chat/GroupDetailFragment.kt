/*
 * Shows a group conversation's detail screen: picture, name, creator, and a member list with
 * admins first. It also offers actions to leave the group, report it, edit it and manage members.
 * The conversation comes in as a serialized argument from newInstance and is read in onCreate.
 * After that, it is replaced whenever the LiveData from observeConversation emits, and each
 * emission rebuilds the screen through bindGroupDetails. Member long-presses open a popup whose
 * actions call updateAdmin or removeMember, which forward the latest admin and participant strings
 * to the inherited updateAdmins and removeParticipant. Reporting goes through a reason dialog
 * backed by ReasonAdapter before reportGroup makes the network call.
 */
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
import com.selvarel.notes.databinding.CheckBoxBinding
import com.selvarel.notes.databinding.FeedItemBinding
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

class GroupDetailFragment : GroupChatFragment<FeedItemBinding>() {

    /**
     * Set in onCreate from the arguments and overwritten by every non-null observed emission, so
     * the actions below always read the most recently received admin and participant strings.
     */
    lateinit var conversation: Conversation

    /**
     * Rows are rebuilt by bindGroupDetails, where a row's selected flag means the user is an
     * admin.
     */
    val groupUserAdapter = GroupMembersAdapter()

    override fun initViews(view: View) {
        setupHeader(0, R.string.empty, 0, true)
    }

    /**
     * Turns immersive mode on here, and onDestroyView turns it off again, so these two calls must
     * stay paired.
     */
    private fun clearSelection() {
        activity.setStatusBarColor(0, true)
        activity.enableImmersive()
    }

    override fun setupListeners(view: View) {

    }

    override fun setStatusBarColor() {
        clearSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws when the argument is missing, so the fragment has to be created through
        // newInstance.
        conversation = arguments?.getSerializable("conversation") as Conversation
        // A tap on another user opens their profile unless they are blocked. A tap on the current
        // user's own row only shows a toast.
        groupUserAdapter.setItemClickListener(object : BindingListAdapter.ItemClickListener<UserInfo>{
            override fun onItemClick(view: View, model: UserInfo?) {
                if (!model!!.isCurrentUser(activity)) {
                    if (!model.isBlocked) {
                        showFragment(ProfileFragment.newInstance(model), R.id.fragment_container, true)
                    }
                } else {
                    DialogUtils.showToast(activity, getString(R.string.you_cant_visit_your_profile))
                }
            }
        })
        // Long presses act only when canEdit passes for the stored user id and never on the
        // current user's own row, so the popup cannot change the current user.
        groupUserAdapter.setLongClickListener(object : BindingListAdapter.ItemClickListener<UserInfo> {
            override fun onItemClick(view: View, model: UserInfo?) {
                if (conversation.canEdit(storedUserId)) {
                    if (model!!.userId != storedUserId) {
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
        activity.disableImmersive()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.findViewById<ImageView>(R.id.btn_back)!!
            .imageTintList = ColorStateList.valueOf(ContextCompat.getColor(activity!!, R.color.white))
        // Leaving the group builds a UserInfo for the current account. It first calls updateAdmin
        // with false and an empty message, then calls removeMember with the leave message. Both
        // calls read the same conversation strings as they were at the time of the tap.
        binding.titleText.setOnClickListener {
            val contact = UserInfo()
            contact.userId = storedUserId
            contact.firstName = MyApp.getFirstAccount().firstName
            contact.lastName = MyApp.getFirstAccount().lastName
            val leftMessage = "${getStoredUserFullName()} left from group"
            updateAdmin(contact, "", false)
            removeMember(contact, leftMessage)
        }
        binding.counterText.setOnClickListener {
            showReportDialog()
        }
        // The full image opens only when a group picture is set; with an empty value, the tap does
        // nothing.
        binding.iconImage.setOnClickListener {
            if (!TextUtils.isEmpty(conversation.groupPicture)) {
                val fragment = FullImageFragment.newInstance(conversation.groupPicture, false)
                showFragment(fragment, R.id.fragment_container, true)
            }
        }
        // Opens CreateGroupFragment with an empty user list and this conversation. When it reports
        // a conversation, that fragment is simply popped and the callback's conversation argument
        // is not used here.
        binding.avatarImage.setOnClickListener {
            val userList: java.util.ArrayList<UserInfo> = java.util.ArrayList()
            val fragment = CreateGroupFragment.newInstance(userList, conversation)
            fragment.setListener(object : CreateGroupFragment.OnConversationCreatedListener {
                override fun onConversationCreated(conversation: Conversation) {
                    activity.popFragment(fragment)
                }
            })
            showFragment(
                fragment,
                R.id.fragment_container,
                true
            )
        }
        binding.itemsList.layoutManager = LinearLayoutManager(activity!!)
        binding.itemsList.adapter = groupUserAdapter
        groupUserAdapter.notifyDataSetChanged()
        val chats = chatDatabase.conversationDao()
        // Null emissions are ignored, so the screen keeps showing the last conversation it
        // received.
        chats.observeConversation(conversation.chatId)
            .observe(viewLifecycleOwner, Observer { data ->
                if (data != null) {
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
        binding.timeText.text = conversation.chatName
        binding.avatarImage.setVisible(conversation.canEdit(storedUserId))
        // For example, "u1,u2,u3" becomes three ids. An empty CSV gives an empty list, so no
        // member rows are built.
        val participants = TextUtils.split(conversation.participantsCsv, ",").toCollection(ArrayList())
        // For example, "u1,u3" becomes [u1, u3]. A single id with no comma, such as "u1", is kept
        // whole as [u1].
        val adminIds = if (conversation.admin.contains(","))
            TextUtils.split(conversation.admin, ",")
                .toCollection(ArrayList())
        else arrayListOf(conversation.admin)
        groupUserAdapter.clearItems(true)
        for (user in participants) {
            // Participants with no locally stored contact are skipped, so the list can be shorter
            // than the CSV.
            val contact = chatDatabase.chatUserDao().getContactByUserId(user) ?: continue
            // selected marks an admin row here. The sort below and the popup's "Mark as
            // admin"/"Remove from admin" label both read it.
            if (adminIds.contains(user)) contact!!.selected = true
            groupUserAdapter.addItem(contact)
        }
        // Admins are listed first
        val list = groupUserAdapter.items.sortedWith(compareByDescending<UserInfo> { it.selected })
        groupUserAdapter.clearItems(true)
        groupUserAdapter.addItems(list, false)
        groupUserAdapter.notifyDataSetChanged()
        // The leave control is shown only while the current user is still listed in the
        // participants.
        binding.titleText.setVisible(participants.contains(storedUserId))
        // The subtitle is set only when the creator's contact is found locally; otherwise it keeps
        // its previous text.
        if (!TextUtils.isEmpty(conversation.createdBy)) {
            val creator = chatDatabase.chatUserDao().getContactByUserId(conversation.createdBy)
            if (creator != null)
                binding.subtitleText.text = "Created by ${creator.getFullName()}"
        }
        (activity as BaseActivity).app!!.loadParticipants(conversation.participantsCsv)
    }

    /**
     * Forwards the chat id, the target's id and the current admin and participant strings. isAdmin
     * picks the direction, and message is passed along unchanged.
     */
    private fun updateAdmin(
        contact: UserInfo,
        message: String,
        isAdmin: Boolean
    ) {
        updateAdmins(
            conversation.chatId,
            contact.userId,
            conversation.admin,
            conversation.participantsCsv,
            isAdmin,
            message
        )
    }

    /**
     * contact.userId is forced non-null, so a contact without an id throws here.
     */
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
        // showProgress is matched by hideLoading in both callbacks, so the indicator is cleared on
        // success as well as on failure.
        showProgress()
        val service: ApiService = ApiClient.getService()
        service.reportGroup(conversation.chatId)
            .enqueue(object : Callback<BaseResponse> {
                override fun onResponse(
                    call: Call<BaseResponse>,
                    response: Response<BaseResponse>
                ) {
                    hideLoading()
                    val body = response.body()
                    // The toast appears only when the body and settings are present and isSuccess
                    // is true; any other outcome ends silently.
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
        // Picking a listed reason records its index and unchecks "Other". indexOf returns the
        // first match, so duplicate strings in the array would always select the first one.
        adapter.setItemClickListener { _, item ->
            adapter.selectedPosition = adapter.items.indexOf(item)
            adapter.notifyDataSetChanged()
            dialogBinding.includedLayout.cbCheck.isChecked = false
        }
        dialogBinding.listView.layoutManager = LinearLayoutManager(activity)
        dialogBinding.listView.adapter = adapter
        adapter.addItems(activity?.resources?.getStringArray(R.array.report_content_list)?.toList(), false)
        adapter.notifyDataSetChanged()
        dialog.setContentView(dialogBinding.root)
        dialog.window!!.attributes.gravity = Gravity.CENTER
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.attributes.dimAmount = 0.2f
        dialogBinding.closeIcon.setOnClickListener {
            dialog.dismiss()
        }
        dialogBinding.titleText.setOnClickListener {
            // Without a listed reason, "Other" must be checked and filled in
            if (adapter.selectedPosition < 0) {
                if (!dialogBinding.includedLayout.cbCheck.isChecked) {
                    DialogUtils.showToast(activity, "Please select reason to report")
                    return@setOnClickListener
                } else if (TextUtils.isEmpty(dialogBinding.inputText.text.toString())) {
                    DialogUtils.showToast(activity, "Please enter reason")
                    return@setOnClickListener
                }
            }
            // Validation has passed at this point, so the dialog closes before reportGroup shows
            // its progress indicator.
            dialog.dismiss()
            reportGroup()
        }
        // Checking "Other" clears the input and the listed selection. Together with the item
        // listener above, this makes the two kinds of choice mutually exclusive. Unchecking hides
        // the input.
        dialogBinding.includedLayout.cbCheck.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                dialogBinding.inputText.setText("")
                adapter.selectedPosition = -1
                adapter.notifyDataSetChanged()
            }
            dialogBinding.inputText.setVisible(isChecked)
        }
        dialogBinding.includedLayout.cbCheck.text = "Other"
        dialog.show()
    }

    private fun showMemberPopup(view: View, contact: UserInfo) {
        val popup = PopupWindow(activity)
        val popupBinding = PopupGroupUserBinding.inflate(
            LayoutInflater.from(activity),
            null, false
        )
        popupBinding.tvName.setOnClickListener {
            // The new admin state is the inverse of canEdit for the target's id. For example, a
            // member canEdit accepts is demoted, and anyone else is promoted. The row flag is
            // changed immediately, so the list redraws before fresh data is observed.
            val selected = !conversation.canEdit(contact.userId)
            contact.selected = selected
            val msgAdmin = when (selected) {
                true -> "${getStoredUserFullName()} marked ${contact.getFullName()} as admin"
                else -> "${getStoredUserFullName()} removed ${contact.getFullName()} as admin"
            }
            updateAdmin(contact, msgAdmin, selected)
            popup.dismiss()
            groupUserAdapter.notifyDataSetChanged()
        }
        // Removes the member remotely and drops the row locally right away, without waiting for
        // the observer.
        popupBinding.tvRole.setOnClickListener {
            val msgRemove = "${getStoredUserFullName()} removed ${contact.getFullName()}"
            removeMember(contact, msgRemove)
            popup.dismiss()
            groupUserAdapter.removeItem(contact)
        }
        popup.elevation = 0f
        popup.isOutsideTouchable = true
        popup.contentView = popupBinding.root
        // The label follows the row's selected flag, which comes from bindGroupDetails or from the
        // last toggle in this popup.
        if (contact.selected)
            popupBinding.tvName.text = "Remove from admin"
        else
            popupBinding.tvName.text = "Mark as admin"
        popup.showAsDropDown(view, 0, 0, 5)
    }

    /**
     * A single-choice list of report reasons, where selectedPosition is -1 when no listed reason
     * is chosen.
     */
    class ReasonAdapter(layout: Int) : BindingListAdapter<String, CheckBoxBinding>(layout) {

        var selectedPosition = -1

        override fun onBindItem(binding: CheckBoxBinding, model: String) {
            binding.cbCheck.text = model
            // Rows are checked by comparing their text with the selected item, so two rows with
            // identical text would both appear checked.
            if (selectedPosition != -1)
                binding.cbCheck.isChecked = (model == items[selectedPosition])
            else
                binding.cbCheck.isChecked = false
        }

        override fun onBindBinding(
            binding: CheckBoxBinding,
            holder: BindingListAdapter.BindingViewHolder
        ) {
            super.onBindBinding(binding, holder)
            // Sends taps on the checkbox to the holder's click listener; otherwise the clickable
            // checkbox would handle the tap itself.
            binding.cbCheck.setOnClickListener(holder.onClickListener)
        }
    }

    companion object {

        /**
         * The only place that supplies the "conversation" argument that onCreate requires.
         */
        fun newInstance(conversation: Conversation): GroupDetailFragment {
            val args = Bundle()
            args.putSerializable("conversation", conversation)
            val fragment = GroupDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
