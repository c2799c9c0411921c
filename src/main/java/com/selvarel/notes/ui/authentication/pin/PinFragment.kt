/*
 * Drives a four-digit PIN screen that logs the user in, sets a new PIN, changes an existing one or
 * unlocks a locked session, chosen by the integer mode read from the fragment arguments. Digits
 * come from a PinPadController whose listener animates the lock image and, on completion, passes
 * the PIN through onPinEntered to either setPinRemotely or loginWithPin; a fingerprint success
 * also ends in loginWithPin. Both network calls disable the keypad while the request is pending
 * and re-enable it in their callbacks. When loginWithPin gets success code "1", advanceStep ends
 * the flow by mode: mode 2 becomes mode 1 to collect the new PIN, mode 3 pops back and notifies
 * the callback, and modes 0 and 1 open the home activity unless an existing PIN is being changed.
 */
package com.selvarel.notes.ui.authentication.pin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.selvarel.notes.R
import com.selvarel.notes.databinding.PinEntryBinding2
import com.selvarel.notes.model.LoginData
import com.selvarel.notes.model.LoginUser
import com.selvarel.notes.model.response.BaseResponse
import com.selvarel.notes.model.response.SingleResponse
import com.selvarel.notes.data.remote.ApiClient
import com.selvarel.notes.ui.authentication.login.LoginActivity
import com.selvarel.notes.ui.authentication.login.LoginFragment
import com.selvarel.notes.ui.core.BaseApplication
import com.selvarel.notes.ui.core.BindingFragment
import com.selvarel.notes.ui.home.HomeActivity
import com.selvarel.notes.util.AppUtils
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.PreferenceUtils
import com.selvarel.notes.util.SessionUtils
import com.selvarel.notes.util.UserSession
import com.selvarel.notes.verification.mobile.MobileVerificationFragment
import com.hb.pindigitview.FingerprintAuthCallback
import com.hb.pindigitview.PinPadController
import java.util.Random
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Create it through newInstance or give it a "mode" argument; without one, mode stays 0, the plain
 * login flow.
 */
class PinFragment : BindingFragment<PinEntryBinding2>() {
    /**
     * Notified only when an unlock in mode 3 succeeds; it is set from outside through setCallback.
     */
    private var callback: PinCallback? = null
    /**
     * Flow selector: 0 logs in, 1 sets up a new PIN, 2 checks the current PIN before changing it,
     * and 3 unlocks with back blocked. advanceStep sets it to -1 when a flow ends, which lifts the
     * back block.
     */
    var mode = 0
        private set
    private var pinDigitView: PinPadController? = null
    /**
     * Setup mode keeps the first and second entries here; clearPinEntry resets both, so a mismatch
     * restarts from the first entry.
     */
    private var firstPin: String? = null
    private var confirmPin: String? = null
    /**
     * Pixels the lock icon is raised by on success. It is read from a dimension in setupListeners,
     * so it is 0 until then.
     */
    private var lockOffset = 0f
    /**
     * Sent with each login request. It becomes "bio_metric" after a fingerprint success and
     * returns to "pin" on every completed PIN.
     */
    private var authType = "pin"
    /**
     * True from a completed PIN until the pad drops below four digits, so the lock does not spin
     * again while a submitted PIN is still on screen.
     */
    private var inputInProgress = false
    /**
     * Records whether the extra margin is applied, so lowering never subtracts it twice.
     */
    private var lockRaised = false
    /**
     * Set once mode 2 starts, so after the switch to mode 1 updateTitle keeps the change-PIN
     * header.
     */
    private var changingPin = false
    /**
     * Marks that mode 1 was reached from mode 2, so a finished setup pops back instead of opening
     * home.
     */
    private var hasPin = false
    private val animDuration = 500
    private val random = Random()

    override fun setStatusBarColor() {
        activity.setWindowBackground(resources.getDrawable(R.drawable.side_nav_bar), true)
    }

    override fun initViews(view: View) {
        if (arguments != null && requireArguments().containsKey("mode")) {
            mode = requireArguments().getInt("mode", mode)
        }

        val font = ResourcesCompat.getFont(activity!!, R.font.gilory_light)
        pinDigitView = PinPadController(findView<LinearLayout>(R.id.keyboard_layout),
            font,
            object : PinPadController.PinListener {
                override fun onPinChanged(pin: String, index: Int) {
                    // Negative indexes and PINs longer than four are control events, not digit
                    // changes: index -2 is the fingerprint key, and an emptied PIN turns the lock
                    // back to angle 0.
                    if (index < 0 || pin.length > 4) {
                        if (index == -2) {
                            startBiometric()
                        } else if (TextUtils.isEmpty(pin)) {
                            animateLock(0)
                        }
                    } else {
                        // Deleting a digit after a completed entry ends the in-progress state,
                        // which lets the animation resume.
                        if (inputInProgress) {
                            if (pin.length < 4) {
                                inputInProgress = false
                            }
                        }
                        if (!inputInProgress) {
                            animateLock(index)
                        }
                    }
                    // Any change on the pad drops a raised lock icon back to its resting place.
                    moveLockImage(false)
                }

                override fun onPinCompleted(pin: String) {
                    // Resetting authType here means a PIN typed after a fingerprint attempt is not
                    // sent as biometric.
                    inputInProgress = true
                    authType = "pin"
                    onPinEntered(pin)
                }
            })
        if (!PreferenceUtils.getBoolean(activity, "enable_touch_id", false)) {
            findView<View>(R.id.keyboard_finger).visibility = View.INVISIBLE
        }
    }

    override fun setupListeners(view: View) {
        lockOffset = activity.resources.getDimension(R.dimen._16dp)
        updateTitle()
    }

    private fun onPinEntered(pin: String?) {
        when (mode) {
            // Login, change and unlock submit the typed PIN directly; only setup needs two
            // entries.
            0, 2, 3 -> submitPin(pin)
            // setup: the PIN is entered twice and both entries must match
            1 -> if (TextUtils.isEmpty(firstPin)) {
                if (!TextUtils.isEmpty(pin)) {
                    firstPin = pin
                    binding.label.setText(R.string.re_enter_pin)
                    pinDigitView!!.clearPin()
                } else {
                    clearPinEntry()
                }
            } else if (TextUtils.isEmpty(confirmPin)) {
                // The second entry is stored and the method calls itself again, which lands in the
                // comparison branch below.
                confirmPin = pin
                onPinEntered(pin)
            } else {
                // Example: entries 1234 and then 1243 differ, so both are cleared, the device
                // vibrates and an error toast is shown.
                if (firstPin == confirmPin) {
                    submitPin(firstPin)
                } else {
                    clearPinEntry()
                    DialogUtils.showToast(activity, getString(R.string.pin_setup_error))
                }
            }
        }
    }

    private fun submitPin(pin: String?) {
        // Mode 1 sets the PIN on the server first; every other mode only logs in.
        if (mode == 1) {
            setPinRemotely(pin)
        } else {
            loginWithPin(pin)
        }
    }

    private fun setPinRemotely(pin: String?) {
        // When offline, the typed entries are discarded so the user starts over.
        if (!isNetworkAvailable()) {
            clearPinEntry()
            return
        }
        showProgress()
        setKeyboardEnabled(false)
        val call = ApiClient.getService().setPin(pin)
        call.enqueue(object : Callback<BaseResponse?> {
            override fun onResponse(call: Call<BaseResponse?>,
                                    response: Response<BaseResponse?>) {
                setKeyboardEnabled(true)
                hideLoading()
                val body = response.body()
                // On success the PIN is stored locally and used at once to log in, still in mode
                // 1, so advanceStep finishes the setup flow.
                if (body != null && body.settings!!.isSuccess) {
                    PreferenceUtils.putString(activity, "pref_pin", pin)
                    moveLockImage(true)
                    loginWithPin(pin)
                } else {
                    clearPinEntry()
                }
            }

            override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                setKeyboardEnabled(true)
                hideLoading()
                clearPinEntry()
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Mode 3 replaces the whole activity with the login screen in reset mode; the other
            // modes show the login form inside this activity's container.
            R.id.btn_right -> if (mode == 3) {
                val intent = Intent(activity, LoginActivity::class.java)
                intent.putExtra("reset_pin", true)
                activity.startActivity(intent)
                activity.finish()
            } else {
                val bundle = Bundle()
                bundle.putBoolean("reset_pin", true)
                val fragment: Fragment = LoginFragment()
                fragment.arguments = bundle
                showFragment(fragment, R.id.fragment_container, false)
            }
        }
    }

    override fun isBackAllowed(): Boolean {
        // The unlock screen cannot be left with back. advanceStep changes mode before calling
        // onBackPressed, so its own back press passes this check.
        return mode != 3 && super.isBackAllowed()
    }

    /**
     * Mode 1 returns before setupToolbar, so the setup screen gets no reset or logout menu and no
     * fingerprint key.
     */
    private fun updateTitle() {
        when (mode) {
            0 -> setupHeader(0, R.string.title_enter_pin, 0, false)
            2 -> {
                changingPin = true
                setupHeader(0, R.string.title_change_pin, 0, true)
                binding.label.setText(R.string.title_enter_pin)
            }
            1 -> {
                if (!changingPin) {
                    setupHeader(0, R.string.title_setup_pin, 0, false)
                }
                binding.label.setText(R.string.enter_pin_to_setup)
                findView<View>(R.id.keyboard_finger).visibility = View.INVISIBLE
                return
            }
            3 -> setupHeader(0, R.string.title_enter_pin, 0, false)
            else -> return
        }
        setupToolbar()
    }

    private fun setupToolbar() {
        val toolbar = findView<Toolbar>(R.id.tool_bar_layout)
        toolbar.overflowIcon = ContextCompat.getDrawable(activity!!, R.drawable.btn_options_topbar)
        toolbar.inflateMenu(R.menu.pin)
        toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_reset -> {
                        // Reset from the menu goes through the btn_right branch of onClick, so
                        // both routes behave the same way.
                        onClick(findView<View>(R.id.btn_right))
                    }
                    R.id.action_logout -> BaseApplication.instance.requestLogout()
                }
                return false
            }
        })
    }

    /**
     * Also serves as the error reset. It vibrates and always restores the setup prompt, which is
     * why the login paths set their own label afterwards.
     */
    private fun clearPinEntry() {
        AppUtils.vibrateDevice(activity)
        firstPin = null
        confirmPin = null
        pinDigitView!!.clearPin()
        binding.label.setText(R.string.enter_pin_to_setup)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.home, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflateBindingView(R.layout.fragment_enter_pin, inflater, container)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 99 is the request code that startBiometric passes to authenticateWithFingerprint; a
        // successful return tries fingerprint login again.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            startBiometric()
        }
    }

    fun setCallback(callback: PinCallback?) {
        this.callback = callback
    }

    /**
     * Turns the lock by a random step of 10 to 309, multiplied by the digit index. For example, a
     * random 150 at index 2 gives angle 300. Index 0 always gives 0, and negative indexes are
     * ignored.
     */
    private fun animateLock(index: Int) {
        if (index >= 0) {
            val posX = random.nextInt(300) + 10
            binding.pinView.animateToAngle(animDuration.toLong(), (posX * index).toFloat())
        }
    }

    /**
     * Setup mode leaves the icon alone. Raising adds lockOffset to the bottom margin, so 40 plus
     * 16 gives 56. Lowering subtracts it only while lockRaised is set, so lowering it again keeps
     * 40.
     */
    private fun moveLockImage(moveUp: Boolean) {
        if (mode == 1) {
            return
        }
        val logoImage = binding.icon
        val layoutParams = logoImage.layoutParams as RelativeLayout.LayoutParams
        if (moveUp) {
            layoutParams.bottomMargin = (layoutParams.bottomMargin + lockOffset).toInt()
            lockRaised = true
        } else {
            if (!lockRaised) {
                return
            }
            layoutParams.bottomMargin = (layoutParams.bottomMargin - lockOffset).toInt()
            lockRaised = false
        }
        binding.icon.layoutParams = layoutParams
    }

    private fun startBiometric() {
        // fingerprint not set up yet: offer to set it up first
        if (pinDigitView!!.fingerprintStatus == 2) {
            DialogUtils.showCustomDialog(activity,
                getString(R.string.touch_id_setup_msg),
                getString(R.string.proceed),
                getString(R.string.cancel),
                object : DialogUtils.DialogCallback {
                    override fun onSuccess() {
                        // onActivityResult matches request code 99.
                        pinDigitView!!.authenticateWithFingerprint(activity, 99)
                    }

                    override fun onResult(isSuccess: Boolean) {}
                })
        } else {
            pinDigitView!!.showFingerprintDialog(activity, FingerprintAuthCallback.AuthResultListener { _: String?, isSuccess: Boolean ->
                if (isSuccess) {
                    authType = "bio_metric"
                    loginWithPin("1")
                }
            })
        }
    }

    private fun loginWithPin(pin: String?) {
        // When offline, nothing is sent and the keypad and current entry are left as they are.
        if (!isNetworkAvailable()) {
            return
        }
        // The keypad and completion stay suppressed until a callback re-enables them, so no second
        // request starts while one is pending.
        setKeyboardEnabled(false)
        showProgress()
        val call = ApiClient.getService().loginWithPin(authType, pin)
        call.enqueue(object : Callback<SingleResponse<LoginData>?> {
            override fun onResponse(call: Call<SingleResponse<LoginData>?>,
                                    response: Response<SingleResponse<LoginData>?>) {
                setKeyboardEnabled(true)
                hideLoading()
                // A 5xx reply arrives with no body; ApiClient has already shown server_error.
                if (response.body() == null) return
                val loginData = response.body()!!.data
                if (loginData != null) {
                    // Unread counts from the first user record are broadcast under the
                    // "badgeBroadcast" action.
                    val user = loginData.userData!![0]
                    val timelineCount = user.unreadTimelineCount
                    val notificationCount = user.unreadNotificationCount
                    val contactCount = user.unreadContactCount
                    val intent = Intent("badgeBroadcast")
                    intent.putExtra("contactBadgeCount", contactCount)
                    intent.putExtra("timelineBadgeCount", timelineCount)
                    intent.putExtra("notificationBadgeCount", notificationCount)
                    activity.sendBroadcast(intent)
                }
                val settings = response.body()!!.settings!!
                when (settings.success) {
                    "0" -> {
                        UserSession.saveUser(activity, response.body()!!.data)
                        clearPinEntry()
                        binding.label.setText(R.string.enter_your_4_digit_pin)
                    }
                    "1" -> {
                        UserSession.saveUser(activity, response.body()!!.data)
                        SessionUtils.saveWsToken(activity, response.body()!!.settings!!.accessToken)
                        // A fingerprint login sends "1" in place of the PIN; the stored PIN stays.
                        if (authType == "pin") PreferenceUtils.putString(activity, "pref_pin", pin)
                        // The icon is raised before advanceStep; the mode 2 branch there lowers it
                        // again.
                        moveLockImage(true)
                        advanceStep(response.body()!!.data)
                    }
                    "2" -> {
                        UserSession.saveUser(activity, response.body()!!.data)
                        SessionUtils.saveWsToken(activity, response.body()!!.settings!!.accessToken)
                        showFragment(MobileVerificationFragment(), R.id.fragment_container, true)
                    }
                    "3" -> {
                        UserSession.saveUser(activity, response.body()!!.data)
                        SessionUtils.saveWsToken(activity, response.body()!!.settings!!.accessToken)
                        // Code "3" replaces this screen with a new instance in setup mode.
                        showFragment(newInstance(1), R.id.fragment_container, false)
                    }
                    "-1" -> {
                    }
                }
            }

            // A network failure clears the entry and puts the login prompt over the setup prompt
            // that clearPinEntry sets.
            override fun onFailure(call: Call<SingleResponse<LoginData>?>, t: Throwable) {
                setKeyboardEnabled(true)
                clearPinEntry()
                binding.label.setText(R.string.enter_your_4_digit_pin)
                hideLoading()
            }
        })
    }

    private fun advanceStep(loginData: LoginData?) {
        when (mode) {
            // Current PIN verified: the same fragment switches to setup, and hasPin marks that the
            // finished setup should pop back rather than go home.
            2 -> {
                moveLockImage(false)
                mode = 1
                hasPin = true
                clearPinEntry()
                updateTitle()
            }
            3 -> {
                // Mode changes before onBackPressed because isBackAllowed rejects back in mode 3.
                mode = -1
                activity.onBackPressed()
                activity.setDrawerLocked(false)
                callback?.onComplete()
            }
            1 -> if (hasPin) {
                mode = -1
                activity.onBackPressed()
                activity.setDrawerLocked(false)
            } else {
                // A first-time setup or a login continues to home with the first user record's
                // badge counts.
                navigateHome(loginData!!.userData!![0])
            }
            0 -> navigateHome(loginData!!.userData!![0])
        }
    }

    private fun navigateHome(user: LoginUser) {
        val intent = Intent(activity, HomeActivity::class.java)
        // The extras that opened this activity are passed on to HomeActivity, and the badge counts
        // added after them replace any extras with the same keys.
        if (activity.intent != null && activity.intent.extras != null) {
            intent.putExtras(activity.intent.extras!!)
        }
        intent.putExtra("contactBadgeCount", user.contactUnreadCount)
        intent.putExtra("timelineBadgeCount", user.timelineUnreadCount)
        intent.putExtra("notificationBadgeCount", user.notificationUnreadCount)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Called with false before each request and with true in every callback of setPinRemotely and
     * loginWithPin.
     */
    private fun setKeyboardEnabled(isEnabled: Boolean) {
        val keyboard = findView<View>(R.id.keyboard)
        keyboard.isEnabled = isEnabled
        pinDigitView?.setCompletionSuppressed(!isEnabled)
    }

    /**
     * Implemented by the host to learn that an unlock in mode 3 succeeded.
     */
    interface PinCallback {
        fun onComplete()
    }

    companion object {
        @JvmStatic
        fun newInstance(mode: Int): PinFragment {
            val fragment = PinFragment()
            val bundle = Bundle()
            // Stored under the "mode" key that initViews reads.
            bundle.putInt("mode", mode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
