/*
 * Shared base for the app's fragments: it keeps the hosting BaseActivity and gives each screen
 * helpers for the header, drawer lock, loading dialog, picked images, profile-picture upload and
 * field validation, and sends back-button clicks to the activity. The host is captured in onAttach
 * and again in onViewCreated, which then sets the status bar and calls the subclass's
 * setupListeners. Most view helpers search rootView, which must be assigned before they run;
 * BindingFragment assigns it when inflating. Back navigation is reported as allowed unless a
 * subclass overrides isBackAllowed.
 */
package com.selvarel.notes.ui.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.model.UserProfile;
import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.ui.home.HomeActivity;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.DialogUtils;
import com.selvarel.notes.util.InputValidator;
import com.selvarel.notes.util.LoadingDialog;
import com.selvarel.notes.util.MultipartBodyHelper;
import com.selvarel.notes.util.SessionUtils;
import com.selvarel.notes.util.UserSession;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.selvarel.notes.util.mediapicker.Image.ImagePicker;

public abstract class BaseFragment extends Fragment implements
        View.OnClickListener, NavigationGuard {

    /**
     * Hosting activity, set only when the host is a BaseActivity; most helpers below call it
     * directly, so they need such a host.
     */
    protected BaseActivity activity;

    /**
     * Root of the inflated layout; every findViewById helper in this class searches it, so it must
     * be set before they are called.
     */
    protected View rootView;

    /**
     * Called from onViewCreated each time the view is created, after activity is captured.
     */
    protected abstract void setupListeners(View rootView);

    /**
     * BindingFragment.inflateBindingView calls this only when it newly inflates the layout, not
     * when it reuses a kept rootView.
     */
    protected abstract void initViews(View rootView);

    @Override
    public boolean isBackAllowed() {
        // Subclasses override this to report back navigation as not allowed from their screen.
        return true;
    }

    public void setStatusBarColor() {
        // Passes black and false to the activity; subclasses override this for another color.
        activity.setStatusBarColor(ContextCompat.getColor(activity, android.R.color.black), false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Captures the host again here; a host that is not a BaseActivity leaves the field as
        // onAttach set it.
        if (getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) getActivity();
        }

        // Order matters: setStatusBarColor dereferences activity, so it must follow the assignment
        // above.
        setStatusBarColor();
        setupListeners(rootView);
        // Logs the concrete fragment class name at error level on each view creation.
        Log.e("FragmentName", getClass().getSimpleName());
    }

    /**
     * Method to setup the header text
     */
    public void setHeaderTitle(int title, boolean showBackBtn) {
        // Zero icons mean the left icon is not replaced and the right button is left untouched.
        setupHeader(0, title, 0, showBackBtn);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
    }

    /**
     * Method to setup the header elements
     */
    public void setupHeader(int leftIcon, int headerTitle, int rightIcon, boolean showBackButton) {
        // The else below binds to the inner if: a missing title view skips both branches, and a
        // title id of 0 hides the view instead of clearing it.
        TextView tv = rootView.findViewById(R.id.header_title);
        if (tv != null)
            if (headerTitle != 0) {
                tv.setText(headerTitle);
            } else
                tv.setVisibility(View.GONE);
        ImageView ivLeft = rootView.findViewById(R.id.btn_back);
        // Without a back button the left view is hidden and gets no click listener.
        if (ivLeft != null)
        if (showBackButton) {
            ivLeft.setOnClickListener(this);
        } else {
            ivLeft.setVisibility(View.GONE);
        }


        // A non-zero leftIcon makes the left button visible and clickable even when showBackButton
        // hid it above.
        if (leftIcon != 0 && ivLeft != null) {
            ivLeft.setImageResource(leftIcon);
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setOnClickListener(this);
        }

        // The right button is only ever shown here, never hidden, so 0 leaves it in whatever state
        // it had.
        if (rightIcon != 0) {
            ImageView ivRight = rootView.findViewById(R.id.btn_right);
            if (ivRight != null) {
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setImageResource(rightIcon);
                ivRight.setOnClickListener(this);
            }

        }
        // Screens that show a back button lock the drawer closed and the others unlock it, so each
        // call resets the HomeActivity lock mode.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).getDrawerLayout().setDrawerLockMode(
                    showBackButton ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
        }

    }

    /**
     * The return type is inferred at the call site, so asking for the wrong view type fails with
     * ClassCastException there.
     */
    protected <T extends View> T findView(int resId) {
        return rootView.findViewById(resId);
    }

    /**
     * Returns the first image path delivered by the image picker as a file
     *
     * @return first picked image if any else null
     */
    public final File getPickedImageFile(int requestCode, int resultCode, Intent data) {
        // Only the image picker's request code with RESULT_OK counts; for example two returned
        // paths give a File for the first, and a missing or empty list gives null.
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
            if (paths != null && paths.size() > 0) {
                return new File(paths.get(0));
            }
        }
        return null;
    }

    public final String getStoredUserId() {
        return UserSession.getUserId(activity);
    }

    public final String getStoredUserFullName() {
        return UserSession.getFullName(activity);
    }

    public void showFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        // Does nothing when the fragment has no BaseActivity host.
        if (activity != null)
            activity.replaceFragment(fragment, containerId, addToBackStack);
    }

    public void onPickerResult(int requestCode, int resultCode, Bundle data) {
        // Override this method to handle results when picker is used
        // inside a fragment
    }

    /**
     * Handles back button clicks.
     *
     * @param view The clicked view
     */
    @Override
    public void onClick(View view) {
        // Only the back button is handled here; clicks on btn_right, which setupHeader also wires
        // to this listener, do nothing unless a subclass overrides onClick.
        switch (view.getId()) {
            case R.id.btn_back:
                activity.onBackPressed();
                break;
        }
    }

    protected void handleImage(File imageFile) {
        // uploadProfilePicture calls this after a successful upload to hand the file to the
        // activity.
        activity.setProfileImageFile(imageFile);
    }


    protected void loadImageInto(ImageView imageView) {
        activity.loadProfileImage(imageView);
    }

    public void hideLoading() {
        // Closes the shared loading dialog opened by showProgress, if it is showing.
        LoadingDialog.dismissIfShowing();
    }

    /**
     * Set the header text for those screen which do not have title values availabel
     */
    public void setHeaderText(String headerText) {
        TextView tv = rootView.findViewById(R.id.header_title);
        // Null or empty text leaves the title unchanged; otherwise the view is made visible again,
        // undoing the GONE that setupHeader applies for a zero title.
        if (tv != null && !TextUtils.isEmpty(headerText)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(headerText);
        }
    }

    /**
     * Set the header text for balance fields
     */
    public void setHeaderTextWithUser(String headerText) {
        TextView tv = rootView.findViewById(R.id.header_title);
        // Skipped when there is no first account; for example "Balance" becomes "Balance", a
        // newline and the formatted account balance, run through UserProfile's formatter with both
        // options false.
        if (tv != null && !TextUtils.isEmpty(headerText) && MyApp.getFirstAccount() != null) {
            tv.setVisibility(View.VISIBLE);
            UserProfile userValue = new UserProfile();
            userValue.setBalance(headerText + "\n" + AppUtils.formatAmount(MyApp.getFirstAccount().getBalance()));
            tv.setText(userValue.formatBalanceWithOptions(false, false));
        }
    }

    public void showProgress() {
        // Uses getActivity() rather than the cached activity field.
        LoadingDialog.showProgress(getActivity());
    }

    protected String getResourceString(int resId) {
        return activity.getString(resId);
    }

    protected void setEmptyViewVisible(boolean isEmpty) {
        // The no_data_container is shown for an empty list and removed from layout otherwise; a
        // layout without it is left alone.
        View view = findView(R.id.no_data_container);
        if (view != null)
            view.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    public void setDrawerEnabled(boolean enableDrawer) {
        // Forwards the flag to HomeActivity.setDrawerOpen; any other host ignores it.
        if (activity instanceof HomeActivity)
            ((HomeActivity) activity).setDrawerOpen(enableDrawer);
    }

    protected void uploadProfilePicture(final File imageFile) {
        // Returns silently without an account or a file; when offline, isNetworkAvailable also
        // shows a toast.
        if (MyApp.getFirstAccount() == null || imageFile == null || !isNetworkAvailable()) {
            return;
        }
        showProgress();

        // Sends the file as a multipart part named profile_image; both callbacks close the loading
        // dialog.
        ApiClient.getService().updateProfilePicture(MultipartBodyHelper.createImagePart("profile_image", imageFile))
                .enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                hideLoading();
                // Only status "1" counts as success. Any other status just closes the loading
                // dialog without a message.
                // A 5xx response reaches here with a null body; it counts as not successful.
                String status = response.body() != null ? response.body().getSettings().getSuccess() : null;
                if ("1".equals(status)) {
                    // On success the activity gets the file, the HomeActivity drawer image is
                    // refreshed and the server message is shown.
                    handleImage(imageFile);
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).updateNavImage();
                    }
                    DialogUtils.showToast(activity, response.body().getSettings().getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Network or conversion failures close the dialog without telling the user.
                hideLoading();
            }
        });

    }

    /**
     * Looks up both views by id in rootView and returns whatever InputValidator.validateField
     * returns for them.
     */
    protected String getValidatedText(int textViewId, int textInputLayoutId, String errorOrType) {
        TextView textView = findView(textViewId);
        TextInputLayout textInputLayout = findView(textInputLayoutId);
        return InputValidator.validateField(activity, textView, textInputLayout, errorOrType);
    }

    public boolean isNetworkAvailable() {
        // Shows the internet error toast before returning false.
        if (!SessionUtils.isNetworkConnected(getActivity())) {
            DialogUtils.showToast(getActivity(), getActivity().getString(R.string.internet_error));
            return false;
        }
        return true;
    }

    /**
     * Empty hook for subclasses that reload their data.
     */
    public void onRefresh() {

    }

}
