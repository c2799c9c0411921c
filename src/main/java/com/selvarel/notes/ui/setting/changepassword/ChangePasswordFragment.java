/*
 * Runs the change-password form. Three password fields, a verify button and the keyboard Done
 * action all lead to submitPasswordChange. That method validates each field in turn, checks that
 * the new password matches its confirmation, and sends the current and new password to the API.
 * The Retrofit callback hides the progress indicator and toasts the server's message, and when the
 * server reports success it goes back out of the screen. The static helpers give the anonymous
 * listeners a route to the submit method and to the activity field.
 */
package com.selvarel.notes.ui.setting.changepassword;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.ActionButtonsBinding;

import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.model.response.ResponseMeta;
import com.selvarel.notes.ui.core.BaseActivity;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.TextViewHelper;
import com.selvarel.notes.util.DialogUtils;
import com.selvarel.notes.util.InputValidator;
import com.selvarel.notes.widget.MyTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class ChangePasswordFragment extends BindingFragment<ActionButtonsBinding> {
   /**
    * clearViewCache tolerates this being null.
    */
   private HashMap viewCache;

   /**
    * The Retrofit callback uses this to reach the host activity for the toast and the back
    * navigation.
    */
   public static final BaseActivity getBaseActivity(ChangePasswordFragment fragment) {
      return fragment.activity;
   }

   /**
    * Called from the Done-key listener in initViews, so the keyboard runs the same path as the
    * verify button.
    */
   public static final void triggerSubmit(ChangePasswordFragment fragment) {
      fragment.submitPasswordChange();
   }

   /**
    * Each field is checked before the next is read, and validateField returning null means that
    * field failed, so the first invalid field stops the chain. The bindings map as follows:
    * actionTitle holds the current password, actionFooter the new one and actionSwitch the
    * confirmation.
    */
   private final void submitPasswordChange() {
      TextInputEditText editText = this.getBinding().actionTitle.textInput;
      MyTextInputLayout inputLayout = this.getBinding().actionTitle.textInputLayout;
      String currentPassword = this.validateField(editText, inputLayout, "password");
      if (currentPassword != null) {
         editText = this.getBinding().actionFooter.inputField;
         inputLayout = this.getBinding().actionFooter.inputLayout;
         String newPassword = this.validateField(editText, inputLayout, "password");
         if (newPassword != null) {
            editText = this.getBinding().actionSwitch.inputField;
            inputLayout = this.getBinding().actionSwitch.inputLayout;
            String confirmPassword = this.validateField(editText, inputLayout, "password");
            if (confirmPassword != null) {
               // This runs only after all three fields pass, so a mismatch is reported on the
               // confirmation field. For example, new "abc123" with confirmation "abc124" shows
               // error_pass_and_cpass there and sends nothing.
               if (!confirmPassword.equals(newPassword)) {
                  InputValidator.showValidationError(this.activity, this.getBinding().actionSwitch.inputField, this.getBinding().actionSwitch.inputLayout, this.getResourceString(R.string.error_pass_and_cpass));
                  return;
               }

               // With no network, nothing is sent and no progress is shown.
               if (this.isNetworkAvailable()) {
                  this.showProgress();
                  ApiClient.getService().changePassword(currentPassword, newPassword).enqueue(new Callback<BaseResponse>() {
                     @Override
                     public void onFailure(Call<BaseResponse> call, Throwable t) {
                        // A transport failure only hides the progress and shows no message.
                        ChangePasswordFragment.this.hideLoading();
                     }

                     @Override
                     public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        ChangePasswordFragment.this.hideLoading();
                        BaseActivity baseActivity = ChangePasswordFragment.getBaseActivity(ChangePasswordFragment.this);
                        // Retrofit gives a null body for non-2xx responses, so those also end here
                        // without a message once the progress is hidden.
                        Object body = response.body();
                        if (body == null) {
                           return;
                        }
                        ResponseMeta settings = ((BaseResponse)body).getSettings();
                        // The server's message is toasted whether or not the change succeeded;
                        // only success leaves the screen.
                        DialogUtils.showToast(baseActivity, settings.getMessage());
                        body = response.body();
                        settings = ((BaseResponse)body).getSettings();
                        if (settings.isSuccess()) {
                           ChangePasswordFragment.getBaseActivity(ChangePasswordFragment.this).onBackPressed();
                        }

                     }
                  });
               }
            }
         }
      }

   }

   @Override
   public boolean isBackAllowed() {
      // Hides the keyboard from the current-password field before the base class decides whether
      // back may proceed.
      AppUtils.hideKeyboard(this.activity, this.getBinding().actionTitle.textInput);
      return super.isBackAllowed();
   }

   @Override
   protected void initViews(View v) {
      // The fragment itself is the click listener, and onClick routes the verify button id to the
      // submit.
      this.getBinding().actionButton.setOnClickListener(this);
      EditText passwordEdit = this.getBinding().actionFooter.inputField;
      // The new password field moves on and the confirmation field finishes the form.
      passwordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
      EditText confirmPasswordEdit = this.getBinding().actionSwitch.inputField;
      confirmPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
      TextInputLayout passwordInput = this.getBinding().actionFooter.inputLayout;
      passwordInput.setHint(this.getString(R.string.new_password));
      TextInputLayout confirmPasswordInput = this.getBinding().actionSwitch.inputLayout;
      confirmPasswordInput.setHint(this.getString(R.string.confirm_new_password));
      this.getBinding().actionSwitch.inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Only the action bits count, so extra IME flags in the upper bits don't stop a match.
            actionId &= EditorInfo.IME_MASK_ACTION;
            // IME action "done" submits the form
            if (actionId == EditorInfo.IME_ACTION_DONE) {
               ChangePasswordFragment.triggerSubmit(ChangePasswordFragment.this);
            }

            // Returning false leaves the event unconsumed, so the keyboard's own Done handling
            // still runs after the submit.
            return false;
         }
      });
   }

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void setStatusBarColor() {
      FragmentActivity context = this.getActivity();
      this.activity.setWindowBackground(ContextCompat.getDrawable(context, R.drawable.side_nav_bar), true);
   }

   @Override
   protected void setupListeners(View v) {
      // Opens the keyboard on the current-password view as the screen is set up.
      TextViewHelper.showKeyboard(this.activity, this.findView(R.id.edit_curr_password));
      this.setHeaderTitle(R.string.title_change_password, true);
   }

   @Override
   public void onClick(View v) {
      super.onClick(v);
      // Base handling runs first for every click; only the verify button submits.
      if (v.getId() == R.id.btnVerify) {
         this.submitPasswordChange();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return this.inflateBindingView(R.layout.fragment_change_pwd, inflater, container);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }
}
