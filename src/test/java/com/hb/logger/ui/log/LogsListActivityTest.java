/*
 * Robolectric tests of LogsListActivity. Setup fills the shared LogStore with one network, one
 * custom and one crash log and then starts the activity. Each test waits for the RecyclerView rows
 * to load, then checks their order, search filtering, filtering by type through a dialog and popup
 * menu, and opening a row's detail screen.
 */
package com.hb.logger.ui.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hb.logger.R;
import com.hb.logger.data.LogStore;
import com.hb.logger.data.model.CrashLog;
import com.hb.logger.data.model.CustomLog;
import com.hb.logger.data.model.LogListItem;
import com.hb.logger.data.model.NetworkLog;
import com.hb.logger.ui.log.network.NetworkLogDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogsListActivityTest {

    private LogsListActivity activity;
    private RecyclerView rows;

    @Before
    public void openListOfThreeLogs() {
        // All three logs share one timestamp, and the tests expect the last added (the crash) at
        // row 0 and the first added (the network log) at row 2.
        long now = System.currentTimeMillis();
        // LogStore is static, so it is cleared to keep logs from earlier tests out of the list.
        LogStore.clear();
        LogStore.add(new LogListItem(new NetworkLog("GET", "http://host/api/feed", 200, "", "[]", now)));
        LogStore.add(new LogListItem(new CustomLog("Chat", "sent", now)));
        LogStore.add(new LogListItem(new CrashLog(new RuntimeException("boom"), now)));
        // setup() drives the activity through create, start and resume, so its views exist before
        // rvList is looked up.
        activity = Robolectric.buildActivity(LogsListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LogsListActivity.class)).setup().get();
        rows = activity.findViewById(R.id.rvList);
    }

    /** The paged list loads on a background thread: idles the main looper until the rows show. */
    private void waitForRows(int count) {
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 seconds, before
        // the assertion reports the wrong count.
        for (int i = 0; i < 500 && rows.getChildCount() != count; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(count, rows.getChildCount());
    }

    private String rowTitle(int position) {
        return ((TextView) rows.getChildAt(position).findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void listShowsTheStoredLogsNewestFirst() {
        waitForRows(3);
        assertEquals("java.lang.RuntimeException: boom", rowTitle(0));
        assertEquals("GET http://host/api/feed", rowTitle(2));
    }

    @Test
    public void searchKeepsTheMatchingRows() {
        waitForRows(3);
        ((TextView) activity.findViewById(R.id.etSearch)).setText("chat");
        waitForRows(1);
        assertEquals("Chat: sent", rowTitle(0));
    }

    @Test
    public void typeFilterKeepsThatType() {
        waitForRows(3);
        activity.findViewById(R.id.ivFilter).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvType).performClick();
        // Idling lets the popup opened by tvType appear before the test reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.ListView menu = (android.widget.ListView) shadowOf(activity.getApplication()).getLatestPopupWindow()
                .getContentView();
        // Item 2 of the type menu is the choice the test expects to leave only the crash row.
        menu.performItemClick(null, 2, 2);
        dialog.findViewById(R.id.btnApply).performClick();
        waitForRows(1);
        assertEquals("java.lang.RuntimeException: boom", rowTitle(0));
        assertTrue(activity.findViewById(R.id.ivFilterApplied).isShown());
    }

    @Test
    public void rowOpensItsDetail() {
        waitForRows(3);
        // Row 2 is the network log, so its detail screen is expected.
        rows.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NetworkLogDetailActivity.class.getName(), started.getComponent().getClassName());
        // The recorded intent is not launched by Robolectric; it is started here by hand to check
        // the detail screen.
        NetworkLogDetailActivity detail = Robolectric.buildActivity(NetworkLogDetailActivity.class, started).setup().get();
        assertEquals("GET http://host/api/feed", detail.getTitle().toString());
        assertTrue(containsText(detail, "Status: 200"));
    }

    /**
     * Searches the whole view tree of the window for a view whose text contains the string.
     */
    private static boolean containsText(android.app.Activity activity, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
