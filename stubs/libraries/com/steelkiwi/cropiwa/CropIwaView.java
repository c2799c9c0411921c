/*
 * Stand-in for com.steelkiwi.cropiwa.CropIwaView (library com.steelkiwi:cropiwa), which no
 * registry reachable here serves. Plain replacement written from the app's calls: a View that
 * shows the image given with setImageUri, scaled to cover a centred square crop frame (the area
 * outside it dimmed); the image can be dragged and pinch-zoomed under the frame. crop(config)
 * cuts the part of the image under the frame, writes it in the config's format and quality to the
 * config's Uri on a background thread, then calls the CropSaveCompleteListener on the main thread
 * with that Uri.
 */
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows an image through imageMatrix under a centred square frame and saves the bitmap pixels
 * under that frame. setImageUri decodes with a power-of-two inSampleSize; a 5000 by 3000 picture
 * gets 2, since halving again would bring both sides under 2048. Once both the bitmap and the
 * frame set in onSizeChanged exist, fitImage scales the image to cover the frame. Drags and
 * pinches change imageMatrix, and keepFrameCovered then grows and shifts it so the frame stays
 * covered. crop maps the frame back through the inverse matrix, cuts and writes the region on a
 * new thread, and posts the listener call to the main thread.
 */
public class CropIwaView extends View {
    private static final String TAG = "CropIwaView";
    private static final int MAX_DECODE_SIDE = 2048;
    private static final float FRAME_SHARE = 0.8f;

    private final Matrix imageMatrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector scaleDetector;

    private Bitmap bitmap;
    private boolean matrixFitted;
    private float lastTouchX;
    private float lastTouchY;
    private CropSaveCompleteListener cropSaveCompleteListener;

    public CropIwaView(Context context) {
        this(context, null);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropIwaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                invalidate();
                return true;
            }
        });
    }

    /** Loads and shows the image; the crop frame starts over its centre. */
    public void setImageUri(Uri uri) {
        bitmap = decode(uri);
        matrixFitted = false;
        if (bitmap == null) {
            Log.e(TAG, "cannot decode image " + uri);
        }
        fitImage();
        invalidate();
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener listener) {
        this.cropSaveCompleteListener = listener;
    }

    /** Crops the region under the frame and saves it as the config says. */
    public void crop(final CropIwaSaveConfig config) {
        final Bitmap source = bitmap;
        if (source == null) {
            Log.e(TAG, "crop() without an image");
            return;
        }
        final Rect region = regionUnderFrame(source);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap cropped = Bitmap.createBitmap(source, region.left, region.top,
                            region.width(), region.height());
                    write(cropped, config);
                    if (cropped != source) {
                        cropped.recycle();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cropSaveCompleteListener != null) {
                                cropSaveCompleteListener.onCroppedRegionSaved(config.getDstUri());
                            }
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "crop failed", e);
                }
            }
        }, "CropIwaView-crop").start();
    }

    private void write(Bitmap cropped, CropIwaSaveConfig config) throws IOException {
        Uri dst = config.getDstUri();
        OutputStream out;
        if (dst.getScheme() == null || "file".equals(dst.getScheme())) {
            File file = new File(dst.getPath());
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            out = new FileOutputStream(file);
        } else {
            out = getContext().getContentResolver().openOutputStream(dst);
            if (out == null) {
                throw new IOException("cannot open " + dst);
            }
        }
        try {
            if (!cropped.compress(config.getCompressFormat(), config.getQuality(), out)) {
                throw new IOException("compress failed for " + dst);
            }
        } finally {
            out.close();
        }
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decodeStream(uri, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= MAX_DECODE_SIDE
                    || bounds.outHeight / (sample * 2) >= MAX_DECODE_SIDE) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            return decodeStream(uri, options);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    private Bitmap decodeStream(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            in = new FileInputStream(uri.getPath());
        } else {
            in = getContext().getContentResolver().openInputStream(uri);
        }
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = Math.min(w, h) * FRAME_SHARE;
        frame.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
        matrixFitted = false;
        fitImage();
    }

    /** Scales the image so it covers the frame, centred on it. */
    private void fitImage() {
        if (bitmap == null || frame.isEmpty() || matrixFitted) {
            return;
        }
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2f,
                frame.centerY() - bitmap.getHeight() * scale / 2f);
        matrixFitted = true;
    }

    /** Never lets the image uncover any part of the frame after a drag or zoom. */
    private void keepFrameCovered() {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(shown);
        if (shown.width() < frame.width() || shown.height() < frame.height()) {
            float grow = Math.max(frame.width() / shown.width(), frame.height() / shown.height());
            imageMatrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            imageMatrix.mapRect(shown);
        }
        float dx = 0f;
        float dy = 0f;
        if (shown.left > frame.left) dx = frame.left - shown.left;
        if (shown.right < frame.right) dx = frame.right - shown.right;
        if (shown.top > frame.top) dy = frame.top - shown.top;
        if (shown.bottom < frame.bottom) dy = frame.bottom - shown.bottom;
        imageMatrix.postTranslate(dx, dy);
    }

    /** The bitmap pixels under the frame (the whole bitmap before the view is laid out). */
    private Rect regionUnderFrame(Bitmap source) {
        Rect whole = new Rect(0, 0, source.getWidth(), source.getHeight());
        if (frame.isEmpty() || !matrixFitted) {
            return whole;
        }
        Matrix inverse = new Matrix();
        if (!imageMatrix.invert(inverse)) {
            return whole;
        }
        RectF mapped = new RectF(frame);
        inverse.mapRect(mapped);
        Rect region = new Rect(Math.round(mapped.left), Math.round(mapped.top),
                Math.round(mapped.right), Math.round(mapped.bottom));
        if (!region.intersect(whole) || region.width() <= 0 || region.height() <= 0) {
            return whole;
        }
        return region;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastTouchX, event.getY() - lastTouchY);
                    keepFrameCovered();
                    invalidate();
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        }
        if (!frame.isEmpty()) {
            dimPath.reset();
            dimPath.setFillType(Path.FillType.EVEN_ODD);
            dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            dimPath.addRect(frame, Path.Direction.CW);
            canvas.drawPath(dimPath, dimPaint);
            canvas.drawRect(frame, framePaint);
        }
    }

    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }
}
