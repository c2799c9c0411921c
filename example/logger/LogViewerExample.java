/*
 * Drives the logger screens in one Robolectric test: it seeds LogStore with a network, a custom
 * and a crash entry, opens the list and prints the visible texts after each step. The list fills
 * on a background thread, so each step that changes the rows is followed by waitForRows, which
 * pumps the main looper until the RecyclerView holds the expected count. choose and findListView
 * pick an entry from the type popup's ListView. startNext builds whichever activity the latest
 * click asked to start.
 */
package logger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hb.logger.R;
import com.hb.logger.data.LogStore;
import com.hb.logger.data.model.CrashLog;
import com.hb.logger.data.model.CustomLog;
import com.hb.logger.data.model.LogListItem;
import com.hb.logger.data.model.NetworkLog;
import com.hb.logger.ui.log.LogsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The log viewer (com.hb.logger) as a calling app uses it: logs written through LogStore, the list
 * opened, searched and filtered by type, a row opened in its detail screen, then the settings.
 * Run: mvn test -Dtest=LogViewerExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LogViewerExample {

    @Test
    public void showLogs() {
        // The entries are stamped 3, 2 and 1 seconds before now; LogStore.add inserts at the
        // front, so the crash, added last, becomes the first row.
        long now = System.currentTimeMillis();
        // LogStore keeps its entries for the life of the process, so clearing first keeps earlier
        // entries from changing the row counts awaited below.
        LogStore.clear();
        LogStore.add(new LogListItem(new NetworkLog("POST", "http://127.0.0.1/api/login", 200,
                "{\"user\":\"ann\"}", "{\"ok\":true}", now - 3000)));
        LogStore.add(new LogListItem(new CustomLog("Wallet", "balance refreshed", now - 2000)));
        LogStore.add(new LogListItem(new CrashLog(new IllegalStateException("no session"), now - 1000)));

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LogsListActivity.class);
        LogsListActivity list = Robolectric.buildActivity(LogsListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvList);
        waitForRows(rows, 3);
        print("== list", list.getWindow().getDecorView());

        ((TextView) list.findViewById(R.id.etSearch)).setText("login");
        waitForRows(rows, 1);
        print("== search 'login'", rows);
        ((TextView) list.findViewById(R.id.etSearch)).setText("");

        // The filter icon opens a dialog, and its type field opens a popup menu; the idle lets the
        // popup be posted before it is fetched.
        list.findViewById(R.id.ivFilter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvType).performClick();
        idle();
        // "Crash" equals LogListItem.TYPE_CRASH, so after Apply only the crash entry passes the
        // type check in LogStore.find.
        choose(shadowOf(list.getApplication()).getLatestPopupWindow(), "Crash");
        dialog.findViewById(R.id.btnApply).performClick();
        waitForRows(rows, 1);
        // isShown is true only when the marker and all of its ancestors are visible.
        System.out.println("filter applied shown: " + list.findViewById(R.id.ivFilterApplied).isShown());
        print("== type filter 'Crash'", rows);

        // After the filter the only row is child 0; the click records an activity start, which
        // startNext then builds.
        rows.getChildAt(0).performClick();
        print("== row opened", startNext(list).getWindow().getDecorView());

        list.findViewById(R.id.ivSetting).performClick();
        print("== settings", startNext(list).getWindow().getDecorView());
    }

    /** Taps the entry with this title in a popup menu's list. */
    private static void choose(PopupWindow popup, String title) {
        // Entries are compared with each adapter item's string form, exactly and with case, and
        // every match is clicked by position, with the position also passed as the id.
        ListView items = findListView(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.contentEquals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /**
     * Searches depth first in child order and returns the first ListView found, or null when the
     * subtree has none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity startNext(Activity from) {
        // Robolectric records started activities without launching them; getNextStartedActivity
        // removes the oldest recorded intent, so each call consumes one start.
        Intent next = shadowOf(from).getNextStartedActivity();
        System.out.println("started: " + next.getComponent().getShortClassName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("title: " + activity.getTitle());
            return activity;
        } catch (ClassNotFoundException e) {
            // An activity class that cannot be found ends the test as a failed assertion.
            throw new AssertionError(e);
        }
    }

    /** The paged list loads on a background thread: idle the main looper until the rows show. */
    private static void waitForRows(RecyclerView rows, int count) {
        // Allows the background load up to 10 seconds, idling every 20 ms; if the count is never
        // reached the method returns quietly, and the next print shows whatever rows exist.
        long end = System.currentTimeMillis() + 10000;
        while (rows.getChildCount() != count && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs every task already due on the main looper, including results posted from the loading
     * thread.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String heading, View root) {
        System.out.println(heading);
        printTexts(root);
    }

    /**
     * Same walk as the screen dump in StartApp, but each text is indented by two spaces under its
     * heading.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
