/*
 * Confirmation screen shown after an amount is sent or received, built entirely from its
 * arguments. initViews formats the amount and picks sent or received wording with the address,
 * defaulting to received when "isSent" is absent. The fromFeed flag decides both whether back is
 * allowed and where the continue button goes: back from the feed, or to the home navigation item
 * otherwise.
 */
package com.selvarel.notes.claims.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.SuccessBinding;
import com.selvarel.notes.model.UserProfile;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.ui.home.HomeActivity;

public class SendSuccessFragment extends BindingFragment<SuccessBinding> {
    /**
     * True when opened from the feed; read in initViews and used by isBackAllowed and onClick.
     */
    private boolean fromFeed;

    /**
     * @param amount       Amount being sent or received
     * @param feeAddr      address of sender or receiver
     * @param isSuccess    whether the amount was sent (otherwise received)
     * @param isSentScreen whether the screen was opened from the feed
     * @return fragment
     */
    public static SendSuccessFragment newInstance(String amount, String feeAddr, boolean isSuccess, boolean isSentScreen) {
        Bundle args = new Bundle();
        args.putString("amount", amount);
        args.putBoolean("isSent", isSuccess);
        args.putString("from", feeAddr);
        args.putBoolean("fromFeed", isSentScreen);
        SendSuccessFragment fragment = new SendSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isBackAllowed() {
        // Back is allowed only when the screen was opened from the feed.
        return fromFeed ? true : false;
    }

    @Override
    protected void initViews(View view) {
        if (getArguments() != null) {
            fromFeed = getArguments().getBoolean("fromFeed", false);

            if (getArguments().containsKey("amount")) {
                // A bare profile serves only as a formatter for the amount; a missing value
                // formats as "0".
                UserProfile profile = new UserProfile();
                profile.setBalance(getArguments().getString("amount", "0"));
                getBinding().moneyLayout.barTitle.setText(profile.formatBalanceWithOptions(false, true));
            }

            String addr = "";
            if (getArguments().containsKey("from")) {
                addr = getArguments().getString("from", "");
            }

            // The address is shown as "to" when sent and as "from" otherwise, with an empty
            // address when none was passed.
            if (getArguments().containsKey("isSent") && getArguments().getBoolean("isSent", true)) {
                getBinding().successDescription.setText(getString(R.string.sent_success));
                getBinding().successFrom.setText(getString(R.string.to_s, addr));
            } else {
                getBinding().successDescription.setText(getString(R.string.received_success));
                getBinding().successFrom.setText(getString(R.string.from_s, addr));
            }
        }

        getBinding().btnContinue.setOnClickListener(this);
    }

    @Override
    protected void setupListeners(View view) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnContinue) {
            if (fromFeed) {
                activity.onBackPressed();
            } else {
                // Outside the feed, continue switches the home screen to its home tab, provided
                // the host is a HomeActivity.
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).selectNavItem(R.id.nav_home, true);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateBindingView(R.layout.fragment_success, inflater, container);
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
