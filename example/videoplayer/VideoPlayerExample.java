/*
 * Plays a generated WAV file through the player activity in one Robolectric test. The test polls
 * until the position moves, switches the speed through the popup, presses back and prints the
 * state, labels and result extras. play builds its input with writeWav. The controller is kept so
 * that the activity can be taken through the rest of its lifecycle at the end.
 */
package videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.Player;
import com.hb.videoplayermanager.CustomExoPlayerView;
import com.hb.videoplayermanager.R;
import com.hb.videoplayermanager.VideoPlayerActivity;
import com.hb.videoplayermanager.VideoPlayerConfig;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The full-screen player (com.hb.videoplayermanager) as a calling app uses it: a small local media
 * file made here (a 10 s WAV tone: MediaMuxer under Robolectric writes bare samples with no MP4
 * container, which ExoPlayer can't read), played through VideoPlayerActivity.createIntent, the
 * speed changed to 1.5x in its popup, and back pressed: prints the states and the result extras.
 * Run: mvn test -Dtest=VideoPlayerExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerExample {

    @Test
    public void play() throws IOException {
        Context context = ApplicationProvider.getApplicationContext();
        // Ten seconds at 8 kHz gives 80,000 samples and 160,000 data bytes; with the 44-byte
        // header the file is 160,044 bytes.
        File media = writeWav(new File(context.getCacheDir(), "tone.wav"), 10);
        VideoPlayerConfig config = new VideoPlayerConfig(media.toURI().toString(), null, 1.0f, true, false, 2, null, false);
        Intent intent = VideoPlayerActivity.Launcher.createIntent(context, config);

        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity activity = controller.get();
        Player player = ((CustomExoPlayerView) activity.findViewById(R.id.playerView)).getPlayer();
        System.out.println("playing: " + media.getName() + " (" + media.length() + " bytes)");
        // Stops once the position leaves 0, or after 200 rounds. idleFor advances the looper clock
        // by 10 ms so that delayed player work runs, and the sleep gives real time to threads off
        // the main looper.
        for (int i = 0; i < 200 && player.getCurrentPosition() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep(20);
        }
        // Playback state 3 is Player.STATE_READY; duration comes from the WAV length, about 10,000
        // ms.
        System.out.println("state: " + player.getPlaybackState() + " (3 = ready), position ms: " + player.getCurrentPosition()
                + ", duration ms: " + player.getDuration());

        TextView speed = activity.findViewById(R.id.exo_speed);
        System.out.println("speed label: " + speed.getText());
        // The click opens a popup; Robolectric records it on the application, where
        // getLatestPopupWindow finds it.
        speed.performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.speed1_5x).performClick();
        // Runs the tasks the speed choice posted before the label and the player speed are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("speed label: " + speed.getText() + ", player speed: " + player.getPlaybackParameters().speed);

        activity.onBackPressed();
        // The seek position and playing flag are read with defaults of -1 and false, so missing
        // extras print as those values.
        Intent result = shadowOf(activity).getResultIntent();
        System.out.println("result: " + (shadowOf(activity).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED")
                + " seekPosition=" + result.getLongExtra("seekPosition", -1) + " isPlaying=" + result.getBooleanExtra("isPlaying", false)
                + " finishing=" + activity.isFinishing());
        // Takes the activity through pause, stop and destroy after the result has been read.
        controller.pause().stop().destroy();
    }

    /** A mono 8 kHz 16-bit PCM WAV file with a 440 Hz tone of the given seconds. */
    static File writeWav(File file, int seconds) throws IOException {
        int rate = 8000;
        int samples = rate * seconds;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // WAV fields are little-endian and DataOutputStream writes big-endian, so every number
            // is byte-reversed. The RIFF size is 36 plus the data bytes: 160,036 for 10 seconds.
            out.writeInt(Integer.reverseBytes(36 + samples * 2));
            out.writeBytes("WAVEfmt ");
            // Format chunk of 16 bytes, format 1 (PCM), 1 channel.
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            // Byte rate is samples per second times 2 bytes: 16,000. Block align is 2 and each
            // sample has 16 bits.
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            // The data chunk size is 2 bytes per sample.
            out.writeInt(Integer.reverseBytes(samples * 2));
            for (int i = 0; i < samples; i++) {
                // Amplitude 8000 stays well inside the 16-bit range of plus or minus 32767; at i =
                // 0 the sample is 0.
                out.writeShort(Short.reverseBytes((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate))));
            }
        }
        return file;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
