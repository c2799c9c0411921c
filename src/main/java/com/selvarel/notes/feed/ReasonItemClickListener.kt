/*
 * Selects a listed report reason: stores the item's first matching index as the checked position,
 * rebinds every row, and unchecks "Other" so only one choice stays active.
 */
package com.selvarel.notes.feed

import android.view.View
import app.recycler.adapter.BindingListAdapter
import com.selvarel.notes.databinding.ReportDialogBinding

class ReasonItemClickListener(private val adapter: ReasonAdapter, private val binding: ReportDialogBinding) : BindingListAdapter.ItemClickListener<String> {
    override fun onItemClick(v: View, item: String) {
        adapter.checkedPosition = adapter.items.indexOf(item)
        adapter.notifyDataSetChanged()
        binding.includedLayout.cbCheck.isChecked = false
    }

}
