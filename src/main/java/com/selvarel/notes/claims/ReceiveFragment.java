/*
 * Shows the user's wallet address with its QR image and lets the user share or copy the address,
 * or open the scanner in claim mode. The image first comes from a saved QR file or a stored image
 * path, and then fetchReceivedNote asks the server for the current QR URL and stores it.
 * hasQrImage, set by loadQrImage, decides whether the fetched URL is also loaded at once into the
 * image view, so initViews must call loadQrImage before fetchReceivedNote. Sharing writes the
 * on-screen bitmap to the QR file when that file does not exist yet.
 */
package com.selvarel.notes.claims;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvarel.notes.R;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.LottieStateBinding;
import com.selvarel.notes.model.AddressInfo;
import com.selvarel.notes.model.UserProfile;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.ImageUtils;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * To display wallet key and qr code.
 */

public class ReceiveFragment extends BindingFragment<LottieStateBinding> {

    private boolean showBackButton;
    /**
     * True once a saved file or stored path has been put into the image view.
     */
    private boolean hasQrImage;

    public static ReceiveFragment newInstance(boolean showBackButton) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("key", showBackButton);
        ReceiveFragment fragment = new ReceiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Get user address from profile.
     */
    private String getAddress() {
        final UserProfile myProfile = MyApp.getFirstAccount();
        // With no account this returns an empty string, so the address text and share message
        // never receive null.
        return myProfile != null ? myProfile.getWalletAddress() : "";
    }


    /**
     * Shows the saved QR file, or loads the stored image path.
     */
    private void loadQrImage() {
        final File file = MyApp.getQrFile(activity);
        final ImageView imageView = (ImageView) findView(R.id.img_scan_image);
        // A saved file wins over the stored path. If neither exists, the image view keeps its
        // layout default and hasQrImage stays false.
        if (file.exists()) {
            hasQrImage = true;
            imageView.setImageURI(Uri.fromFile(file));
        } else {
            final String imagePath = MyApp.getImagePath(activity);
            if (!TextUtils.isEmpty(imagePath)) {
                hasQrImage = true;
                ImageUtils.loadUrlWithPlaceholder(imageView, imagePath, R.drawable.qr_no_data);
            }
        }

    }

    /**
     * Fetches the QR image from the server.
     */
    private void fetchReceivedNote() {
        // Offline, nothing is requested and whatever loadQrImage showed stays on screen.
        if (isNetworkAvailable()) {
            showProgress();
            ApiClient.getService().receiveNote()
                    .enqueue(new Callback<ListResponse<AddressInfo>>() {

                        @Override
                        public void onFailure(Call<ListResponse<AddressInfo>> call, Throwable t) {
                            hideLoading();
                        }

                        @Override
                        public void onResponse(Call<ListResponse<AddressInfo>> call, Response<ListResponse<AddressInfo>> response) {
                            hideLoading();
                            final ListResponse<AddressInfo> data = response.body();
                            if (data != null && data.getSettings().isSuccess()) {
                                final AddressInfo info = data.getData().get(0);
                                if (!TextUtils.isEmpty(info.qrImageUrl)) {
                                    // The URL is stored first so that the next loadQrImage can use
                                    // it when no QR file exists.
                                    MyApp.setImagePath(info.qrImageUrl);
                                    if (!hasQrImage) {
                                        // The URL is loaded straight into the view only when
                                        // nothing was shown before. The following call then passes
                                        // the URL and the QR file location to
                                        // ImageUtils.loadImage.
                                        ImageUtils.loadUrl((ImageView) findView(R.id.img_scan_image), info.qrImageUrl);
                                    }
                                    ImageUtils.loadImage((ImageView) findView(R.id.img_scan_image), info.qrImageUrl,
                                            MyApp.getQrFile(activity));

                                }
                            }

                        }
                    });
        }
    }

    @Override
    protected void initViews(View view) {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            showBackButton = getArguments().getBoolean("key", false);
        }
        getBinding().btnAction.setOnClickListener(this);
        getBinding().ivImage.setOnClickListener(this);
        loadQrImage();

        // The fetch runs even when an image is already shown, so the stored URL is refreshed on
        // each visit.
        fetchReceivedNote();
        getBinding().lottieAnimation.playAnimation();
    }

    @Override
    protected void setupListeners(View view) {
        if (showBackButton) {
            // Both header variants put the share button on the right; showBackButton only changes
            // the left button and the last setupHeader argument.
            setupHeader(R.drawable.nav_bar_button_selector, 0, R.drawable.share_btn_selector, false);
        } else {
            setupHeader(0, 0, R.drawable.share_btn_selector, true);
        }
        setHeaderTextWithUser(getString(R.string.wallet_balance));
        getBinding().tvMessage.setText(getAddress());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                if (showBackButton) {
                    setDrawerEnabled(true);
                } else {
                    super.onClick(v);
                }
                break;
            case R.id.btn_right:
                final ImageView imageView = (ImageView) findView(R.id.img_scan_image);
                final File file = MyApp.getQrFile(activity);
                // Without a saved file, the bitmap on screen is written to it first so the share
                // has a file path. Without a BitmapDrawable only the text is shared.
                if (!file.exists() && imageView.getDrawable() instanceof BitmapDrawable) {
                    ImageUtils.saveBitmapToFile(((BitmapDrawable) imageView.getDrawable()).getBitmap(),
                            MyApp.getQrFile(activity));
                }
                AppUtils.shareContent(activity, String.format(activity.getString(R.string.share_text), getAddress()),
                        file.getAbsolutePath(),null, activity.getString(R.string.share_title));
                break;
            case R.id.btn_copy:
                AppUtils.copyToClipboard(activity,
                        getBinding().tvMessage.getText().toString().trim());
                break;
            case R.id.btn_claim_notes:
                // Opens the scanner in claim mode (scan type 1), not as a side-panel screen.
                showFragment(QrScanFragment.newInstance(false, 1),
                        R.id.fragment_container, true);
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateBindingView(R.layout.fragment_receive, inflater, container);
    }
}
