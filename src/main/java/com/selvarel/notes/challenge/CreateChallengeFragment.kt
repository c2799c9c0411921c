/*
 * Provides a form for creating a step challenge or, when fragment arguments are present, editing
 * an existing one, then submits it as a multipart request and posts a ChallengeEvent over EventBus
 * on success. initViews fixes the setup order: calendars and the participant adapter must exist
 * before loadChallengeFromArguments fills them from the passed ChallengeData. Start and end times
 * are picked through a date dialog followed by a time dialog, and the result is written into the
 * shared startDateCalendar and endDateCalendar, which submitChallenge later formats. The reward
 * field is debounced, clamped to the first account's balance and sent for a fee estimate. The
 * estimate's fee feeds rewardPerParticipant, and that value is used for the submitted total.
 * Participants come back from the contact selector as a ParticipantEvent, which rebuilds both the
 * adapter list and participantIds.
 */
package com.selvarel.notes.challenge

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.PopupWindow
import android.widget.TimePicker

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.selvarel.notes.R
import com.selvarel.notes.contacts.MultiContactSelectionFragment
import com.selvarel.notes.contacts.ProfileFragment
import com.selvarel.notes.data.remote.ApiClient
import com.selvarel.notes.databinding.EditFormBinding
import com.selvarel.notes.databinding.PopupTextBinding
import com.selvarel.notes.model.BalanceInfo
import com.selvarel.notes.model.ChallengeData
import com.selvarel.notes.model.ChallengeDetailResponse
import com.selvarel.notes.model.ChallengeEvent
import com.selvarel.notes.model.ChallengeParticipantsData
import com.selvarel.notes.model.Feed
import com.selvarel.notes.model.LabelValue
import com.selvarel.notes.model.ParticipantEvent
import com.selvarel.notes.model.UserInfo
import com.selvarel.notes.model.UserProfile
import com.selvarel.notes.model.response.ListResponse
import com.selvarel.notes.model.response.SingleResponse
import com.selvarel.notes.ui.core.BindingFragment
import com.selvarel.notes.ui.core.MyApp
import com.selvarel.notes.ui.setting.profile.ProfileEditFragment
import com.selvarel.notes.util.AppUtils
import com.selvarel.notes.util.DateUtils2
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.ImagePickerDialog
import com.selvarel.notes.util.InputValidator
import com.selvarel.notes.util.MultipartBodyHelper
import com.selvarel.notes.util.TextViewHelper
import com.selvarel.notes.util.ImageUtils
import com.selvarel.notes.util.setVisible
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.jaychang.st.SimpleText

import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.io.File
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.recycler.adapter.BindingListAdapter
import com.selvarel.notes.util.mediapicker.Image.ImagePicker

class CreateChallengeFragment : BindingFragment<EditFormBinding>() {

    /**
     * Assigned in setupParticipantsList; populateFromChallenge, onEvent and updateParticipantTitle
     * all read it, so that setup must run first.
     */
    private lateinit var participantsListAdapter: ParticipantsAdapter
    /**
     * The time-picker listeners mutate this instance in place, and submitChallenge reads it
     * directly rather than the endDate string.
     */
    private lateinit var endDateCalendar: Calendar
    /**
     * Must hold a time later than the moment its picker was opened, and the end calendar is
     * checked against it.
     */
    private lateinit var startDateCalendar: Calendar


    /**
     * Null means no newly picked image. In edit mode the existing image URL can still be on screen
     * while this is null.
     */
    private var imageFile: File? = null
    private var startDate: String? = null
    private var endDate: String? = null
    /**
     * True only while setRewardText is writing to the reward field; isRewardTextIgnored exposes it
     * to the text-change filter.
     */
    private var isSettingReward = false
    /**
     * Overwritten with the txnFee of the latest accepted fee estimate and multiplied by the
     * participant count when the challenge is submitted.
     */
    private var rewardPerParticipant: Double = 0.00

    /**
     * Set before each fee request and cleared only after a response has been fully shown, so a
     * response that fails the other checks leaves it set.
     */
    private var feeCalculationPending: Boolean = false
    /**
     * Becomes true whenever the fragment has any arguments; it selects editChallenge over
     * createChallenge and the update title and button text.
     */
    private var isEditMode = false
    private lateinit var challengeData: ChallengeData
    /**
     * Replaced from the "participants" argument in edit mode; later selections go straight into
     * the adapter instead of this list.
     */
    private var participants: ArrayList<ChallengeParticipantsData> = ArrayList()
    /**
     * Mirrors the user ids in the adapter; it is handed to the contact selector and joined with
     * commas for submission, and validateForm rejects an empty list.
     */
    private val participantIds: ArrayList<String> = ArrayList()

    // Not attached to any picker dialog
    private val startTimeSetListener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
        startDateCalendar[Calendar.HOUR_OF_DAY] = hourOfDay
        startDateCalendar[Calendar.MINUTE] = minute
        displayDate(binding.etChallengeStart, startDateCalendar)
        startDate = DateUtils2.formatTimestamp(startDateCalendar.timeInMillis, TIME_FORMAT, Locale.ENGLISH)
    }

    // Not attached to any picker dialog
    private val endTimeSetListener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
        endDateCalendar[Calendar.HOUR_OF_DAY] = hourOfDay
        endDateCalendar[Calendar.MINUTE] = minute
        displayDate(binding.etChallengeEnd, endDateCalendar)
        endDate = DateUtils2.formatTimestamp(endDateCalendar.timeInMillis, TIME_FORMAT, Locale.ENGLISH)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateBindingView(R.layout.fragment_create_challenge, inflater, container)

    /**
     * Order matters: calendars and the adapter are created before loadChallengeFromArguments
     * writes to them, and setupNote runs last so its participant title sees any loaded
     * participants.
     */
    override fun initViews(view: View) {
        hideRewardFees()
        initDateCalendars()
        setupListeners()
        setupParticipantsList()
        loadChallengeFromArguments()
        setupNote()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, not just while the view exists, so
        // participant events sent from the contact selector reach this instance.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun setupNote() {
        // The note label and the explanation are joined into one string so that only the label
        // part can be styled afterwards.
        binding.tvNote.text = buildString {
            append(getResourceString(R.string.str_note_small_colon))
            append(
                getResourceString(
                    R.string.str_reward_amount_divided_in_between_all_winner_participants_equally
                )
            )
        }.let {
            // SimpleText makes the first occurrence of the note label bold and black, leaving the
            // rest plain.
            SimpleText.from(it).apply {
                first(getResourceString(R.string.str_note_small_colon))
                textColor(R.color.black)
                bold()
            }
        }
        updateParticipantTitle()
    }

    private fun initDateCalendars() {
        // Both calendars start at the current time, which seeds the initial day shown in each date
        // picker.
        startDateCalendar = Calendar.getInstance(Locale.getDefault())
        endDateCalendar = Calendar.getInstance(Locale.getDefault())
        MaterialDatePicker.Builder.dateRangePicker()
    }

    private fun loadChallengeFromArguments() {
        // Any non-null arguments bundle switches to edit mode, so both "challengeData" and
        // "participants" are expected in it.
        arguments?.let {
            isEditMode = true
            challengeData = (it.getSerializable("challengeData") as ChallengeData?)!!
            participants = (it.getSerializable("participants") as ArrayList<ChallengeParticipantsData>?)!!
            populateFromChallenge()
        }
    }

    /**
     * Copies the challenge into the form: the image only when its URL is non-empty, the start and
     * end times through the calendars, and the participants into both the adapter and
     * participantIds.
     */
    private fun populateFromChallenge() {
        challengeData.let {
            if (it.challengeImage?.isNotEmpty() == true) {
                ImageUtils.loadUrlWithPlaceholder(binding.ivImage,
                    it.challengeImage, R.drawable.feed_placeholder_grey
                )
                binding.ivImage.alpha = 1.0F
            }
            binding.etChallengeName.setText(it.challengeTitle)
            binding.etNumberOfSteps.setText(it.challengeCount)

            // parseDateOrNow is given TIME_FORMAT and Locale.ENGLISH, the same pattern that
            // submitChallenge later uses to send the dates.
            startDateCalendar.time = DateUtils2.parseDateOrNow(it.challengeStartDate, TIME_FORMAT, Locale.ENGLISH)
            val startDateString = DateUtils2.formatTimestamp(startDateCalendar.timeInMillis, TIME_FORMAT, Locale.ENGLISH)
            displayDate(binding.etChallengeStart, startDateCalendar)

            endDateCalendar.time = DateUtils2.parseDateOrNow(it.challengeEndDate, TIME_FORMAT, Locale.ENGLISH)
            val endDateString = DateUtils2.formatTimestamp(endDateCalendar.timeInMillis, TIME_FORMAT, Locale.ENGLISH)
            displayDate(binding.etChallengeEnd, endDateCalendar)
            binding.etRewards.setText(it.challengeRewardAmount)

            // Each participant's userId is added to participantIds so that the contact selector
            // and the submit both see the preloaded participants.
            if (participants.isNotEmpty()) {
                for (p in participants) {
                    participantIds.add(p.userId)
                }
                participantsListAdapter.addItems(participants, false)
            }
            // The button label changes to the update text, while the click still goes through
            // validateForm.
            binding.btnCreateChallenge.text = getResourceString(R.string.str_update_challenge)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the image picker
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE) {
            // Only the image-picker request code is handled. When a file is resolved it becomes
            // the upload and is shown at full opacity.
            getPickedImageFile(requestCode, resultCode, data)?.let { file ->
                imageFile = file
                ImageUtils.loadUrlWithPlaceholder(binding.ivImage,
                    file.absolutePath, R.drawable.feed_placeholder_grey
                )
                binding.ivImage.alpha = 1.0F
            }
        }
    }

    /**
     * Every view below routes through onClick on this fragment, which dispatches by view id.
     */
    private fun setupListeners() {
        binding.ivImage.setOnClickListener(this)
        binding.ivImagePicker.setOnClickListener(this)
        binding.tvAddParticipant.setOnClickListener(this)
        binding.btnCustomDates.setOnClickListener(this)
        binding.btnCreateChallenge.setOnClickListener(this)
        binding.etChallengeStart.setOnClickListener(this)
        binding.etChallengeEnd.setOnClickListener(this)
        binding.imgNtbcInfo.setOnClickListener(this)

        // Any change in the radio group resets the custom-dates button to a grey background, white
        // text and its default label.
        binding.radioGroup.setOnCheckedChangeListener { _, _ ->
            binding.btnCustomDates.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.color.med_grey))
            binding.btnCustomDates.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            binding.btnCustomDates.text = getResourceString(R.string.str_custom_dates)
        }

        // Reward edits are debounced by one second on the main thread. They are dropped when the
        // fragment is detached or while isRewardTextIgnored reports a programmatic write, and
        // otherwise they go to clampRewardToBalance.
        binding.etRewards.textChanges()
            .debounce(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { isAdded && !isRewardTextIgnored() }
            .subscribe {
                clampRewardToBalance()
            }
    }

    /**
     * Caps the reward at the whole-number part of the first account's balance and then asks for a
     * fee estimate for any positive amount.
     */
    private fun clampRewardToBalance() {
        val balanceInt = try {
            MyApp.getFirstAccount().balance.toDouble().toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0
        }

        // For example, a balance of 12 and an input of "15" rewrites the field to "12". With a
        // balance of 0, any positive input becomes "0", and the next check then skips the fee
        // request.
        if (!TextUtils.isEmpty(getRewardInput()) && getRewardAmount() > balanceInt) {
            setRewardText(balanceInt.toString())
        }

        if (!TextUtils.isEmpty(getRewardInput()) && getRewardAmount() > 0) {
            // Marks the estimate as wanted so that requestRewardFees' callback will accept a
            // response.
            feeCalculationPending = true
            requestRewardFees()
        }
    }

    fun isRewardTextIgnored() = isSettingReward

    private fun setRewardText(text: String) {
        // The flag is raised only for the duration of setText, and the cursor is then moved to the
        // end of the new text.
        isSettingReward = true
        binding.etRewards.setText(text)
        binding.etRewards.setSelection(text.length)
        isSettingReward = false
    }

    private fun getRewardInput(): String {
        return binding.etRewards.text.toString().trim()
    }

    /**
     * Empty or non-numeric input yields 0 instead of throwing.
     */
    private fun getRewardAmount(): Double {
        val amountStr = getRewardInput()
        if (!TextUtils.isEmpty(amountStr)) {
            try {
                return amountStr.toDouble()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
        return 0.0
    }

    /**
     * The keyboard is hidden first for every click, including ids that fall through to the base
     * class.
     */
    override fun onClick(v: View) {
        AppUtils.hideKeyboard(requireContext(), v)
        when (v.id) {
            // The small picker icon reuses the image view's click, so both open the same image
            // dialog.
            R.id.ivImagePicker -> binding.ivImage.performClick()
            R.id.btnCreateChallenge -> validateForm()
            R.id.ivImage -> confirmImageRemoval()
            R.id.imgNtbcInfo -> showNtbcInfo()
            // The selected calendar replaces startDateCalendar and is also kept as the startDate
            // string in TIME_FORMAT.
            R.id.etChallengeStart -> showStartDatePicker { calendar ->
                startDateCalendar = calendar
                displayDate(binding.etChallengeStart, startDateCalendar)
                startDate = DateUtils2.formatTimestamp(startDateCalendar.timeInMillis, TIME_FORMAT, Locale.ENGLISH)
            }
            R.id.etChallengeEnd -> {
                // The end picker opens only when the start field has text, because the end's
                // minimum date is derived from startDateCalendar.
                if (TextUtils.isEmpty(binding.etChallengeStart.text)) {
                    DialogUtils.showToast(requireContext(), getResourceString(R.string.error_empty_challenge_start_date))
                } else {
                    showEndDatePicker { calendar ->
                        endDateCalendar = calendar
                        displayDate(binding.etChallengeEnd, endDateCalendar)
                        endDate = DateUtils2.formatTimestamp(endDateCalendar.timeInMillis, TIME_FORMAT, Locale.ENGLISH)
                    }
                }
            }
            // The current participantIds are passed so the selector opens with the existing
            // choices. The result comes back as a ParticipantEvent.
            R.id.tvAddParticipant -> showFragment(
                MultiContactSelectionFragment.FACTORY.newInstance(
                    getString(R.string.tab_contact), participantIds, false, true, "", 10, 10
                ), R.id.fragment_container, true
            )
            else -> super.onClick(v)
        }
    }

    private fun confirmImageRemoval() {
        // The first argument tells the dialog whether a locally picked file exists. Removing the
        // image clears imageFile and shows the placeholder.
        pickProfileImage(imageFile != null, object : ImagePickerDialog.RemoveListener {
            override fun onRemove(dialogFragment: DialogFragment) {
                dialogFragment.dismiss()
                imageFile = null
                ImageUtils.loadUrlWithPlaceholder(binding.ivImage, "", R.drawable.placeholderdetails)
            }
        }, 800)
    }

    private fun setupParticipantsList() {
        // Participants are laid out as one horizontal row.
        binding.rvParticipants.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        participantsListAdapter = ParticipantsAdapter()
        binding.rvParticipants.adapter = participantsListAdapter
        participantsListAdapter.setItemClickListener(object : BindingListAdapter.ItemClickListener<ChallengeParticipantsData> {
            override fun onItemClick(view: View, model: ChallengeParticipantsData) {
                // A participant whose userId equals getStoredUserId() opens the profile editor.
                // Any other participant opens that user's profile.
                if (model.userId == getStoredUserId()) {
                    // ProfileEditFragment is opened for the stored user's own entry, and
                    // ProfileFragment with just the userId for anyone else.
                    showFragment(ProfileEditFragment(), R.id.fragment_container, true)
                } else {
                    showFragment(ProfileFragment.newInstance(
                        UserInfo().apply { userId = model.userId }
                    ), R.id.fragment_container, true)
                }
            }
        })
    }

    private fun hideRewardFees() {
        binding.includeRewardFees.root.setVisible(false)
    }

    /**
     * Asks the server for a transaction estimate on the first account's wallet for the typed
     * amount. The submit button is disabled while the request runs, and an empty field just hides
     * the fee panel.
     */
    private fun requestRewardFees() {
        if (!TextUtils.isEmpty(binding.etRewards.text)) {
            if (!isNetworkAvailable()) return
            setSubmitLoading(true)
            val user = MyApp.getFirstAccount()
            // The amount is captured here so the callback can tell whether the field still holds
            // the same text.
            val amount = binding.etRewards.text.toString()
            ApiClient.getService().calculateTransactionEstimation(
                user.walletAddress, amount
            )
                .enqueue(object : Callback<ListResponse<BalanceInfo>> {
                    override fun onResponse(call: Call<ListResponse<BalanceInfo>>, response: Response<ListResponse<BalanceInfo>>) {
                        setSubmitLoading(false)
                        // A response is shown only if it succeeded, an estimate is still pending,
                        // the fragment is attached and visible, and the field text is unchanged.
                        // For example, a reply for "5" that arrives after the user typed "50" is
                        // ignored.
                        if (response.body()?.settings?.isSuccess == true && feeCalculationPending && activity != null && isVisible && amount == binding.etRewards.text.toString()) {
                            binding.includeRewardFees.root.visibility = View.VISIBLE
                            try {
                                // The first element of the returned list is used, and any
                                // exception while reading it hides the fee panel again.
                                val fee = response.body()!!.data!![0]
                                val transactionFee = fee.txnFee
                                setRewardPerParticipant(transactionFee.toDouble())
                                val profile = UserProfile().apply {
                                    balance = transactionFee
                                }
                                binding.includeRewardFees.expectedTransactionFeeAmount.text = profile.formatBalance()
                                profile.balance = fee.amountToSend
                                binding.includeRewardFees.rewardsToBeSendAmount.text = profile.formatBalance()
                                profile.balance = fee.totalAmount
                                binding.includeRewardFees.totalRewardsAmount.text = profile.formatBalance()
                                // Cleared only after all three amounts are displayed, so a later
                                // stale reply is rejected by the pending check.
                                feeCalculationPending = false
                            } catch (e: Exception) {
                                binding.includeRewardFees.root.setVisible(false)
                                e.printStackTrace()
                            }
                        }
                    }

                    // On a network failure the fee panel is hidden and the submit button is
                    // enabled again.
                    override fun onFailure(call: Call<ListResponse<BalanceInfo>>, t: Throwable) {
                        binding.includeRewardFees.root.setVisible(false)
                        setSubmitLoading(false)
                    }
                })
        } else {
            hideRewardFees()
        }
    }

    private fun showStartDatePicker(onDateSelected: (Calendar) -> Unit) {
        // Taken when the picker opens and passed to the listener, which requires the chosen start
        // to be strictly later than this moment.
        val currentDate = Calendar.getInstance()
        DatePickerDialog(requireContext(), StartDateSetListener(currentDate, onDateSelected),
            startDateCalendar[Calendar.YEAR],
            startDateCalendar[Calendar.MONTH],
            startDateCalendar[Calendar.DAY_OF_MONTH]
        ).apply {
            show()
            // The minimum date is set after show() to the current time, so days before today
            // cannot be selected.
            datePicker.minDate = Calendar.getInstance().timeInMillis
        }
    }

    private fun showEndDatePicker(onDateSelected: (Calendar) -> Unit) {
        Calendar.getInstance()
        DatePickerDialog(requireContext(), EndDateSetListener(onDateSelected),
            endDateCalendar[Calendar.YEAR],
            endDateCalendar[Calendar.MONTH],
            endDateCalendar[Calendar.DAY_OF_MONTH]
        ).run {
            show()
            // The end date cannot be before DateUtils2.addHours applied to the start with 24, and
            // the time listener applies the same bound to the full date and time.
            datePicker.minDate = DateUtils2.addHours(startDateCalendar.timeInMillis, 24)
        }
    }

    private fun showNtbcInfo() {
        // The popup appears below the info icon and closes on a touch outside it.
        PopupWindow(activity).apply {
            val dialogBinding = PopupTextBinding.inflate(LayoutInflater.from(activity), null, false).also {
                it.textView.text = "You've are viewing NTBC info."
                elevation = 0F
                isOutsideTouchable = true
                contentView = it.root
            }
            showAsDropDown(binding.imgNtbcInfo)
        }
    }

    override fun setupListeners(view: View) {
        // The header title reflects edit mode only if loadChallengeFromArguments has already run
        // when this is called.
        setupHeader(0, if (isEditMode) R.string.str_update_challenge else R.string.str_create_challenge, 0, true)
    }

    override fun setStatusBarColor() {
        activity.disableImmersive()
        super.setStatusBarColor()
    }

    /**
     * Handles the start date dialog and then chains a 12-hour time dialog that starts at the
     * calendar's current hour and minute.
     */
    private inner class StartDateSetListener(
        private val currentDate: Calendar,
        private val onDateSelected: (Calendar) -> Unit
    ) : DatePickerDialog.OnDateSetListener {

        override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            // The calendar's year, month and day are set at once, keeping the earlier hour and
            // minute until the time dialog changes them.
            startDateCalendar[year, month] = dayOfMonth
            TimePickerDialog(requireContext(), StartTimeSetListener(),
                startDateCalendar[Calendar.HOUR_OF_DAY],
                startDateCalendar[Calendar.MINUTE],
                false
            ).show()
        }

        private inner class StartTimeSetListener : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
                startDateCalendar[Calendar.HOUR_OF_DAY] = hourOfDay
                startDateCalendar[Calendar.MINUTE] = minute

                // The start is accepted only when it is strictly later than currentDate. Otherwise
                // a toast is shown and the date picker reopens with the same callback.
                if (startDateCalendar.timeInMillis - currentDate.timeInMillis > 0) {
                    onDateSelected(startDateCalendar)
                    // If the existing end falls before the start's 24-hour bound, the end field is
                    // cleared so the user must pick it again.
                    if (endDateCalendar.timeInMillis < DateUtils2.addHours(startDateCalendar.timeInMillis, 24)) {
                        binding.etChallengeEnd.setText("")
                    }
                } else {
                    DialogUtils.showToast(activity, getString(R.string.str_start_less_than_current_time))
                    showStartDatePicker(onDateSelected)
                }
            }
        }
    }

    /**
     * Mirrors the start flow for the end date, but its check compares the end with the start
     * instead of with the current time.
     */
    private inner class EndDateSetListener(private val onDateSelected: (Calendar) -> Unit) :
        DatePickerDialog.OnDateSetListener {

        override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            endDateCalendar[year, month] = dayOfMonth
            TimePickerDialog(requireContext(), EndTimeSetListener(),
                endDateCalendar[Calendar.HOUR_OF_DAY],
                endDateCalendar[Calendar.MINUTE],
                false
            ).show()
        }

        private inner class EndTimeSetListener : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
                endDateCalendar[Calendar.HOUR_OF_DAY] = hourOfDay
                endDateCalendar[Calendar.MINUTE] = minute

                // The end is accepted when it is at or after the start's 24-hour bound, so an end
                // exactly on the bound passes. Otherwise a toast is shown and the picker reopens.
                if (endDateCalendar.timeInMillis >= DateUtils2.addHours(startDateCalendar.timeInMillis, 24)) {
                    onDateSelected(endDateCalendar)
                } else {
                    DialogUtils.showToast(activity, getString(R.string.str_error_end_less_than_start))
                    showEndDatePicker(onDateSelected)
                }
            }
        }
    }

    /**
     * Feed.formatDate sets the field's display text; the API strings are built separately with
     * TIME_FORMAT.
     */
    private fun displayDate(text: TextInputEditText, calendar: Calendar) {
        text.setText(Feed.formatDate(calendar.timeInMillis))
    }

    @Subscribe
    fun onEvent(event: ParticipantEvent) {
        // Both the adapter and participantIds are cleared first, so each event replaces the whole
        // selection instead of adding to it.
        participantsListAdapter.clearItems(true)
        participantIds.clear()
        event.contacts!!.forEach {
            // Only contacts marked selected become participants, copied with their id, image and
            // name.
            if (it.selected) {
                val participant = ChallengeParticipantsData().apply {
                    userId = it.userId
                    profileImage = it.profileImage
                    firstName = it.firstName
                    lastName = it.lastName
                    selected = true
                }
                participantsListAdapter.addItem(participant)
                participantIds.add(it.userId)
            }
        }
        // The title is refreshed after the rebuild so that its count matches the new list.
        updateParticipantTitle()
    }

    @Subscribe
    fun onEvent(stepCountsList: ArrayList<LabelValue>) {
    }

    private fun updateParticipantTitle() {
        binding.tvParticipantTitle.text = if (participantsListAdapter.itemCount > 0) {
            // With three participants, for example, 3 is filled into the str_participants_s
            // pattern. An empty list uses the plain title.
            String.format(getResourceString(R.string.str_participants_s), participantsListAdapter.items.size)
        } else {
            getResourceString(R.string.str_participants)
        }
    }

    /**
     * Checks run in form order and stop at the first failure: the five text fields, then a
     * positive reward, then at least one participant. Only then does submitChallenge run.
     */
    private fun validateForm() {
        if (validateField(binding.etChallengeName, binding.inputChallengeName, getResourceString(R.string.error_empty_challenge_name)) == null) return
        if (validateField(binding.etNumberOfSteps, binding.inputNumberOfSteps, getResourceString(R.string.error_empty_number_of_steps)) == null) return
        if (validateField(binding.etChallengeStart, binding.inputChallengeStart, getResourceString(R.string.error_empty_challenge_start_date)) == null) return
        if (validateField(binding.etChallengeEnd, binding.inputChallengeEnd, getResourceString(R.string.error_empty_challenge_end_date)) == null) return
        if (validateField(binding.etRewards, binding.inputRewards, getResourceString(R.string.error_empty_reward_amount)) == null) return

        // Input such as "0" or text that is not a number gives 0 from getRewardAmount and is
        // rejected here, even though the field is not empty.
        if (getRewardAmount() <= 0) {
            InputValidator.showValidationError(activity, binding.etRewards, binding.inputRewards, getResourceString(R.string.error_empty_reward_amount))
            return
        }
        if(participantIds.isEmpty()) {
            DialogUtils.showToast(requireContext(), getResourceString(R.string.error_no_challenge_participant))
            return
        }
        submitChallenge()
    }

    /**
     * Does nothing when there is no network. Otherwise it shows progress and sends a create or
     * edit request, depending on isEditMode.
     */
    private fun submitChallenge() {
        if (!isNetworkAvailable()) {
            return
        }

        showProgress()
        // Each calendar is converted through ChallengeData().toUtcMillis before formatting, so the
        // server gets TIME_FORMAT strings built from the converted time.
        val startDateString = DateUtils2.formatTimestamp(
                ChallengeData().toUtcMillis(startDateCalendar.timeInMillis),
                TIME_FORMAT, Locale.ENGLISH
            )
        val endDateString = DateUtils2.formatTimestamp(
            ChallengeData().toUtcMillis(endDateCalendar.timeInMillis),
            TIME_FORMAT, Locale.ENGLISH
        )

        // Locale.ENGLISH keeps a dot as the decimal separator, and eight decimals are always
        // written: 0.0005 times 3 participants gives "0.00150000".
        val rewardTotal = String.format(Locale.ENGLISH, "%.8f", rewardPerParticipant * participantIds.size)

        val call = if (!isEditMode) {
            // Participant ids are sent as one comma-joined text part, for example "a,b". The image
            // part is built from imageFile, which can be null.
            ApiClient.getService().createChallenge(
                MultipartBodyHelper.createTextBody(participantIds.joinToString(",")),
                MultipartBodyHelper.createTextBody(TextViewHelper.getText(binding.etChallengeName)),
                MultipartBodyHelper.createImagePart("challenge_image", imageFile),
                MultipartBodyHelper.createTextBody(""),
                MultipartBodyHelper.createTextBody("1"),
                MultipartBodyHelper.createTextBody(TextViewHelper.getText(binding.etNumberOfSteps)),
                MultipartBodyHelper.createTextBody(startDateString),
                MultipartBodyHelper.createTextBody(endDateString),
                MultipartBodyHelper.createTextBody(TextViewHelper.getText(binding.etRewards)),
                MultipartBodyHelper.createTextBody(rewardTotal)
            )
        } else {
            // The edit call starts with the challenge id and carries one more empty text part than
            // the create call, so argument positions differ between the two.
            ApiClient.getService().editChallenge(
                MultipartBodyHelper.createTextBody(challengeData.challengeId),
                MultipartBodyHelper.createTextBody(participantIds.joinToString(",")),
                MultipartBodyHelper.createTextBody(TextViewHelper.getText(binding.etChallengeName)),
                MultipartBodyHelper.createImagePart("challenge_image", imageFile),
                MultipartBodyHelper.createTextBody(""),
                MultipartBodyHelper.createTextBody("1"),
                MultipartBodyHelper.createTextBody(""),
                MultipartBodyHelper.createTextBody(TextViewHelper.getText(binding.etNumberOfSteps)),
                MultipartBodyHelper.createTextBody(startDateString),
                MultipartBodyHelper.createTextBody(endDateString),
                MultipartBodyHelper.createTextBody(TextViewHelper.getText(binding.etRewards)),
                MultipartBodyHelper.createTextBody(rewardTotal)
            )
        }

        call.enqueue(object : Callback<SingleResponse<ChallengeDetailResponse>> {
            override fun onResponse(
                call: Call<SingleResponse<ChallengeDetailResponse>>,
                response: Response<SingleResponse<ChallengeDetailResponse>>
            ) {
                // Loading is hidden for every response, successful or not.
                hideLoading()
                if (response.body()?.settings?.isSuccess == true) {
                    // The server message is shown as a toast only if the fragment is still
                    // attached.
                    if (isAdded) DialogUtils.showToast(requireContext(), response.body()?.settings?.message ?: "")
                    if (response.body()?.data?.challengeDetail != null) {
                        // The first challenge detail is posted as "UpdateChallenge" or
                        // "AddChallenge", and the screen then goes back. A success without details
                        // leaves the screen open.
                        EventBus.getDefault().post(
                            if (isEditMode) {
                                ChallengeEvent("UpdateChallenge", response.body()?.data?.challengeDetail!![0])
                            } else {
                                ChallengeEvent("AddChallenge", response.body()?.data?.challengeDetail!![0])
                            }
                        )
                        activity.onBackPressed()
                    }
                }
            }

            override fun onFailure(
                call: Call<SingleResponse<ChallengeDetailResponse>>,
                t: Throwable
            ) {
                hideLoading()
            }
        })
    }

    companion object {
        /**
         * Shared pattern for parsing the loaded challenge dates and for formatting the submitted
         * ones.
         */
        private const val TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }

    /**
     * Shows the progress bar and disables the create button while loading, and reverses both when
     * loading ends.
     */
    fun setSubmitLoading(loading: Boolean) {
        if (loading) {
            binding.progressbar.visibility = View.VISIBLE
            binding.btnCreateChallenge.isEnabled = false
        } else {
            binding.progressbar.visibility = View.GONE
            binding.btnCreateChallenge.isEnabled = true
        }
    }

    fun setRewardPerParticipant(reward: Double) {
        this.rewardPerParticipant = reward
    }
}
