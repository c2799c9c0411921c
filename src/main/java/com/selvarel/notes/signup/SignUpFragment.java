/*
 * Builds the sign-up form and checks each field in a fixed order; the passwords must match and the
 * terms box must be ticked. Before signing up, the typed username is sent to the server for an
 * availability check. Only a successful check runs performSignUp, through a callback built in
 * validateForm. A successful sign-up saves the returned user and opens mobile verification. The
 * terms text carries links that open web pages, and the username field takes filters that block
 * whitespace, keep to alphanumerics and cap the length.
 */
package com.selvarel.notes.signup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.ProfileFormBinding;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.data.remote.ApiService;
import com.selvarel.notes.model.LoginData;
import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.model.response.ResponseMeta;
import com.selvarel.notes.model.response.SingleResponse;
import com.selvarel.notes.verification.mobile.MobileVerificationFragment;
import com.selvarel.notes.e.browser.WebViewFragment;
import com.selvarel.notes.ui.core.BaseActivity;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.util.AlphanumericFilter;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.ClickableLinkMovementMethod;
import com.selvarel.notes.util.InputValidator;
import com.selvarel.notes.util.PreferenceUtils;
import com.selvarel.notes.util.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SignUpFragment extends BindingFragment<ProfileFormBinding> {

    @Override
    protected void initViews(View v) {
        getBinding().saveButton.setOnClickListener(this);
        getBinding().titleText.setOnClickListener(this);

        TextView label = getBinding().subtitleText;
        // The terms string is turned into spanned text, so its links can be handled by the
        // movement method below.
        label.setText(AppUtils.htmlToSpanned(getString(R.string.tnc)));
        label.setMovementMethod(new ClickableLinkMovementMethod(new ClickableLinkMovementMethod.LinkListener() {
            @Override
            public void onLinkClicked(String linkText, ClickableLinkMovementMethod.LinkType linkType) {
                // Empty link text is ignored and causes no navigation.
                if (!TextUtils.isEmpty(linkText)) {
                    String pageName;
                    // Pages are chosen by the exact visible link text: "Terms of Service" opens
                    // termsconditions and "Privacy Policy" opens privacypolicy; any other text
                    // returns with nothing shown.
                    switch (linkText) {
                        case "Terms of Service":
                            pageName = "termsconditions";
                            break;
                        case "Privacy Policy":
                            pageName = "privacypolicy";
                            break;
                        default:
                            return;
                    }
                    showFragment(WebViewFragment.newInstance(pageName), R.id.fragment_container, true);
                }
            }

            @Override
            public void onTextClicked(String clickableText) {
            }
        }, activity));

        EditText passwordInput = getBinding().cityField.inputField;

        // The next action on this field moves focus forward rather than submitting.
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        // The referral code prefills emailInput, and performSignUp sends that field's text as the
        // last sign-up argument.
        getBinding().emailInput.setText(activity.app.getReferralCode());

        EditText usernameEdit = getBinding().bioInput;

        // This call replaces any filters already on the field, so UsernameFilter comes first in
        // the final chain.
        usernameEdit.setFilters(new InputFilter[]{UsernameFilter.instance});
        // Append the alphanumeric and length filters to the current ones.
        InputFilter[] editTextFilters = usernameEdit.getFilters();
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editTextFilters));
        filters.add(new AlphanumericFilter());
        // The length filter caps the username at 15 characters; for example, pasting 20 characters
        // keeps only as many as fit.
        filters.add(new InputFilter.LengthFilter(15));
        // The array passed to toArray only sets the element type; because the list is one longer,
        // toArray returns a new array of the right size.
        InputFilter[] newFilters = filters.toArray(new InputFilter[editTextFilters.length]);
        usernameEdit.setFilters(newFilters);
    }

    @Override
    public void setStatusBarColor() {
        activity.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.app_bg), true);
    }

    @Override
    protected void setupListeners(View v) {
        setHeaderTitle(0, true);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // btnLogin starts validation and labelSignUp goes back; taps on any other view reach only
        // the base handler.
        switch (v.getId()) {
            case R.id.btnLogin:
                validateForm();
                break;
            case R.id.labelSignUp:
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflateBindingView(R.layout.fragment_signup, inflater, group);
    }


    private void validateForm() {
        // Each check runs only if the one before it passed, so only the first failing field shows
        // an error and nothing is sent. The values are read from the bindings as named here; for
        // example, firstname comes from lastNameInput together with emailLayout.
        final String firstname = validateField(getBinding().lastNameInput, getBinding().emailLayout, getResourceString(R.string.empty_firstname));
        if (firstname != null) {
            final String lastname = validateField(getBinding().usernameInput, getBinding().phoneLayout, getResourceString(R.string.empty_lastname));
            if (lastname != null) {
                final String email = validateField(getBinding().firstNameInput, getBinding().nameLayout, "email");
                if (email != null) {
                    final String username = validateField(getBinding().bioInput, getBinding().bioLayout, getResourceString(R.string.enter_username));
                    if (username != null) {
                        final String mobile = validateField(getBinding().stateField.phoneInput, getBinding().stateField.phoneLayout, "mobile");
                        if (mobile != null) {
                            final String password = validateField(getBinding().cityField.inputField, getBinding().cityField.inputLayout, "password");
                            if (password != null) {
                                String confirmPassword = validateField(getBinding().countryField.inputField, getBinding().countryField.inputLayout, "password");
                                if (confirmPassword != null) {
                                    // A mismatch is reported on the confirmation field and stops
                                    // the sign-up.
                                    if (!confirmPassword.equals(password)) {
                                        InputValidator.showValidationError(activity, getBinding().countryField.inputField, getBinding().countryField.inputLayout,
                                                getResourceString(R.string.error_pass_and_cpass));
                                        return;
                                    }

                                    if (!getBinding().agreeCheckBox.isChecked()) {
                                        // The terms error is passed null views, so it is not tied
                                        // to any input field.
                                        InputValidator.showValidationError(activity, null, null,
                                                getResourceString(R.string.error_tnc));
                                        return;
                                    }

                                    if (!isNetworkAvailable())
                                        return;

                                    // The local class adapts the sign-up call to Kotlin's
                                    // Function0, so checkUsernameAvailable can run it later; it
                                    // captures the final validated values, and invoke returns
                                    // Unit.INSTANCE as the interface requires.
                                    class ProceedWithSignUp implements Function0<Unit> {
                                        public void invokeProceed() {
                                            // if username is available proceed
                                            performSignUp(firstname, lastname, email, mobile, username, password);
                                        }

                                        @Override
                                        public Unit invoke() {
                                            invokeProceed();
                                            return Unit.INSTANCE;
                                        }
                                    }

                                    // check username available
                                    checkUsernameAvailable(new ProceedWithSignUp());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void checkUsernameAvailable(Function0<Unit> proceedWithSignUp) {
        // The network is checked again here, so this method also holds when called outside
        // validateForm.
        if (!isNetworkAvailable())
            return;

        showProgress();
        // The username is read again from bioInput as raw text, rather than taken from the value
        // that validateForm checked.
        ApiClient.getService().checkUsernameOnSignup(String.valueOf(getBinding().bioInput.getText())).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                hideLoading();
            }

            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                hideLoading();

                // Any outcome other than a body whose settings are present and successful falls
                // through to the username-not-available error; a transport failure only hides the
                // loader.
                BaseResponse baseResponse = response.body();
                if (baseResponse != null) {
                    ResponseMeta status = baseResponse.getSettings();
                    if (status != null && status.isSuccess()) {
                        proceedWithSignUp.invoke();
                        return;
                    }
                }
                InputValidator.showValidationError(
                        getHostActivity(SignUpFragment.this),
                        getBinding().bioInput,
                        getBinding().bioLayout,
                        getStringById(SignUpFragment.this, R.string.username_not_available)
                );
            }
        });
    }

    /**
     * These static helpers take the fragment explicitly, so the anonymous callbacks can reach the
     * protected resources and activity of their outer fragment.
     */
    public static String getStringById(SignUpFragment ctx, int id) {
        return ctx.getResourceString(id);
    }

    public static BaseActivity getHostActivity(SignUpFragment ctx) {
        return ctx.activity;
    }

    private void performSignUp(String firstName, String lastName, String email, String mobile, String username, String password) {
        showProgress();
        ApiService service = ApiClient.getService();
        // The country code gets a plus sign in front, just as on the password reset screen.
        Call<SingleResponse<LoginData>> call = service.signUp(firstName, lastName, email, mobile,
                "+" + getBinding().stateField.countryCodePicker.getSelectedCountryCode(), username, password,
                String.valueOf(getBinding().emailInput.getText()));
        call.enqueue(new Callback<SingleResponse<LoginData>>() {
            @Override
            public void onFailure(@NonNull Call<SingleResponse<LoginData>> call, @NonNull Throwable t) {
                hideLoading();
            }

            @Override
            public void onResponse(@NonNull Call<SingleResponse<LoginData>> call, @NonNull Response<SingleResponse<LoginData>> response) {
                // A daily step goal of 1000 is stored on every response, including unsuccessful
                // ones, because it is written before the success check.
                PreferenceUtils.putInt(getHostActivity(SignUpFragment.this), "dailyStepGoal", 1000);
                hideLoading();
                if (response.body() != null && response.body().getSettings().isSuccess()) {
                    // The returned user is saved before the switch to verification; no arguments
                    // are passed, so no reset flag is set.
                    UserSession.saveUser(getHostActivity(SignUpFragment.this), response.body().getData());
                    showFragment(new MobileVerificationFragment(), R.id.fragment_container, false);
                }
            }
        });
    }
}
