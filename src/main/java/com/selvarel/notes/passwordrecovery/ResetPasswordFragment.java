/*
 * Reads a new password and its confirmation, checks both, and sends only the new password to the
 * server. A successful reply shows the server's message as a toast, pops this screen and opens the
 * login screen. A failure or an unsuccessful reply only hides the progress indicator. Both the
 * action button and the done key on the confirmation field submit through submitNewPassword.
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

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.ScanFragmentBaseBinding;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.ui.authentication.login.LoginFragment;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.TextViewHelper;
import com.selvarel.notes.util.DialogUtils;
import com.selvarel.notes.util.InputValidator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordFragment extends BindingFragment<ScanFragmentBaseBinding> {

    /**
     * Submits the form on the IME done action; never consumes the event.
     */
    private boolean isImeDoneAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // IME_MASK_ACTION strips flag bits before the comparison; returning false lets the editor
        // handle the event as usual.
        if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
            submitNewPassword();
        }
        return false;
    }

    private void submitNewPassword() {
        // Both fields pass the same "password" rule; a null result stops submission at the first
        // field that fails.
        String password = validateField(getBinding().passwordSection.inputField, getBinding().passwordSection.inputLayout, "password");
        if (password == null)
            return;

        String cpassword = validateField(getBinding().scanBody.inputField, getBinding().scanBody.inputLayout, "password");
        if (cpassword == null)
            return;

        // The match check runs only after both fields pass on their own, so its error is shown on
        // the confirmation field.
        if (!cpassword.equals(password)) {
            InputValidator.showValidationError(activity, getBinding().scanBody.inputField, getBinding().scanBody.inputLayout,
                    getResourceString(R.string.error_pass_and_cpass));
            return;
        }

        // Checking the network before showProgress avoids leaving a progress indicator up when
        // offline.
        if (!isNetworkAvailable())
            return;

        showProgress();

        // Only the new password is sent; the confirmation is compared locally and never leaves the
        // device.
        Call<BaseResponse> call = ApiClient.getService().resetPassword(password);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                hideLoading();
            }

            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                hideLoading();

                // A missing body or a failed settings flag leaves the form in place without any
                // message.
                if (response.body() != null && response.body().getSettings().isSuccess()) {
                    DialogUtils.showToast(activity, response.body().getSettings().getMessage());
                    // The back stack is popped before the login fragment is shown, so this screen
                    // is gone before login appears.
                    activity.popBackStack();
                    showFragment(new LoginFragment(), R.id.fragment_container, false);
                }
            }
        });
    }

    @Override
    protected void initViews(View view) {
        getBinding().actionButton.setOnClickListener(this);
        // The next action on the first field moves focus on; only the second field carries done
        // and the submit listener.
        getBinding().passwordSection.inputField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        getBinding().scanBody.inputField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The first field's hint is set in code rather than taken from the shared input layout.
        getBinding().passwordSection.inputLayout.setHint(getString(R.string.new_password));
        getBinding().scanBody.inputField.setOnEditorActionListener((textView, actionId, keyEvent) -> isImeDoneAction(textView, actionId, keyEvent));
    }

    @Override
    protected void setupListeners(View view) {
        TextViewHelper.showKeyboard(activity, getBinding().passwordSection.inputField);
        setHeaderTitle(R.string.title_reset_password, true);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only a view whose id is btnVerify submits; clicks from any other view reach just the
        // base handler.
        switch (v.getId()) {
            case R.id.btnVerify:
                submitNewPassword();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflateBindingView(R.layout.fragment_reset_pwd, inflater, group);
    }
}
