/*
 * Single-button wallet screen whose button opens the QR scanner. Its header and back handling
 * depend on the fromSidePanel argument: from the side panel it shows the navigation drawer button,
 * refuses system back and re-enables the drawer on its back button; otherwise it shows a back
 * header and back behaves normally. When onCreateView finds the inherited rootView already set,
 * setupListeners also selects the home navigation item.
 */
package com.selvarel.notes.claims.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvarel.notes.R;
import com.selvarel.notes.claims.QrScanFragment;
import com.selvarel.notes.databinding.SimpleButtonBinding;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.ui.home.HomeActivity;

public class WalletBalanceFragment extends BindingFragment<SimpleButtonBinding> {

    /**
     * Set from whether the inherited rootView is non-null when onCreateView runs.
     */
    private boolean openedFromHome;
    private boolean fromSidePanel;

    public static WalletBalanceFragment newInstance(boolean fromSidePanel) {
        Bundle args = new Bundle();
        args.putBoolean("fromSidePanel", fromSidePanel);
        WalletBalanceFragment fragment = new WalletBalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isBackAllowed() {
        // System back is refused when opened from the side panel.
        return !fromSidePanel;
    }

    @Override
    protected void initViews(View view) {
        if (getArguments() != null) {
            fromSidePanel = getArguments().getBoolean("fromSidePanel", false);
        }
        setHeaderTextWithUser(getString(R.string.wallet_balance));
        getBinding().actionButton.setOnClickListener(this);
    }

    @Override
    protected void setupListeners(View view) {
        // Only applies when the host is a HomeActivity.
        if (openedFromHome && activity instanceof HomeActivity) {
            ((HomeActivity) activity).selectNavItem(R.id.nav_home, true);
        }
        if (fromSidePanel) {
            setupHeader(R.drawable.nav_bar_button_selector, 0, 0, false);
        } else {
            setupHeader(0, 0, 0, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContinue:
                // The scanner is added with the last argument true.
                showFragment(QrScanFragment.newInstance(false, 1),
                        R.id.fragment_container, true);
                break;

            case R.id.btn_back:
                if (fromSidePanel) {
                    // From the side panel the back button re-enables the drawer instead of leaving
                    // the screen.
                    setDrawerEnabled(true);
                } else {
                    activity.onBackPressed();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        openedFromHome = rootView != null;
        return inflateBindingView(R.layout.fragment_failed, inflater, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
