/*
 * A PIN screen that logs the user in with a four-digit PIN or fingerprint, and also sets, changes
 * or resets that PIN through the remote API. The "mode" extra picks the flow. A completed keypad
 * entry goes to handlePinInput. In setup mode it collects the PIN twice before setPinRemote, which
 * logs in with the new PIN when it succeeds; in the other modes it calls loginWithPin directly.
 * The login callback branches on the server's success code, and handleLoginData then decides
 * whether to switch to setup, finish, or open home. The mutable fields mode, firstPin, confirmPin,
 * setupDone and lockImageShifted carry state across these asynchronous callbacks.
 */
package com.selvarel.notes.ui.authentication.pin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.selvarel.notes.R
import com.selvarel.notes.data.remote.ApiClient
import com.selvarel.notes.databinding.PinEntryBinding2
import com.selvarel.notes.model.LoginData
import com.selvarel.notes.model.LoginUser
import com.selvarel.notes.model.response.BaseResponse
import com.selvarel.notes.model.response.ResponseMeta
import com.selvarel.notes.model.response.SingleResponse
import com.selvarel.notes.ui.authentication.login.LoginActivity
import com.selvarel.notes.ui.core.BaseActivity
import com.selvarel.notes.ui.core.BaseApplication
import com.selvarel.notes.ui.core.BindingActivity
import com.selvarel.notes.ui.home.HomeActivity
import com.selvarel.notes.util.AppUtils
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.PreferenceUtils
import com.selvarel.notes.util.SessionUtils
import com.selvarel.notes.util.UserSession
import com.selvarel.notes.verification.mobile.MobileVerificationFragment
import com.hb.pindigitview.PinPadController
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Random

class PinActivity : BindingActivity<PinEntryBinding2>() {
    /**
     * Created in onCreate, so callers before that point reach it only through safe calls.
     */
    private var keyboard: PinPadController? = null

    private lateinit var baseActivity: BaseActivity
    private val animationDuration = 500
    private val random = Random()
    /**
     * Set only when change mode is shown, so the later switch to setup mode keeps the change title
     * instead of the setup title.
     */
    private var changingPin = false
    /**
     * Sent as the first argument of loginWithPin. It is reset to "pin" on every completed entry
     * and becomes "bio_metric" only after a fingerprint success.
     */
    private var authType = "pin"
    private var mode = MODE_LOGIN
    /**
     * Becomes true only when a change-mode login moves the screen into setup. A later setup login
     * then finishes the screen instead of opening home.
     */
    private var setupDone = false
    private var firstPin: String? = null
    private var confirmPin: String? = null
    /**
     * Set when a full PIN is entered, and cleared once the entry drops below four digits, so key
     * animations pause while a completed PIN is being submitted.
     */
    private var keyPressed = false
    private var lockImageOffset = 0f
    /**
     * Records whether lockImageOffset is currently added to the icon's bottom margin, so the
     * offset is never subtracted twice.
     */
    private var lockImageShifted = false

    /**
     * The angle is (10 + a random value from 0 to 299) times the key, so key 3 with a draw of 90
     * gives 300. Key 0 always gives angle 0, and negative keys are ignored.
     */
    private fun animateKeyDelay(keyValue: Int) {
        if (keyValue >= 0) {
            binding.pinView.animateToAngle(animationDuration.toLong(), ((10 + random.nextInt(300)) * keyValue).toFloat())
        }
    }

    /**
     * Status 2 first offers setup and starts authenticateWithFingerprint with RC_FINGERPRINT;
     * onActivityResult re-enters this method on RESULT_OK. Otherwise a successful fingerprint logs
     * in with "1" as the PIN.
     */
    private fun promptBiometric() {
        // Status 2: fingerprint must be set up before it can be used
        if (keyboard != null && keyboard!!.fingerprintStatus == 2) {
            DialogUtils.showCustomDialog(
                baseActivity, getString(R.string.touch_id_setup_msg),
                getString(R.string.proceed), getString(R.string.cancel),
                object : DialogUtils.DialogCallback {
                    override fun onSuccess() {
                        keyboard?.authenticateWithFingerprint(baseActivity, RC_FINGERPRINT)
                    }

                    override fun onResult(cancel: Boolean) {}
                })
        } else {
            keyboard?.showFingerprintDialog(baseActivity) { _, success ->
                if (success) {
                    authType = "bio_metric"
                    loginWithPin("1")
                }
            }
        }
    }

    /**
     * Forwards the extras of the launching intent together with the badge counts, then finishes,
     * so Back from home does not return to the PIN screen.
     */
    private fun navigateHome(userObject: LoginUser) {
        val intent = Intent(this, HomeActivity::class.java)
        if (this.intent != null && this.intent.extras != null) {
            intent.putExtras(baseActivity.intent.extras!!)
        }
        intent.putExtra("contactBadgeCount", userObject.contactUnreadCount)
        intent.putExtra("timelineBadgeCount", userObject.timelineUnreadCount)
        startActivity(intent)
        finish()
    }

    /**
     * Change mode turns the same screen into setup for the new PIN. Reset mode, and setup after a
     * change, finish. Login mode and first-time setup open home with the first user record.
     */
    private fun handleLoginData(loginData: LoginData) {
        when (mode) {
            MODE_CHANGE -> {
                applyLockImageShift(false)
                mode = MODE_SETUP
                setupDone = true
                clearPinEntry()
                updateTitleForMode()
                return
            }
            MODE_RESET -> {
                // MODE_NONE makes any later call fall into the else branch and do nothing.
                mode = MODE_NONE
                finish()
                return
            }
            MODE_SETUP -> if (setupDone) {
                mode = MODE_NONE
                finish()
                return
            }
            MODE_LOGIN -> {}
            else -> return
        }
        navigateHome(loginData.userData[0])
    }

    /**
     * configureTitle does nothing, so the visible effects are the label, the hidden fingerprint
     * key in setup, and the toolbar menu. Setup returns before setupToolbar, so that mode gets no
     * menu.
     */
    private fun updateTitleForMode() {
        when (mode) {
            MODE_CHANGE -> {
                changingPin = true
                configureTitle(0, R.string.title_change_pin, 0, true)
                binding.label.setText(R.string.title_enter_pin)
            }
            MODE_RESET -> configureTitle(0, R.string.title_enter_pin, 0, false)
            MODE_SETUP -> {
                if (!changingPin) {
                    configureTitle(0, R.string.title_setup_pin, 0, false)
                }
                binding.label.setText(R.string.enter_pin_to_setup)
                val keyboardFinger = findViewById<View>(R.id.keyboard_finger)!!
                keyboardFinger.visibility = View.INVISIBLE
                return
            }
            MODE_LOGIN -> configureTitle(0, R.string.title_enter_pin, 0, false)
            else -> return
        }
        setupToolbar()
    }

    /**
     * Has no effect in setup mode. Shifting adds the offset to the icon's bottom margin, and
     * unshifting removes it only if it was added; for example, a margin of 20 with an offset of
     * 48f goes to 68 and back to 20.
     */
    private fun applyLockImageShift(shift: Boolean) {
        if (mode != MODE_SETUP) {
            val params = binding.icon.layoutParams as RelativeLayout.LayoutParams
            if (shift) {
                params.bottomMargin = (params.bottomMargin + lockImageOffset).toInt()
                lockImageShifted = true
            } else {
                if (!lockImageShifted) {
                    return
                }
                params.bottomMargin = (params.bottomMargin - lockImageOffset).toInt()
                lockImageShifted = false
            }
            binding.icon.layoutParams = params
        }
    }

    /**
     * A null body or a network failure clears the entry and restores the login prompt. A success
     * code other than "0" to "3" only hides the loading indicator.
     */
    private fun loginWithPin(pin: String) {
        showLoading()
        ApiClient.getService().loginWithPin(authType, pin).enqueue(object :
            Callback<SingleResponse<LoginData?>?> {
            override fun onResponse(
                call: Call<SingleResponse<LoginData?>?>,
                response: Response<SingleResponse<LoginData?>?>
            ) {
                hideLoading()
                val responseContainer = response.body()
                if (responseContainer == null) {
                    clearPinEntry()
                    binding.label.setText(R.string.enter_your_4_digit_pin)
                    return
                }
                // When data is present, a "badgeBroadcast" intent carries the first user's unread
                // counts to any registered receiver.
                if (responseContainer.data != null) {
                    val user = responseContainer.data!!.userData[0]
                    val timelineCount = user.unreadTimelineCount
                    val contactCount = user.unreadContactCount
                    val intent = Intent("badgeBroadcast")
                    intent.putExtra("contactBadgeCount", contactCount)
                    intent.putExtra("timelineBadgeCount", timelineCount)
                    baseActivity.sendBroadcast(intent)
                }
                val settings = responseContainer.settings
                when (settings!!.success) {
                    "0" -> {
                        // Code "0" saves the returned user but keeps the screen waiting for
                        // another PIN.
                        UserSession.saveUser(baseActivity, responseContainer.data)
                        clearPinEntry()
                        binding.label.setText(R.string.enter_your_4_digit_pin)
                    }
                    "1" -> {
                        // login success
                        UserSession.saveUser(baseActivity, responseContainer.data)
                        SessionUtils.saveWsToken(
                            baseActivity,
                            settings.accessToken
                        )
                        // A fingerprint login sends "1" in place of the PIN; the stored PIN stays.
                        if (authType == "pin") PreferenceUtils.putString(baseActivity, "pref_pin", pin)
                        // The icon is shifted before handleLoginData, which may unshift it again
                        // when change mode switches to setup.
                        applyLockImageShift(true)
                        handleLoginData(responseContainer.data!!)
                    }
                    "2" -> {
                        UserSession.saveUser(baseActivity, responseContainer.data)
                        SessionUtils.saveWsToken(
                            baseActivity,
                            settings.accessToken
                        )
                        // Code "2" stores the session and token, then shows mobile verification in
                        // the fragment container.
                        val verificationFragment = MobileVerificationFragment()
                        replaceFragment(verificationFragment, R.id.fragment_container, true)
                    }
                    "3" -> {
                        UserSession.saveUser(baseActivity, responseContainer.data)
                        SessionUtils.saveWsToken(
                            baseActivity,
                            settings.accessToken
                        )
                        // Code "3" stores the session and token, then shows a PinFragment in setup
                        // mode.
                        val pinFragment = PinFragment.newInstance(MODE_SETUP)
                        replaceFragment(pinFragment, R.id.fragment_container, false)
                    }
                }
            }

            override fun onFailure(call: Call<SingleResponse<LoginData?>?>, t: Throwable) {
                clearPinEntry()
                binding.label.setText(R.string.enter_your_4_digit_pin)
                hideLoading()
            }
        })
    }

    private fun submitPin(pin: String) {
        if (mode == MODE_SETUP) {
            setPinRemote(pin)
        } else {
            loginWithPin(pin)
        }
    }

    /**
     * In setup, the first completion stores firstPin and clears the keypad. The second stores
     * confirmPin and recurses once to compare the two. Entering 1234 then 1243 fails the check;
     * clearPinEntry wipes both values, so the next entry starts over as a first PIN. A match
     * submits firstPin.
     */
    private fun handlePinInput(pin: String) {
        var pin = pin
        when (mode) {
            MODE_SETUP -> if (firstPin.isNullOrEmpty()) {
                if (pin.isNotEmpty()) {
                    firstPin = pin
                    binding.label.setText(R.string.re_enter_pin)
                    keyboard?.clearPin()
                } else {
                    clearPinEntry()
                }
                return
            } else if (confirmPin.isNullOrEmpty()) {
                confirmPin = pin
                handlePinInput(pin)
                return
            } else if (firstPin != confirmPin) {
                clearPinEntry()
                DialogUtils.showToast(baseActivity, getString(R.string.pin_setup_error))
                return
            } else {
                pin = firstPin!!
            }
            MODE_LOGIN, MODE_CHANGE, MODE_RESET -> {}
            else -> return
        }
        submitPin(pin)
    }

    /**
     * Vibrates and wipes both setup PINs as well as the keypad. Login paths then overwrite the
     * setup label this sets.
     */
    private fun clearPinEntry() {
        AppUtils.vibrateDevice(baseActivity)
        firstPin = null
        confirmPin = null
        keyboard?.clearPin()
        binding.label.setText(R.string.enter_pin_to_setup)
    }

    private fun configureTitle(
        icon: Int,
        title: Int,
        props: Int,
        backButton: Boolean
    ) {
        // Intentionally empty: this screen shows no title.
    }

    /**
     * The reset item passes the btn_right view to onClick, so it has an effect only in reset mode.
     * Returning false does not mark the click as handled.
     */
    private fun setupToolbar() {
        val bar = findViewById<Toolbar>(R.id.tool_bar_layout)!!
        bar.overflowIcon = ContextCompat.getDrawable(this, R.drawable.btn_options_topbar)
        bar.inflateMenu(R.menu.pin)
        bar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_logout -> BaseApplication.instance.requestLogout()
                    R.id.action_reset -> onClick(findViewById<View>(R.id.btn_right)!!)
                }
                return false
            }
        })
    }

    /**
     * On success the PIN is stored locally and the same PIN is used to log in. Mode is still setup
     * at that point, so handleLoginData chooses between home and finish using setupDone. Any other
     * outcome clears the entry.
     */
    private fun setPinRemote(pin: String) {
        showLoading()
        ApiClient.getService()!!.setPin(pin).enqueue(object : Callback<BaseResponse?> {
            override fun onResponse(
                call: Call<BaseResponse?>,
                response: Response<BaseResponse?>
            ) {
                hideLoading()
                val responseContainer = response.body()
                if (responseContainer != null) {
                    val settings: ResponseMeta? = responseContainer.settings
                    if (settings!!.isSuccess){
                        // set pin success
                        PreferenceUtils.putString(
                            baseActivity,
                            "pref_pin",
                            pin
                        )
                        applyLockImageShift(true)
                        loginWithPin(pin)
                        return
                    }
                }
                clearPinEntry()
            }

            override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
                hideLoading()
                clearPinEntry()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_FINGERPRINT && resultCode == Activity.RESULT_OK) {
            promptBiometric()
        }
    }

    override fun onBackPressed() {
        // Back is ignored in reset mode, so the user must either log in or use the reset action.
        if (mode != MODE_RESET) {
            super.onBackPressed()
        }
    }

    /**
     * Only btn_right in reset mode has an effect: it opens the login screen with the "reset_pin"
     * flag and finishes this one.
     */
    fun onClick(view: View) {
        if (view.id == R.id.btn_right && mode == MODE_RESET) {
            val resetIntent = Intent(baseActivity, LoginActivity::class.java)
            resetIntent.putExtra("reset_pin", true)
            baseActivity.startActivity(resetIntent)
            baseActivity.finish()
        }
    }

    /**
     * The order matters. The content must be bound before any findViewById, and baseActivity, mode
     * and lockImageOffset must be set before updateTitleForMode or any shift uses them.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindContentView(R.layout.fragment_enter_pin)
        baseActivity = this
        mode = intent.getIntExtra("mode", mode)
        lockImageOffset = baseActivity.resources.getDimension(R.dimen._16dp)
        updateTitleForMode()
        val typeface = ResourcesCompat.getFont(this, R.font.gilory_light)
        val keyboardLayout = findViewById<LinearLayout>(R.id.keyboard_layout)
        keyboard = PinPadController(keyboardLayout, typeface, object : PinPadController.PinListener {
            override fun onPinChanged(pin: String, key: Int) {
                // Digit keys are zero or above. After "1234" is completed, keyPressed is true;
                // deleting back to "123" clears it, and animation resumes.
                if (key >= 0 && pin.length <= PIN_LENGTH) {
                    if (keyPressed && pin.length < PIN_LENGTH) {
                        keyPressed = false
                    }
                    if (!keyPressed) {
                        animateKeyDelay(key)
                    }
                } else if (key == KEY_FINGERPRINT) {
                    promptBiometric()
                } else if (TextUtils.isEmpty(pin)) {
                    animateKeyDelay(0)
                }
                // Every keypad change removes the icon shift added after a successful login or
                // setup.
                applyLockImageShift(false)
            }

            override fun onPinCompleted(pin: String) {
                keyPressed = true
                authType = "pin"
                handlePinInput(pin)
            }
        })
        // The fingerprint key stays visible only when the "enable_touch_id" preference is true.
        if (!PreferenceUtils.getBoolean(this, "enable_touch_id", false)) {
            val keyboardFinger = findViewById<View>(R.id.keyboard_finger)!!
            keyboardFinger.visibility = View.INVISIBLE
        }
    }

    /**
     * Modes come from the "mode" intent extra. KEY_FINGERPRINT is the key value that onPinChanged
     * receives for the fingerprint key, and RC_FINGERPRINT ties the fingerprint setup result back
     * to promptBiometric.
     */
    companion object {
        private const val MODE_NONE = -1
        private const val MODE_LOGIN = 0
        private const val MODE_SETUP = 1
        private const val MODE_CHANGE = 2
        private const val MODE_RESET = 3
        private const val RC_FINGERPRINT = 99
        private const val PIN_LENGTH = 4
        private const val KEY_FINGERPRINT = -2
    }
}
