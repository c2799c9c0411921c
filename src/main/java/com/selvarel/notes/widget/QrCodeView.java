package com.selvarel.notes.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.CompoundBarcodeView;

/**
 * The QR scanner view of the scan screen: zxing-android-embedded's barcode view (camera preview,
 * viewfinder and status text, from the layout that {@code app:zxing_scanner_layout} names) with the
 * three calls the screen makes.
 */
public class QrCodeView extends CompoundBarcodeView {

    public QrCodeView(Context context) {
        super(context);
    }

    public QrCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QrCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Prepares the view before scanning starts: no prompt text under the viewfinder. */
    public void initializeView() {
        setStatusText("");
    }

    /** Stops the camera preview and decoding until {@link #resumeScanning()}. */
    public void pauseScanning() {
        pause();
    }

    /** Starts (again) the camera preview and decoding. */
    public void resumeScanning() {
        resume();
    }
}
