/*
 * Collects a phone number and country code and asks the server to start a password reset. A
 * successful reply stores the returned user and OTP ids, plus the number, in the session, then
 * opens the mobile verification screen with a reset flag. The verify button and the keyboard's
 * done action both go through requestPasswordReset. A failure or an unsuccessful reply only hides
 * the progress indicator and leaves the user on this screen.
 */
package com.selvarel.notes.passwordrecovery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.ActionButtonsBinding2;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.model.LoginData;
import com.selvarel.notes.model.LoginUser;
import com.selvarel.notes.model.response.SingleResponse;
import com.selvarel.notes.verification.mobile.MobileVerificationFragment;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.TextViewHelper;
import com.selvarel.notes.util.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordFragment extends BindingFragment<ActionButtonsBinding2> {

    /**
     * Submits the form on the IME done action; never consumes the event.
     */
    private boolean isImeDoneAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Masking with IME_MASK_ACTION keeps only the action bits, so flags set alongside the done
        // action do not stop the match; returning false leaves the event to the editor's default
        // handling.
        if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
            requestPasswordReset();
        }
        return false;
    }

    private void requestPasswordReset() {
        // A null result from validateField ends the attempt before any network work; otherwise the
        // returned text is used as the mobile number.
        final String mobile = validateField(getBinding().inclCountryPicker.phoneInput, getBinding().inclCountryPicker.phoneLayout, "mobile");
        if (mobile == null)
            return;

        // The picker's code gets a leading plus sign, so a selected code of 44 is sent and stored
        // as "+44".
        final String countryCode = "+" + getBinding().inclCountryPicker.countryCodePicker.getSelectedCountryCode();
        // The network check comes before showProgress, so an offline attempt never leaves a
        // progress indicator on screen.
        if (!isNetworkAvailable())
            return;

        showProgress();
        Call<SingleResponse<LoginData>> call = ApiClient.getService().forgotPassword(countryCode, mobile);
        call.enqueue(new Callback<SingleResponse<LoginData>>() {
            @Override
            public void onFailure(@NonNull Call<SingleResponse<LoginData>> call, @NonNull Throwable t) {
                // Failure only hides the indicator; no message is shown, and the user can submit
                // again.
                hideLoading();
            }

            @Override
            public void onResponse(@NonNull Call<SingleResponse<LoginData>> call, @NonNull Response<SingleResponse<LoginData>> response) {
                hideLoading();

                // Navigation needs both a body and a success flag, so an error response with no
                // parsed body keeps the user here.
                if (response.body() != null && response.body().getSettings().isSuccess()) {
                    LoginData data = response.body().getData();
                    if (data != null) {
                        // Any exception while reading the first user entry is caught, such as an
                        // empty list or a different element type; the ids are then not saved, but
                        // the number is still stored and navigation still goes ahead.
                        try {
                            // Save user ID
                            UserSession.setUserId(activity, ((LoginUser) data.getUserData().get(0)).getUserId());
                            UserSession.setOtpId(activity, ((LoginUser) data.getUserData().get(0)).getOtpId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Save country code and mobile number
                    UserSession.setCountryCodeAndMobile(activity, countryCode, mobile);
                    Bundle bundle = new Bundle();
                    // The boolean argument travels with the verification fragment, so that screen
                    // receives the reset flag.
                    bundle.putBoolean("forgot_password", true);
                    Fragment fragment = new MobileVerificationFragment();
                    fragment.setArguments(bundle);
                    showFragment(fragment, R.id.fragment_container, true);
                }
            }
        });
    }

    @Override
    protected void initViews(View view) {
        // The fragment itself is the listener, so taps arrive in onClick and are matched by view
        // id.
        getBinding().btnVerify.setOnClickListener(this);
        getBinding().inclCountryPicker.phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        getBinding().inclCountryPicker.phoneInput.setOnEditorActionListener((textView, actionId, keyEvent) -> isImeDoneAction(textView, actionId, keyEvent));
    }

    @Override
    public void setStatusBarColor() {
        activity.setWindowBackground(getResources().getDrawable(R.drawable.side_nav_bar), true);
    }

    @Override
    protected void setupListeners(View view) {
        TextViewHelper.showKeyboard(activity, getBinding().inclCountryPicker.phoneInput);
        setHeaderTitle(R.string.title_forgot_password, true);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnVerify:
                requestPasswordReset();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflateBindingView(R.layout.fragment_forgot_password, inflater, group);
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
