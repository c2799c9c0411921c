package com.hb.logger.ui.log.custom

import android.content.Context
import android.content.Intent

import com.hb.logger.data.model.CustomLog
import com.hb.logger.data.model.LogListItem
import com.hb.logger.ui.log.LogDetailActivity

class CustomLogDetailActivity : LogDetailActivity() {

    override fun detailText(): String {
        val log = intent.getSerializableExtra(EXTRA_LOG) as CustomLog
        return "Tag: ${log.tag}\nTime: ${formatTime(log.time)}\n\n${log.message}"
    }

    companion object {
        fun newIntent(context: Context, log: CustomLog, item: LogListItem): Intent =
            createIntent(context, CustomLogDetailActivity::class.java, log, item)
    }
}
