/*
 * Screen for adding a contact by wallet address: the user types or scans an address, the server
 * looks up the wallet owner, and the result fills and locks the name fields before a multipart
 * contact request is sent. An address passed to newInstance is put into the input when the views
 * are set up and checked at once. Losing focus on the input and a QR scan result each start the
 * same lookup. The looked-up user is kept in existingContact so the request can carry its id, and
 * a picked image is kept in profileImage for the upload. The header Clear action empties and
 * unlocks the fields and drops the picked image.
 */
package com.selvarel.notes.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.data.remote.ApiService;
import com.selvarel.notes.databinding.WalletVerificationBinding;
import com.selvarel.notes.model.ContactEvent;
import com.selvarel.notes.model.UserInfo;
import com.selvarel.notes.model.UserProfile;
import com.selvarel.notes.model.response.BaseResponse;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.model.response.ResponseMeta;
import com.selvarel.notes.claims.QrScanFragment;
import com.selvarel.notes.ui.core.BaseApplication;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.DialogUtils;
import com.selvarel.notes.util.ImageUtils;
import com.selvarel.notes.util.MultipartBodyHelper;
import com.selvarel.notes.util.TextViewHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.selvarel.notes.util.mediapicker.Image.ImagePicker;

public final class AddContactFragment extends BindingFragment<WalletVerificationBinding> {

    /**
     * Image chosen through the image picker and sent as the profile_image part; resetFields sets
     * it back to null.
     */
    private File profileImage;
    /**
     * Result of the last wallet lookup; its user id goes into the request, and "0" is sent when it
     * is null.
     */
    private UserProfile existingContact;
    /**
     * Read from the "address" argument in onCreate, so it is ready before initViews writes it into
     * the input.
     */
    private String initialAddress;
    private HashMap viewCache;

    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the address in the argument bundle, which onCreate reads back into
         * initialAddress.
         */
        public final AddContactFragment newInstance(String address) {
            Bundle bundle = new Bundle();
            bundle.putString("address", address);
            AddContactFragment addContactFragment = new AddContactFragment();
            addContactFragment.setArguments(bundle);
            return addContactFragment;
        }
    }

    @Override
    protected void initViews(View view) {
        getBinding().uploadImageLayout.iconView.setImageResource(R.drawable.camera_s_24);
        // All optional arguments of the image chooser take their default values
        getBinding().uploadImageLayout.avatarView.setOnClickListener(v -> BindingFragment.pickProfileImageWithDefaults(this, false, null, 0, 7, null));
        // The scanner gets this fragment as its target with request code 101, and its scanned code
        // comes back through onPickerResult.
        getBinding().qrScanIcon.setOnClickListener(v -> {
            Fragment f = QrScanFragment.newInstance(false, 3);
            f.setTargetFragment(this, 101);
            showFragment(f, R.id.fragment_container, true);
        });

        getBinding().headerLayout.headerTitle.setText(getString(R.string.clear));
        getBinding().headerLayout.headerTitle.setVisibility(View.VISIBLE);
        getBinding().headerLayout.headerTitle.setOnClickListener(v -> resetFields());

        // validateInput reports bad input by throwing IllegalArgumentException with a user-facing
        // message; catching it here shows that message as a toast, so no request is sent.
        getBinding().btnVerify.setOnClickListener(view1 -> {
            try {
                validateInput();
                sendContactRequest();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // The lookup runs when the address input loses focus; isAdded stops it from running when
        // the fragment is no longer attached.
        getBinding().walletAddressInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && isAdded()) {
                lookupWalletAddress();
            }
        });
        getBinding().walletAddressInput.setText(initialAddress);
        // Applies the same validity check used on focus loss, so an initial address that passes
        // isValidAddress is looked up straight away.
        lookupWalletAddress();
    }

    @Override
    protected void setupListeners(View view) {
        setupHeader(0, R.string.add_contact, 0, true);
    }

    private UserProfile getContact() {
        return existingContact;
    }

    private void resetFields() {
        getBinding().firstNameInput.setText("");
        getBinding().lastNameInput.setText("");
        getBinding().walletAddressInput.setText("");

        getBinding().lastNameInput.setEnabled(true);
        getBinding().firstNameInput.setEnabled(true);
        getBinding().walletAddressInput.setEnabled(true);
        getBinding().uploadImageLayout.avatarView.setEnabled(true);
        getBinding().uploadImageLayout.iconView.setEnabled(true);

        getBinding().uploadImageLayout.iconView.setVisibility(View.VISIBLE);
        ImageUtils.loadUrlWithPlaceholder(getBinding().uploadImageLayout.avatarView, "", R.drawable.profile_placeholder);
        profileImage = null;
    }

    @Override
    public void setStatusBarColor() {
        activity.setWindowBackground(ContextCompat.getDrawable(getActivity(), R.drawable.side_nav_bar), true);
    }

    @Override
    public void onPickerResult(int requestCode, int resultCode, Bundle bundle) {
        super.onPickerResult(requestCode, resultCode, bundle);
        // A missing bundle or code becomes an empty string, which clears the input and skips the
        // lookup.
        String address = bundle != null ? bundle.getString("code") : null;

        if (address == null) {
            address = "";
        }
        getBinding().walletAddressInput.setText(address);
        if (!TextUtils.isEmpty(address)) {
            fetchContactByWallet(address);
        }
    }

    private void fetchContactByWallet(String address) {
        // Without a network the method returns before showing progress, so the form is left
        // unchanged.
        if (!isNetworkAvailable()) return;
        showProgress();
        ApiClient.getService().userDetailOnWalletAddress(address).enqueue(new Callback<ListResponse<UserInfo>>() {
            @Override
            public void onFailure(Call<ListResponse<UserInfo>> call, Throwable t) {
                hideLoading();
            }

            @Override
            public void onResponse(Call<ListResponse<UserInfo>> call, Response<ListResponse<UserInfo>> response) {
                ArrayList<UserInfo> data;
                UserInfo user = null;
                hideLoading();
                BaseResponse baseResponse = response.body();
                if (baseResponse != null) {
                    ResponseMeta responseMeta = baseResponse.getSettings();
                    // The form is updated only when the settings report success; on a failed call
                    // or a null body the loader is just hidden.
                    if (responseMeta != null && responseMeta.isSuccess()) {
                        ListResponse<UserInfo> body = response.body();
                        // Only the first user in the list is shown. A null body or a null or
                        // empty list gives showContactResult(null).
                        if (!(body == null || (data = body.getData()) == null || data.isEmpty())) {
                            user = data.get(0);
                        }
                        showContactResult(user);
                    }
                }
            }
        });
    }

    /**
     * Copies the user's names and avatar into the form and disables every input and the camera
     * icon whatever the result, so the shown data is the server's; only resetFields, through the
     * Clear action, makes them editable again.
     */
    private void showContactResult(UserInfo user) {
        existingContact = user;
        getBinding().firstNameInput.setText(user != null ? user.getFirstName() : null);
        getBinding().lastNameInput.setText(user != null ? user.getLastName() : null);

        getBinding().lastNameInput.setEnabled(false);
        getBinding().firstNameInput.setEnabled(false);
        getBinding().walletAddressInput.setEnabled(false);
        getBinding().uploadImageLayout.avatarView.setEnabled(false);
        getBinding().uploadImageLayout.iconView.setEnabled(false);

        getBinding().uploadImageLayout.iconView.setVisibility(View.GONE);
        ImageUtils.loadUrlWithPlaceholder(getBinding().uploadImageLayout.avatarView, user != null ? user.getProfileImage() : null, R.drawable.profile_placeholder);

        // Tell the user when a contact relation with this wallet owner already exists
        String action = user != null ? user.isFriend : null;
        // "Accepted" shows an already-friends message, "Pending" says the other user has already
        // sent a request, and null or any other value shows nothing; each hashCode test only
        // narrows the value before the equals check decides.
        if (action != null) {
            int hashCode = action.hashCode();
            if (hashCode != -2081881145) {
                if (hashCode != 982065527 || !action.equals("Pending")) {
                    return;
                }
            } else if (!action.equals("Accepted")) {
                return;
            } else {
                DialogUtils.showHtmlMessage(getActivity(), "You both are already friends");
                return;
            }
            DialogUtils.showHtmlMessage(getActivity(), user.getFirstName() + " has already sent you request. sending friend request will automatically accept");
        }
    }

    /**
     * Only addresses that pass AppUtils.isValidAddress reach the server, so partial input left on
     * focus loss sends no request.
     */
    private void lookupWalletAddress() {
        String address = TextViewHelper.getText(getBinding().walletAddressInput);
        if (AppUtils.isValidAddress(address)) {
            fetchContactByWallet(address);
        }
    }

    private void sendContactRequest() {
        if (!isNetworkAvailable()) return;
        showProgress();
        MyApp.getFirstAccount();
        ApiService service = ApiClient.getService();
        UserProfile contact = getContact();
        String userId;
        // When there is no looked-up contact, or it has no id, the user id part is sent as "0".
        if (contact == null || (userId = contact.getUserId()) == null) {
            userId = "0";
        }
        // The parts go in this order: user id, first name, last name, wallet address, the fixed
        // text "web", and the picked image under the name profile_image.
        service.addContact(MultipartBodyHelper.createTextBody(userId), MultipartBodyHelper.createTextBody(TextViewHelper.getText(getBinding().firstNameInput)), MultipartBodyHelper.createTextBody(TextViewHelper.getText(getBinding().lastNameInput)), MultipartBodyHelper.createTextBody(TextViewHelper.getText(getBinding().walletAddressInput)), MultipartBodyHelper.createTextBody("web"), MultipartBodyHelper.createImagePart("profile_image", this.profileImage)).enqueue(new Callback<ListResponse<UserInfo>>() {
            @Override
            public void onFailure(Call<ListResponse<UserInfo>> call, Throwable t) {
                hideLoading();
            }

            @Override
            public void onResponse(Call<ListResponse<UserInfo>> call, Response<ListResponse<UserInfo>> response) {
                hideLoading();
                BaseResponse baseResponse = response.body();
                if (baseResponse != null) {
                    ResponseMeta responseMeta = baseResponse.getSettings();
                    if (responseMeta != null && responseMeta.isSuccess()) {
                        Toast.makeText(activity, "Contact Request Sent", Toast.LENGTH_SHORT).show();
                        ListResponse<UserInfo> body = response.body();
                        ArrayList<UserInfo> list;
                        if (body != null) {
                            list = body.getData();
                        } else {
                            list = null;
                        }
                        // Other screens learn of the request through an EventBus ContactEvent
                        // tagged "sentPending" that carries the first returned user. With an empty
                        // list no event is posted, but the screen still closes.
                        if (list != null && list.size() > 0) {
                            UserInfo sentContact = list.get(0);
                            EventBus.getDefault().post(new ContactEvent("sentPending", sentContact));
                        }
                        activity.onBackPressed();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE) {
            // BaseApplication.isActive is cleared for every image picker result, including a
            // cancelled one, before the result code is checked.
            BaseApplication.isActive = false;
        }
        // Only the first returned path is used as the profile image.
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> stringArrayListExtra = intent != null ? intent.getStringArrayListExtra("EXTRA_IMAGE_PATH") : null;
            if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                File file = new File(stringArrayListExtra.get(0));
                this.profileImage = file;
                handleImage(file);
                loadImageInto(getBinding().uploadImageLayout.avatarView);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        initialAddress = arguments != null ? arguments.getString("address") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateBindingView(R.layout.fragment_add_contact, inflater, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * The checks run in order: first name not empty, wallet address not empty, then address valid
     * under AppUtils.isValidAddress. The first failure throws, using its string resource as the
     * message. Both address checks share one message, and the last name is not checked.
     */
    public final void validateInput() throws IllegalArgumentException {
        if (TextUtils.isEmpty(TextViewHelper.getText(getBinding().firstNameInput))) {
            throw new IllegalArgumentException(getString(R.string.enter_first_name_validation));
        } else if (TextUtils.isEmpty(TextViewHelper.getText(getBinding().walletAddressInput))) {
            throw new IllegalArgumentException(getString(R.string.enter_valid_wallet));
        } else if (!AppUtils.isValidAddress(TextViewHelper.getText(getBinding().walletAddressInput))) {
            throw new IllegalArgumentException(getString(R.string.enter_valid_wallet));
        }
    }
}
