package com.hb.videoplayermanager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

import java.util.Locale;

/**
 * Double-tap seek overlay over the player: seeks the player by the given step and shows the step,
 * on the left half for a step back and on the right half for a step forward, for
 * animationDuration ms.
 */
public class ForwardViewOverlay extends FrameLayout {

    public interface PerformListener {
        void onShowOverlay();

        void onHideOverlay();
    }

    private final TextView seekText;
    private PerformListener performListener;
    private Player player;
    private int animationDuration = 650;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (performListener != null) {
                performListener.onHideOverlay();
            }
        }
    };

    public ForwardViewOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekText = new TextView(context);
        seekText.setTextColor(Color.WHITE);
        addView(seekText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));
    }

    public PerformListener getPerformListener() {
        return performListener;
    }

    public void setPerformListener(PerformListener performListener) {
        this.performListener = performListener;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * Seeks by stepMs, back when negative, within 0 and the duration. For example -300 shows
     * "-0.3 s" on the left half.
     */
    public void seekBy(long stepMs) {
        if (player == null) {
            return;
        }
        long position = Math.max(0, player.getCurrentPosition() + stepMs);
        if (player.getDuration() != C.TIME_UNSET) {
            position = Math.min(position, player.getDuration());
        }
        player.seekTo(position);

        seekText.setText(String.format(Locale.ENGLISH, "%+.1f s", stepMs / 1000f));
        LayoutParams params = (LayoutParams) seekText.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL | (stepMs < 0 ? Gravity.START : Gravity.END);
        params.leftMargin = params.rightMargin = getWidth() / 6;
        seekText.setLayoutParams(params);

        if (performListener != null) {
            performListener.onShowOverlay();
        }
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, animationDuration);
    }
}
