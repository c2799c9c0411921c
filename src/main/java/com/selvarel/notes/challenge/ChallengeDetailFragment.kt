package com.selvarel.notes.challenge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvarel.notes.R
import com.selvarel.notes.contacts.ProfileFragment
import com.selvarel.notes.data.remote.ApiClient
import com.selvarel.notes.databinding.ChallengeDetailBinding
import com.selvarel.notes.model.ChallengeData
import com.selvarel.notes.model.ChallengeDetailResponse
import com.selvarel.notes.model.ChallengeEvent
import com.selvarel.notes.model.ChallengeParticipantsData
import com.selvarel.notes.model.Feed
import com.selvarel.notes.model.LabelValue
import com.selvarel.notes.model.UserInfo
import com.selvarel.notes.model.UserProfile
import com.selvarel.notes.model.response.ListResponse
import com.selvarel.notes.model.response.SingleResponse
import com.selvarel.notes.ui.challenge.googlefit.GoogleFitActivity
import com.selvarel.notes.ui.core.BindingFragment
import com.selvarel.notes.ui.setting.profile.ProfileEditFragment
import com.selvarel.notes.util.DateUtils2
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.ImageUtils
import com.selvarel.notes.util.setVisible
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.hookedonplay.decoviewlib.events.DecoEvent
import app.recycler.adapter.BindingListAdapter
import java.util.Locale
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One challenge: its card (image, name, status, creator, time frame, target and reward), the
 * participants, and the actions its state allows. An invited user joins it, a participant syncs
 * the steps Google Fit counted between its start and end, the creator edits it before it starts,
 * and a completed challenge shows the user's result and the winners, which can be shared as an
 * image.
 */
class ChallengeDetailFragment : BindingFragment<ChallengeDetailBinding>() {

    companion object factory {
        /**
         * Server dates are UTC in this format; they are shown and edited in the device zone.
         */
        private const val TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"

        fun newInstance(challengeId: String): ChallengeDetailFragment {
            val fragment = ChallengeDetailFragment()
            val args = Bundle()
            args.putString("challengeId", challengeId)
            fragment.arguments = args
            return fragment
        }
    }

    private val fitRequestCode = 1002

    private var challengeId: String = ""
    private var challengeData: ChallengeData? = null
    private var participants: ArrayList<ChallengeParticipantsData> = ArrayList()
    private lateinit var participantsAdapter: ParticipantsAdapter
    private lateinit var winnersAdapter: WinnersAdapter

    /**
     * Registered for the fragment's lifetime, so an edit or a sync posted while another screen is
     * on top still refreshes this one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        challengeId = arguments?.getString("challengeId") ?: ""
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateBindingView(R.layout.fragment_challenge_detail, inflater, container)

    override fun initViews(view: View) {
        // Tapping a participant or a winner opens that user's profile, or the editor for oneself.
        val openProfile = object : BindingListAdapter.ItemClickListener<ChallengeParticipantsData> {
            override fun onItemClick(view: View, model: ChallengeParticipantsData) {
                if (model.userId == getStoredUserId()) {
                    showFragment(ProfileEditFragment(), R.id.fragment_container, true)
                } else {
                    showFragment(ProfileFragment.newInstance(
                        UserInfo().apply { userId = model.userId }
                    ), R.id.fragment_container, true)
                }
            }
        }
        participantsAdapter = ParticipantsAdapter()
        participantsAdapter.setItemClickListener(openProfile)
        binding.rvParticipants.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvParticipants.adapter = participantsAdapter

        winnersAdapter = WinnersAdapter()
        winnersAdapter.setItemClickListener(openProfile)
        binding.includeChallengeCompleted.rvItems.layoutManager = LinearLayoutManager(activity)
        binding.includeChallengeCompleted.rvItems.adapter = winnersAdapter

        // Nothing is shown until the detail has loaded.
        binding.linearJoinChallenge.setVisible(false)
        binding.linearSyncSteps.setVisible(false)
        binding.includeChallengeCompleted.root.setVisible(false)

        binding.btnJoinChallenge.setOnClickListener(this)
        binding.btnSyncSteps.setOnClickListener(this)
        binding.swipeRefresh.setOnRefreshListener { loadChallengeDetail(false) }
        loadChallengeDetail(true)
    }

    override fun setupListeners(view: View) {
        // The share icon (completed challenges) and the creator's "Edit" text sit in the header
        // and stay hidden until showChallenge decides.
        setupHeader(0, 0, R.drawable.share_btn_selector, true)
        binding.headerLayout.imageView.setVisible(challengeData?.let { getStatus(it) == 3 } ?: false)
        binding.headerLayout.headerTitle.text = "Edit"
        binding.headerLayout.headerTitle.setVisible(challengeData?.let { canEdit(it) } ?: false)
        binding.headerLayout.headerTitle.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnJoinChallenge -> joinChallenge()
            R.id.btnSyncSteps -> syncGoogleFit()
            R.id.btn_right -> challengeData?.let { shareChallengeImage(binding, it.challengeTitle) }
            R.id.tvRight -> editChallenge()
            else -> super.onClick(view)
        }
    }

    /**
     * Also stops the pull-to-refresh spinner.
     */
    override fun hideLoading() {
        super.hideLoading()
        binding.swipeRefresh.isRefreshing = false
    }

    private fun loadChallengeDetail(showProgress: Boolean) {
        if (!isNetworkAvailable()) {
            binding.swipeRefresh.isRefreshing = false
            return
        }
        if (showProgress) {
            showProgress()
        }
        ApiClient.getService().getChallengeDetail(challengeId)
            .enqueue(object : Callback<SingleResponse<ChallengeDetailResponse>> {
                override fun onResponse(
                    call: Call<SingleResponse<ChallengeDetailResponse>>,
                    response: Response<SingleResponse<ChallengeDetailResponse>>
                ) {
                    hideLoading()
                    // An answer that arrives after the screen was left has nowhere to go.
                    if (!isAdded) return
                    val body = response.body()
                    val detail = body?.data
                    val challenge = detail?.challengeDetail?.firstOrNull()
                    if (body?.settings?.isSuccess == true && challenge != null) {
                        showChallenge(challenge, detail?.participants ?: ArrayList())
                    } else {
                        DialogUtils.showToast(activity, body?.settings?.message ?: "")
                    }
                }

                override fun onFailure(call: Call<SingleResponse<ChallengeDetailResponse>>, t: Throwable) {
                    hideLoading()
                }
            })
    }

    /**
     * 1 active, 2 upcoming, 3 completed (DateUtils2.getDateStatus).
     */
    private fun getStatus(challenge: ChallengeData): Int {
        return DateUtils2.getDateStatus(challenge.challengeStartDate, challenge.challengeEndDate)
    }

    /**
     * Only the creator edits, and only before the start, as the create form takes no start in the
     * past.
     */
    private fun canEdit(challenge: ChallengeData): Boolean {
        return challenge.userId == getStoredUserId() && getStatus(challenge) == 2
    }

    private fun showChallenge(challenge: ChallengeData, participants: ArrayList<ChallengeParticipantsData>) {
        // The dates are rewritten in place from UTC to the device zone, as the lists do, before any
        // status check or display.
        challenge.setChallengeStartDate(challenge.formatDateInZone(TIME_FORMAT, challenge.challengeStartDate, TimeZone.getDefault()))
        challenge.setChallengeEndDate(challenge.formatDateInZone(TIME_FORMAT, challenge.challengeEndDate, TimeZone.getDefault()))
        challengeData = challenge
        this.participants = participants
        val status = getStatus(challenge)
        val joined = challenge.isJoined() == "1"

        binding.apply {
            if (TextUtils.isEmpty(challenge.challengeImage)) {
                imgChallenge.setImageResource(R.drawable.placeholderchlnge)
            } else {
                ImageUtils.loadUrlWithPlaceholder(imgChallenge, challenge.challengeImage, R.drawable.placeholderchlnge)
            }
            tvChallengeName.text = challenge.challengeTitle
            tvChallengeStatus.text = when (status) {
                1 -> "Ends in " + DateUtils2.getRelativeTime(challenge.challengeEndDate, "days")
                2 -> "Starts in " + DateUtils2.getRelativeTime(challenge.challengeStartDate, "days")
                3 -> getString(R.string.str_past)
                else -> ""
            }
            tvCreatedByValue.text = challenge.challengeAddedBy
            tvTimeFrame.text = Feed.formatDate(toMillis(challenge.challengeStartDate)) + " - " +
                Feed.formatDate(toMillis(challenge.challengeEndDate))
            tvTargetValue.text = challenge.challengeCount
            tvRewardsValue.text = UserProfile().apply { balance = challenge.challengeRewardAmount }.formatBalance()
            tvNote.text = getString(R.string.str_note_small_colon) +
                getString(R.string.str_reward_amount_divided_in_between_all_winner_participants_equally)

            tvParticipants.text = String.format(getString(R.string.str_participants_s), participants.size)
            participantsAdapter.clearItems(true)
            participantsAdapter.addItems(participants, true)
            participantsAdapter.notifyDataSetChanged()

            // Invited users join until the challenge ends; participants sync while it runs.
            linearJoinChallenge.setVisible(!joined && (status == 1 || status == 2))
            linearSyncSteps.setVisible(joined && status == 1)
            includeChallengeCompleted.root.setVisible(status == 3)
            headerLayout.imageView.setVisible(status == 3)
            headerLayout.headerTitle.setVisible(canEdit(challenge))
        }
        if (status == 3) {
            showResult(challenge, participants)
        }
    }

    /**
     * The completed card: the user's outcome, their synced steps against the target as a ring,
     * and the winners.
     */
    private fun showResult(challenge: ChallengeData, participants: ArrayList<ChallengeParticipantsData>) {
        val won = challenge.isWinner() == "1"
        val mySteps = participants.firstOrNull { it.userId == getStoredUserId() }?.challengeCount
        val steps = mySteps?.toDoubleOrNull()?.toInt() ?: 0
        val target = challenge.challengeCount?.toDoubleOrNull()?.toInt() ?: 0
        // Integer percent of the target, clamped to 0..100 so an overshoot draws a full ring.
        val percent = if (target > 0) minOf(100, maxOf(0, steps * 100 / target)) else 0

        binding.includeChallengeCompleted.apply {
            ivIcon.setVisible(won)
            tvLabel.setVisible(won)
            tvUnit.setVisible(won)
            tvTitle.setVisible(!won)
            tvValue.setVisible(!won)
            tvLabel.text = "Successfully completed!"
            tvUnit.text = "Slow and steady wins the race."
            tvTitle.text = "Better luck next time"
            tvValue.text = "You didn't win this challenge. Keep walking!"
            tvFooter.text = "Your Score"
            tvSubtitle.text = "${mySteps ?: "0"} / ${challenge.challengeCount} steps"

            decoView.deleteAll()
            decoView.configureAngles(300, 0)
            decoView.addSeries(
                SeriesItem.Builder(ContextCompat.getColor(requireContext(), R.color.graph_track))
                    .setRange(0f, 100f, 100f)
                    .build()
            )
            val progressIndex = decoView.addSeries(
                SeriesItem.Builder(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                    .setRange(0f, 100f, 0f)
                    .build()
            )
            decoView.addEvent(DecoEvent.Builder(percent.toFloat()).setIndex(progressIndex).build())
        }

        winnersAdapter.clearItems(true)
        winnersAdapter.addItems(participants.filter { it.isWinner() == "1" }, true)
        winnersAdapter.notifyDataSetChanged()
    }

    private fun toMillis(date: String?): Long {
        return DateUtils2.parseDateOrNow(date, TIME_FORMAT, Locale.ENGLISH).time
    }

    private fun joinChallenge() {
        if (!isNetworkAvailable()) return
        showProgress()
        ApiClient.getService().joinChallenge(challengeId).enqueue(challengeUpdateCallback)
    }

    /**
     * Reads the steps between the challenge's start and end from Google Fit; onActivityResult
     * sends their sum.
     */
    private fun syncGoogleFit() {
        val challenge = challengeData ?: return
        val googleFit = GoogleFitActivity.Companion
        val intent = googleFit.createIntent(requireContext())
        intent.putExtra("startDate", toMillis(challenge.challengeStartDate))
        intent.putExtra("endDate", toMillis(challenge.challengeEndDate))
        startActivityForResult(intent, fitRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == fitRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                @Suppress("UNCHECKED_CAST")
                val stepCounts = data.getSerializableExtra("StepCount") as java.util.ArrayList<LabelValue>
                // Every day of the range counts towards the challenge.
                var totalSteps = 0
                stepCounts.forEach { totalSteps += it.value.toInt() }
                syncChallengeSteps(totalSteps)
            } else {
                DialogUtils.showToast(requireContext(), "Cannot sync steps from Google Fit")
            }
        }
    }

    private fun syncChallengeSteps(totalSteps: Int) {
        if (!isNetworkAvailable()) return
        showProgress()
        ApiClient.getService().syncChallengeData(challengeId, totalSteps.toString())
            .enqueue(challengeUpdateCallback)
    }

    /**
     * Join and sync answer alike: the server message is shown, and on success the changed
     * challenge goes out as "UpdateChallenge" (the lists update their row, onEvent reloads this
     * screen), or this screen reloads when the answer carries no challenge.
     */
    private val challengeUpdateCallback = object : Callback<ListResponse<ChallengeDetailResponse>> {
        override fun onResponse(
            call: Call<ListResponse<ChallengeDetailResponse>>,
            response: Response<ListResponse<ChallengeDetailResponse>>
        ) {
            hideLoading()
            if (!isAdded) return
            val body = response.body()
            DialogUtils.showToast(activity, body?.settings?.message ?: "")
            if (body?.settings?.isSuccess == true) {
                val challenge = body.data?.firstOrNull()?.challengeDetail?.firstOrNull()
                if (challenge != null) {
                    EventBus.getDefault().post(ChallengeEvent("UpdateChallenge", challenge))
                } else {
                    loadChallengeDetail(true)
                }
            }
        }

        override fun onFailure(call: Call<ListResponse<ChallengeDetailResponse>>, t: Throwable) {
            hideLoading()
        }
    }

    private fun editChallenge() {
        val challenge = challengeData ?: return
        val fragment = CreateChallengeFragment()
        fragment.arguments = Bundle().apply {
            putSerializable("challengeData", challenge)
            putSerializable("participants", participants)
        }
        showFragment(fragment, R.id.fragment_container, true)
    }

    @Subscribe
    fun onEvent(challengeEvent: ChallengeEvent) {
        if (challengeEvent.challengeData?.challengeId == challengeId) {
            loadChallengeDetail(true)
        }
    }
}
