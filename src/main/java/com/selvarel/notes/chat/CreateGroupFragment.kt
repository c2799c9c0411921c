/*
 * Shows a form that either creates a new group chat or edits an existing one; the mode depends on
 * whether a serialized conversation was put in the arguments. onCreate reads the participant list
 * and, when editing, adds each member named in participantsCsv from the local chat database.
 * setupListeners then fills in the current name and image and wires up the photo dialog, the
 * member picker and the submit button. A picked photo reaches photoFile through onActivityResult,
 * and submitting hands it to uploadImage before calling the inherited createGroup, whose result
 * goes to the registered listener.
 */
package com.selvarel.notes.chat

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.selvarel.notes.R
import com.selvarel.notes.data.model.chat.Conversation
import com.selvarel.notes.databinding.PostMessageBinding
import com.selvarel.notes.model.UserInfo
import com.selvarel.notes.contacts.MultiContactSelectionFragment
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.ImagePickerDialog
import com.selvarel.notes.util.setVisible
import java.io.File
import com.selvarel.notes.util.mediapicker.Image.ImagePicker

class CreateGroupFragment : GroupChatFragment<PostMessageBinding>() {

    /**
     * Receives the conversation returned by createGroup; it stays null unless setListener is
     * called, and then nothing is notified.
     */
    private var listener: OnConversationCreatedListener? = null

    /**
     * Local image picked in this session that is not yet sent; null means no new image, and it is
     * cleared again by the remove action.
     */
    private var photoFile: File? = null

    /**
     * Members whose user ids are sent on submit and preselected in the member picker; filled from
     * the arguments, then from participantsCsv, then from the picker.
     */
    private var participants = ArrayList<UserInfo>()

    /**
     * Set true only in onCreate when the arguments contain "conversation"; it shows the add-member
     * icon and becomes the isUpdate flag on submit.
     */
    private var hasConversation = false

    private var conversation: Conversation? = null

    interface OnConversationCreatedListener {

        fun onConversationCreated(conversation: Conversation)
    }

    override fun initViews(v: View) {
        setupHeader(0, R.string.str_create_group, 0, true)
    }

    private fun confirmRemovePhoto() {
        // The remove option applies when there is either a newly picked file or a stored image
        // reference in groupPicture.
        pickProfileImage(
            (photoFile != null || conversation?.groupPicture.isNullOrEmpty().not()),
            object : ImagePickerDialog.RemoveListener {
                // Clears both the pending file and the stored picture reference, so the empty
                // upload result is not swapped back for the old image in createGroup.
                override fun onRemove(dialogFragment: DialogFragment) {
                    dialogFragment.dismiss()
                    photoFile = null
                    showGroupImage("")
                    conversation?.groupPicture = ""
                }
            },
            800
        )
    }

    override fun setupListeners(v: View) {
        // Both image views open the same photo dialog.
        binding.ivImage.setOnClickListener {
            confirmRemovePhoto()
        }
        binding.ivImagePicker.setOnClickListener {
            confirmRemovePhoto()
        }
        binding.btnVerify.setOnClickListener {
            createGroup()
        }
        // Prefilling runs only in edit mode; a new group starts with an empty name and the default
        // image.
        if (conversation != null) {
            binding.etPostMessage.setText(conversation?.chatName ?: "")
            Glide.with(binding.ivImage)
                .load(conversation?.groupPicture)
                .placeholder(R.drawable.feed_placeholder_grey)
                .error(R.drawable.feed_placeholder_grey)
                .into(binding.ivImage)
            binding.btnVerify.text = "Update Group"
        }
        // The add-member flow is offered only when editing an existing conversation.
        binding.ivAddUserToGroup.setVisible(hasConversation)
        binding.ivAddUserToGroup.setOnClickListener {
            val memberIds = ArrayList<String>()
            participants.forEach {
                memberIds.addAll(listOf(it.userId))
            }
            // The current member ids are passed as the picker's preselection.
            val selectedIds = ArrayList(memberIds)
            val selectionFragment = MultiContactSelectionFragment.FACTORY.newInstance(
                getString(R.string.tab_contact),
                selectedIds,
                true,
                false,
                "Update Members",
                13, 20
            )
            selectionFragment.setListener(object :
                MultiContactSelectionFragment.ContactsSelectionListener {
                // Each returned contact whose userId is not already a member is checked for
                // availability. If it is available, it is appended and removeParticipant is called
                // with the chat id, its id, the stored CSV, true and an "X added Y" message. For
                // example, with members A and B and a selection of B and C, B is skipped and only
                // C is checked and announced.
                override fun onContactsSelected(selectedContactList: ArrayList<UserInfo>): Boolean {
                    selectedContactList.forEach { userInfo ->
                        var isExist = false
                        this@CreateGroupFragment.participants.forEach { user ->
                            if (user.userId == userInfo.userId)
                                isExist = true
                        }
                        // The selected flag is reset on every returned contact, members included.
                        userInfo.selected = false
                        if (!isExist) {
                            GroupChatFragment.checkAvailability(userInfo.userId) { isAvailable ->
                                if (isAvailable) {
                                    this@CreateGroupFragment.participants.add(userInfo)
                                    val message =
                                        getStoredUserFullName() + " added " + userInfo.fullName
                                    removeParticipant(
                                        conversation?.chatId ?: "",
                                        userInfo.userId,
                                        conversation?.participantsCsv ?: "",
                                        true,
                                        message
                                    )
                                }
                            }
                        }
                    }
                    // Contacts reported unavailable in the callback are not kept in participants
                    // and the user is shown a toast.
                    selectedContactList.forEach { contact ->
                        GroupChatFragment.checkAvailability(contact.userId) { isAvailable ->
                            if (!isAvailable) {
                                DialogUtils.showToast(
                                    activity,
                                    "${contact.fullName} not using chat feature"
                                )
                                this@CreateGroupFragment.participants.remove(contact)
                            }
                        }
                    }
                    // The picker is closed right after the availability checks are issued, and
                    // true is returned to the picker.
                    activity.popFragment(selectionFragment)
                    return true
                }
            })
            showFragment(
                selectionFragment,
                R.id.fragment_container,
                true
            )
        }
    }

    private fun createGroup() {
        val editText = binding.etPostMessage
        val wrapper = binding.tilPostMessage
        // validateField yields null for an invalid name, which stops here before any progress is
        // shown or upload started.
        validateField(editText, wrapper, getResourceString(R.string.enter_group_name))
            ?: return
        showProgress()
        // The callback's string is the upload result; an empty string is handled below.
        uploadImage(photoFile) {
            val memberIds = ArrayList<String>()
            participants.forEach {
                memberIds.addAll(listOf(it.userId))
            }
            // A new id is generated when there is no conversation or its chatId is empty;
            // otherwise the existing id is reused, so editing updates the same chat.
            val groupId =
                if (conversation?.chatId.isNullOrEmpty()) Conversation.newGroupId()
                else conversation?.chatId ?: ""
            // An empty upload result with a stored groupPicture keeps the existing group image, so
            // renaming a group leaves its picture as it was. After a removal, groupPicture is
            // already empty, so the empty result is what gets sent.
            val groupPicture =
                if (it.isEmpty() && conversation?.groupPicture.isNullOrEmpty().not()) {
                    conversation?.groupPicture ?: ""
                } else it
            // Calls the inherited overload with the chosen id, picture, typed name and member ids,
            // and isUpdate follows hasConversation.
            createGroup(
                existingGroup = conversation,
                chatId = groupId,
                chatImage = groupPicture,
                chatName = binding.etPostMessage.text.toString(),
                participants = memberIds,
                isUpdate = hasConversation
            ) {
                listener?.onConversationCreated(it)
            }
        }
    }

    private fun showGroupImage(imagePath: String) {
        // The spinner is shown before the load, and both callbacks hide it whether the image loads
        // or fails.
        binding.progressBar.setVisible(true)
        Glide.with(binding.ivImage)
            .load(imagePath)
            .apply(RequestOptions.placeholderOf(R.drawable.feed_placeholder_grey))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progressBar.setVisible(false)
                    // Returning false lets Glide go on to set the error drawable on the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progressBar.setVisible(false)
                    return false
                }
            })
            .into(binding.ivImage)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are left to the superclass call above.
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE) {
            // When this returns null, any earlier picked file is kept and the preview is left
            // as it was.
            val pickedFile = getPickedImageFile(requestCode, resultCode, data)
            if (pickedFile != null) {
                photoFile = pickedFile
                // The preview shows the local file right away, before any upload.
                showGroupImage(photoFile?.absolutePath ?: "")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Participants always come from the arguments; newInstance always puts this key.
        participants = (arguments?.getSerializable("participants") as ArrayList<UserInfo>) ?: ArrayList()
        if (arguments != null && (requireArguments()
                .containsKey("conversation")) == true
        ) {
            // Edit mode is entered only when newInstance was given a non-null conversation.
            hasConversation = true
            conversation = arguments?.getSerializable("conversation") as Conversation
            // Existing members are stored as comma-separated user ids
            for (userId in TextUtils.split(conversation?.participantsCsv, ",")) {
                val userInfo = chatDatabase.chatUserDao().getContactByUserId(userId)
                participants.add(userInfo)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates fragment_create_group through the base class's binding helper, which backs the
        // binding used by the listeners.
        return inflateBindingView(R.layout.fragment_create_group, inflater, container)
    }

    fun getListener(): OnConversationCreatedListener? {
        return listener
    }

    fun setListener(listener: OnConversationCreatedListener?) {
        this.listener = listener
    }

    companion object {
        /**
         * The conversation key is written only when one is passed, and onCreate relies on that to
         * tell editing from creating.
         */
        fun newInstance(participants: ArrayList<UserInfo>, conversation: Conversation? = null) =
            CreateGroupFragment().apply {
                arguments =
                    Bundle().apply {
                        putSerializable("participants", participants)
                        if (conversation != null) {
                            putSerializable("conversation", conversation)
                        }
                    }
            }
    }
}
