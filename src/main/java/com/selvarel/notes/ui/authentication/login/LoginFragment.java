/*
 * Login form that validates the mobile number and then the password, sends them with a
 * "+"-prefixed country code through ApiClient, and routes on the response's success code. Codes
 * "1" and "3" lead to PIN screens and code "2" leads to mobile verification; each of the three
 * first saves the returned user data through UserSession. The "reset_pin" argument combines with
 * matchesCurrentUser to choose the PIN variant after code "1". The sign-up and forgot-password
 * labels push their own fragments, and the keyboard's done action submits the same way as the
 * login button.
 */
package com.selvarel.notes.ui.authentication.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.LoginBaseBinding;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.model.LoginData;
import com.selvarel.notes.model.UserProfile;
import com.selvarel.notes.model.response.ResponseMeta;
import com.selvarel.notes.model.response.SingleResponse;
import com.selvarel.notes.passwordrecovery.ForgotPasswordFragment;
import com.selvarel.notes.signup.SignUpFragment;
import com.selvarel.notes.verification.mobile.MobileVerificationFragment;
import com.selvarel.notes.ui.authentication.pin.PinFragment;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.PreferenceUtils;
import com.selvarel.notes.util.SessionUtils;
import com.selvarel.notes.util.UserSession;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends BindingFragment<LoginBaseBinding> {

    private boolean resetPin;

    @Override
    public void setStatusBarColor() {
        activity.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.app_bg), true);
    }

    @Override
    protected void initViews(View view) {

        // resetPin keeps its default false when the argument is absent.
        if(getArguments()!= null && getArguments().containsKey("reset_pin")) {
            resetPin = getArguments().getBoolean("reset_pin", false);
        }

        getBinding().loginButton.setOnClickListener(this);
        getBinding().signUpLabel.setOnClickListener(this);
        getBinding().forgotPasswordLabel.setOnClickListener(this);
        getBinding().passwordInput.inputField.setOnEditorActionListener((textView, i, keyEvent) ->
                handleEditorAction(textView, i, keyEvent));
        getBinding().passwordInput.inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        getBinding().passwordInput.inputLayout.setHint("Password");
        getBinding().passwordInput.inputField.setHint("Password");
    }

    // Submits the form when the keyboard's done action is pressed
    private boolean handleEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Masking with IME_MASK_ACTION separates the action id from IME flag bits, so done is
        // recognized even when flags are set; returning false lets the default handling of the
        // action run too.
        if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
            attemptLogin();
        }
        return false;
    }

    @Override
    protected void setupListeners(View view) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        BindingFragment fragment = null;
        switch (v.getId()) {
            case R.id.btnLogin:
                attemptLogin();
                break;
            case R.id.labelSignUp:
                fragment =new SignUpFragment();
                break;
            case R.id.labelForgotPassword:
                fragment = new ForgotPasswordFragment();
                break;
        }
        // Only the sign-up and forgot-password labels yield a fragment; a login click starts the
        // asynchronous request instead.
        if (fragment != null) {
            showFragment(fragment, R.id.fragment_container, true);
        }
    }

    /**
     * True only when a first account exists and its mobile equals the phone field's current text,
     * trimmed and compared ignoring case; the field is read when the response arrives, not when
     * the request was sent.
     */
    private boolean matchesCurrentUser() {
        UserProfile userProfile = MyApp.getFirstAccount();
        return userProfile != null
                && userProfile.getMobile().equalsIgnoreCase(getBinding().countryPicker.phoneInput.getText().toString().trim());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateBindingView(R.layout.fragment_login, inflater, container);
    }

    private void attemptLogin() {
        // A null result stops the attempt, so the password is validated only after the mobile
        // number passes.
        String mobile = validateField(getBinding().countryPicker.phoneInput, getBinding().countryPicker.phoneLayout, "mobile");
        if (mobile == null) {
            return;
        }

        String password = validateField(getBinding().passwordInput.inputField, getBinding().passwordInput.inputLayout, "password");
        if (password == null) {
            return;
        }
        // A selected country code of "91", for example, is sent as "+91".
        String countryCodePrefix = "+" + getBinding().countryPicker.countryCodePicker.getSelectedCountryCode();
        performLogin(mobile, password, countryCodePrefix);
    }

    private void performLogin(String mobile, String password, String countryCode) {
        // When offline, no request is sent and no progress is shown.
        if(!isNetworkAvailable()) {
            return;
        }
        showProgress();
        ApiClient.getService().login(mobile, password, countryCode)
                .enqueue(new Callback<SingleResponse<LoginData>>() {
                    @Override
                    public void onFailure(Call<SingleResponse<LoginData>> call, Throwable t) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(Call<SingleResponse<LoginData>> call, Response<SingleResponse<LoginData>> response) {
                        // Hiding the loader first clears it on every response, including error
                        // ones without a body.
                        hideLoading();
                        SingleResponse<LoginData> singleResponse = response.body();
                        if (singleResponse != null) {
                            // The push action receives the settings before the null check on meta
                            // below.
                            SessionUtils.dispatchPushAction(getActivity(), singleResponse.getSettings());
                            ResponseMeta meta = singleResponse.getSettings();
                            if (meta != null) {
                                // The step goal is written for any non-null meta, whatever the
                                // success code, including codes that leave the form open.
                                PreferenceUtils.putInt(activity, "dailyStepGoal", 1000);
                                BindingFragment fragment;
                                switch (meta.getSuccess()) {
                                    case "1":
                                        UserSession.saveUser(activity, singleResponse.getData());
                                        // With resetPin set and the typed number matching the
                                        // first stored account, the PIN screen opens with 1;
                                        // otherwise with 0.
                                        if (resetPin &&
                                                matchesCurrentUser()) {
                                            fragment = PinFragment.newInstance(1);
                                        } else {
                                            fragment = PinFragment.newInstance(0);
                                        }
                                        break;
                                    case "2":
                                        UserSession.saveUser(activity, singleResponse.getData());
                                        fragment = new MobileVerificationFragment();
                                        break;
                                    case "3":
                                        UserSession.saveUser(activity, singleResponse.getData());
                                        fragment = PinFragment.newInstance(1);
                                        break;
                                    // Any other success code returns without saving the user or
                                    // changing screens, leaving the form as it was.
                                    default:
                                        return;
                                }
                                showFragment(fragment, R.id.fragment_container, true);
                            }
                        }

                    }
                });
    }

}
