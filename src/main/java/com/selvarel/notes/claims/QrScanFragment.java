/*
 * Reads QR codes from the camera or from a gallery image and acts on each one according to
 * scanType: claim a note through the API, open SendNoteFragment for a valid address, or hand the
 * raw text back to the target fragment. Camera hits travel from BarcodeCaptureHandler through
 * handleBarcode, while gallery images are decoded off the main thread by decodeQrCodes. Both feed
 * handleScanResult, which ignores input while scanEnabled is false or a claim request is running.
 * Claiming pauses the camera, and each failure path resumes it and sets scanEnabled back to true.
 * The scanner is created in initViews and must exist before the pause, resume, save and destroy
 * callbacks forward to it.
 */
package com.selvarel.notes.claims;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.selvarel.notes.R;
import com.selvarel.notes.claims.transfer.SendNoteFragment;
import com.selvarel.notes.claims.transfer.SendSuccessFragment;
import com.selvarel.notes.data.remote.ApiClient;
import com.selvarel.notes.databinding.PasswordDialogBinding;
import com.selvarel.notes.databinding.QrScannerBinding;
import com.selvarel.notes.model.PaymentInfo;
import com.selvarel.notes.model.response.ListResponse;
import com.selvarel.notes.ui.core.BaseApplication;
import com.selvarel.notes.ui.core.BaseFragment;
import com.selvarel.notes.ui.core.BindingFragment;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.BarcodeCaptureHandler;
import com.selvarel.notes.util.LoadingDialog;
import com.selvarel.notes.util.mediapicker.Image.ImagePicker;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * QR Scanner view.
 */

public class QrScanFragment extends BindingFragment<QrScannerBinding> {

    /**
     * Created in initViews; the lifecycle overrides and releaseScanner call it without a null
     * check.
     */
    private BarcodeCaptureHandler scanner;
    private boolean fromSidePanel;
    private int scanType; // 1 = claim note, 2 = transfer, 3 = return scanned code
    /**
     * Kept so that showing a new message cancels the one still on screen instead of queueing
     * behind it.
     */
    private Toast toast;
    /**
     * Cleared while the manual address dialog is open, so camera and gallery results are ignored
     * until it closes.
     */
    private boolean scanEnabled = true;
    /**
     * True only while a claim request is in flight; it blocks a second claim from a repeated
     * detection of the same code.
     */
    private boolean claiming;

    /**
     * Claims the note with the given id, using the passcode if one is given.
     */
    private void claimNote(final String claimId, final String passcode) {
        // Offline, no request is sent and the already paused camera is resumed at once.
        if (isNetworkAvailable()) {
            claiming = true;
            showProgress();
            ApiClient.getService().claimNote(claimId, passcode)
                    .enqueue(new Callback<ListResponse<PaymentInfo>>() {

                        @Override
                        public void onFailure(Call<ListResponse<PaymentInfo>> call, Throwable t) {
                            claiming = false;
                            hideLoading();

                            // Resume scanning on failure.
                            getBinding().qrCodeView.resumeScanning();
                            scanEnabled = true;
                        }

                        @Override
                        public void onResponse(Call<ListResponse<PaymentInfo>> call,
                                               Response<ListResponse<PaymentInfo>> response) {
                            claiming = false;
                            hideLoading();
                            // Only a successful body with a non-empty amount in its first data
                            // entry leads to SendSuccessFragment; an unsuccessful or empty body
                            // resumes scanning.
                            if (response.body() != null && response.body().getSettings().isSuccess()) {
                                final PaymentInfo info = response.body().getData().get(0);
                                if (!TextUtils.isEmpty(info.amount)) {
                                    showFragment(SendSuccessFragment
                                            .newInstance(info.amount, info.senderName, false, false), R.id.fragment_container, false);
                                }
                            } else {
                                getBinding().qrCodeView.resumeScanning();
                                scanEnabled = true;
                            }

                        }
                    });
        } else {
            getBinding().qrCodeView.resumeScanning();
            scanEnabled = true;
        }
    }


    private Result[] decodeQrCodes(File file) {
        Bitmap bitmap = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(new BufferedInputStream(in));
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // One ARGB int per pixel; for example, a 1000 by 800 image needs an array of 800,000
            // ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            final RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            // HybridBinarizer turns the luminance into black and white, and TRY_HARDER trades
            // speed for a more thorough search. QRCodeMultiReader returns every QR code it finds
            // rather than only the first.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

            return new QRCodeMultiReader().decodeMultiple(binaryBitmap, hints);
        } catch (NotFoundException | FileNotFoundException | NullPointerException e) {
            e.printStackTrace();
            return null;

        } finally {
            // The stream is closed whether decoding succeeded or not; a failure to close is only
            // logged.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The keys "fromSidePanel" and "scanType" must match those read back in initViews.
     */
    public static QrScanFragment newInstance(boolean fromSidePanel, int scanType) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("fromSidePanel", fromSidePanel);
        bundle.putInt("scanType", scanType);
        QrScanFragment fragment = new QrScanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Release scanner handler.
     */
    private void releaseScanner() {
        // Pauses before destroying. Exceptions are only logged, so a scanner in a bad state cannot
        // stop back navigation.
        try {
            scanner.onPause();
            scanner.onDestroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handleBarcode(BarcodeResult res) {
        handleScanResult(res.getResult());
    }

    /**
     * Open gallery.
     */
    private void openGallery(View view) {
        // Set before the picker opens and cleared in onActivityResult when the picker's request
        // code comes back, whatever the result code.
        BaseApplication.isActive = true;
        final ImagePicker.PickerBuilder builder = new ImagePicker.PickerBuilder(activity);
        builder.setImageSource(ImagePicker.ImageSource2.GALLERY);
        builder.setImageSize(ImagePicker.ImageSize.MEDIUM);
        builder.setCropMode(ImagePicker.CropMode.DEFAULT);
        builder.setImageFormat(ImagePicker.ImageFormat.JPG);
        builder.setAllowMultiple(false);
        builder.setCompressEnabled(true);
        builder.setShowProgress(true);
        // The chosen path arrives later in onActivityResult under EXTRA_IMAGE_PATH, limited to one
        // medium-size compressed JPG.
        builder.show();
    }


    /**
     * Handles a scanned code according to the scan type.
     *
     * @return true when a claim was started or the code was returned to the target fragment
     */
    private boolean handleScanResult(Result result) {
        // A null result, disabled scanning or a claim already running all make the method return
        // false.
        if (result != null && scanEnabled && !claiming) {
            final String text = result.toString();
            switch (scanType) {
                case 1:
                    // Claim note
                    final String claimId = AppUtils.extractClaimId(text);
                    if (TextUtils.isEmpty(claimId)) {
                        break;
                    }
                    getBinding().qrCodeView.pauseScanning();
                    // Codes flagged by isSecureAddress need a passcode first; cancelling the
                    // dialog resumes the camera.
                    if (AppUtils.isSecureAddress(text)) {
                        showPasscodeDialog(new LoadingDialog.AddressInputListener() {
                            @Override
                            public void onAddressEntered(String address) {
                                claimNote(claimId, address);
                            }

                            @Override
                            public void onAddressInputCancelled(boolean cancelled) {
                                getBinding().qrCodeView.resumeScanning();
                                scanEnabled = true;
                            }
                        });
                    } else {
                        claimNote(claimId, null);
                    }

                    // True here means only that the claim was started, not that it succeeded.
                    return true;
                // A valid address is taken; an invalid one breaks out, so the method returns false.
                case 2:
                    // Transfer
                    if (AppUtils.isValidAddress(text)) {
                        showFragment(SendNoteFragment.newInstance(text), R.id.fragment_container, true);
                        return true;
                    } else {
                        showToast(getString(R.string.invalid_address));
                    }
                    break;
                case 3:
                    // This fragment is popped before the code is delivered to the target with its
                    // request code and RESULT_OK. The case returns true even when there is no
                    // BaseFragment target, so a gallery image stops after its first code.
                    final Fragment targetFragment = getTargetFragment();
                    if (targetFragment != null && targetFragment instanceof BaseFragment) {
                        activity.onBackPressed();
                        final Bundle bundle = new Bundle();
                        bundle.putString("code", result.toString());
                        ((BaseFragment) targetFragment).onPickerResult(getTargetRequestCode(), Activity.RESULT_OK, bundle);
                    }
                    return true;
                default:
                    // An unknown scan type handles nothing, so a gallery image then shows the "no
                    // QR found" toast.
                    return false;
            }
        }
        return false;
    }

    private void showToast(final String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.show();
    }


    @Override
    public boolean isBackAllowed() {
        // Released on the main thread, alongside the lifecycle callbacks that touch the scanner.
        releaseScanner();
        return super.isBackAllowed();
    }

    public void showPasscodeDialog(LoadingDialog.AddressInputListener listener) {
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.setTitle("");

        // The content is inflated with no parent, so the dialog window supplies its layout.
        PasswordDialogBinding binding = PasswordDialogBinding.inflate(LayoutInflater.from(getActivity()), null, false);
        dialog.setContentView(binding.getRoot());

        // Auto dim activity.
        if (dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(lp);
        }

        // negativeButton submits the entered passcode, while positiveButton cancels.
        binding.negativeButton.setOnClickListener(view -> onPasscodeConfirm(binding, dialog, listener, view));


        binding.positiveButton.setOnClickListener(view -> {
            dialog.dismiss();
            // Cancelling by button reports false and the back key reports true; every caller here
            // resumes scanning either way.
            listener.onAddressInputCancelled(false);
        });

        // Outside taps cannot dismiss the dialog, so every way of closing it goes through the
        // listener and the camera is never left paused.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            // Only ACTION_DOWN is handled, so the following ACTION_UP cannot dismiss or notify a
            // second time.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.dismiss();
                listener.onAddressInputCancelled(true);
                return true;
            }
            return false;
        });

        dialog.show();
    }

    private void onPasscodeConfirm(PasswordDialogBinding binding, Dialog dialog, LoadingDialog.AddressInputListener listener, View v) {
        // An empty passcode shows an error and keeps the dialog open; nothing is sent.
        if (TextUtils.isEmpty(binding.passwordInput.getText().toString())) {
            binding.passwordLayout.setError(getString(R.string.please_enter_passcode));
        } else {
            dialog.dismiss();
            listener.onAddressEntered(binding.passwordInput.getText().toString());
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews(View view) {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            fromSidePanel = getArguments().getBoolean("fromSidePanel", false);
            // With no arguments, or no stored value, the fragment defaults to claim mode (1).
            scanType = getArguments().getInt("scanType", 1);
        }


        getBinding().qrCodeView.initializeView();

        final View addressBtn = binding.qrCodeView.findViewById(R.id.zxing_address);
        if (addressBtn != null) {
            addressBtn.setOnClickListener(this);
            // The manual address button is shown only in transfer mode; its taps go to onClick.
            addressBtn.setVisibility(scanType == 2 ? View.VISIBLE : View.GONE);
        }

        scanner = new BarcodeCaptureHandler(activity,
                getBinding().qrCodeView, (result -> handleBarcode(result)));
        // No intent or saved state is passed, so the handler starts from defaults, and decode
        // begins continuous scanning into handleBarcode.
        scanner.initializeFromIntent(null, null);
        scanner.decode();

        findView(R.id.zxing_storage).setOnClickListener((v) -> openGallery(v));
    }


    @Override
    protected void setupListeners(View view) {
        // Enable scanning.
        scanEnabled = true;
        if (fromSidePanel) {
            setupHeader(R.drawable.nav_bar_button_selector, 0, 0, false);
        } else {
            setupHeader(0, 0, 0, true);
        }

        if (scanType == 3) {
            // Return-code mode uses a fixed title; the other modes show the wallet balance header.
            binding.headerLayout.tvTitle.setText("Scan QR");
        } else {
            setHeaderTextWithUser(getString(R.string.wallet_balance));
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE) {
            BaseApplication.isActive = false;
        }
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            final List<String> files = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
            if (files != null && files.size() > 0) {
                final File file = new File(files.get(0));
                // Decoding a full image is slow, so it runs in doInBackground. onPostExecute then
                // runs on the main thread, where handleScanResult can touch views and fragments.
                new AsyncTask<File, Void, Result[]>() {
                    @Override
                    protected Result[] doInBackground(File... files) {
                        return decodeQrCodes(files[0]);
                    }

                    @Override
                    protected void onPostExecute(Result[] results) {
                        super.onPostExecute(results);
                        boolean found = false;
                        if (results != null) {
                            // Codes in the image are offered in turn until one is taken. The toast
                            // appears only when none was taken.
                            for (Result r : results) {
                                if (handleScanResult(r)) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            // For example, an image holding two codes stops at the first one
                            // taken; an image with no codes, or with none accepted, shows this
                            // toast.
                            Toast.makeText(activity, getString(R.string.no_qr_found_of_note), Toast.LENGTH_SHORT).show();
                        }
                    }

                }.execute(file);
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                if (fromSidePanel) {
                    setDrawerEnabled(true);
                } else {
                    super.onClick(v);
                }
                break;
            case R.id.zxing_address:
                // Pause scanning while the address is entered.
                getBinding().qrCodeView.pauseScanning();
                // Scanning is paused and gated while the address dialog is open. The entered
                // address is passed to SendNoteFragment as typed, without the isValidAddress check
                // used for scanned codes.
                scanEnabled = false;
                LoadingDialog.showAddressInput(activity, true,
                        new LoadingDialog.AddressInputListener() {
                            @Override
                            public void onAddressEntered(String address) {
                                showFragment(SendNoteFragment.newInstance(address), R.id.fragment_container, true);
                                scanEnabled = true;
                            }

                            @Override
                            public void onAddressInputCancelled(boolean cancelled) {
                                getBinding().qrCodeView.resumeScanning();
                                scanEnabled = true;
                            }
                        });
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateBindingView(R.layout.fragment_qr, inflater, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback is forwarded to the scanner after the fragment's own handling,
        // keeping the camera in step with the fragment.
        scanner.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanner.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        scanner.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the scanner store its own state with the fragment's state.
        scanner.onSaveInstanceState(outState);
    }
}
