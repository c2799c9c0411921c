/*
 * Launches the video editor activity under Robolectric with a config pointing at the app cache
 * directory. It clicks the first view whose text is Cancel, then checks that the activity is
 * finishing with RESULT_CANCELED.
 */
package com.hb.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorActivityTest {

    @Test
    public void cancelReturnsCanceledAndCloses() {
        Context context = ApplicationProvider.getApplicationContext();
        // The clip file is only named and never written, so cancelling is checked without any
        // media present.
        VideoEditorConfig config = new VideoEditorConfig(10, context.getCacheDir().getPath(),
                new File(context.getCacheDir(), "clip.mp4").toURI().toString());
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class,
                VideoEditorActivity.Companion.createIntent(context, config, null, null)).setup().get();

        ArrayList<View> cancel = new ArrayList<>();
        // Collects every view in the window whose text matches Cancel. The get(0) below throws if
        // no such view is found.
        editor.getWindow().getDecorView().findViewsWithText(cancel, "Cancel", View.FIND_VIEWS_WITH_TEXT);
        cancel.get(0).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }
}
