/*
 * Shows a dashboard with three tabbed challenge lists and a ring that charts today's steps against
 * a saved daily goal. onCreate builds one list fragment per tab and registers on the EventBus, and
 * onDestroy unregisters it. View setup wires the tabs, swipe refresh and goal buttons, then
 * launches the Google Fit sync activity. Its result sums the returned step counts into dailySteps
 * and redraws the ring. The goal editor and the content group take turns being visible, depending
 * on whether a positive goal is stored under "dailyStepGoal".
 */
package com.selvarel.notes.challenge

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.selvarel.notes.R
import com.selvarel.notes.databinding.DashboardBinding
import com.selvarel.notes.model.ChallengeEvent
import com.selvarel.notes.model.LabelValue
import com.selvarel.notes.model.SwipeToRefreshEvent
import com.selvarel.notes.ui.challenge.googlefit.GoogleFitActivity
import com.selvarel.notes.ui.core.BindingFragment
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.PreferenceUtils
import com.selvarel.notes.util.setVisible
import com.google.android.material.tabs.TabLayout
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.hookedonplay.decoviewlib.events.DecoEvent
import java.text.NumberFormat
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ChallengeTabsFragment : BindingFragment<DashboardBinding>() {

    private val fitRequestCode = 1002

    /**
     * Filled in onCreate with list types 1, 2 and 3, so index i must match tab position i. The tab
     * listeners and updateSelectedChallenges rely on that.
     */
    lateinit var challengeListFragments: ArrayList<ChallengeListFragment2>
    private val tag = ChallengeTabsFragment::class.java.simpleName
    /**
     * Passed to loadChallenges as the type to load. It is reset to 1 on init and on every swipe
     * refresh.
     */
    private var selectedType = 1
    /**
     * Step total from the last sync. It is zero until a result arrives, and it drives both the
     * ring fill and the subtitle.
     */
    private var dailySteps = 0
    private val fillDuration = 300
    private val lineWidth = 6f
    private val animationDelay = 1500
    /**
     * Used as the progress event's duration. Nothing in this class changes it from 0.
     */
    private var animationDuration = 0
    private var minValue = 0f
    private val maxValue = 100f
    private val ringWidth = 40
    /**
     * Series index that the progress event targets. At 0 it is the first series added in
     * renderGraph, the wide track.
     */
    private var graphOffset = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateBindingView(R.layout.fragment_challenges_tabs, inflater, container)

    /**
     * The tab listener is attached before the tabs are added, so the first tab, which is selected
     * as it is added, shows its list through onTabSelected. The sync is launched last.
     */
    override fun initViews(view: View) {
        setupListeners()
        setupTabs()
        resetSelectedType()
        syncGoogleFit()
    }

    /**
     * Reloads the list of whichever tab is current, using selectedType rather than that tab's own
     * type.
     */
    private fun updateSelectedChallenges() {
        val fragment = challengeListFragments[binding.tabs.selectedTabPosition]
        fragment.loadChallenges(selectedType, false)
    }

    /**
     * The result comes back in onActivityResult, matched by fitRequestCode.
     */
    private fun syncGoogleFit() {
        val googleFit = GoogleFitActivity.Companion
        startActivityForResult(googleFit.createIntent(requireContext()), fitRequestCode)
    }

    /**
     * This is the overload taking a view, separate from the parameterless setupListeners that
     * initViews calls. It sets the header and wires the goal editor.
     */
    override fun setupListeners(view: View) {
        setupHeader(
            R.drawable.nav_bar_button_selector,
            R.string.str_challenges,
            0,
            false
        )
        updateGoalVisibility()

        binding.summaryBinding.plusButton.setOnClickListener {
            val currentGoal = parseGoalValue()
            // The step grows with the goal: 900 becomes 1000, and 1000 becomes 2000.
            val stepSize = if (currentGoal < 1000) 100 else 1000
            val newGoal = currentGoal + stepSize
            binding.summaryBinding.goalValueText.text = newGoal.toString()
        }

        binding.summaryBinding.minusButton.setOnClickListener {
            val currentGoal = parseGoalValue()
            // Above 1000 it steps by 1000, otherwise by 100. Goals of 100 or less stay unchanged,
            // so 2000 becomes 1000, 1000 becomes 900, and 100 stays 100.
            val stepSize = if (currentGoal > 1000) 1000 else 100
            val newGoal = if (currentGoal > 100) currentGoal - stepSize else currentGoal
            binding.summaryBinding.goalValueText.text = newGoal.toString()
        }

        binding.summaryBinding.setGoalText.setOnClickListener {
            val newGoal = parseGoalValue()
            // Once a positive goal is persisted, updateGoalVisibility swaps the editor for the
            // ring, and renderGraph redraws it with the new goal.
            saveDailyGoal(newGoal)
        }

        // Tapping the image reopens the editor under a different title.
        binding.imageView.setOnClickListener {
            binding.titleLabel.text = getResourceString(R.string.str_setup_daily_goal)
            displayGoalSetup()
        }
        // Prefills the editor with the stored goal, or 1000 if none is saved.
        binding.summaryBinding.goalValueText.text = getDailyStepGoal().toString()

    }

    private fun formatSteps(): String {
        // US grouping, so 12345 is shown as "12,345".
        val format = NumberFormat.getNumberInstance(Locale.US)
        return format.format(dailySteps)
    }

    private fun parseGoalValue(): Int {
        // Reads back the integer the goal buttons last wrote. Text that is not a whole number
        // makes toInt throw.
        return binding.summaryBinding.goalValueText.text.toString().toInt()
    }

    private fun displayGoalSetup() {
        binding.summaryBinding.root.setVisible(true)
        binding.contentGroup.setVisible(false)

    }

    private fun renderGraph() {
        // The chart is reset and emptied first so that repeated calls do not stack extra series.
        binding.decoView.executeReset()
        binding.decoView.deleteAll()
        binding.decoView.configureAngles(fillDuration, 0)
        binding.decoView.disableHardwareAccelerationForDecoView()

        // First series: a wide background ring whose current value equals the maximum, so it is
        // drawn full.
        var track = SeriesItem.Builder(ContextCompat.getColor(requireContext(),R.color.graph_track))
        track.setInitialVisibility(true)
        track.setRange(minValue, maxValue, maxValue)
        track.setLineWidth(ringWidth.toFloat())
        track.setShadowSize(lineWidth)
        track.setInset(PointF(lineWidth, lineWidth))
        track.setShadowColor(ContextCompat.getColor(requireContext(),R.color.graph_track))
        track.setCapRounded(true)
        binding.decoView.addSeries(track.build())

        val dailyGoal = getDailyStepGoal()
        // Integer percent of the goal. 450 steps against a 1000 goal gives 45, 2500 gives 250,
        // which is then clamped to 100, and 9 steps gives 0.
        val percentFill = if (dailyGoal > 0) dailySteps * 100 / dailyGoal else 0

        var currentProgress = maxOf(0, percentFill)
        currentProgress = minOf(100, currentProgress)

        // Second series: a thin ring drawn 60 inside the track.
        track = SeriesItem.Builder(ContextCompat.getColor(requireContext(),R.color.med_black_text))
        track.setLineWidth(5f)
        track.setRange(minValue, maxValue, maxValue)
        track.setInset(PointF(60f, 60f))
        binding.decoView.addSeries(track.build())

        // Only a positive percent produces an event. It recolors the graphOffset series with the
        // accent color and moves it to the percent after animationDelay.
        if (currentProgress > 0) {
            val progress = DecoEvent.Builder(currentProgress.toFloat())
            progress.setColor(ContextCompat.getColor(requireContext(),R.color.colorAccent))
            progress.setDuration(animationDuration.toLong())
            progress.setIndex(graphOffset)
            applyAnimationDelay(progress).also {
                binding.decoView.addEvent(it.build())
            }
        }
        updateStepsText()
    }

    private fun saveDailyGoal(newDailyGoal: Int) {
        // The key is shared with getDailyStepGoal and hasDailyStepGoal.
        PreferenceUtils.putInt(activity, "dailyStepGoal", newDailyGoal)
        updateGoalVisibility()
        renderGraph()
    }

    private fun applyAnimationDelay(progress: DecoEvent.Builder): DecoEvent.Builder {
        progress.setDelay(animationDelay.toLong())
        return progress
    }

    private fun getDailyStepGoal(): Int {
        // Defaults to 1000, so the ring has a goal to divide by even before one is saved.
        return PreferenceUtils.getInt(activity, "dailyStepGoal", 1000)
    }

    private fun hasDailyStepGoal(): Boolean {
        // Unlike getDailyStepGoal this defaults to 0, so a user who has never saved a goal sees
        // the editor.
        return PreferenceUtils.getInt(activity, "dailyStepGoal", 0) > 0
    }

    private fun resetSelectedType() {
        selectedType = 1
    }

    private fun setupListeners() {
        // Clicks are handled in onClick below.
        binding.addButton.setOnClickListener(this)

        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Re-tapping the current tab scrolls its list back to the top.
            override fun onTabReselected(tab: TabLayout.Tab) {
                challengeListFragments[tab.position].binding.nestedScrollViewChallenges.smoothScrollTo(
                    0,
                    0
                )
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Replaces the container's content with the list fragment at the tab's index.
                showFragment(
                    challengeListFragments[tab.position],
                    R.id.frameChallengeContainer,
                    false
                )
            }

        })


        // A refresh reloads the current tab's list and starts a new step sync. The spinner itself
        // is turned on and off by SwipeToRefreshEvent.
        binding.swipeRefresh.setOnRefreshListener {
            resetSelectedType()
            updateSelectedChallenges()
            syncGoogleFit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == fitRequestCode) {
            var totalSteps = 0
            // A successful result carries per-day LabelValue entries under "StepCount", and their
            // values are summed. For example, 3000 and 4500 give 7500.
            if ((resultCode == Activity.RESULT_OK) && (data != null)) {
                val stepCounts =
                    data.getSerializableExtra("StepCount") as java.util.ArrayList<LabelValue>
                val stringBuilder = StringBuilder()
                stepCounts.forEachIndexed { index, stepCount ->
                    Log.e(tag, "onEvent: day: ${stepCount.key}, steps: ${stepCount.value}")
                    stringBuilder.append("Day ${index + 1}: ${stepCount.value}")
                    totalSteps += stepCount.value.toInt()
                    if (index < stepCounts.size - 1) {
                        stringBuilder.append(", ")
                    }
                }
            } else {
                // On failure a toast is shown and the total stays 0.
                DialogUtils.showToast(requireContext(), "Cannot sync steps from Google Fit")
            }
            // Either way the previous total is replaced and the ring is redrawn, so a failed sync
            // shows an empty ring.
            dailySteps = totalSteps
            renderGraph()
        }
    }

    private fun setupTabs() {
        // Tabs are added in the same order as challengeListFragments: my challenges, invited,
        // past.
        binding.tabs.apply {
            addTab(binding.tabs.newTab().apply {
                setText(getResourceString(R.string.str_my_challenges))
            })
            addTab(binding.tabs.newTab().apply {
                setText(getResourceString(R.string.str_invited))
            })
            addTab(binding.tabs.newTab().apply {
                setText(getResourceString(R.string.str_past))
            })
        }
    }

    private fun updateStepsText() {
        binding.subtitleLabel.text = formatSteps()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_back -> {
                setDrawerEnabled(true)
            }
            R.id.ivAddNewChallenge -> {
                // Opens the challenge creation screen in the activity's main container.
                activity.replaceFragment(
                    CreateChallengeFragment(),
                    R.id.fragment_container,
                    true
                )
            }
        }
    }

    private fun updateGoalVisibility() {
        // The editor and the content group are never visible together. The title is reset here,
        // even though opening the editor from the image sets a different one.
        val hasGoal = hasDailyStepGoal()
        binding.summaryBinding.root.visibility = if (hasGoal) View.GONE else View.VISIBLE
        binding.contentGroup.visibility = if (hasGoal) View.VISIBLE else View.GONE
        binding.titleLabel.text = getResourceString(R.string.str_todays_steps)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any view exists, and paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        val factory = ChallengeListFragment2.Companion
        // Each list is created with its type number, an empty list and an empty string.
        challengeListFragments = arrayListOf(
            factory.newInstance(
                1,
                arrayListOf(),
                ""
            ),
            factory.newInstance(
                2,
                arrayListOf(),
                ""
            ), factory.newInstance(3, arrayListOf(), "")
        )
    }

    @Subscribe
    fun onEvent(challengeEvent: ChallengeEvent) {
        // The first tab's list applies the event by its name: an added challenge is inserted at the
        // top of the section its dates select, an updated one replaced and a deleted one removed.
        challengeListFragments[0].onEvent(challengeEvent)
    }

    @Subscribe
    fun onEvent(swipeToRefreshEvent: SwipeToRefreshEvent) {
        // Sets the spinner state directly from the event's showSwipe flag.
        binding.swipeRefresh.isRefreshing = swipeToRefreshEvent.showSwipe
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
