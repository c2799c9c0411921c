/*
 * Lets the user enter a four-digit code sent to their stored mobile number and checks it with the
 * server through ApiClient. initViews reads the forgot_password argument, and that flag drives the
 * rest. In normal mode a code is requested at once, and resend stays disabled during a 30-second
 * countdown. In forgot-password mode resend and the countdown are hidden and skipped. A complete
 * pin calls verifyOtp by itself, and a successful reply replaces this screen with
 * ResetPasswordFragment or PinFragment. The Timer runs on a background thread, posts its view
 * updates to the activity, and is cancelled on destroy and on detach.
 */
package com.selvarel.notes.verification.mobile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.PinEntryBinding;
import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.passwordrecovery.ResetPasswordFragment;
import com.selvarel.notes.ui.authentication.pin.PinFragment;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.TextViewHelper;
import com.selvarel.notes.util.UserSession;
import com.goodiebag.pinview.Pinview;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class MobileVerificationFragment extends BindingFragment<PinEntryBinding> {
    private boolean forgotPassword;
    /**
     * Pads the remaining seconds to two digits, so 5 becomes "05" and the label reads 00:05.
     */
    private DecimalFormat timeFormat = new DecimalFormat("00");
    /**
     * Decremented on the timer thread. startCountdown resets it to 30 before each new timer.
     */
    private int secondsLeft = 30;
    /**
     * Stays null until the first countdown starts. A cancelled timer is kept here, and a repeat
     * cancel has no effect.
     */
    private Timer timer = null;

    @Override
    protected void initViews(View view) {
        if (getArguments() != null) {
            forgotPassword = getArguments().getBoolean("forgot_password", false);
        }
        getBinding().positiveButton.setOnClickListener(this);
        getBinding().negativeButton.setOnClickListener(this);
        // Both buttons stay disabled until a code request finishes or the pin is complete.
        getBinding().positiveButton.setEnabled(false);
        getBinding().negativeButton.setEnabled(false);
        String mobile = UserSession.getCountryCode(getActivity()) + " " + UserSession.getMobile(getActivity());
        getBinding().titleText.setText(String.format(getString(R.string.verification_code_on_s), mobile));
        getBinding().pinView.setPinViewEventListener((Pinview.PinViewEventListener) (pinview, fromUser) -> {
            onPinEntered(pinview, fromUser);
        });
        if (forgotPassword) {
            // The code was already sent by the password recovery flow, so no resend or countdown here
            getBinding().positiveButton.setVisibility(View.GONE);
            getBinding().messageText.setVisibility(View.GONE);
            getBinding().negativeButton.setText(R.string.submit);
        } else {
            // Normal mode requests a code as soon as the view is set up.
            resendOtp();
        }
    }

    private void onPinEntered(Pinview pinview, boolean fromUser) {
        // If the trimmed length isn't exactly four, submit is disabled and nothing is sent, so
        // partial input never reaches the server.
        if (TextUtils.isEmpty(pinview.getValue()) || pinview.getValue().trim().length() != 4) {
            getBinding().negativeButton.setEnabled(false);
            return;
        }
        // Submit automatically once all four digits are entered
        getBinding().negativeButton.setEnabled(true);
        // The keyboard is hidden using the pin view's fourth child as the anchor view.
        AppUtils.hideKeyboard(activity, getBinding().pinView.getChildAt(3));
        verifyOtp();
    }

    @Override
    protected void setupListeners(View view) {
        TextViewHelper.showKeyboard(activity, getBinding().pinView.getChildAt(0));
        setHeaderTitle(R.string.title_mobile_verification, true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnVerify:
                verifyOtp();
                break;
            case R.id.btnResend:
                resendOtp();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateBindingView(R.layout.fragment_mobile_verfication, inflater, container);
    }

    private void resendOtp() {
        // With no network, resend is re-enabled at once so the user can retry.
        if (isNetworkAvailable()) {
            showProgress();
            ApiClient.getService().sendOtpRegister().enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // Any HTTP response, error statuses included, starts the countdown. Only a
                    // transport failure re-enables resend right away.
                    hideLoading();
                    startCountdown();
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    hideLoading();
                    stopCountdown();
                    getBinding().positiveButton.setEnabled(true);
                }
            });
        } else {
            getBinding().positiveButton.setEnabled(true);
        }
    }

    private void verifyOtp() {
        String otp = getBinding().pinView.getValue();
        if (isNetworkAvailable()) {
            showProgress();
            // The stored OTP id is sent only in the forgot-password flow, otherwise null.
            ApiClient.getService().verifyOtpRegister(forgotPassword ? UserSession.getOtpId(activity) : null, otp)
                    .enqueue(new Callback<ListResponse<Object>>() {
                        @Override
                        public void onResponse(Call<ListResponse<Object>> call, Response<ListResponse<Object>> response) {
                            hideLoading();
                            AppUtils.hideKeyboard(activity, getBinding().pinView.getChildAt(3));
                            // Navigation happens only when a body exists and its settings report
                            // success. Otherwise the user stays here with the pin.
                            if (response.body() != null && response.body().getSettings().isSuccess()) {
                                BindingFragment baseFragment = forgotPassword ? new ResetPasswordFragment() :
                                        PinFragment.newInstance(1);
                                showFragment(baseFragment, R.id.fragment_container, false);
                            }
                        }

                        @Override
                        public void onFailure(Call<ListResponse<Object>> call, Throwable t) {
                            AppUtils.hideKeyboard(activity, getBinding().pinView.getChildAt(3));
                            hideLoading();
                        }
                    });
        }
    }

    public void startCountdown() {
        try {
            // Forgot-password mode never starts a timer.
            if (!forgotPassword) {
                // Cancels any earlier timer first, so repeated resends don't stack timers that all
                // decrement the shared secondsLeft.
                stopCountdown();
                secondsLeft = 30;
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Worked example: the first tick after 1 s shows 00:29, and the 30th tick
                        // shows 00:00. The 31st tick reaches -1, enables resend and cancels the
                        // timer, about 31 seconds in all.
                        secondsLeft--;
                        if (secondsLeft >= 0) {
                            // TimerTask runs on the Timer's own thread, so views are touched only
                            // through runOnUiThread.
                            activity.runOnUiThread(() -> updateCountdown());
                        } else {
                            activity.runOnUiThread(() -> enableResend());
                            stopCountdown();
                        }
                    }

                    private void updateCountdown() {
                        // If the message view is gone, the timer stops itself instead of updating.
                        if (getBinding().messageText != null) {
                            getBinding().messageText.setText("00:" + timeFormat.format(secondsLeft));
                            getBinding().positiveButton.setEnabled(false);
                        } else {
                            stopCountdown();
                        }
                    }

                    private void enableResend() {
                        getBinding().positiveButton.setEnabled(true);
                    }
                };
                // The first run is after 1000 ms, then one run every 1000 ms.
                timer.schedule(timerTask, 1000, 1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stopCountdown() {
        try {
            if (timer != null) {
                timer.cancel();
                // purge removes the cancelled tasks from the timer's queue.
                timer.purge();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping here, and again in onDetach, keeps later ticks from posting to the activity
        // after the fragment is gone. Whichever call comes second has no effect.
        stopCountdown();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        stopCountdown();
    }
}
