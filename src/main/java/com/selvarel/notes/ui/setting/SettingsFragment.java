package com.selvarel.notes.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selvarel.notes.R;
import com.selvarel.notes.affiliate.ContactUsFragment;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.OptionsListBinding;
import com.selvarel.notes.e.browser.WebViewFragment;
import com.selvarel.notes.invite.InviteFragment;
import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.ui.authentication.pin.PinFragment;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.ui.setting.changepassword.ChangePasswordFragment;
import com.selvarel.notes.ui.setting.profile.ProfileEditFragment;
import com.selvarel.notes.ui.setting.tip.TipSettingFragment;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.PreferenceUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings, opened from the drawer. Each row opens its screen or flips its switch: profile, change
 * password, change PIN, touch id, notifications, tip settings, refer a friend, contact us, privacy
 * policy, terms, rate and share the app.
 */
public class SettingsFragment extends BindingFragment<OptionsListBinding> {

    @Override
    protected void initViews(View view) {
        // The binding's field names do not follow the rows; the row each field holds is named
        // beside it. Clicks are told apart by view id in onClick.
        OptionsListBinding rows = getBinding();
        rows.tvOption2.setOnClickListener(this);     // setting_profile
        rows.tvSubtitle.setOnClickListener(this);    // setting_change_pwd
        rows.tvTitle.setOnClickListener(this);       // setting_change_pin
        rows.cbSelected.setOnClickListener(this);    // setting_touch_id
        rows.cbOption.setOnClickListener(this);      // setting_notification
        rows.tvHint.setOnClickListener(this);        // setting_tip
        rows.tvValue.setOnClickListener(this);       // setting_refer
        rows.tvDescription.setOnClickListener(this); // setting_contact_us
        rows.tvOption1.setOnClickListener(this);     // setting_privacy_policy
        rows.tvAction.setOnClickListener(this);      // setting_tnc
        rows.tvOption3.setOnClickListener(this);     // setting_rate_app
        rows.tvLabel.setOnClickListener(this);       // setting_share_app
        // The switches show the stored preferences (UserSession.initDefaults: touch id off,
        // notifications on).
        rows.cbSelected.setChecked(PreferenceUtils.getBoolean(activity, "enable_touch_id", false));
        rows.cbOption.setChecked(PreferenceUtils.getBoolean(activity, "enable_notification", true));
    }

    @Override
    protected void setupListeners(View view) {
        setupHeader(R.drawable.nav_bar_button_selector, R.string.nav_settings, 0, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateBindingView(R.layout.fragment_settings, inflater, container);
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = null;
        switch (view.getId()) {
            case R.id.btn_back:
                // A drawer screen: the left header button opens the drawer.
                setDrawerEnabled(true);
                break;
            case R.id.setting_profile:
                fragment = new ProfileEditFragment();
                break;
            case R.id.setting_change_pwd:
                fragment = new ChangePasswordFragment();
                break;
            case R.id.setting_change_pin:
                // Mode 2 checks the current PIN, then sets the new one and returns here.
                fragment = PinFragment.newInstance(2);
                break;
            case R.id.setting_touch_id:
                // Read by PinFragment, which shows the fingerprint key only while this is on.
                getBinding().cbSelected.toggle();
                PreferenceUtils.putBoolean(activity, "enable_touch_id", getBinding().cbSelected.isChecked());
                break;
            case R.id.setting_notification:
                changeNotificationPreference(!getBinding().cbOption.isChecked());
                break;
            case R.id.setting_tip:
                fragment = new TipSettingFragment();
                break;
            case R.id.setting_refer:
                fragment = new InviteFragment();
                break;
            case R.id.setting_contact_us:
                fragment = new ContactUsFragment();
                break;
            case R.id.setting_privacy_policy:
                fragment = WebViewFragment.newInstance("privacypolicy");
                break;
            case R.id.setting_tnc:
                fragment = WebViewFragment.newInstance("termsconditions");
                break;
            case R.id.setting_rate_app:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                break;
            case R.id.setting_share_app:
                AppUtils.shareContent(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                        null, null, AppUtils.getAppName(activity));
                break;
        }
        if (fragment != null) {
            showFragment(fragment, R.id.fragment_container, true);
        }
    }

    /**
     * Sends the new state ("1" on, "0" off). The switch and the enable_notification preference,
     * which decides whether chat notifications are shown, change only when the server accepts it.
     */
    private void changeNotificationPreference(final boolean enable) {
        if (!isNetworkAvailable()) {
            return;
        }
        showProgress();
        ApiClient.getService().changeNotificationPreference(enable ? "1" : "0").enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                hideLoading();
            }

            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                hideLoading();
                BaseResponse body = response.body();
                if (body != null && body.getSettings() != null && body.getSettings().isSuccess()) {
                    PreferenceUtils.putBoolean(activity, "enable_notification", enable);
                    getBinding().cbOption.setChecked(enable);
                }
            }
        });
    }
}
