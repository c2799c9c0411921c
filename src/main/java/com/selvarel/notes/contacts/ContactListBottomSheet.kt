/*
 * Shows a list of users in a bottom sheet with a title above it. The factory puts the users and
 * the title into the arguments, and onCreate reads them back and builds one ContactListFragment.
 * onViewCreated then places that fragment in the sheet's frame and sets the title text. The sheet
 * closes on any contact tap, so it works as a list you pick from once.
 */
package com.selvarel.notes.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.selvarel.notes.R
import com.selvarel.notes.model.UserInfo
import com.selvarel.notes.databinding.FragmentDialogBaseBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ContactListBottomSheet : BottomSheetDialogFragment() {

    companion object Factory {
        /**
         * Use this factory rather than the constructor, because onCreate reads the "users"
         * argument it stores and expects it to be there.
         */
        fun newInstance(users: ArrayList<UserInfo>, title: String): ContactListBottomSheet {
            return ContactListBottomSheet().also { bottomSheet ->
                val bundle = Bundle()
                bundle.putSerializable("users", users)
                bundle.putString("title", title)
                bottomSheet.arguments = bundle
            }
        }
    }

    private lateinit var binding: FragmentDialogBaseBinding
    private lateinit var contactListCoreFragment: ContactListFragment
    private var title: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the "users" argument is missing, this line casts null to a non-null list and throws,
        // so the sheet must be built through newInstance.
        val users = arguments?.getSerializable("users") as ArrayList<UserInfo>
        // A missing title leaves the header empty instead of failing.
        title = arguments?.getString("title") ?: ""
        val factory = ContactListFragment.Companion
        contactListCoreFragment = factory.createInstance(
            6,
            users, "", ArrayList(), Int.MAX_VALUE
        )
        // Every contact tap dismisses the sheet and answers false to handleContactClick.
        contactListCoreFragment.setContactFilter(object : ContactListFragment.ContactFilter {
            override fun handleContactClick(contact: UserInfo): Boolean {
                dismiss()
                return false
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_container, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment is added here, not in onCreate, because frame_bottom_sheet exists
        // only after the view is inflated. replace, unlike add, keeps a single list if the view is
        // created again.
        childFragmentManager.beginTransaction().run {
            replace(R.id.frame_bottom_sheet, contactListCoreFragment)
            commit()
        }
        binding.titleText.text = title
    }

}
