package com.selvarel.notes.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.configureit.barcode.CompoundBarcodeView;
import com.configureit.barcode.f_2;
import com.configureit.barcode.g_2;
import com.configureit.barcode.p;
import com.selvarel.notes.ui.core.BaseActivity;

import permission.b;
import f.d.c.s;

import java.util.List;

/**
 * Barcode capture helper that handles camera permission and scan results
 */
public class BarcodeCaptureHandler extends p {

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
    private f_2 barcodeCallback = new f_2() {
        @Override
        public void a(List<s> resultPoints) {
        }

        @Override
        public void b(g_2 result) {
            // Every result goes through y(), which applies the debounce.
            BarcodeCaptureHandler.this.y(result);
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
            barcodeView.k();
        } else if (deniedPermission != null && deniedPermission.length > 0) {
            //Permission denied
            activity.getController().showPermissionDeniedMessage();
        } else if (deniedForeverList != null && deniedForeverList.length > 0) {
            //Permission denied forever by user
            activity.getController().showPermissionSettingsDialog(new b() {
                @Override
                public void a(Activity activity, Dialog dialog) {

                }

                @Override
                public void b(Activity activity, Dialog dialog) {

                }
            });
        }
    }


    @Override
    public void i() {
        barcodeView.d(barcodeCallback);
    }


    @Override
    protected void w() {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the camera is already allowed,
        // so barcodeView.k() runs at once, just as after a granted request.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == 0) {
            barcodeView.k();
        } else {
            activity.startRequest("CAMERA", (name, granted, permitted, denied, deniedForever) -> onPermissionResult(name, granted, permitted, denied, deniedForever));
        }

    }


    @Override
    protected void y(g_2 result) {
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
        void onScanned(g_2 result);
    }
}
