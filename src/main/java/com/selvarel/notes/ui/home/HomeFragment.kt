/*
 * Shows the home dashboard for the first stored account: a header with profile image and formatted
 * balance, a transaction list and an empty-state layout. bindDashboard draws from data cached in
 * MyApp. loadDashboard fetches fresh data from the API, stores it in MyApp and UserSession, then
 * calls bindDashboard. Loads start from initViews and onRefresh with a progress dialog, and from
 * swipe-to-refresh without one. Header clicks open send, receive or scan fragments in
 * fragment_container. The profile image click starts a picker whose result updates and uploads the
 * picture.
 */
package com.selvarel.notes.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selvarel.notes.R
import com.selvarel.notes.model.UserProfile
import com.selvarel.notes.model.LoginData
import com.selvarel.notes.model.response.ResponseMeta
import com.selvarel.notes.model.response.SingleResponse
import com.selvarel.notes.data.remote.ApiClient
import com.selvarel.notes.databinding.HomeBinding
import com.selvarel.notes.claims.QrScanFragment
import com.selvarel.notes.claims.ReceiveFragment
import com.selvarel.notes.transaction.TransactionListAdapter
import com.selvarel.notes.claims.transfer.WalletBalanceFragment
import com.selvarel.notes.ui.core.BaseApplication
import com.selvarel.notes.ui.core.BindingFragment
import com.selvarel.notes.ui.core.MyApp
import com.selvarel.notes.util.EndlessScrollListener
import com.selvarel.notes.util.UserSession
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.selvarel.notes.util.mediapicker.Image.ImagePicker

class HomeFragment : BindingFragment<HomeBinding>() {
    /**
     * Created on the first bind and reused afterwards; later binds call reloadItems on it instead
     * of setting a new adapter.
     */
    private var transactionAdapter: TransactionListAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Works only from cached data and does nothing without an attached activity. The balance
     * header is filled only when an account exists.
     */
    private fun bindDashboard() {
        val currentActivity = activity
        if (currentActivity != null) {
            val bindAccount: UserProfile? = MyApp.getFirstAccount()
            if (bindAccount != null) {
                loadImageInto(binding.topHeader.imageProfile)

                binding.topHeader.amountHeader.barTitle.gravity = Gravity.START
                binding.topHeader.amountHeader.barTitle.text =
                    bindAccount.formatBalanceWithOptions(true, true)
                binding.topHeader.amountHeader.barTitle.invalidate()
            }

            // The empty layout shows when MyApp holds no items, whether or not the account header
            // was drawn.
            if (MyApp.getItems().size == 0) {
                binding.noDataLayout.rootLayout.visibility = View.VISIBLE
            } else {
                binding.noDataLayout.rootLayout.visibility = View.GONE
            }

            if (transactionAdapter == null) {
                transactionAdapter = TransactionListAdapter(activity)
                binding.transactionList.setAdapter(transactionAdapter)
            } else {
                transactionAdapter!!.reloadItems()
            }
        }
    }

    /**
     * isProgress controls only the progress dialog. With no account or no network it just stops
     * the swipe spinner and returns without a request.
     */
    fun loadDashboard(isProgress: Boolean) {
        if (MyApp.getFirstAccount() != null) {
            if(!isNetworkAvailable()) {
                binding.swipeRefreshLayout.setRefreshing(false)
                return
            }
            if (isProgress) {
                showProgress()
            }
            ApiClient.getService().homeDashboard().enqueue(object : Callback<SingleResponse<LoginData?>> {
                override fun onFailure(
                    call: Call<SingleResponse<LoginData?>>,
                    t: Throwable
                ) {
                    hideLoading()
                    binding.swipeRefreshLayout.setRefreshing(false)
                }

                override fun onResponse(
                    call: Call<SingleResponse<LoginData?>>,
                    response: Response<SingleResponse<LoginData?>>
                ) {
                    hideLoading()
                    binding.swipeRefreshLayout.setRefreshing(false)
                    // A missing body or settings ends here silently, after the loading indicators
                    // are already cleared.
                    val metadata: ResponseMeta = response.body()?.settings ?: return
                    if (metadata.isSuccess) {
                        // The response can arrive after the fragment is detached. The binding and
                        // activity are touched only while it is added.
                        if (activity != null && isAdded) {
                            // Data is stored before bindDashboard so the rebind reads the fresh
                            // values.
                            MyApp.setDataProvider(response.body()!!.data)
                            UserSession.saveUser(activity, response.body()!!.data)
                            bindDashboard()
                        }
                    }
                }
            })
        } else {
            binding.swipeRefreshLayout.setRefreshing(false)
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // A refresh started here shows the progress dialog, unlike the swipe listener below.
        loadDashboard(true)
    }

    override fun initViews(view: View) {
        // Sets the initial empty state from cached items, before the network load started at the
        // end of this method finishes.
        if (MyApp.getItems() == null || MyApp.getItems().size == 0) {
            setEmptyViewVisible(true)
        } else {
            setEmptyViewVisible(false)
        }
        // btn_back and btn_right are wired by setupHeader; Send and Receive are the header card's own.
        binding.topHeader.btnSend.setOnClickListener(this)
        binding.topHeader.btnReceiver.setOnClickListener(this)
        binding.swipeRefreshLayout.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Passes false since the swipe spinner already shows loading.
                loadDashboard(false)
            }
        })
        layoutManager = LinearLayoutManager(activity)
        binding.transactionList.setLayoutManager(layoutManager)
        binding.transactionList.addItemDecoration(SpacingItemDecoration())
        binding.topHeader.imageProfile.setOnClickListener(this)
        binding.topHeader.imageEdit.setOnClickListener(this)
        binding.transactionList.addOnScrollListener(object : EndlessScrollListener(
            20,
            layoutManager
        ) {
            override fun onLoadMore(page: Int) {
            }
        })
        loadDashboard(true)
    }

    override fun setStatusBarColor() {
        activity.setWindowBackground(
            resources.getDrawable(R.drawable.side_nav_bar),
            true
        )
    }

    /**
     * Marks the home nav item when hosted by HomeActivity, then draws cached data at once so the
     * screen is filled before loadDashboard returns.
     */
    override fun setupListeners(view: View?) {
        if(activity is HomeActivity)
            (activity as HomeActivity).selectNavItem(R.id.nav_home, false)
        bindDashboard()
        setupHeader(R.drawable.nav_bar_button_selector, 0, R.drawable.notes_button_selector, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBindingView(
            R.layout.fragment_home,
            inflater,
            container
        )
    }

    public override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        // Any picker result, including a cancel, resets BaseApplication.isActive.
        if(requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE) {
            BaseApplication.isActive = false;
        }
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the intent must be non-null. Only the first returned path is used, and
            // an empty or missing list is ignored.
            val mPaths = imageReturnedIntent!!.getStringArrayListExtra("EXTRA_IMAGE_PATH")
            if (mPaths != null && mPaths.size > 0) {
                val newFile = File(mPaths[0])
                // handleImage runs and the header image reloads before the upload starts.
                handleImage(newFile)
                loadImageInto(binding.topHeader.imageProfile)
                uploadProfilePicture(newFile)
            }
        }
    }

    /**
     * Picks a fragment per clicked view id and shows it in fragment_container with the last
     * argument true. Ids that set no fragment, such as btn_back, show nothing.
     */
    override fun onClick(view: View?) {
        var fragment: BindingFragment<*>? = null
        when (view!!.id) {
            R.id.btn_back -> setDrawerEnabled(true)
            R.id.btn_send -> {
                // Without an account the click does nothing. A positive balance opens
                // QrScanFragment with 2; otherwise WalletBalanceFragment opens.
                val account: UserProfile = MyApp.getFirstAccount() ?: return
                fragment = if (account.hasPositiveBalance()) {
                    QrScanFragment.newInstance(
                        false,
                        2
                    )
                } else WalletBalanceFragment.newInstance(false)
            }

            R.id.btn_receiver ->
                fragment = ReceiveFragment.newInstance(false)
            R.id.btn_right ->
                fragment = QrScanFragment.newInstance(
                    false,
                    1
                )
            R.id.image_edit,
            R.id.image_profile -> {
                // Returns early because the picker result comes back through onActivityResult, not
                // through a fragment.
                pickProfileImage(false, null, 600)
                return
            }
        }
        if (fragment != null)
            showFragment(fragment, R.id.fragment_container, true)
    }
}
