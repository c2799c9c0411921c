package com.hb.logger.ui.log

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.hb.logger.data.model.LogListItem

import java.io.Serializable
import java.text.DateFormat
import java.util.Date

/**
 * Shows one log as selectable text, under the title it has in the list.
 */
abstract class LogDetailActivity : AppCompatActivity() {

    /**
     * The details of the log in the intent's EXTRA_LOG.
     */
    protected abstract fun detailText(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = (intent.getSerializableExtra(EXTRA_ITEM) as LogListItem).title
        val textView = TextView(this)
        textView.setPadding(32, 32, 32, 32)
        textView.setTextIsSelectable(true)
        textView.text = detailText()
        setContentView(ScrollView(this).apply { addView(textView) })
    }

    companion object {
        const val EXTRA_LOG = "log"
        const val EXTRA_ITEM = "logListItem"

        fun createIntent(context: Context, activity: Class<*>, log: Serializable, item: LogListItem): Intent =
            Intent(context, activity).putExtra(EXTRA_LOG, log).putExtra(EXTRA_ITEM, item)

        fun formatTime(time: Long): String = DateFormat.getDateTimeInstance().format(Date(time))
    }
}
