package com.selvarel.notes.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selvarel.notes.R
import com.selvarel.notes.databinding.TextOnlyBinding
import com.selvarel.notes.ui.core.BaseApplication
import com.selvarel.notes.ui.core.BindingFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Takes the place of an open chat while chat is under maintenance (Firebase
 * maintenanceMode/Messaging is 1). It is shown without a back-stack entry, and gives way to the
 * messages list once the maintenance ends or "try now" finds it over.
 */
class ChatMaintenanceFragment : BindingFragment<TextOnlyBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBindingView(R.layout.activity_maintainance_mode, inflater, container)
    }

    override fun initViews(view: View) {
    }

    override fun setupListeners(view: View) {
        // textView is the "try now" label of this layout.
        binding.textView.setOnClickListener {
            onMaintenanceEvent(MaintenanceEvent(BaseApplication.instance.messagingMaintenance))
        }
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMaintenanceEvent(chatMaintenanceEvent: MaintenanceEvent) {
        if (!chatMaintenanceEvent.inMaintenance) {
            showFragment(ChatListFragment2(), R.id.fragment_container, false)
        }
    }
}
