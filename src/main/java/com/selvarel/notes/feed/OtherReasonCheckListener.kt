/*
 * Toggles the free-text "Other" report reason: checking it clears the input and deselects any
 * listed reason, and the input stays visible only while the box is checked.
 */
package com.selvarel.notes.feed

import android.widget.CompoundButton
import com.selvarel.notes.databinding.ReportDialogBinding
import com.selvarel.notes.util.setVisible

class OtherReasonCheckListener(private val binding: ReportDialogBinding, private val adapter: ReasonAdapter) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(btn: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            binding.inputText!!.setText("")
            adapter.checkedPosition = -1
            adapter.notifyDataSetChanged()
        }
        binding.inputText.setVisible(isChecked)
    }

}
