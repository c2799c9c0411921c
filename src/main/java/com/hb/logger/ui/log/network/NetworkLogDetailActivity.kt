package com.hb.logger.ui.log.network

import android.content.Context
import android.content.Intent

import com.hb.logger.data.model.LogListItem
import com.hb.logger.data.model.NetworkLog
import com.hb.logger.ui.log.LogDetailActivity

class NetworkLogDetailActivity : LogDetailActivity() {

    override fun detailText(): String {
        val log = intent.getSerializableExtra(EXTRA_LOG) as NetworkLog
        return "${log.method} ${log.url}\nStatus: ${log.responseCode}\nTime: ${formatTime(log.time)}" +
                "\n\nRequest:\n${log.requestBody}\n\nResponse:\n${log.responseBody}"
    }

    companion object {
        fun newIntent(context: Context, log: NetworkLog, item: LogListItem): Intent =
            createIntent(context, NetworkLogDetailActivity::class.java, log, item)
    }
}
