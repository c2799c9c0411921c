/*
 * Binds the preset report reasons as checkboxes with at most one selected, driven by
 * checkedPosition.
 */
package com.selvarel.notes.feed

import app.recycler.adapter.BindingListAdapter
import com.selvarel.notes.databinding.CheckBoxBinding

class ReasonAdapter(layoutId: Int) : BindingListAdapter<String, CheckBoxBinding>(layoutId) {

    /**
     * -1 means no listed reason is chosen; the click and "Other" listeners set it, and submit
     * reads it.
     */
    var checkedPosition = -1

    override fun onBindItem(binding: CheckBoxBinding, item: String) {
        binding.cbCheck.text = item
        // Matches by string, so duplicate reasons would both appear checked.
        binding.cbCheck.isChecked = if (checkedPosition != -1) item == items[checkedPosition] else false
    }

    override fun onBindBinding(binding: CheckBoxBinding, holder: BindingListAdapter.BindingViewHolder) {
        super.onBindBinding(binding, holder)
        binding.cbCheck.setOnClickListener(holder.onClickListener)
    }
}
