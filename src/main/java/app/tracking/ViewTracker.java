/*
 * Singleton that records a JSON event describing the current activity's screen and adds it to
 * EventStore; collectEventData later drains the store into one payload. track reads TrackingConfig
 * for the activity and schedules trackRunnable one second later. If the config lists view keys,
 * the run records text from those views, possibly hashed, and reschedules itself up to maxRuns
 * times. Otherwise, on a screen's first visit, it records the names of visible TextViews. List
 * selectors can attach scroll listeners that rerun tracking 1.5 seconds after the last scroll.
 * stopTracking cancels pending runs, stamps an end time on the last event and detaches those
 * listeners.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.TextView;

import app.storage.EventStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewTracker {
    private static ViewTracker instance;
    private TrackingConfig config;
    private JSONObject currentEvent;
    private String pageName;
    // Keep track of visited screens.
    private ArrayList<String> visitedScreens;
    /**
     * A weak reference, so a pending run does not keep a finished activity alive; the run does
     * nothing once the activity is gone.
     */
    private WeakReference<Activity> activityRef;
    private Runnable trackRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Counted on every run, including runs that stop early because tracking is
                // disabled or the activity is gone.
                runCount++;
                if (config.isEnabled()) {
                    if (activityRef != null && activityRef.get() != null) {
                        Activity activity = activityRef.get();
                        currentEvent = new JSONObject();
                        currentEvent.put("ts", System.currentTimeMillis());
                        if (!TextUtils.isEmpty(pageName)) {
                            currentEvent.put("rl", pageName);
                        }
                        // The "/" plus class simple name serves both as the event's "v" value and
                        // as the key in visitedScreens.
                        String standardLocation = "/" + activity.getClass().getSimpleName();
                        currentEvent.put("v", standardLocation);
                        ViewGroup rootView = activity.findViewById(android.R.id.content);
                        if (rootView != null) {
                            TrackingConfig.ActivityConfig activityConfig = config.getActivityConfig(activity);
                            // True only when a config exists and isPlainText is true. It is passed
                            // on as shouldHash, and getTextValue hashes only when that is false,
                            // so "h" is true exactly when values are hashed.
                            boolean isViewHashingEnabled = (activityConfig != null && activityConfig.isPlainText());
                            JSONArray vc = null;
                            if (activityConfig != null) {
                                isViewHashingEnabled = activityConfig.isPlainText();
                                currentEvent.put("h", !isViewHashingEnabled);
                                vc = activityConfig.getViewKeys();
                            }
                            if (vc != null && vc.length() > 0) {
                                JSONArray vn = new JSONArray();
                                currentEvent.put("ck", vn);
                                JSONArray vv = new JSONArray();
                                currentEvent.put("cd", vv);
                                collectFromArray(vc, vv, vn, activity, isViewHashingEnabled);
                            } else {
                                // Collect the view keys of a screen only on its first visit
                                if (!visitedScreens.contains(standardLocation)) {
                                    JSONArray keys = new JSONArray();
                                    currentEvent.put("ck", keys);
                                    collectFromGroup(rootView, keys, activity.getResources());
                                }
                            }
                            // Added on every run, so repeated runs add duplicates, and those
                            // duplicates count toward the getMaxScreens limit in scheduleTrack.
                            visitedScreens.add(standardLocation);
                            EventStore.getInstance(activity).addEvent(currentEvent);
                            int trackDelay = config.getActivityConfig(activity).getTrackDelay();
                            maxRuns = config.getActivityConfig(activity).getMaxRuns();
                            // The track delay must be at least half of a second
                            if (runCount < maxRuns && trackDelay >= 500 && vc != null && vc.length() > 0) {
                                // Example: with maxRuns 15 and a 2000 ms delay, runs 1 to 14 each
                                // repost, giving 15 runs two seconds apart. Screens without view
                                // keys run only once.
                                handler.postDelayed(trackRunnable, trackDelay);
                            }
                        }

                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Keys beginning with "$" are list selectors. Other keys are resource id names looked up in
     * the app package, and a view that is missing or not a TextView adds nothing.
     */
    private void collectFromArray(JSONArray vc, JSONArray vv, JSONArray vn, Activity activity, boolean shouldHash) {
        try {
            for (int i = 0; i < vc.length(); i++) {
                String value = vc.getString(i);
                if (value.startsWith("$")) {
                    collectFromSelector(value, activity, shouldHash, vv, vn);
                } else {
                    View view = activity.findViewById(activity.getResources().getIdentifier(vc.getString(i), "id", activity.getPackageName()));
                    collectTextView(value, view, shouldHash, vv, vn);
                }
            }
        } catch (JSONException e) {
            // Do nothing
        }
    }

    /**
     * The selector is "$" followed by a JSON object whose first key names a container id and maps
     * to an array of child id names. The name and the result object are appended first, so vn and
     * vv stay aligned even when the lookup fails. The replace call strips every "$" character, not
     * only the leading one.
     */
    private void collectFromSelector(String selector, Activity activity, boolean shouldHash, JSONArray vv, JSONArray vn) {
        JSONObject result = new JSONObject();
        vn.put(selector);
        vv.put(result);
        String s = selector.replace("$", "");
        try {
            JSONObject jo = new JSONObject(s);
            if (jo.length() > 0) {
                String key = jo.keys().next();
                int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
                View parent = null;
                // The id is searched first under the focused view, then across the whole activity.
                if (activity.getCurrentFocus() != null) {
                    parent = activity.getCurrentFocus().findViewById(id);
                }
                if (parent == null) {
                    parent = activity.findViewById(id);
                }
                if (parent != null && parent instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) parent;
                    JSONArray params = jo.getJSONArray(key);
                    int vids[] = new int[params.length()];
                    for (int j = 0; j < params.length(); j++) {
                        vids[j] = activity.getResources().getIdentifier(params.getString(j), "id", activity.getPackageName());
                    }
                    int firstVisible = 0;
                    if (group instanceof AbsListView) {
                        firstVisible = ((AbsListView) group).getFirstVisiblePosition();
                    }
                    for (int k = 0; k < group.getChildCount(); k++) {
                        if (group.getChildAt(k) != null) {
                            JSONObject row = new JSONObject();
                            // Rows are keyed by adapter position for an AbsListView (first visible
                            // plus child index) and by plain child index otherwise; for example,
                            // first visible 5 and child 1 give "6".
                            result.put("" + (firstVisible + k), row);
                            for (int v = 0; v < vids.length; v++) {
                                if (group.getChildAt(k) == null) {
                                    continue;
                                }
                                View vvv = group.getChildAt(k).findViewById(vids[v]);
                                if (vvv instanceof TextView) {
                                    row.put(params.getString(v), getTextValue(vvv, shouldHash));
                                }
                            }
                        }
                    }
                    // When the selector JSON carries this flag set to true, the container's tree
                    // gets the shared scroll listener. observedTrees is keyed by the stripped
                    // selector, so each selector attaches one listener at most.
                    boolean esw = jo.has("bnc_esw") && jo.getBoolean("bnc_esw");
                    if (esw && !observedTrees.containsKey(s)) {
                        group.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
                        observedTrees.put(s, new WeakReference<ViewTreeObserver>(group.getViewTreeObserver()));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null view fails the instanceof check, so nothing is added and the key and value arrays
     * keep equal lengths.
     */
    private void collectTextView(String key, View v, boolean shouldHash, JSONArray vv, JSONArray vn) {
        // Make sure view is of particular type
        if (v instanceof TextView) {
            String value = getTextValue(v, shouldHash);
            // Write to currentEvent
            vv.put(value);
            vn.put(key);
        }
    }

    /**
     * The text is cut to config.getMaxTextLength() characters before any hashing; for example, a
     * limit of 5 turns "Hello world" into "Hello". Null text gives a null value.
     */
    private String getTextValue(View v, boolean shouldHash) {
        String value = null;
        if (((TextView) v).getText() != null) {
            value = ((TextView) v).getText().toString().substring(0, Math.min(((TextView) v).getText().toString().length(), config.getMaxTextLength()));
            if (!shouldHash) {
                value = hasher.hash(value);
            }
        }
        return value;
    }

    /**
     * Walks visible children depth-first. Children that are AbsListViews, or whose class simple
     * name is "RecyclerView", are sampled through collectListView; other groups are recursed into;
     * the names of TextViews are appended.
     */
    private void collectFromGroup(ViewGroup group, JSONArray keys, Resources resources) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                if (child instanceof AbsListView || child.getClass().getSimpleName().equals("RecyclerView")) {
                    collectListView((ViewGroup) child, resources, keys);
                } else if (child instanceof ViewGroup) {
                    collectFromGroup((ViewGroup) child, keys, resources);
                } else if (child instanceof TextView) {
                    String key = getViewName(child, resources);
                    keys.put(key);
                }
            }
        }
    }

    /**
     * Falls back to the numeric id as a string when getResourceEntryName throws, for example for a
     * view with no resource id.
     */
    private String getViewName(View child, Resources resources) {
        String key = String.valueOf(child.getId());
        try {
            key = resources.getResourceEntryName(child.getId());
        } catch (Exception e) {
            // Do nothing
        }
        return key;
    }

    /**
     * Samples one row, the second child when there is more than one. It records {listName: [row
     * keys]} as "$" plus the JSON text, the same selector form that collectFromSelector reads.
     */
    private void collectListView(ViewGroup child, Resources resources, JSONArray keys) {
        JSONObject listKey = new JSONObject();
        // Verify a single child from ListView
        if (child != null && child.getChildCount() > -1) {
            int childNo = child.getChildCount() > 1 ? 1 : 0;
            // Choose a child, the 2nd one if there is one
            View v = child.getChildAt(childNo);
            if (v != null) {
                JSONArray vn = new JSONArray();
                try {
                    listKey.put(getViewName(child, resources), vn);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (v instanceof ViewGroup) {
                    collectFromGroup((ViewGroup) v, vn, resources);
                } else if (v instanceof TextView) {
                    String key = getViewName(v, resources);
                    vn.put(key);
                }
                if (listKey.length() > 0) {
                    keys.put("$" + listKey);
                }
            }
        }
    }

    private ViewTracker() {
        visitedScreens = new ArrayList<>();
    }

    private int runCount;
    /**
     * Keeps 15 until a run reads the activity config's getMaxRuns.
     */
    private int maxRuns = 15;

    private Handler handler;
    {
        // A no-argument Handler binds to the looper of the thread that creates the singleton, and
        // every run and rerun is posted there.
        handler = new Handler();
    }
    private final Sha256Hasher hasher = new Sha256Hasher();

    public static ViewTracker getInstance() {
        if (instance == null) {
            instance = new ViewTracker();
        }
        return instance;
    }

    /**
     * Empties visitedScreens, so first-visit key collection and the max-screens limit start over.
     */
    public void resetAndTrack(Activity activity, String pageName) {
        visitedScreens = new ArrayList<>();
        track(activity, pageName);
    }

    /**
     * Must run before collectEventData, which reads this.config. An activity without a config is
     * tracked only when pageName is non-empty.
     */
    public void track(Activity activity, String pageName) {
        this.config = TrackingConfig.getInstance(activity);
        this.pageName = pageName;
        TrackingConfig.ActivityConfig activityConfig = this.config.getActivityConfig(activity);
        if (activityConfig != null) {
            if (!activityConfig.isTrackingDisabled()) {
                scheduleTrack(activity);
            }
        } else {
            if (!TextUtils.isEmpty(this.pageName)) {
                scheduleTrack(activity);
            }
        }
    }

    /**
     * Resets runCount and removes any queued run, so only one run is pending. Nothing is scheduled
     * once visitedScreens reaches getMaxScreens.
     */
    private void scheduleTrack(Activity activity) {
        runCount = 0;
        if (visitedScreens.size() < this.config.getMaxScreens()) {
            handler.removeCallbacks(trackRunnable);
            activityRef = new WeakReference<>(activity);
            handler.postDelayed(trackRunnable, 1000);
        }
    }

    /**
     * Returns null when the store is empty or its JSON text is not shorter than
     * getMaxEventsLength. The store is cleared in every case, so an oversized batch is discarded.
     */
    public JSONObject collectEventData(Context context) {
        JSONObject events = EventStore.getInstance(context).getEvents();
        JSONObject result = null;
        if (events.length() > 0 && events.toString().length() < this.config.getMaxEventsLength()) {
            result = new JSONObject();
            try {
                // Attach version and events data
                result
                        .put("mv", TrackingConfig.getInstance(context).getVersion())
                        .put("e", events);
                if (context != null) {
                    result.put("p", context.getPackageName());
                    result.put("p", context.getPackageName());
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        EventStore.getInstance(context).clearEvents();
        return result;
    }

    /**
     * Pending runs are cancelled only when the tracked activity has the same class name. The end
     * time and the listener removal happen either way.
     */
    public void stopTracking(Activity activity) {
        if (activityRef != null && activityRef.get() != null) {
            if (activityRef.get().getClass().getName().equals(activity.getClass().getName())) {
                handler.removeCallbacks(trackRunnable);
                activityRef = null;
            }
        }
        putEndTime();
        for (WeakReference<ViewTreeObserver> wref : observedTrees.values()) {
            ViewTreeObserver obs = wref.get();
            if (obs != null) {
                obs.removeOnScrollChangedListener(scrollListener);
            }
        }
        observedTrees.clear();
    }

    private void putEndTime() {
        try {
            if (currentEvent != null) {
                currentEvent.put("tc", System.currentTimeMillis());
            }
        } catch (JSONException e) {
            // Do nothing
        }
    }

    /**
     * Each scroll change cancels the pending rerun and posts a new one 1.5 seconds later, so
     * tracking fires once scrolling pauses, and only while runCount is below maxRuns.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            handler.removeCallbacks(delayedTrack);
            if (maxRuns > runCount) {
                handler.postDelayed(delayedTrack, 1500);
            }
        }
    };

    /**
     * A separate runnable, so removing delayedTrack leaves scheduled trackRunnable posts in place
     * and the reverse.
     */
    private Runnable delayedTrack = new Runnable() {
        @Override
        public void run() {
            trackRunnable.run();
        }
    };

    /**
     * Holds weak references, so stopTracking skips observers that have already been collected.
     */
    private final Map<String, WeakReference<ViewTreeObserver>> observedTrees = new HashMap<>();
}
