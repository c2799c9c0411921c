/*
 * Shows a paged list of stored log entries and lets the user narrow it by search text, log type
 * and a start date. One LogFilter held by the activity is the shared state. The search box writes
 * to it on every edit, and the filter dialog writes to it only when Apply is pressed. Each change
 * goes through updateFilterIndicator, which hands the filter to the view model and toggles the
 * indicator icon. The view model's paged LiveData feeds the adapter, and tapping a row opens the
 * detail screen that matches the entry's log class.
 */
package com.hb.logger.ui.log

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.hb.logger.R
import com.hb.logger.data.model.CrashLog
import com.hb.logger.data.model.CustomLog
import com.hb.logger.data.model.LogFilter
import com.hb.logger.data.model.LogListItem
import com.hb.logger.data.model.NetworkLog
import com.hb.logger.databinding.ActivityLogsListBinding
import com.hb.logger.databinding.DialogFilterBinding
import com.hb.logger.ui.log.crash.CrashLogDetailActivity
import com.hb.logger.ui.log.custom.CustomLogDetailActivity
import com.hb.logger.ui.log.network.NetworkLogDetailActivity
import com.hb.logger.ui.setting.LogSettingActivity
import com.hb.logger.util.DialogUtils

import java.util.Calendar
import java.util.Locale

class LogsListActivity: AppCompatActivity(), AdapterView.OnItemSelectedListener {
    private lateinit var binding: ActivityLogsListBinding
    private val viewModel = LogsViewModel()
    private lateinit var logsListAdapter: LogsListAdapter
    /**
     * Single filter instance changed in place by both the search box and the dialog; the view
     * model receives this same object on every applyFilter call.
     */
    private val filter = LogFilter()
    /**
     * Kept so a second tap on the filter icon does not open another dialog on top, and so
     * onDestroy can dismiss it; null before the first open and after destroy.
     */
    private var filterDialog: Dialog? = null

    /**
     * Empties only the dialog's two labels. The LogFilter keeps its values until Apply reads the
     * empty labels back, which then clears the type and start time.
     */
    private class ClearFilterClickListener(private val binding: DialogFilterBinding) :
        View.OnClickListener {
        override fun onClick(view: View) {
            binding.tvDate.text = ""
            binding.tvType.text = ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_logs_list)
        // Order matters: setupRecyclerView creates logsListAdapter, which the observer in
        // observeLogs submits to, and updateFilterIndicator then pushes the initial filter to the
        // view model.
        setupRecyclerView()
        setupListeners()
        observeLogs()
        updateFilterIndicator()
    }

    private fun observeLogs() {
        // Each new paged list replaces the adapter's list; a list of size zero shows the no-data
        // label.
        viewModel.getLogs().observe(this) { logs: PagedList<LogListItem> ->
            binding.tvNoData.visibility = if (logs.size > 0) View.GONE else View.VISIBLE
            logsListAdapter.submitList(logs)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        binding.ivSetting.setOnClickListener {
            startActivity(LogSettingActivity.newIntent(this))
        }

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.ivFilter.setOnClickListener {
            showFilterDialog()
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                
            }

            // Runs after every edit, so each keystroke pushes the whole current text into the
            // filter and re-applies it; the other two callbacks do nothing.
            override fun afterTextChanged(editable: Editable?) {
                filter.setSearchText(binding.etSearch.text.toString())
                updateFilterIndicator()
            }

        })
    }

    private fun setupRecyclerView() {
        binding.rvList.layoutManager = LinearLayoutManager(this)
        logsListAdapter = LogsListAdapter()
        logsListAdapter.setOnLogClickListener(object : LogsListAdapter.OnLogClickListener {
            // Picks the detail screen by the runtime class of the wrapped log and passes the row
            // item along with the cast log; an entry whose log is none of the three classes opens
            // nothing.
            override fun onLogClick(model: LogListItem){
                if(model.getLog() is NetworkLog) {
                    startActivity(
                        NetworkLogDetailActivity.newIntent(
                            this@LogsListActivity,
                            model.getLog() as NetworkLog,
                            model
                        )
                    )
                }else if(model.getLog() is CustomLog) {
                    startActivity(
                        CustomLogDetailActivity.newIntent(
                            this@LogsListActivity,
                            model.getLog() as CustomLog,
                            model
                        )
                    )
                } else if(model.getLog() is CrashLog) {
                    startActivity(
                        CrashLogDetailActivity.newIntent(
                            this@LogsListActivity,
                            model.getLog() as CrashLog,
                            model
                        )
                    )
                }
            }
        })

        binding.rvList.addItemDecoration(
            DividerItemDecoration(
                binding.rvList.context,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.rvList.adapter = logsListAdapter
    }

    /**
     * Re-applies the filter and refreshes the indicator icon together, so every filter change must
     * go through here for the list and icon to stay in step.
     */
    private fun updateFilterIndicator() {
        viewModel.applyFilter(filter)
        binding.ivFilterApplied.visibility =  if(filter.isApplied()) View.VISIBLE else View.GONE
    }

    private fun showFilterDialog() {
        // Returns early while a dialog is already on screen, so repeated taps do not stack
        // dialogs.
        if (filterDialog != null && filterDialog!!.isShowing)
            return

        // A new dialog and binding are built on every open, and the labels are prefilled from the
        // filter so earlier choices show again.
        filterDialog = Dialog(this, R.style.dialogTheme)
        val dialogFilterBinding = DialogFilterBinding.inflate(LayoutInflater.from(this), null, false)
        DialogUtils.setupDialog(filterDialog!!, dialogFilterBinding.root)

        dialogFilterBinding.tvType.text = filter.getType()
        dialogFilterBinding.tvDate.text = filter.getDateLabel()

        dialogFilterBinding.btnClose.setOnClickListener {
            filterDialog?.dismiss()
        }

        // Choosing a menu item only copies its title into the label; nothing reaches the filter
        // until Apply.
        dialogFilterBinding.tvType.setOnClickListener {
            val wrapper: Context = ContextThemeWrapper(
                this@LogsListActivity,
                R.style.popupTheme
            )
            val popup = PopupMenu(wrapper, dialogFilterBinding.tvType)
            popup.menuInflater.inflate(R.menu.menu_filter_type, popup.menu)
            popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    dialogFilterBinding.tvType.text = item.getTitle()
                    return true
                }
            })
            popup.show()
        }

        // Same pattern as the type label: the chosen title becomes the date label, which
        // applyFilter later matches against the date strings.
        dialogFilterBinding.tvDate.setOnClickListener {
            val wrapper: Context = ContextThemeWrapper(
                this@LogsListActivity,
                R.style.popupTheme
            )
            val popup = PopupMenu(wrapper, dialogFilterBinding.tvDate)
            popup.menuInflater.inflate(R.menu.menu_filter_date, popup.menu)
            popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    dialogFilterBinding.tvDate.text = item.getTitle()
                    return true
                }
            })
            popup.show()
        }

        // Reads the labels back into the filter. The type is stored as the label text itself, and
        // the date label is turned into a start timestamp.
        val applyFilter = Runnable {
            filter.setType(dialogFilterBinding.tvType.text.toString())

            var startTime = ""
            if(!TextUtils.isEmpty(dialogFilterBinding.tvDate.text.toString())){
                // Start of the selected range; any other label keeps the current time
                val calendar = Calendar.getInstance(Locale.ENGLISH)
                // For example, at 15:30 today this gives 00:00:00.000 of today in the default time
                // zone. Yesterday first steps back one date, then gives that day's midnight.
                if (dialogFilterBinding.tvDate.text.toString() == getString(R.string.dateToday)) {
                    calendar[Calendar.HOUR_OF_DAY] = 0
                    calendar[Calendar.MINUTE] = 0
                    calendar[Calendar.SECOND] = 0
                    calendar[Calendar.MILLISECOND] = 0
                } else if(dialogFilterBinding.tvDate.text.toString() == getString(R.string.dateYesterday)) {
                    calendar.add(Calendar.DATE, -1)
                    calendar[Calendar.HOUR_OF_DAY] = 0
                    calendar[Calendar.MINUTE] = 0
                    calendar[Calendar.SECOND] = 0
                    calendar[Calendar.MILLISECOND] = 0
                } else if(dialogFilterBinding.tvDate.text.toString() == getString(R.string.dateThisWeek)) {
                    // Moves to the day after firstDayOfWeek in the current week. For example, with
                    // a firstDayOfWeek of 1 (Sunday), DAY_OF_WEEK becomes 2 (Monday), and the time
                    // is then set to midnight. The week is made to start on that day, so that on a
                    // Sunday it is the Monday before, not the one after.
                    calendar.firstDayOfWeek = 1 + calendar.firstDayOfWeek
                    calendar[Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek
                    calendar[Calendar.HOUR_OF_DAY] = 0
                    calendar[Calendar.MINUTE] = 0
                    calendar[Calendar.SECOND] = 0
                    calendar[Calendar.MILLISECOND] = 0
                }

                // Stored as decimal epoch milliseconds; when no date label is set, startTime stays
                // empty.
                startTime = calendar.timeInMillis.toString()
            }

            filter.setStartTime(startTime)
            // The label is kept so the dialog can show it the next time it opens.
            filter.setDateLabel(dialogFilterBinding.tvDate.text.toString())
            updateFilterIndicator()
        }

        dialogFilterBinding.btnClear.setOnClickListener(ClearFilterClickListener(dialogFilterBinding))

        // Dismisses the dialog before applying. The filter and list change only on this path;
        // Close and outside dismissal leave them untouched.
        dialogFilterBinding.btnApply.setOnClickListener {
            filterDialog?.dismiss()
            applyFilter.run()
        }
        filterDialog?.show()
    }

    override fun onItemSelected(arg0: AdapterView<*>, arg1: View, position: Int, id: Long) {
    }

    override fun onNothingSelected(arg0: AdapterView<*>) {
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity, and clearing the
        // field drops the reference.
        filterDialog?.dismiss()
        filterDialog = null
        super.onDestroy()
    }
}
