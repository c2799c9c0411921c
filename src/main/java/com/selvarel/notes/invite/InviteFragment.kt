/*
 * Builds the invite screen, which shows the user's referral code and lets them share it, copy it
 * or open the terms. setupListeners fetches the code and stores it twice: formatted in
 * etInviteCode for display, and raw in btnInvite.tag for sharing. shareInviteLink therefore
 * depends on the tag being set first. Reward amounts come from preferences with defaults "10.0"
 * and "50.0" and are bolded inside the title text.
 */
package com.selvarel.notes.invite

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selvarel.notes.R
import com.selvarel.notes.databinding.FragmentInviteBinding
import com.selvarel.notes.e.browser.WebViewFragment
import com.selvarel.notes.ui.core.BaseApplication
import com.selvarel.notes.ui.core.BindingFragment
import com.selvarel.notes.util.AppUtils
import com.selvarel.notes.util.PreferenceUtils
import com.selvarel.notes.util.UserSession
import com.jaychang.st.SimpleText

class InviteFragment : BindingFragment<FragmentInviteBinding>() {

    /**
     * The stored code is read and the listener is called right away, before this method returns.
     */
    private fun fetchReferralCode(userName: String, listener: (String) -> Unit) {
        val referralCode = UserSession.getReferralCode(activity)
        listener.invoke(referralCode)
    }

    private fun shareInviteLink() {
        // The tag holds the raw code set in setupListeners. The message embeds that code twice
        // together with the invitee amount from preferences.
        val referralCode = binding.btnInvite.tag as String
        val shareMessage = "Join me on Acme Ledger. Enter my code $referralCode to earn ${
            PreferenceUtils.getString(
                activity,
                "invitee_user_amount",
                "10.0"
            )
        } Notes on your signup! \n https://acme-ledger.example/$referralCode"
        // The text goes through a chooser titled "Invite" so the user picks the target app.
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/html"
        i.putExtra(Intent.EXTRA_SUBJECT, "Join on Acme Ledger")
        i.putExtra(Intent.EXTRA_TEXT, shareMessage)
        startActivity(Intent.createChooser(i, "Invite"))
    }

    override fun initViews(view: View) {

    }

    override fun setStatusBarColor() {
        activity.setStatusBarColor(Color.BLACK, false)
    }

    override fun setupListeners(view: View) {
        setupHeader(0, R.string.nav_invite, 0, true)
        fetchReferralCode(storedUserId) {
            // The field shows the formatted code while the tag keeps the raw one, so the copy
            // button copies the formatted text but sharing uses the raw code.
            binding.etInviteCode.setText(BaseApplication.formatCode(it))
            binding.btnInvite.tag = it
        }
        binding.btnInvite.setOnClickListener { shareInviteLink() }
        binding.ivCopy.setOnClickListener {
            AppUtils.copyToClipboard(
                activity,
                binding.etInviteCode.text.toString()
            )
        }
        binding.tvTermsAndCondition.setOnClickListener {
            // The terms link opens WebViewFragment with the "privacypolicy" page in the main
            // fragment container.
            showFragment(
                WebViewFragment.newInstance("privacypolicy"),
                R.id.fragment_container,
                true
            )
        }
        val inviteAmount = PreferenceUtils.getString(activity, "invitee_user_amount", "10.0")
        val signupAmount = PreferenceUtils.getString(activity, "signup_user_amount", "50.0")
        // Each first(...) call styles only the first occurrence of that text, here the two amounts
        // and the word "Notes".
        binding.tvTitle.text = SimpleText.from(getString(R.string.Invite_text, inviteAmount, signupAmount))
            .first(inviteAmount).bold().first(signupAmount).bold().first("Notes").bold()
        // Only the word "Apply" gets the med_black_text colour; the rest keeps the view's default.
        binding.tvTermsAndCondition.text =
            SimpleText.from("Terms & Conditions Apply").first("Apply").textColor(R.color.med_black_text)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateBindingView(R.layout.fragment_invite, inflater, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
