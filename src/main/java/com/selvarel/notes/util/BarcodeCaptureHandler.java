package com.selvarel.notes.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.selvarel.notes.ui.core.BaseActivity;

import permission.DialogListener;

import java.util.List;

/**
 * Barcode capture helper that handles camera permission and scan results
 */
public class BarcodeCaptureHandler extends CaptureManager {

    /**
     * Whether a scan result is currently being handled
     */
    private boolean scanPending;
    private BaseActivity activity;
    private CompoundBarcodeView barcodeView;
    private ScanCallback scanCallback;


    /**
     * Handler() binds to the Looper of the constructing thread, so the reset runs there and the
     * constructor needs a thread with a Looper.
     */
    Handler resetHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            scanPending = false;
            return false;
        }
    });
    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }

        @Override
        public void barcodeResult(BarcodeResult result) {
            // Every result goes through returnResult(), which applies the debounce.
            BarcodeCaptureHandler.this.returnResult(result);
        }
    };

    public BarcodeCaptureHandler(BaseActivity activity, CompoundBarcodeView barcodeView, ScanCallback scanCallback) {
        super(activity, barcodeView);
        this.activity = activity;
        this.barcodeView = barcodeView;
        this.scanCallback = scanCallback;
    }

    /**
     * Handle request permission result
     *
     * @param permissionName      , name of the permission requested
     * @param isGranted           , did user granted permission or not
     * @param permittedPermission , partial granted permissions, or empty
     * @param deniedPermission    , permission denied by user
     * @param deniedForeverList   , permission denied by user and asked to never ask again
     */
    private void onPermissionResult(String permissionName, boolean isGranted, String[] permittedPermission, String[] deniedPermission, String[] deniedForeverList) {
        // Granted is checked first, then denied, then denied forever. When both lists are
        // non-empty, only the denied message shows.
        if (isGranted) {
            //Camera permission granted
            barcodeView.resume();
        } else if (deniedPermission != null && deniedPermission.length > 0) {
            //Permission denied
            activity.getController().showPermissionDeniedMessage();
        } else if (deniedForeverList != null && deniedForeverList.length > 0) {
            //Permission denied forever by user
            activity.getController().requestWithListener(new DialogListener() {
                @Override
                public void onConfirm(Activity activity, Dialog dialog) {

                }

                @Override
                public void onCancel(Activity activity, Dialog dialog) {

                }
            });
        }
    }


    @Override
    public void decode() {
        barcodeView.decodeContinuous(barcodeCallback);
    }


    /**
     * CaptureManager's own camera-permission request is private; resuming goes through the app's
     * permission controller instead.
     */
    @Override
    public void onResume() {
        openCameraWithPermission();
    }


    protected void openCameraWithPermission() {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the camera is already allowed,
        // so barcodeView.resume() runs at once, just as after a granted request.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == 0) {
            barcodeView.resume();
        } else {
            activity.startRequest("CAMERA", (name, granted, permitted, denied, deniedForever) -> onPermissionResult(name, granted, permitted, denied, deniedForever));
        }

    }


    @Override
    protected void returnResult(BarcodeResult result) {
        // scanPending is set before the callback, so a result arriving during it is also dropped.
        // Every result within 2000 ms of an accepted one is dropped, and a null callback drops all
        // results.
        if (scanCallback != null && !scanPending) {
            scanPending = true;
            scanCallback.onScanned(result);
            /**
             * After two seconds, reset scanPending to false.
             */
            resetHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    /**
     * A callback to access post scan operations
     */
    public interface ScanCallback {
        /**
         * Successful result
         *
         * @param result , the barcode result
         */
        void onScanned(BarcodeResult result);
    }
}
