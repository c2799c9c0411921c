/*
 * Exercises the trim screen twice in one Robolectric test: the first launch saves, the second
 * cancels, and both result codes are printed. A three-sample clip is muxed into the cache
 * directory. Its bytes and a 3000 ms duration are then registered with the Robolectric media
 * shadows under the file's Uri before the editor opens. prepare fires the VideoView's prepared
 * callback by hand. After Save, the test pumps the main looper until the activity finishes, then
 * reads the result's EXTRA_STREAM path and the latest toast. button and printTexts both rely on
 * the shared tree search in find.
 */
package videoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.test.core.app.ApplicationProvider;

import com.hb.videoeditor.VideoEditorActivity;
import com.hb.videoeditor.VideoEditorConfig;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The video trimmer (com.hb.videoeditor) as a calling app uses it: a small video file written
 * here with MediaMuxer, trimmed through VideoEditorActivity.createIntent (Save), then a second
 * start cancelled: prints what the screen shows and both results. Under Robolectric MediaMuxer
 * writes the bare samples (no MP4 container) and MediaExtractor and the VideoView's player play no
 * file, so the example also hands the same samples to the extractor and a 3 s player to the view.
 * Run: mvn test -Dtest=VideoEditorExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditorExample {

    @Test
    public void trimAndCancel() throws IOException {
        Context context = ApplicationProvider.getApplicationContext();
        File video = new File(context.getCacheDir(), "clip.mp4");
        // One 320 by 240 AVC format serves both the muxer track and the extractor registration, so
        // the two describe the same stream.
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        MediaMuxer muxer = new MediaMuxer(video.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int track = muxer.addTrack(format);
        muxer.start();
        // Writes three 1000-byte key-frame samples, each filled with its own index so that the
        // samples differ.
        for (int second = 0; second < 3; second++) {
            byte[] frame = new byte[1000];
            java.util.Arrays.fill(frame, (byte) second);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Presentation times are in microseconds: second 2 gives 2,000,000, so the samples sit
            // at 0, 1 and 2 seconds.
            info.set(0, frame.length, second * 1000000L, MediaCodec.BUFFER_FLAG_KEY_FRAME);
            muxer.writeSampleData(track, ByteBuffer.wrap(frame), info);
        }
        muxer.stop();
        muxer.release();
        Uri uri = Uri.fromFile(video);
        // Registers the muxed bytes as the extractor's single track for this Uri, so that
        // MediaExtractor reads data when the editor opens the file.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri, null), format, Files.readAllBytes(video.toPath()));
        // MediaInfo takes a duration of 3000 ms and a preparation delay of 0, so players opened on
        // this Uri report a 3 second clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(3000, 0));
        System.out.println("input: " + video.getName() + " (" + video.length() + " bytes)");

        File out = new File(context.getFilesDir(), "trimmed");
        VideoEditorConfig config = new VideoEditorConfig(2, out.getPath(), uri.toString());
        Intent intent = VideoEditorActivity.Companion.createIntent(context, config, null, null);
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, intent).setup().get();
        // Runs after setup, once the view tree and the VideoView's prepared listener exist.
        prepare(editor, context, uri);
        System.out.println("== editor");
        printTexts(editor.getWindow().getDecorView());
        // The Save button is matched by its text, ignoring case; if no such button exists, get(0)
        // throws.
        button(editor, "Save").performClick();
        // Runs at most 250 rounds of idle plus a 20 ms sleep, about 5 seconds, and stops as soon
        // as the activity is finishing.
        for (int i = 0; i < 250 && !editor.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        // One more idle runs any task queued during the last round before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The result intent is null when the activity set only a code or no result at all, and
        // then the path prints as null.
        String path = shadowOf(editor).getResultIntent() == null ? null
                : shadowOf(editor).getResultIntent().getStringExtra(Intent.EXTRA_STREAM);
        System.out.println("save: " + resultName(shadowOf(editor).getResultCode()) + " EXTRA_STREAM=" + path
                + (path == null ? "" : " (" + new File(path).length() + " bytes)") + ", toast: " + ShadowToast.getTextOfLatestToast());

        // A fresh editor is built from an equal intent; it is not prepared, because only its
        // Cancel button is used.
        VideoEditorActivity second = Robolectric.buildActivity(VideoEditorActivity.class,
                VideoEditorActivity.Companion.createIntent(context, config, null, null)).setup().get();
        button(second, "Cancel").performClick();
        System.out.println("cancel: " + resultName(shadowOf(second).getResultCode()) + ", finishing=" + second.isFinishing());
    }

    /** What the VideoView's media player would do on a device: report the clip ready with its length. */
    private static void prepare(Activity editor, Context context, Uri uri) throws IOException {
        // A separate player prepared on the registered Uri carries the 3000 ms duration into the
        // callback.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(context, uri);
        player.prepare();
        // Takes the first VideoView in the tree; the editor is expected to hold one.
        VideoView view = (VideoView) find(editor.getWindow().getDecorView(), VideoView.class, null).get(0);
        // Calls the listener the activity set on the view directly, as the view's own player would
        // once the clip loads.
        shadowOf(view).getOnPreparedListener().onPrepared(player);
    }

    private static String resultName(int code) {
        // Any code other than the two standard results prints as its number.
        return code == Activity.RESULT_OK ? "RESULT_OK" : code == Activity.RESULT_CANCELED ? "RESULT_CANCELED" : String.valueOf(code);
    }

    private static Button button(Activity activity, String text) {
        return (Button) find(activity.getWindow().getDecorView(), Button.class, text).get(0);
    }

    /**
     * Walks depth first, parent before children, and collects each view that is an instance of
     * type and, when text is non-null, whose text equals it ignoring case; the cast assumes type
     * is a TextView kind whenever text is given.
     */
    private static List<View> find(View view, Class<?> type, String text) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(view) && (text == null || text.equalsIgnoreCase(((TextView) view).getText().toString()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type, text));
            }
        }
        return found;
    }

    private static void printTexts(View root) {
        for (View view : find(root, TextView.class, null)) {
            // isShown also checks every ancestor, so texts inside hidden containers are skipped
            // even though find returned them.
            if (view.isShown() && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
