/*
 * Main drawer screen that hosts every destination in fragment_container, starting with
 * TimelineFragment, and routes drawer selections, header clicks and notification payloads to
 * fragments. Drawer selections push their ids onto menuStack, and the logout dialog reads its top
 * to restore the checked item. A payload in the "others" extra flows from handleOthersExtra to
 * handleOtherNotification, then to network lookups that open detail fragments; when a PinFragment
 * is on top, that handling waits for the PIN callback. onCreate registers the badge and download
 * receivers, and onDestroy unregisters them. The app state callback unloads the wallet on
 * background and demands the PIN on foreground, both only while BaseApplication.isActive is false.
 */
package com.selvarel.notes.ui.home

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.selvarel.notes.R
import com.selvarel.notes.data.remote.ApiClient
import com.selvarel.notes.databinding.NavigationDrawerBinding
import com.selvarel.notes.model.Comment
import com.selvarel.notes.model.Feed
import com.selvarel.notes.model.NotificationData
import com.selvarel.notes.model.UserInfo
import com.selvarel.notes.model.response.ListResponse
import com.selvarel.notes.affiliate.AffiliatesFragment
import com.selvarel.notes.challenge.ChallengeDetailFragment
import com.selvarel.notes.challenge.ChallengeTabsFragment
import com.selvarel.notes.chat.ChatListFragment2
import com.selvarel.notes.claims.PrintNotesFragment
import com.selvarel.notes.claims.QrScanFragment
import com.selvarel.notes.claims.ReceiveFragment
import com.selvarel.notes.transaction.TransactionDetailFragment
import com.selvarel.notes.transaction.TransactionHistoryFragment
import com.selvarel.notes.claims.transfer.WalletBalanceFragment
import com.selvarel.notes.contacts.ContactPagerFragment
import com.selvarel.notes.contacts.ProfileFragment
import com.selvarel.notes.feed.NotificationDetailFragment
import com.selvarel.notes.feed.TimelineFragment
import com.selvarel.notes.ui.authentication.pin.PinFragment
import com.selvarel.notes.ui.core.BaseApplication
import com.selvarel.notes.ui.core.BindingActivity
import com.selvarel.notes.ui.core.MyApp
import com.selvarel.notes.ui.notification.NotificationFragment
import com.selvarel.notes.ui.setting.SettingsFragment
import com.selvarel.notes.ui.setting.profile.ProfileEditFragment
import com.selvarel.notes.util.AppUtils
import com.selvarel.notes.util.DeviceInfo
import com.selvarel.notes.util.DialogUtils
import com.selvarel.notes.util.ImageUtils
import com.selvarel.notes.util.SessionUtils
import com.selvarel.notes.util.UserSession
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.Stack
import com.selvarel.notes.util.mediapicker.Image.ImagePicker

@Suppress("DEPRECATION")
class HomeActivity :
    BindingActivity<NavigationDrawerBinding>(),
    NavigationView.OnNavigationItemSelectedListener,
    View.OnClickListener {
    /**
     * Ids of the drawer destinations in the order they were chosen. onCreate seeds it with
     * nav_home, so peek in the logout callbacks always finds an element. This file only pushes and
     * peeks, so the stack grows with each selection.
     */
    private val menuStack = Stack<Int>()
    /**
     * Assigned in onCreate from the drawer header before updateNavImage first runs; calling
     * updateNavImage earlier would throw UninitializedPropertyAccessException.
     */
    lateinit var navImageView: ImageView

    /**
     * Runs for every ACTION_DOWNLOAD_COMPLETE broadcast. The Share action looks the download up
     * only when tapped, using the id carried in that broadcast's extras, and shares it only if
     * DownloadManager reports STATUS_SUCCESSFUL.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val mSnackBar = Snackbar.make(
                findViewById<View>(android.R.id.content)!!,
                "Download Completed",
                Snackbar.LENGTH_LONG,
            )
            mSnackBar.setAction(
                "Share",
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val extras = intent.extras
                        val q = DownloadManager.Query()
                        q.setFilterById(extras!!.getLong(DownloadManager.EXTRA_DOWNLOAD_ID))
                        val manager = context
                            .getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                        val c = manager.query(q)
                        // An empty cursor means the id matched no download, so nothing is shared;
                        // the cursor is closed on both paths.
                        if (c.moveToFirst()) {
                            val status = c.getInt(
                                c.getColumnIndex(
                                    DownloadManager.COLUMN_STATUS,
                                ),
                            )
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                val uriString: String = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                                shareImage(uriString)
                            }
                        }
                        c.close()
                    }
                },
            )
            mSnackBar.show()
        }
    }

    /**
     * Each count uses -1 as the fallback passed to parseIntOrDefault, and a count equal to -1
     * leaves that badge as it is. Otherwise the menu item's action view shows for a positive count
     * and hides for zero or less. For example, "3" shows the timeline badge, "0" hides it, and an
     * absent extra leaves it unchanged.
     */
    private val badgeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val contactCount = AppUtils.parseIntOrDefault(intent.getStringExtra("contactBadgeCount"), -1)
            val timelineCount = AppUtils.parseIntOrDefault(intent.getStringExtra("timelineBadgeCount"), -1)
            val notificationCount = AppUtils.parseIntOrDefault(intent.getStringExtra("notificationBadgeCount"), -1)
            if (timelineCount != -1) {
                val navMenuItem = binding.navigationView.menu.findItem(R.id.nav_timeline)
                val actionView = navMenuItem.actionView
                actionView!!.visibility = if (timelineCount > 0) View.VISIBLE else View.GONE
            }
            if (contactCount != -1) {
                val navMenuItem = binding.navigationView.menu.findItem(R.id.nav_contact)
                val actionView = navMenuItem.actionView
                actionView!!.visibility = if (contactCount > 0) View.VISIBLE else View.GONE
            }
            if (notificationCount != -1) {
                val navMenuItem = binding.navigationView.menu.findItem(R.id.nav_notification)
                val actionView = navMenuItem.actionView
                actionView!!.visibility = if (notificationCount > 0) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Second step of openPostNotification, used when the payload names a comment. It fetches the
     * comment by post id and comment id, then opens NotificationDetailFragment with the feed and
     * the first comment returned. An unsuccessful settings flag, a null body or an empty list
     * opens nothing, but the loading indicator is still hidden.
     */
    private fun loadCommentDetail(
        feed: Feed,
        commentId: String,
        payload: JSONObject,
    ) {
        showLoading()
        UserSession.getUserId(this)
        ApiClient.getService().getCommentDetail(feed.postId, commentId)
            .enqueue(object : Callback<ListResponse<Comment>> {
                override fun onFailure(
                    call: Call<ListResponse<Comment>>,
                    t: Throwable,
                ) {
                    // Dismissed on both outcomes, so the loading shown at the start does not
                    // stay up after the request ends.
                    hideLoading()
                }

                override fun onResponse(
                    call: Call<ListResponse<Comment>>,
                    response: Response<ListResponse<Comment>>,
                ) {
                    hideLoading()
                    // body() is null for an error status, so meta is null, the isSuccess == true
                    // test fails and no fragment opens.
                    val meta = response.body()?.settings
                    val data = response.body()?.data
                    if (meta?.isSuccess == true) {
                        data?.let {
                            if (it.size > 0) {
                                replaceFragment(
                                    NotificationDetailFragment.newInstance(
                                        feed,
                                        it[0],
                                        notificationPayload = payload.toString(),
                                    ),
                                    R.id.fragment_container,
                                    true,
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * post_id and comment_id default to empty strings. When the post comes back and comment_id is
     * empty, the detail opens with no comment; otherwise the flow chains into loadCommentDetail.
     * For example, a payload holding only post_id "p1" opens the post, while adding comment_id
     * "c9" triggers a second request for that comment.
     */
    private fun openPostNotification(payload: JSONObject) {
        showLoading()
        val postId = payload.optString("post_id", "")
        val commentId = payload.optString("comment_id", "")
        UserSession.getUserId(this)
        ApiClient.getService().getIndividualPost(postId)
            .enqueue(object : Callback<ListResponse<Feed>> {
                override fun onFailure(
                    call: Call<ListResponse<Feed>>,
                    t: Throwable,
                ) {
                    hideLoading()
                }

                override fun onResponse(
                    call: Call<ListResponse<Feed>>,
                    response: Response<ListResponse<Feed>>,
                ) {
                    // Hidden before the chained call, which shows its own loading again, so the
                    // indicator covers each request separately.
                    hideLoading()
                    val meta = response.body()?.settings
                    val data = response.body()?.data
                    if (meta?.isSuccess == true) {
                        data?.let {
                            if (it.size > 0) {
                                if (TextUtils.isEmpty(commentId)) {
                                    replaceFragment(
                                        NotificationDetailFragment.newInstance(
                                            it[0],
                                            null,
                                            notificationPayload = payload.toString(),
                                        ),
                                        R.id.fragment_container,
                                        true,
                                    )
                                } else {
                                    loadCommentDetail(it[0], commentId, payload)
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Fetches the user named by the payload's opp_user_id and opens ProfileFragment for the first
     * entry in the result.
     */
    private fun openUserProfile(userId: String) {
        showLoading()
        UserSession.getUserId(this)
        ApiClient.getService().userDetailOnId(userId)
            .enqueue(object : Callback<ListResponse<UserInfo>> {
                override fun onFailure(
                    call: Call<ListResponse<UserInfo>>,
                    t: Throwable,
                ) {
                    hideLoading()
                }

                override fun onResponse(
                    call: Call<ListResponse<UserInfo>>,
                    response: Response<ListResponse<UserInfo>>,
                ) {
                    hideLoading()
                    val meta = response.body()?.settings
                    val data = response.body()?.data
                    if (meta?.isSuccess == true) {
                        // The early return exits onResponse when data is null or empty, so nothing
                        // opens in that case.
                        val userInfo = data?.firstOrNull() ?: return
                        replaceFragment(
                            ProfileFragment.newInstance(userInfo!!),
                            R.id.fragment_container,
                            true,
                        )
                    }
                }
            })
    }

    /**
     * Fills the chat database with contacts fetched with the argument "0". Failures are ignored.
     * Any response, even an unsuccessful one, still leads to an insert.
     */
    private fun loadMyContacts() {
        ApiClient.getService().getMyContacts("0").enqueue(object : Callback<ListResponse<UserInfo>> {
            override fun onFailure(
                call: Call<ListResponse<UserInfo>>,
                t: Throwable,
            ) {
            }

            override fun onResponse(
                call: Call<ListResponse<UserInfo>>,
                response: Response<ListResponse<UserInfo>>,
            ) {
                // The current user is stored as a contact only when blockUnblockStatus is set.
                val userInfo = UserInfo.fromCurrentUser()
                if (userInfo != null) {
                    if (userInfo.blockUnblockStatus != null) {
                        val userInfo = arrayListOf(userInfo)
                        (application as BaseApplication).chatDatabase.chatUserDao().insertContacts(userInfo)
                    }
                }
                // A null body, as with an error status, becomes an empty list, so insertContacts
                // receives an empty list rather than null.
                val data = response.body()?.data ?: ArrayList()
                (application as BaseApplication).chatDatabase.chatUserDao().insertContacts(data)
            }
        })
    }

    fun getDrawerLayout(): DrawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)!!

    /**
     * Order matters here. The content view is bound before binding is used, menuStack is seeded
     * before any logout dialog can peek it, navImageView is assigned before updateNavImage, and
     * badgeReceiver is registered before the broadcast that replays the launch intent's counts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindContentView(R.layout.activity_home)
        (application as BaseApplication).ensureAuthenticated { Log.e("Firebase auth", "true") }
        app.started = false
        menuStack.push(R.id.nav_home)
        replaceFragment(TimelineFragment(), R.id.fragment_container, false)
        binding.navigationView.setNavigationItemSelectedListener(this)
        binding.navigationView.getHeaderView(0).findViewById<TextView>(R.id.nav_title)!!.text =
            UserSession.getFullName(this)
        navImageView =
            binding.navigationView.getHeaderView(0).findViewById(R.id.nav_imageView)!!
        binding.navigationView.getHeaderView(0).findViewById<View>(R.id.nav_title)!!.setOnClickListener(this)
        navImageView.setOnClickListener(this)
        updateNavImage()
        // Both callbacks act only while BaseApplication.isActive is false; onActivityResult resets
        // that flag to false.
        app.appStateCallback =
            object : BaseApplication.AppStateCallback {
                override fun onBackground() {
                    app.foreground = false
                    AppUtils.hideKeyboard(this@HomeActivity, binding.navigationView)
                    if (!BaseApplication.isActive) {
                        unloadWallet()
                    }
                }

                // On return to the foreground, the drawer is closed and locked and the PIN screen
                // is put up. The only case where no new PinFragment replaces the container is when
                // one already sits there with a mode other than 2; for example, an existing mode 3
                // PinFragment stays, while a mode 2 one is replaced.
                override fun onForeground() {
                    app.foreground = true
                    if (!BaseApplication.isActive) {
                        setDrawerOpen(false)
                        setDrawerLocked(true)
                        AppUtils.hideKeyboard(this@HomeActivity, binding.navigationView)
                        val fragment = getContainerFragment()
                        if (fragment ==
                            null ||
                            fragment !is PinFragment ||
                            (fragment as PinFragment).mode == 2
                        ) {
                            openPinFragment()
                        }
                    }
                }
            }

        binding.navigationView.findViewById<TextView>(R.id.label_version)!!.text =
            DeviceInfo.getInfo(this, DeviceInfo.Key.APP_VERSION)
        // The launch intent may carry a notification payload; onNewIntent handles later ones the
        // same way.
        handleOthersExtra(intent)
        // Downloads the account's profile image into the file from MyApp.getProfileImageFile, then
        // records it and refreshes the header image. An empty image URL or a null account skips
        // the download, and a failed save leaves the header image as it was.
        val account = MyApp.getFirstAccount()
        if (account != null) {
            if (!TextUtils.isEmpty(account.profileImage)) {
                val imageFile = MyApp.getProfileImageFile(this)
                ImageUtils.loadImageAsync(
                    null,
                    account.profileImage,
                    imageFile,
                    object : ImageUtils.ImageSaveCallback {
                        override fun onBitmapSaved(
                            bitmap: Bitmap,
                            file: File,
                        ) {
                            setProfileImageFile(file)
                            updateNavImage()
                        }

                        override fun onSaveFailed(error: String) {
                        }
                    },
                )
            }
        }
        registerReceiver(badgeReceiver, IntentFilter("badgeBroadcast"))

        // Replays the badge counts from the launch intent through the receiver registered just
        // above. An extra missing here travels as null, which falls back to -1 and leaves that
        // badge unchanged.
        val broadcastIntent = Intent("badgeBroadcast")
        broadcastIntent.putExtra(
            "contactBadgeCount",
            intent.getStringExtra("contactBadgeCount"),
        )
        broadcastIntent.putExtra(
            "timelineBadgeCount",
            intent.getStringExtra("timelineBadgeCount"),
        )

        broadcastIntent.putExtra(
            "notificationBadgeCount",
            intent.getStringExtra("notificationBadgeCount"),
        )
        sendBroadcast(broadcastIntent)

        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        loadMyContacts()
    }

    private fun openPinFragment() {
        replaceFragment(PinFragment.newInstance(3), R.id.fragment_container, true)
    }

    /**
     * The "others" extra holds a JSON string. If the top back stack entry is named after
     * PinFragment's class (compared case-insensitively), handling waits for the PIN callback;
     * otherwise it runs at once, including when the back stack is empty. Bad JSON, or a container
     * fragment that is not a PinFragment at the cast below, throws into the catch, and nothing is
     * opened.
     */
    private fun handleOthersExtra(intent: Intent?) {
        try {
            intent?.let {
                if (it.extras != null && it.extras!!.containsKey("others")) {
                    val backStackCount = supportFragmentManager.backStackEntryCount
                    var isPinFragment = false
                    if (backStackCount > 0) {
                        isPinFragment = PinFragment::class.java.name
                            .equals(supportFragmentManager.getBackStackEntryAt(backStackCount - 1).name, ignoreCase = true)
                    }
                    if (backStackCount == 0 || !isPinFragment) {
                        val payLoad = JSONObject(it.extras!!.getString("others"))
                        handleOtherNotification(payLoad)
                    }
                    if (isPinFragment) {
                        (supportFragmentManager.findFragmentById(R.id.fragment_container) as PinFragment).setCallback(
                            object : PinFragment.PinCallback {
                                override fun onComplete() {
                                    // Parses the extra again from the captured intent when the PIN
                                    // step completes, so the payload is read at that time.
                                    val payLoad = JSONObject(it.extras!!.getString("others"))
                                    handleOtherNotification(payLoad)
                                }
                            },
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty id opens nothing.
     */
    private fun openChallengeFragment(challengeId: String) {
        if (!TextUtils.isEmpty(challengeId)) {
            replaceFragment(
                ChallengeDetailFragment.newInstance(challengeId),
                R.id.fragment_container,
                true,
            )
        }
    }

    /**
     * An empty transaction_id, which is the payload default, opens nothing; only the id is passed,
     * with null as the first argument.
     */
    private fun openTransactionFragment(transactionId: String) {
        if (!TextUtils.isEmpty(transactionId)) {
            replaceFragment(
                TransactionDetailFragment.newInstance(null, transactionId),
                R.id.fragment_container,
                true,
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.home, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(badgeReceiver)
            unregisterReceiver(downloadReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * isActive is cleared after every activity result, not only for the image picker. Only a
     * RESULT_OK from the image picker is forwarded to the fragment currently in the container; any
     * other result stops here.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        BaseApplication.isActive = false
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                fragment?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * A notification payload delivered to the running activity goes through the same PIN-aware
     * handling as the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleOthersExtra(intent)
    }

    /**
     * action_settings is consumed without any further action, and other items go to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_settings -> {
            true
        }

        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Every destination except logout pushes its id first, even when nothing ends up replaced.
     * Each branch builds an instance only to ask isFragmentVisible. When that returns false, the
     * back stack is popped and the destination replaces the container.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Logout is the one branch that pushes nothing; both of its dialog callbacks reset the
        // checked item to menuStack.peek(). The drawer is closed after every branch, including
        // logout, while its dialog is still showing.
        when (val itemId = menuItem.itemId) {
            R.id.nav_affiliate -> {
                menuStack.push(itemId)
                val affiliatesFragment = AffiliatesFragment()
                if (!isFragmentVisible(affiliatesFragment)) {
                    popBackStack()
                    replaceFragment(affiliatesFragment, R.id.fragment_container, true)
                }
            }

            R.id.nav_challenges -> {
                menuStack.push(itemId)
                val challengeTabsFragment = ChallengeTabsFragment()
                if (!isFragmentVisible(challengeTabsFragment)) {
                    popBackStack()
                    replaceFragment(challengeTabsFragment, R.id.fragment_container, false)
                }
            }

            R.id.nav_contact -> {
                menuStack.push(itemId)
                val contactsFragment = ContactPagerFragment()
                if (!isFragmentVisible(contactsFragment)) {
                    popBackStack()
                    replaceFragment(ContactPagerFragment(), R.id.fragment_container, false)
                }
            }

            R.id.nav_history -> {
                menuStack.push(itemId)
                val historyFragment = TransactionHistoryFragment()
                if (!isFragmentVisible(historyFragment)) {
                    popBackStack()
                    replaceFragment(TransactionHistoryFragment(), R.id.fragment_container, false)
                }
            }

            R.id.nav_home -> {
                menuStack.push(itemId)
                val homeFragment = HomeFragment()
                if (!isFragmentVisible(homeFragment)) {
                    popBackStack()
                    replaceFragment(HomeFragment(), R.id.fragment_container, false)
                }
            }

            R.id.nav_logout -> {
                DialogUtils.showCustomDialog(
                    this,
                    getString(R.string.logout_confirmation),
                    getString(R.string.logout),
                    getString(R.string.cancel),
                    object : DialogUtils.DialogCallback {
                        override fun onSuccess() {
                            // Restores the highlight to the last destination, so the logout entry
                            // does not stay checked.
                            binding.navigationView.setCheckedItem(menuStack.peek())
                            BaseApplication.instance.requestLogout()
                        }

                        override fun onResult(success: Boolean) {
                            binding.navigationView.setCheckedItem(menuStack.peek())
                        }
                    },
                )
            }

            R.id.nav_messages -> {
                menuStack.push(itemId)
                val chatListFragment = ChatListFragment2()
                if (!isFragmentVisible(chatListFragment)) {
                    popBackStack()
                    replaceFragment(ChatListFragment2(), R.id.fragment_container, false)
                }
            }

            R.id.nav_notification -> {
                menuStack.push(itemId)
                val notificationFragment = NotificationFragment()
                if (!isFragmentVisible(notificationFragment)) {
                    popBackStack()
                    replaceFragment(notificationFragment, R.id.fragment_container, false)
                }
            }

            R.id.nav_print_note -> {
                menuStack.push(itemId)
                val printNotesFragment = PrintNotesFragment()
                if (!isFragmentVisible(printNotesFragment)) {
                    popBackStack()
                    replaceFragment(
                        PrintNotesFragment.newInstance(true),
                        R.id.fragment_container,
                        false,
                    )
                }
            }

            R.id.nav_receive_note -> {
                menuStack.push(itemId)
                val receiveFragment = ReceiveFragment()
                if (!isFragmentVisible(receiveFragment)) {
                    popBackStack()
                    replaceFragment(
                        ReceiveFragment.newInstance(true),
                        R.id.fragment_container,
                        false,
                    )
                }
            }

            R.id.nav_send_notes -> {
                menuStack.push(itemId)
                val account = MyApp.getFirstAccount()
                // With no account, the id is pushed but nothing opens. A positive balance opens
                // the QR scanner; otherwise WalletBalanceFragment opens.
                if (account != null) {
                    if (account.hasPositiveBalance()) {
                        if (!isFragmentVisible(QrScanFragment())) {
                            popBackStack()
                            replaceFragment(
                                QrScanFragment.newInstance(true, 2),
                                R.id.fragment_container,
                                true,
                            )
                        }
                    } else {
                        if (!isFragmentVisible(WalletBalanceFragment())) {
                            popBackStack()
                            replaceFragment(WalletBalanceFragment.newInstance(true), R.id.fragment_container, true)
                        }
                    }
                }
            }

            R.id.nav_settings -> {
                menuStack.push(itemId)
                val settingsFragment = SettingsFragment()
                if (!isFragmentVisible(settingsFragment)) {
                    popBackStack()
                    replaceFragment(SettingsFragment(), R.id.fragment_container, false)
                }
            }

            R.id.nav_timeline -> {
                menuStack.push(itemId)
                val timelineFragment = TimelineFragment()
                if (!isFragmentVisible(timelineFragment)) {
                    popBackStack()
                    replaceFragment(TimelineFragment(), R.id.fragment_container, true)
                }
            }
        }
        findViewById<DrawerLayout>(R.id.drawer_layout)!!.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * The type is checked against the lookup sets in the order below, and the first set that
     * contains it decides the target; a type in none of them opens nothing. For example, a
     * transaction type with no transaction_id yields an empty string, and openTransactionFragment
     * then does nothing. Unlike the drawer, the message branch opens the chat list without popping
     * the back stack first.
     */
    fun handleOtherNotification(otherNotificationPayload: JSONObject) {
        try {
            val type = otherNotificationPayload.optString("type")
            when {
                NotificationData.lookup.postNotificationTypes.contains(type) -> {
                    openPostNotification(otherNotificationPayload)
                }

                NotificationData.lookup.contactNotificationTypes.contains(type) -> {
                    // optString without a default returns an empty string when the key is missing,
                    // and that empty id is still sent to openUserProfile.
                    val userId = otherNotificationPayload.optString("opp_user_id")
                    openUserProfile(userId)
                }

                NotificationData.lookup.transactionNotificationTypes.contains(type) -> {
                    val transactionId = otherNotificationPayload.optString("transaction_id", "")
                    openTransactionFragment(transactionId)
                }

                NotificationData.lookup.challengeNotificationTypes.contains(type) -> {
                    val challengeId = otherNotificationPayload.optString("challenge_id", "")
                    openChallengeFragment(challengeId)
                }

                NotificationData.lookup.messageNotificationTypes.contains(type) -> {
                    val chatListFragment = ChatListFragment2()
                    if (!isFragmentVisible(chatListFragment)) {
                        replaceFragment(chatListFragment, R.id.fragment_container, true)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With performClick true, the item goes through onNavigationItemSelected, which also pushes
     * onto menuStack and closes the drawer; otherwise only the highlight changes.
     */
    fun selectNavItem(
        resId: Int,
        performClick: Boolean,
    ) {
        binding.navigationView.setCheckedItem(resId)
        if (performClick) {
            val menuItem = binding.navigationView.menu.findItem(resId)
            onNavigationItemSelected(menuItem)
        }
    }

    fun setDrawerOpen(open: Boolean) {
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)!!
        if (open) {
            drawerLayout.openDrawer(GravityCompat.START)
        } else {
            drawerLayout.closeDrawer(GravityCompat.START)
        }
    }

    /**
     * Sends the unload request only when an account exists and SessionUtils returns a non-empty
     * session; the callback ignores the result.
     */
    private fun unloadWallet() {
        val userProfile = MyApp.getFirstAccount()
        if (userProfile != null) {
            if (!TextUtils.isEmpty(SessionUtils.getSession(BaseApplication.instance))) {
                ApiClient.getService().unloadWallet(userProfile.accountName).enqueue(UnloadWalletCallback())
            }
        }
    }

    fun updateNavImage() {
        loadProfileImage(navImageView)
    }

    /**
     * With the drawer open, back only closes it; the next back reaches the default handling.
     */
    override fun onBackPressed() {
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)!!
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The header image and title, both wired in onCreate, close the drawer and open
     * ProfileEditFragment.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.nav_imageView, R.id.nav_title -> {
                setDrawerOpen(false)
                replaceFragment(ProfileEditFragment(), R.id.fragment_container, true)
            }
        }
    }
}
