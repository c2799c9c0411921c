package com.hb.logger.ui.log.crash

import android.content.Context
import android.content.Intent

import com.hb.logger.data.model.CrashLog
import com.hb.logger.data.model.LogListItem
import com.hb.logger.ui.log.LogDetailActivity

class CrashLogDetailActivity : LogDetailActivity() {

    override fun detailText(): String {
        val log = intent.getSerializableExtra(EXTRA_LOG) as CrashLog
        return "Time: ${formatTime(log.time)}\n\n${log.stackTrace}"
    }

    companion object {
        fun newIntent(context: Context, log: CrashLog, item: LogListItem): Intent =
            createIntent(context, CrashLogDetailActivity::class.java, log, item)
    }
}
