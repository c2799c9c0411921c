package com.hb.videoeditor.videotrimmer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.hb.videoeditor.videotrimmer.interfaces.OnK4LVideoListener;
import com.hb.videoeditor.videotrimmer.interfaces.OnTrimVideoListener;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Video trimmer: plays the video, lets the user pick a start and an end (at most maxDuration
 * apart) with two seek bars, and on Save copies that part into a new MP4 file in the destination
 * folder without re-encoding. Tapping the video plays or pauses it.
 */
public class K4LVideoTrimmer extends FrameLayout {

    private final VideoView videoView;
    private final TextView infoText;
    private final SeekBar startBar;
    private final SeekBar endBar;

    private Uri videoUri;
    private String destinationPath;
    /**
     * Longest clip in ms; 0 until setMaxDuration.
     */
    private int maxDuration;
    private int duration;
    private int startPosition;
    private int endPosition;

    private OnTrimVideoListener onTrimVideoListener;
    private OnK4LVideoListener onK4LVideoListener;
    private volatile Thread trimThread;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0x99000000);
        infoText = new TextView(context);
        infoText.setTextColor(Color.WHITE);
        infoText.setVisibility(GONE);
        startBar = new SeekBar(context);
        endBar = new SeekBar(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        Button saveButton = new Button(context);
        saveButton.setText("Save");
        buttons.addView(cancelButton);
        buttons.addView(saveButton);
        panel.addView(infoText);
        panel.addView(startBar);
        panel.addView(endBar);
        panel.addView(buttons);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        videoView.setOnPreparedListener(mediaPlayer -> {
            duration = mediaPlayer.getDuration();
            startPosition = 0;
            endPosition = maxDuration > 0 ? Math.min(duration, maxDuration) : duration;
            startBar.setMax(duration);
            endBar.setMax(duration);
            startBar.setProgress(startPosition);
            endBar.setProgress(endPosition);
            updateInfo();
            if (onK4LVideoListener != null) {
                onK4LVideoListener.onVideoReady();
            }
        });
        videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
            if (onTrimVideoListener != null) {
                onTrimVideoListener.onError("Something went wrong reason : " + what);
            }
            return false;
        });
        videoView.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        });
        startBar.setOnSeekBarChangeListener(new RangeListener(true));
        endBar.setOnSeekBarChangeListener(new RangeListener(false));
        cancelButton.setOnClickListener(v -> {
            videoView.stopPlayback();
            if (onTrimVideoListener != null) {
                onTrimVideoListener.onCancel();
            }
        });
        saveButton.setOnClickListener(v -> startTrim());
    }

    /**
     * Moving one end past the other, or further than maxDuration from it, drags the other end
     * along.
     */
    private class RangeListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean start;

        RangeListener(boolean start) {
            this.start = start;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            if (start) {
                startPosition = progress;
                endPosition = Math.max(endPosition, startPosition);
                if (maxDuration > 0) {
                    endPosition = Math.min(endPosition, startPosition + maxDuration);
                }
                endBar.setProgress(endPosition);
                videoView.seekTo(startPosition);
            } else {
                endPosition = progress;
                startPosition = Math.min(startPosition, endPosition);
                if (maxDuration > 0) {
                    startPosition = Math.max(startPosition, endPosition - maxDuration);
                }
                startBar.setProgress(startPosition);
            }
            updateInfo();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * For example "00:05 - 00:20 (15 s of 01:30)".
     */
    private void updateInfo() {
        infoText.setText(String.format(Locale.ENGLISH, "%s - %s (%d s of %s)", formatTime(startPosition),
                formatTime(endPosition), (endPosition - startPosition) / 1000, formatTime(duration)));
    }

    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void startTrim() {
        if (videoUri == null || trimThread != null) {
            return;
        }
        videoView.pause();
        if (onTrimVideoListener != null) {
            onTrimVideoListener.onTrimStarted();
        }
        File folder = destinationPath != null ? new File(destinationPath) : getContext().getCacheDir();
        final File output = new File(folder, "MP4_" + System.currentTimeMillis() + ".mp4");
        final long startUs = startPosition * 1000L;
        final long endUs = endPosition * 1000L;
        trimThread = new Thread(() -> {
            try {
                folder.mkdirs();
                trim(output, startUs, endUs);
                if (onTrimVideoListener != null) {
                    onTrimVideoListener.onTrimmed(output.getPath());
                }
            } catch (InterruptedException e) {
                output.delete();
            } catch (IOException | RuntimeException e) {
                output.delete();
                if (onTrimVideoListener != null) {
                    onTrimVideoListener.onError(e.getMessage());
                }
            } finally {
                trimThread = null;
            }
        }, "K4LVideoTrimmer");
        trimThread.start();
    }

    /**
     * Copies the audio and video samples from the sync frame at or before startUs up to endUs,
     * with times shifted so that the clip starts at 0.
     */
    private void trim(File output, long startUs, long endUs) throws IOException, InterruptedException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(getContext(), videoUri, null);
            muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] trackMap = new int[extractor.getTrackCount()];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackMap.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                trackMap[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            muxer.start();
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstSampleUs = -1;
            while (true) {
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                long sampleUs = extractor.getSampleTime();
                if (info.size < 0 || sampleUs > endUs) {
                    break;
                }
                if (firstSampleUs < 0) {
                    firstSampleUs = sampleUs;
                }
                info.presentationTimeUs = sampleUs - firstSampleUs;
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(trackMap[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }

    /**
     * @param maxDuration longest clip, in seconds
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration * 1000;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        this.onTrimVideoListener = onTrimVideoListener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener onK4LVideoListener) {
        this.onK4LVideoListener = onK4LVideoListener;
    }

    /**
     * @param destinationPath folder for the trimmed file; the app's cache folder when not set
     */
    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public void setVideoURI(Uri videoURI) {
        videoUri = videoURI;
        videoView.setVideoURI(videoURI);
        videoView.requestFocus();
    }

    public void setVideoInformationVisibility(boolean visible) {
        infoText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops playback and a running trim, whose unfinished file is deleted.
     */
    public void destroy() {
        videoView.stopPlayback();
        Thread thread = trimThread;
        if (thread != null) {
            thread.interrupt();
        }
    }
}
