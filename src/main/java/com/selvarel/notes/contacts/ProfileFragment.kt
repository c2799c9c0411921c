package com.selvarel.notes.contacts

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.selvarel.notes.R
import com.selvarel.notes.data.model.chat.Conversation
import com.selvarel.notes.data.remote.ApiClient
import com.selvarel.notes.databinding.BottomPersonalNoteBinding
import com.selvarel.notes.databinding.ListItemBinding
import com.selvarel.notes.databinding.ProfileMoreOptionBinding
import com.selvarel.notes.feed.FeedFragment
import com.selvarel.notes.feed.FullImageFragment
import com.selvarel.notes.chat.ChatFragment
import com.selvarel.notes.chat.GroupChatFragment
import com.selvarel.notes.claims.transfer.SendNoteFragment
import com.selvarel.notes.model.ContactEvent
import com.selvarel.notes.model.UserInfo
import com.selvarel.notes.model.UserProfile
import com.selvarel.notes.model.response.BaseResponse
import com.selvarel.notes.model.response.ListResponse
import com.selvarel.notes.ui.core.BindingFragment
import com.selvarel.notes.util.AppUtils
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.ImageUtils
import com.selvarel.notes.util.MultipartBodyHelper
import com.selvarel.notes.util.TextViewHelper
import com.selvarel.notes.util.setVisible
import com.selvarel.notes.util.TimeFormatKt.flattenNewlines
import com.selvarel.notes.widget.ChatOptionsDialog
import com.jaychang.st.SimpleText
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows one contact's profile and acts on it. A mutable copy of the contact's UserInfo is kept in
 * contact, and each successful server call changes that copy and then redraws the screen through
 * bindContactInfo.
 */
class ProfileFragment : BindingFragment<ListItemBinding>() {

  companion object {
    /**
     * Stores the contact as a Serializable under the "contact" key, which onCreate reads back and
     * casts; a fragment built without that argument fails the non-null cast in onCreate.
     */
    fun newInstance(contact: UserInfo): ProfileFragment {
      val fragment = ProfileFragment()
      val args = Bundle()
      args.putSerializable("contact", contact)
      fragment.arguments = args
      return fragment
    }
  }

  /**
   * Starts as the argument copy. It is replaced by the first record from loadUserDetails and is
   * then changed in place by the friend, follow, block and reminder callbacks before each rebind.
   */
  lateinit var contact: UserInfo
  /**
   * Created once in onCreate, so its loading listener is in place before the view exists;
   * blockOrUnblock reloads it after a successful change.
   */
  private lateinit var feedFragment: FeedFragment

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    contact = arguments?.getSerializable("contact") as UserInfo
    // The embedded feed is scoped to this contact's userId. Its loading events are routed below to
    // this fragment's own progress indicator.
    feedFragment = FeedFragment.create("", 5, contact.userId)
    feedFragment.loadingListener = object : FeedFragment.LoadingListener {
      override fun showLoading() {
        showProgress()
      }

      override fun hideLoading() {
        this@ProfileFragment.hideLoading()
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    return inflateBindingView(R.layout.profile_test, inflater, container)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Undoes the immersive mode that resetNavigation turns on when the status bar is set up.
    activity.disableImmersive()
  }

  override fun initViews(view: View) {
    // Binds the argument data first so the profile is filled in before the server refresh from
    // loadUserDetails returns.
    bindContactInfo()
    // Copies the text currently shown in that view, which bindContactInfo sets from the wallet
    // address.
    binding.trailingPrimaryText.setOnClickListener {
      AppUtils.copyToClipboard(activity, TextViewHelper.getText(binding.trailingPrimaryText))
    }
    binding.verifiedIcon.setOnClickListener {
      showFragment(SendNoteFragment.newInstance(contact.walletAddress), R.id.fragment_container, true)
    }
    // imgDeletePeer and tvAmount both send a contact request; bindContactInfo shows imgDeletePeer
    // only while isFriend is "0".
    binding.imgDeletePeer.setOnClickListener {
      sendContactRequest()
    }

    binding.tvAmount.setOnClickListener {
      sendContactRequest()
    }

    // Shown only for accepted friends; removal goes through a confirmation dialog before
    // removeFriend runs.
    binding.imgRequestAction.setOnClickListener {
      confirmRemoveContact()
    }

    binding.label8.setOnClickListener {
      followUser()
    }

    binding.trailingInfoText.setOnClickListener {
      unfollowUser()
    }

    // label2 and timeText are visible only while isFriend is "Pending", so they answer an incoming
    // request; label5 is visible on "sentPending" and withdraws a request this user sent.
    binding.label2.setOnClickListener {
      processFriendRequest(contact, "Accepted")
    }
    binding.timeText.setOnClickListener {
      processFriendRequest(contact, "Rejected")
    }

    binding.label5.setOnClickListener {
      processFriendRequest(contact, "Deleted")
    }

    binding.label6.setOnClickListener {
      openFollowersList()
    }

    binding.imageView.setOnClickListener {
      showFragment(
        FullImageFragment.newInstance(contact.profileImage, false),
        R.id.fragment_container,
        true
      )
    }
    binding.imgStatus.setOnClickListener {
      showFragment(
        FullImageFragment.newInstance(contact.coverImage, false),
        R.id.fragment_container,
        true
      )
    }

    binding.imgVerifiedStatus.setOnClickListener {
      showMoreOptionsDialog()
    }

    // This button always unblocks, while the options dialog picks Block or Unblock from the
    // current state.
    binding.valueText.setOnClickListener { blockOrUnblock("Unblock") }

    binding.pinIcon.setOnClickListener {
      showPersonalNoteDialog(contact.reminderText)
    }

    // The chat button is visible only for accepted friends. The chat opens only when the
    // availability check reports true, using an id built from the stored user id and the contact's
    // id, with both ids as members.
    binding.notification.setOnClickListener {
      GroupChatFragment.checkAvailability(contact.userId) {
        if (it) {
          val chatId = Conversation.generateChatId(storedUserId, contact.userId)
          val members = arrayListOf(storedUserId, contact.userId)
          showFragment(
            ChatFragment.newInstance(
              chatId, members, false, contact.fullName, contact.profileImage
            ),
            R.id.fragment_container,
            true
          )
        } else {
          DialogUtils.showToast(activity, "User seems not have chat feature")
        }
      }
    }
    ImageUtils.loadUrlWithPlaceholder(
      binding.imageView,
      contact.profileImage,
      R.drawable.profile_placeholder
    )
    // The refresh runs in the background while the feed is attached; the feed's own loading events
    // use the same progress indicator.
    loadUserDetails(contact.userId)
    childFragmentManager.beginTransaction()
      .replace(R.id.frame_feed_container, feedFragment)
      .commit()

    updateFollowerCount()

    // The non-null assertions require the inflated layout to contain btn_back and header_title;
    // both are tinted white, as is the options icon.
    val backButton: ImageButton = binding.root.findViewById(R.id.btn_back)!!
    backButton.imageTintList =
      ColorStateList.valueOf(ContextCompat.getColor(activity!!, R.color.white))

    val titleTextView: TextView = binding.root.findViewById(R.id.header_title)!!
    titleTextView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))

    binding.imgVerifiedStatus.imageTintList =
      ColorStateList.valueOf(ContextCompat.getColor(activity!!, R.color.white))
  }

  override fun setupListeners(view: View) {
    setupHeader(0, R.string.view_profile, 0, true)
  }

  override fun setStatusBarColor() {
    resetNavigation()
  }

  private fun resetNavigation() {
    activity.setStatusBarColor(0, true)
    activity.enableImmersive()
  }

  /**
   * Silently does nothing when offline. On a successful response the contact is replaced by the
   * first element of data and the screen is rebound; if the response does not report success, the
   * argument copy stays on screen.
   */
  private fun loadUserDetails(userId: String) {
    if (isNetworkAvailable()) {
      showProgress()
      ApiClient.getService().userDetailOnId(userId)
        .enqueue(object : Callback<ListResponse<UserInfo>> {
          override fun onResponse(
            call: Call<ListResponse<UserInfo>>,
            response: Response<ListResponse<UserInfo>>
          ) {
            hideLoading()
            response.body()?.settings?.isSuccess?.let {
              if (it) {
                contact = response.body()?.data?.get(0)!!
                bindContactInfo()
              }
            }
          }

          override fun onFailure(
            call: Call<ListResponse<UserInfo>?>,
            t: Throwable
          ) {
            hideLoading()
          }
        })
    }

  }

  /**
   * This is the only place that turns the string states isFriend and isFollowing, together with
   * isBlocked, into view visibility. The action callbacks therefore only change contact fields and
   * then call this method.
   */
  private fun bindContactInfo() {
    binding.notificationCountText.text = "${contact.firstName} ${contact.lastName}"
    binding.trailingText.text =
      if (!TextUtils.isEmpty(contact.username)) "@${contact.username}" else ""
    binding.trailingPrimaryText.text = "@ ${contact.walletAddress}"

    // A null isFollowing hides both follow and unfollow; "1" shows only unfollow
    // (trailingInfoText), and any other value shows only follow (label8).
    binding.label8.setVisible(contact.isFollowing != null && contact.isFollowing != "1")
    binding.trailingInfoText.setVisible(contact.isFollowing == "1")
    binding.label2.setVisible(contact.isFriend == "Pending")
    binding.timeText.setVisible(contact.isFriend == "Pending")
    binding.label5.setVisible(contact.isFriend == "sentPending")

    // On "sentPending" the text says the other person must accept; otherwise it uses the format
    // string. Either way label3 is visible only for the two pending states.
    binding.label3.text = if (contact.isFriend == "sentPending") {
      "To see ${contact.firstName}'s Timeline. ${contact.firstName} needs to accept your request"
    } else {
      getString(
        R.string.to_see_timeline_format,
        contact.firstName
      )
    }
    binding.label4.text =
      "To see ${contact.firstName}'s Timeline. First you need to unblock him/her"

    // Example: with isFriend "0" and not blocked, imgDeletePeer, containerLayout and contentLayout
    // show, while imgRequestAction, badgeLayout and notification are hidden. With "Accepted", that
    // flips.
    binding.imgDeletePeer.setVisible(contact.isFriend == "0")
    binding.imgRequestAction.setVisible(contact.isFriend == "Accepted")
    binding.label3.setVisible(
      contact.isFriend == "sentPending" || contact.isFriend == "Pending"
    )
    // contentLayout and badgeLayout are complementary only while not blocked. When isBlocked is
    // true both are hidden and actionLayout, with the unblock prompt in label4, is shown instead.
    binding.contentLayout.setVisible(
      contact.isFriend != "Accepted" && !contact.isBlocked
    )
    binding.tvDate.text =
      "To see ${contact.firstName}'s Timeline. First you need to add him/her to your contact"
    binding.containerLayout.setVisible(contact.isFriend == "0")
    binding.actionLayout.setVisible(contact.isBlocked)
    binding.badgeLayout.setVisible(
      contact.isFriend == "Accepted" && !contact.isBlocked
    )
    binding.notification.setVisible(contact.isFriend == "Accepted")
    Glide.with(binding.imgStatus).load(contact.coverImage)
      .into(binding.imgStatus)
    // Newlines in aboutMe are flattened before display.
    binding.label1.text = flattenNewlines(contact.aboutMe)

    // Follower text is refreshed on every rebind because follow and unfollow change followerCount.
    updateFollowerCount()
  }

  /**
   * Sends the requested status to the server. On success, isFriend is mapped locally: "Accepted"
   * stays, and "Rejected" or "Deleted" become "0" so the add button returns. The posted event
   * carries the requested status, not the mapped one.
   */
  private fun processFriendRequest(userProfile: UserProfile?, status: String) {
    if (isNetworkAvailable()) {
      showProgress()
      ApiClient.getService().processFriendRequest(
        status,
        userProfile?.userId
      ).enqueue(object : Callback<BaseResponse> {
        override fun onResponse(
          call: Call<BaseResponse>,
          response: Response<BaseResponse>
        ) {
          hideLoading()
          val isSuccess = response.body()?.settings
          if (isSuccess?.isSuccess == true) {
            contact.isFriend = when (status) {
              "Accepted" -> "Accepted"
              "Rejected", "Deleted" -> "0"
              else -> status
            }
            bindContactInfo()
            EventBus.getDefault().post(ContactEvent(status, contact))


          }
        }

        override fun onFailure(
          call: Call<BaseResponse?>,
          t: Throwable
        ) {
          this@ProfileFragment.hideLoading()
        }
      })
    }

  }

  /**
   * Uses a separate unfriend endpoint, but leaves the same local state as a rejection (isFriend
   * "0") and posts a "Deleted" event.
   */
  private fun removeFriend(userProfile: UserProfile?) {
    if (isNetworkAvailable()) {
      showProgress()
      ApiClient.getService().unfriendUser(userProfile?.userId)
        .enqueue(object : Callback<BaseResponse> {
          override fun onResponse(
            call: Call<BaseResponse>,
            response: Response<BaseResponse>
          ) {
            hideLoading()
            val isSuccess = response.body()?.settings
            if (isSuccess?.isSuccess == true) {
              contact.isFriend = "0"
              bindContactInfo()
              EventBus.getDefault().post(ContactEvent("Deleted", contact))
            }
          }

          override fun onFailure(
            call: Call<BaseResponse?>,
            t: Throwable
          ) {
            this@ProfileFragment.hideLoading()
          }
        })
    }

  }

  /**
   * Unlike the other actions, this has no network check and no progress indicator. It sends the
   * contact's id, names and wallet address, the literal "mobile", and null for the last part. On
   * success, isFriend becomes "sentPending", which shows the withdraw button label5 and the
   * waiting text label3.
   */
  private fun sendContactRequest() {
    ApiClient.getService().addContact(
      MultipartBodyHelper.createTextBody(contact.userId),
      MultipartBodyHelper.createTextBody(contact.firstName),
      MultipartBodyHelper.createTextBody(contact.lastName),
      MultipartBodyHelper.createTextBody(contact.walletAddress),
      MultipartBodyHelper.createTextBody("mobile"),
      null
    ).enqueue(object : Callback<ListResponse<UserInfo>> {
      override fun onResponse(
        call: Call<ListResponse<UserInfo>>,
        response: Response<ListResponse<UserInfo>>
      ) {
        response.body()?.settings?.isSuccess?.let {
          if (it) {
            Toast.makeText(
              requireActivity(),
              getString(R.string.contact_req_sent),
              Toast.LENGTH_SHORT
            ).show()
            contact.isFriend = "sentPending"
            EventBus.getDefault()
              .post(ContactEvent("sentPending", contact))
            bindContactInfo()
          }
        }
      }

      // Failures show a toast, and this path shows no progress indicator.
      override fun onFailure(call: Call<ListResponse<UserInfo>?>, t: Throwable) {
        activity?.let { DialogUtils.showToast(it, "Could not send contact request. Please try again") }
      }
    })
  }

  /**
   * SimpleText selects the first occurrence of the count string and bolds it. For example, a
   * followerCount of "12" gives "Followed by 12 people" with "12" in bold. The line is hidden when
   * followerCountInt is 0 or less.
   */
  private fun updateFollowerCount() {
    val text = SimpleText.from("Followed by ${contact.followerCount} people")
    text.first(contact.followerCount)
    text.bold()
    binding.label6.text = text
    binding.label6.setVisible(contact.followerCountInt > 0)
  }

  /**
   * The followers sheet opens only for accepted friends; anyone else gets a toast instead.
   */
  private fun openFollowersList() {
    if (contact.isFriend == "Accepted") {
      val title = "${contact.fullName.trim()}'s Followers"
      FollowersSheetFragment.factory.newInstance(title, contact.userId)
        .show(childFragmentManager, "1")
    } else {
      DialogUtils.showToast(activity, "You can't see ${contact.fullName}'s followers")
    }
  }

  /**
   * On success, isFollowing becomes "1" and the count is rebuilt from followerCountInt. For
   * example, "4" becomes "5", and the rebind swaps label8 for trailingInfoText. A "1" event is
   * posted.
   */
  private fun followUser() {
    if (isNetworkAvailable()) {
      showProgress()
      ApiClient.getService().followUser(contact.userId)
        .enqueue(object : Callback<BaseResponse> {
          override fun onResponse(
            call: Call<BaseResponse>,
            response: Response<BaseResponse>
          ) {
            hideLoading()
            response.body()?.settings?.isSuccess?.let {
              if (it) {
                contact.isFollowing = "1"
                contact.followerCount = (contact.followerCountInt + 1).toString()
                bindContactInfo()
                EventBus.getDefault()
                  .post(ContactEvent("1", contact))
              }
            }
          }

          override fun onFailure(
            call: Call<BaseResponse?>,
            t: Throwable
          ) {
            this@ProfileFragment.hideLoading()
          }
        })
    }

  }

  /**
   * Mirror of followUser. On success, isFollowing becomes "0" and one is subtracted from
   * followerCountInt before the rebind, and a "0" event is posted.
   */
  private fun unfollowUser() {
    if (isNetworkAvailable()) {
      showProgress()
      ApiClient.getService().unfollowUser(contact.userId)
        .enqueue(object : Callback<BaseResponse> {
          override fun onResponse(
            call: Call<BaseResponse>,
            response: Response<BaseResponse>
          ) {
            hideLoading()
            response.body()?.settings?.isSuccess?.let {
              if (it) {
                contact.isFollowing = "0"
                contact.followerCount = (contact.followerCountInt - 1).toString()
                bindContactInfo()
                EventBus.getDefault()
                  .post(ContactEvent("0", contact))
              }
            }
          }

          override fun onFailure(
            call: Call<BaseResponse?>,
            t: Throwable
          ) {
            this@ProfileFragment.hideLoading()
          }
        })
    }

  }

  /**
   * Only onSuccess acts, by calling removeFriend; onResult is left empty.
   */
  private fun confirmRemoveContact() {
    DialogUtils.showConfirmDialog(
      activity,
      "Are you sure want to remove ${contact.firstName} from your contacts",
      object : DialogUtils.DialogCallback {
        override fun onSuccess() {
          removeFriend(contact)
        }

        override fun onResult(result: Boolean) {
        }

      }
    )
  }

  /**
   * The title, icon and action are chosen from isBlocked when the dialog opens. Tapping anywhere
   * on the root dismisses the dialog and requests the opposite state.
   */
  private fun showMoreOptionsDialog() {
    val optionsBinding =
      ProfileMoreOptionBinding.inflate(LayoutInflater.from(requireActivity()), null, false)
    val dialog = ChatOptionsDialog()
    dialog.setContentView(optionsBinding.root)
    optionsBinding.root.setOnClickListener {
      dialog.dismiss()
      blockOrUnblock(if (contact.isBlocked) "Unblock" else "Block")
    }
    optionsBinding.tvTitle.text = if (contact.isBlocked) "Unblock User" else "Block User"
    optionsBinding.ivIcon.setImageDrawable(
      ContextCompat.getDrawable(
        requireActivity(),
        if (contact.isBlocked) R.drawable.unblockuser else R.drawable.block_user
      )
    )
    dialog.show(childFragmentManager, "As")
  }

  /**
   * The editor is prefilled with the current reminder. Saving dismisses the dialog and sends the
   * edited text, and reminderText changes locally only after the server reports success.
   */
  private fun showPersonalNoteDialog(text: String) {
    val dialog = ChatOptionsDialog()
    val layoutParams =
      BottomPersonalNoteBinding.inflate(LayoutInflater.from(requireActivity()), null, false)
    dialog.setContentView(layoutParams.root)
    dialog.show(childFragmentManager, "sd")
    layoutParams.etPersonalNote.setText(text)
    layoutParams.btnSaveNote.setOnClickListener {
      dialog.dismiss()
      setPersonalReminder(layoutParams.etPersonalNote.text.toString())
    }

  }

  /**
   * The server's message is shown as a toast for every response, including unsuccessful ones, and
   * an empty string is used when none is present. Only on success is the status stored, an event
   * posted, the screen rebound and the feed reloaded.
   */
  private fun blockOrUnblock(status: String) {
    if (isNetworkAvailable()) {
      showProgress()
      ApiClient.getService().blockUnblockUser(contact.userId, status)
        .enqueue(object : Callback<ListResponse<UserInfo>> {
          override fun onFailure(
            call: Call<ListResponse<UserInfo>?>,
            t: Throwable
          ) {
            this@ProfileFragment.hideLoading()
          }

          override fun onResponse(
            call: Call<ListResponse<UserInfo>>,
            response: Response<ListResponse<UserInfo>>
          ) {
            hideLoading()
            // activity!! requires the fragment to still be attached when the response arrives.
            DialogUtils.showToast(activity!!, response.body()?.settings?.message ?: "")
            response.body()?.settings?.isSuccess?.let {
              if (it) {
                contact.blockUnblockStatus = status
                EventBus.getDefault()
                  .post(ContactEvent("blockedUnblocked", contact))
                bindContactInfo()
                feedFragment.reload()
              }
            }
          }

        })
    }

  }

  /**
   * Skipped when offline. The new reminder is written to contact only after the server reports
   * success, so a failed save keeps the old text for the next dialog.
   */
  private fun setPersonalReminder(reminder: String) {
    if (isNetworkAvailable()) {
      showProgress()
      ApiClient.getService().setPersonalReminder(contact.userId, reminder)
        .enqueue(object : Callback<BaseResponse> {
          override fun onResponse(
            call: Call<BaseResponse>,
            response: Response<BaseResponse>
          ) {
            hideLoading()
            val isSuccess = response.body()?.settings
            if (isSuccess?.isSuccess == true) {
              contact.reminderText = reminder
              bindContactInfo()
            }
          }

          override fun onFailure(
            call: Call<BaseResponse?>,
            t: Throwable
          ) {
            this@ProfileFragment.hideLoading()
          }

        })
    }
  }
}
