/*
 * Checks that closing the video player reports how far playback got. The test writes ten seconds
 * of silent WAV audio to the cache and opens the player activity on it. It then advances both the
 * main looper and real time until the player's position leaves zero. Clicking close must then
 * finish the activity with RESULT_OK, a positive seekPosition extra and isPlaying set to true.
 */
package com.hb.videoplayermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.Player;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void closeReturnsThePositionAndThatItPlays() throws IOException {
        Context context = ApplicationProvider.getApplicationContext();
        File media = new File(context.getCacheDir(), "silence.wav");
        Files.write(media.toPath(), silentWav(10));
        Intent intent = VideoPlayerActivity.Launcher.createIntent(context,
                new VideoPlayerConfig(media.toURI().toString(), null, 1f, true, false, 2, null, false));
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity activity = controller.get();
        Player player = ((CustomExoPlayerView) activity.findViewById(R.id.playerView)).getPlayer();
        // Runs at most 200 rounds, each idling the main looper 10 ms and sleeping 20 ms of real
        // time. The loop stops as soon as the position moves; if it never moves, the seekPosition
        // check below fails.
        for (int i = 0; i < 200 && player.getCurrentPosition() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep();
        }

        activity.findViewById(R.id.closeButton).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The -1 default makes a missing extra fail the positive check.
        long seekPosition = result.getLongExtra("seekPosition", -1);
        assertTrue("seekPosition " + seekPosition, seekPosition > 0);
        assertTrue(result.getBooleanExtra("isPlaying", false));
        assertTrue(activity.isFinishing());
        // Takes the activity through pause, stop and destroy once the checks are done.
        controller.pause().stop().destroy();
    }

    /** A mono 8 kHz 16-bit PCM WAV of the given seconds of silence. */
    private static byte[] silentWav(int seconds) {
        // 8000 samples a second at 2 bytes each, so ten seconds gives 160000 data bytes after the
        // 44-byte header.
        int dataSize = 8000 * 2 * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the whole length less 8. Next comes a 16-byte fmt chunk: format 1
        // (PCM), 1 channel, 8000 Hz, 16000 bytes a second, 2-byte frames and 16 bits. The data
        // bytes stay zero because ByteBuffer.allocate zero-fills.
        wav.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(dataSize);
        return wav.array();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
