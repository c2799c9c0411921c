/*
 * Edits the user's tip setting: an amount bounded by a stored minimum and maximum, plus a
 * confirmation checkbox. onCreate loads the bounds from preferences. initViews fills the form from
 * UserSession and shows the allowed range with both bounds in bold, and its submit button
 * validates and then saves. Validation signals failure by throwing IllegalArgumentException, which
 * the click handler turns into a field error. Saving sends the amount and a "Yes" or "No" flag to
 * the API, and on success copies both into UserSession before going back.
 */
package com.selvarel.notes.ui.setting.tip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.data.remote.ApiService;
import com.selvarel.notes.databinding.TextInputFormBinding;
import com.selvarel.notes.model.response.BaseResponse;

import com.selvarel.notes.ui.core.BaseActivity;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.util.DialogUtils;
import com.selvarel.notes.util.PreferenceUtils;
import com.selvarel.notes.util.TextViewHelper;
import com.selvarel.notes.util.UserSession;
import com.selvarel.notes.widget.MyTextInputLayout;
import com.jaychang.st.SimpleText;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class TipSettingFragment extends BindingFragment<TextInputFormBinding> {
   /**
    * Both bounds are inclusive and are set in onCreate, which runs before onCreateView, so they
    * are ready when initViews formats the hint.
    */
   private double minTipAmount;
   private double maxTipAmount;
   private HashMap viewCache;

   /**
    * Without a network, nothing happens and no message is shown.
    */
   private final void saveTipSetting() {
      if (this.isNetworkAvailable()) {
         this.showProgress();
         ApiService service = ApiClient.getService();
         String tipAmount = TextViewHelper.getText(this.getBinding().inputField);
         CheckBox checkBox = this.getBinding().checkBox;
         String confirmation;
         if (checkBox.isChecked()) {
            confirmation = "Yes";
         } else {
            confirmation = "No";
         }

         service.updateTipSetting(tipAmount, confirmation).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
               TipSettingFragment.this.hideLoading();
               DialogUtils.showToast(TipSettingFragment.this.getActivity(), "Unable to update Tip Settings");
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
               // A null body, a missing settings object or a failed flag all count as failure, and
               // Retrofit's null body for non-2xx responses lands here too.
               if (response.body() == null || response.body().getSettings() == null || !response.body().getSettings().isSuccess()) {
                  TipSettingFragment.this.hideLoading();
                  DialogUtils.showToast(TipSettingFragment.this.getActivity(), "Unable to update Tip Settings");
                  return;
               }
               DialogUtils.showToast(TipSettingFragment.this.getActivity(), "Tip Settings updated successfully");
               TipSettingFragment.this.hideLoading();
               // The amount stored is read again from the field when the response arrives, not
               // taken from the string that was sent.
               UserSession.setTipAmount(TipSettingFragment.this.getActivity(), TextViewHelper.getText(TipSettingFragment.this.getBinding().inputField));
               FragmentActivity activity = TipSettingFragment.this.getActivity();
               CheckBox tipConfirmation = TipSettingFragment.this.getBinding().checkBox;
               UserSession.setTipConfirmation(activity, tipConfirmation.isChecked());
               // Back is taken only after a successful save; on failure the user stays on the
               // form.
               TipSettingFragment.getBaseActivity(TipSettingFragment.this).onBackPressed();
            }
         });
      }

   }

   /**
    * With the default bounds 1.0 and 20.0, "5" passes and "25" fails. "abc" parses to null,
    * becomes 0.0 and fails as below the minimum. An empty field fails first with its own message.
    */
   private final void validateTipAmount() throws IllegalArgumentException {
      CharSequence tipText = TextViewHelper.getText(this.getBinding().inputField);
      if (tipText.length() == 0) {
         throw new IllegalArgumentException("Please enter tip amount");
      } else {
         String tipAmount = TextViewHelper.getText(this.getBinding().inputField);
         Double parsed = kotlin.text.StringsKt.toDoubleOrNull(tipAmount);
         double value;
         if (parsed != null) {
            value = parsed;
         } else {
            value = 0.0D;
         }

         if (this.minTipAmount > value || this.maxTipAmount < value) {
            throw new IllegalArgumentException("Please enter valid tip amount");
         }
      }
   }

   /**
    * Lets the Retrofit callback reach the activity to navigate back.
    */
   public static final BaseActivity getBaseActivity(TipSettingFragment fragment) {
      return fragment.activity;
   }

   public static final void triggerSave(TipSettingFragment fragment) {
      fragment.saveTipSetting();
   }

   public static final void triggerValidation(TipSettingFragment fragment) {
      fragment.validateTipAmount();
   }

   @Override
   protected void initViews(View view) {
      this.getBinding().submitButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clickedView) {
            // Save runs only when validation did not throw, and the thrown message becomes the
            // input layout's error.
            try {
               TipSettingFragment.triggerValidation(TipSettingFragment.this);
               TipSettingFragment.triggerSave(TipSettingFragment.this);
            } catch (IllegalArgumentException exception) {
               MyTextInputLayout inputLayout = TipSettingFragment.this.getBinding().inputLayout;
               inputLayout.setError(exception.getMessage());
            }
         }
      });
      // The form starts from the values last saved to UserSession.
      this.getBinding().inputField.setText(UserSession.getTipAmount(this.getActivity()));
      CheckBox checkBox = this.getBinding().checkBox;
      checkBox.setChecked(UserSession.isTipConfirmation(this.getActivity()));
      // The bounds are formatted with String.valueOf, so 1.0 shows as "1.0". The same strings are
      // passed to hint.first.
      SimpleText hint = SimpleText.from(this.getString(R.string.tip_amount_can_be_set_between_s_and_s_notes, new Object[]{String.valueOf(this.minTipAmount), String.valueOf(this.maxTipAmount)}));
      hint.first(String.valueOf(this.minTipAmount));
      hint.bold();
      hint.first(String.valueOf(this.maxTipAmount));
      hint.bold();
      TextView titleView = this.getBinding().titleView;
      titleView.setText(hint);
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
   protected void setupListeners(View view) {
      this.setHeaderTitle(R.string.tip_setting, true);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Missing preferences fall back to 1.0 and 20.0, while a stored value that is not a number
      // makes parseDouble throw.
      String minTip = PreferenceUtils.getString(this.getActivity(), "minTipCount", "1.0");
      this.minTipAmount = Double.parseDouble(minTip);
      String maxTip = PreferenceUtils.getString(this.getActivity(), "maxTipCount", "20.0");
      this.maxTipAmount = Double.parseDouble(maxTip);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return this.inflateBindingView(R.layout.fragment_tip_setting, inflater, container);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }
}
