/*
 * Settings screen with one checkbox that controls whether adult content appears on the timeline,
 * saved first to the server and then to the local session. setupListeners loads the stored value
 * into the checkbox and keeps the description text in step with it on every toggle. The save
 * button sends the state as "1" or "0" through ApiService. Only on a successful reply does it
 * store the sent value in UserSession, show a toast and navigate back. A failed call, an empty
 * body or an unsuccessful result only hides the progress indicator.
 */
package com.selvarel.notes.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.data.remote.ApiService;
import com.selvarel.notes.databinding.AdBaseBinding;
import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.model.response.ResponseMeta;
import com.selvarel.notes.ui.core.BaseActivity;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.util.DialogUtils;
import com.selvarel.notes.util.UserSession;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PostSettingFragment extends BindingFragment<AdBaseBinding> {

    private HashMap viewCache;

    /**
     * Static forwarders let the anonymous listeners reach the host activity and the private
     * methods.
     */
    public static final BaseActivity getNavigator(PostSettingFragment fragment) {
        return fragment.activity;
    }

    public static final void onAdToggleClicked(PostSettingFragment fragment) {
        fragment.updateDescription();
    }

    public static final void onSaveClicked(PostSettingFragment fragment) {
        fragment.saveAdSetting();
    }

    /**
     * Checked means adult content is currently allowed, so the text explains what unchecking would
     * do; unchecked, it explains what checking would do.
     */
    private final void updateDescription() {
        TextView description = this.getBinding().descriptionText;
        CheckedTextView checkBox = this.getBinding().checkBox;
        String text;
        if(checkBox.isChecked()) {
            text = "By disabling it content suitable for adults ages 18 and up will hide from timeline.";
        } else {
            text = "By enabling it content suitable for adults ages 18 and up will show to timeline.";
        }

        description.setText(text);
    }


    private void saveAdSetting() {
        // With no network nothing is sent and no progress is shown.
        if(this.isNetworkAvailable()) {
            this.showProgress();
            ApiService service = ApiClient.getService();
            CheckedTextView checkBox = this.getBinding().checkBox;
            String allowAds;
            // The server takes the flag as a string: checked sends "1", unchecked sends "0".
            if(checkBox.isChecked()) {
                allowAds = "1";
            } else {
                allowAds = "0";
            }
            final boolean allowAdultPost = checkBox.isChecked();
            // Captured while the fragment is still attached, because requireContext throws once it
            // is detached and the reply can arrive after that.
            final Context appContext = requireContext().getApplicationContext();

            service.updateAllowAdSetting(allowAds).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // A failure only clears the progress, and the checkbox keeps its new, unsaved
                    // state.
                    PostSettingFragment.this.hideLoading();
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    PostSettingFragment.this.hideLoading();
                    BaseResponse body = response.body();
                    if(body != null) {
                        ResponseMeta settings = body.getSettings();
                        if(settings != null) {
                            FragmentActivity activity = PostSettingFragment.this.getActivity();
                            if(settings.isSuccess()) {
                                // The stored value is the one sent with the request, not the one
                                // on screen when the reply arrives.
                                UserSession.setAllowAdultPost(appContext, allowAdultPost);
                                // The toast and back navigation need a live activity and an added
                                // fragment; if the reply arrives after the screen is gone, only
                                // the session value is updated.
                                if(activity != null && PostSettingFragment.this.isAdded()) {
                                    DialogUtils.showToast(activity, "Post Setting saved successfully");
                                    PostSettingFragment.getNavigator(PostSettingFragment.this).onBackPressed();
                                }
                            }
                        }
                    }

                }
            });
        }

    }

    @Override
    protected void initViews(View view) {
        this.setupHeader(0, R.string.post_setting, 0, true);
    }

    @Override
    public void setStatusBarColor() {
        BaseActivity baseActivity = this.activity;
        FragmentActivity activity = this.getActivity();
        // Sets the side navigation drawable as the window background, using both the stored
        // activity and getActivity.
        baseActivity.setWindowBackground(ContextCompat.getDrawable(activity, R.drawable.side_nav_bar), true);
    }

    @Override
    protected void setupListeners(View view) {
        this.getBinding().checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // CheckedTextView does not toggle itself on click, so the handler flips the state
                // itself and then refreshes the description.
                CheckedTextView target = PostSettingFragment.this.getBinding().checkBox;
                CheckedTextView source = PostSettingFragment.this.getBinding().checkBox;
                boolean checked;
                if(!source.isChecked()) {
                    checked = true;
                } else {
                    checked = false;
                }

                target.setChecked(checked);
                PostSettingFragment.onAdToggleClicked(PostSettingFragment.this);
            }
        });
        this.getBinding().verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                PostSettingFragment.onSaveClicked(PostSettingFragment.this);
            }
        });
        // The initial state comes from the session, and updateDescription runs once so the text
        // matches it before any click.
        CheckedTextView checkBox = this.getBinding().checkBox;
        FragmentActivity activity = this.getActivity();
        checkBox.setChecked(UserSession.isAllowAdultPost(activity));
        this.updateDescription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.inflateBindingView(R.layout.activity_post_setting, inflater, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if(cache != null) {
            cache.clear();
        }

    }
}
