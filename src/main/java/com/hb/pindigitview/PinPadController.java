/*
 * Runs a four-digit PIN keypad inside a given layout. It finds the indicator dots and digit keys
 * by id, routes clicks from every leaf view except the dots to onClick, and keeps the entered
 * digits on a stack. onClick maps the view id to a key code, handleKey pushes or pops a digit, and
 * updateDots syncs the dots' selected state, plays a scale bounce on each dot that changes, and
 * reports the PIN to PinListener. It also probes fingerprint hardware to hide the fingerprint key,
 * and can show a FingerprintDialog whose results go to a caller's listener.
 */
package com.hb.pindigitview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hb.pindigitview.finger.FingerprintDialog;

import java.util.ArrayList;
import java.util.Stack;

public class PinPadController implements View.OnClickListener {
    /**
     * Must not exceed the four indicator views, because updateDots indexes indicatorViews up to
     * this value.
     */
    private static int maxPinLength = 4;
    private Typeface typeface;

    private LinearLayout rootLayout;

    /**
     * Holds digits in entry order; getPin reads them from bottom to top.
     */
    private Stack<Integer> enteredDigits;

    private ArrayList<View> indicatorViews;

    private ArrayList<TextView> keyButtons;

    private FingerprintAuthCallback fingerprintCallback;
    private PinListener pinListener;
    private float baseY;
    /**
     * When true, a full PIN still fires onPinChanged but not onPinCompleted.
     */
    private boolean completionSuppressed;


    public PinPadController(LinearLayout rootLayout, Typeface fontTypeface, PinListener listener) {
        this.rootLayout = rootLayout;
        this.pinListener = listener;
        typeface = fontTypeface;
        // Needs rootLayout already assigned, since every lookup goes through it.
        initViews();
    }

    private void initViews() {
        enteredDigits = new Stack<>();

        // Must be filled before the recursive walks below, which consult it to skip the dots; dot
        // i lights for the (i+1)th digit.
        indicatorViews = new ArrayList<>();
        indicatorViews.add(rootLayout.findViewById(ViewIds.pinDot1));
        indicatorViews.add(rootLayout.findViewById(ViewIds.pinDot2));
        indicatorViews.add(rootLayout.findViewById(ViewIds.pinDot3));
        indicatorViews.add(rootLayout.findViewById(ViewIds.pinDot4));

        // Added in digit order starting at 0; this list is only used to apply the typeface.
        keyButtons = new ArrayList<>();
        keyButtons.add(rootLayout.findViewById(ViewIds.key0));
        keyButtons.add(rootLayout.findViewById(ViewIds.key1));
        keyButtons.add(rootLayout.findViewById(ViewIds.key2));
        keyButtons.add(rootLayout.findViewById(ViewIds.key3));
        keyButtons.add(rootLayout.findViewById(ViewIds.key4));
        keyButtons.add(rootLayout.findViewById(ViewIds.key5));
        keyButtons.add(rootLayout.findViewById(ViewIds.key6));
        keyButtons.add(rootLayout.findViewById(ViewIds.key7));
        keyButtons.add(rootLayout.findViewById(ViewIds.key8));
        keyButtons.add(rootLayout.findViewById(ViewIds.key9));

        View pinDisplay = rootLayout.findViewById(ViewIds.pinDisplay);
        // Disables the leaf views inside the PIN display, except the dots themselves.
        setEnabledRecursive(pinDisplay, false);
        // Every leaf under the root gets this listener, including views that onClick maps to -3;
        // the dots and the ViewGroups themselves get none.
        setClickListenersRecursive(rootLayout);

        int fingerprintStatus = getFingerprintStatus();
        // A nonzero status implies API 23 or higher with hardware present, so the key stays
        // visible even when nothing is enrolled (status 2).
        if (fingerprintStatus == 0) {
            View imageView = rootLayout.findViewById(ViewIds.keyFingerprint);
            // INVISIBLE keeps the key's layout space, so the surrounding keys do not shift.
            imageView.setVisibility(View.INVISIBLE);

        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            fingerprintCallback = new FingerprintAuthCallback(rootLayout.getContext());
        }

        if (typeface != null) {
            for (TextView v : keyButtons) {
                v.setTypeface(typeface);
            }
        }
    }

    private void setEnabledRecursive(View v, boolean enabled) {
        if (v == null) {
            return;
        }
        // Only leaf views change; ViewGroups keep their own enabled state.
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = vg.getChildAt(i);
                setEnabledRecursive(child, enabled);
            }
        } else {
            if (!indicatorViews.contains(v)) {
                v.setEnabled(enabled);
            }
        }
    }

    private void setClickListenersRecursive(View v) {
        if (v == null) {
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = vg.getChildAt(i);
                setClickListenersRecursive(child);
            }
        } else {
            if (!indicatorViews.contains(v)) {
                v.setOnClickListener(this);
            }
        }
    }

    private void animateDot(View dot, boolean press) {
        if (baseY == 0) {
            baseY = dot.getY() - dot.getHeight() / 2;
            dot.getY();
        }
        // Creates a new animator on every call; selecting and deselecting a dot play the same
        // bounce.
        DotPressAnimator dotPressAnimator = new DotPressAnimator(dot);
        dotPressAnimator.play();
    }

    private void updateDots(int key) {
        // pos is the number of digits entered, which is the count of dots that should be selected.
        int pos = enteredDigits.size();
        for (int i = 0; i < maxPinLength; i++) {
            boolean isSelected = indicatorViews.get(i).isSelected();
            if (i < pos) {
                // Only dots whose state flips are animated, so entering the third digit animates
                // just index 2.
                if (isSelected) {
                    continue;
                }
                indicatorViews.get(i).setSelected(true);
                animateDot(indicatorViews.get(i), true);
            } else {
                if (!isSelected) {
                    continue;
                }
                indicatorViews.get(i).setSelected(false);
                animateDot(indicatorViews.get(i), false);
            }
        }
        if (pinListener != null) {
            // Fires on every handled key, including a delete on an empty PIN, a digit ignored
            // because the PIN is full, and the fingerprint key (-2).
            pinListener.onPinChanged(getPin(), key);
            // The check repeats on each key while the PIN is full, so another digit press after
            // four fires onPinCompleted again.
            if (pos == maxPinLength) {
                if (!completionSuppressed) {
                    pinListener.onPinCompleted(getPin());
                }
            }
        }
    }

    private void handleKey(int key) {
        // A digit is pushed only below the maximum and -1 pops one if any exist; any other key
        // changes nothing but still refreshes the dots and the listener.
        if (key >= 0 && enteredDigits.size() < maxPinLength) {
            enteredDigits.add(key);
        } else if (key == -1) {
            if (!enteredDigits.isEmpty()) {
                enteredDigits.pop();
            }
        }
        updateDots(key);
    }

    public void setCompletionSuppressed(boolean suppressed) {
        completionSuppressed = suppressed;
    }

    public String getPin() {
        // Concatenates the stack from the bottom, so pressing 1, 2, 3 gives "123"; an empty stack
        // gives "".
        StringBuilder sb = new StringBuilder();
        int count = enteredDigits.size();
        for (int i = 0; i < count; i++) {
            int digit = enteredDigits.get(i);
            sb.append(digit);
        }
        return sb.toString();
    }

    public void authenticateWithFingerprint(Activity activity, int requestCode) {
        // Opens the security settings screen through the callback; nothing happens when initViews
        // created no callback, that is, when the status was 0.
        if (fingerprintCallback != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            fingerprintCallback.startSecuritySettings(activity, requestCode);
        }
    }

    /**
     * @return 0 if no fingerprint hardware is available, 2 if none is enrolled, 1 otherwise
     */
    @SuppressLint("MissingPermission")
    public int getFingerprintStatus() {
        // FingerprintManager exists only from API 23; the two queries need the fingerprint
        // permission declared, and the annotation only silences lint.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            FingerprintManager manager = (FingerprintManager) rootLayout.getContext().getSystemService(Context.FINGERPRINT_SERVICE);
            if (manager != null && manager.isHardwareDetected()) {
                if (!manager.hasEnrolledFingerprints()) {
                    return 2;
                }
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public void clearPin() {
        enteredDigits.clear();
        // With the stack empty, this deselects every dot and reports an empty PIN with key -1, as
        // a delete would.
        updateDots(-1);
    }

    public void showFingerprintDialog(Activity activity, final FingerprintAuthCallback.AuthResultListener listener) {
        FingerprintDialog.Builder b = new FingerprintDialog.Builder(activity);

        b.setTitle(activity.getString(StringIds.fingerprintTitle));
        b.setSubtitle("");
        b.setDescription(activity.getString(StringIds.fingerprintDescription));
        // The cancel button's handler does nothing itself.
        b.setNegativeButton(activity.getString(StringIds.cancel), (dialogInterface, i) -> {
        });
        FingerprintDialog fingerprintDialog = b.build();
        CancellationSignal cancellationSignal = new CancellationSignal();
        // Shows a toast with the cancel text when the signal is cancelled.
        cancellationSignal.setOnCancelListener(() -> Toast.makeText(activity, activity.getString(StringIds.cancel), Toast.LENGTH_SHORT).show());

        // Each dialog callback is forwarded with the same messages that FingerprintAuthCallback
        // uses; only success passes true.
        fingerprintDialog.authenticate(cancellationSignal, new FingerprintDialog.AuthCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintDialog.AuthResult authResult) {
                dispatchResult(listener, "Fingerprint Authentication succeeded.", true);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                dispatchResult(listener, "Fingerprint Authentication error\n" + errString, false);
            }

            @Override
            public void onAuthenticationFailed() {
                dispatchResult(listener, "Fingerprint Authentication failed.", false);
            }

            @Override
            public void onAuthenticationHelp(int helpId, CharSequence helpString) {
                dispatchResult(listener, "Fingerprint Authentication help\n" + helpString, false);
            }
        });
    }

    public void dispatchResult(FingerprintAuthCallback.AuthResultListener listener, String data, Boolean success) {
        // A null listener drops the result; a null success would throw when it is unboxed into
        // onResult's boolean.
        if (listener != null) {
            listener.onResult(data, success);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        // digits map to 0-9, -1 is delete, -2 is fingerprint, -3 is not a pad key
        int key;
        if (id == ViewIds.key0) {
            key = 0;
        } else if (id == ViewIds.key1) {
            key = 1;
        } else if (id == ViewIds.key2) {
            key = 2;
        } else if (id == ViewIds.key3) {
            key = 3;
        } else if (id == ViewIds.key4) {
            key = 4;
        } else if (id == ViewIds.key5) {
            key = 5;
        } else if (id == ViewIds.key6) {
            key = 6;
        } else if (id == ViewIds.key7) {
            key = 7;
        } else if (id == ViewIds.key8) {
            key = 8;
        } else if (id == ViewIds.key9) {
            key = 9;
        } else if (id == ViewIds.keyDelete) {
            key = -1;
        } else if (id == ViewIds.keyFingerprint) {
            key = -2;
        } else {
            key = -3;
        }

        // -3 views, such as layout leaves without a key id, are ignored; every other key,
        // including the fingerprint key, reaches handleKey.
        if (key != -3) {
            handleKey(key);
        }
    }


    public interface PinListener {

        void onPinChanged(String pin, int key);

        void onPinCompleted(String pin);
    }

    /**
     * As an inner class, each instance is tied to its controller; it plays one 500 ms scale from
     * 1.2 back to 1.0 on the dot it was given.
     */
    public class DotPressAnimator {
        private View dot;

        public DotPressAnimator(View v) {
            dot = v;
        }

        synchronized private void animatePress(final View view) {

            synchronized (view) {
                ValueAnimator anim = ValueAnimator.ofFloat(1.2f, 1.0f);

                // Control points (0.62, 0.28) and (0.23, 0.99); both x values lie in [0, 1], as
                // the constructor requires.
                CubicBezierInterpolator interpolator = new CubicBezierInterpolator(0.62f, 0.28f, 0.23f, 0.99f);
                anim.setInterpolator(interpolator);
                anim.setDuration(500);
                anim.setRepeatCount(0);
                anim.setTarget(view);

                anim.addUpdateListener(animation -> {
                    // Both axes take the same value, so the dot scales uniformly about its pivot.
                    view.setScaleY((float) animation.getAnimatedValue());
                    view.setScaleX((float) animation.getAnimatedValue());
                    view.invalidate();
                });
                anim.start();
            }

        }

        public void play() {
            animatePress(dot);
        }
    }
}
