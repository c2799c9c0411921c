/*
 * Fetches Google Fit step totals for a time range, one entry per day, and returns them to the
 * screen that launched it. onCreate reads optional startDate and endDate extras in milliseconds.
 * checkPermissions then either asks for step-count access with request code 1001 or goes straight
 * to accessGoogleFit; a granted request comes back through onActivityResult and starts the same
 * read. The read runs asynchronously through the History client, and its success listener puts a
 * list of LabelValue pairs in the StepCount extra and finishes with result code -1. A denied
 * request, a failed read or an exception while building the request finishes without setting a
 * result.
 */
package com.selvarel.notes.ui.challenge.googlefit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selvarel.notes.model.LabelValue;
import com.selvarel.notes.ui.core.BaseActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class GoogleFitActivity extends BaseActivity {
    public static final Companion Companion = new Companion();
    /**
     * Formats the start of each bucket as a year-month-day label in the default time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd", Locale.ENGLISH );
    /**
     * Milliseconds from the endDate extra; the default of 0 means the end of today is used
     * instead.
     */
    private long endTimeOverride;
    /**
     * Log tag, set to the simple class name.
     */
    private final String tag;
    /**
     * Milliseconds from the startDate extra; the default of 0 means the start of today is used
     * instead.
     */
    private long startTimeOverride;

    public GoogleFitActivity() {
        String simpleName = GoogleFitActivity.class.getSimpleName();
        this.tag = simpleName;
    }

    /**
     * Static accessor the anonymous listener classes call to reach the private formatter.
     */
    public static final String formatDateOf(GoogleFitActivity activity, long millis) {
        return activity.formatDate(millis);
    }

    /**
     * Static accessor the listeners use to read the log tag.
     */
    public static final String getTag(GoogleFitActivity activity) {
        return activity.tag;
    }

    // Reads the daily step counts of the requested range and returns them as the activity result.
    private final void accessGoogleFit() {
        // The Calendar round trip returns each bound unchanged, so endTime and startTime are
        // exactly what getEndTime and getStartTime computed.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(this.getEndTime());
        long endTime = cal.getTimeInMillis();
        cal.setTimeInMillis(this.getStartTime());
        long startTime = cal.getTimeInMillis();
        String logTag = this.tag;
        StringBuilder message = new StringBuilder();
        Log.e(logTag, message.append("accessGoogleFit startTime: ").append(startTime).append(", endTime: ").append(endTime).toString());
        // The read needs the last signed-in account; without one the method returns without
        // reading and without finishing.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            try {
                // Aggregates raw step deltas into buckets one day wide, starting at startTime.
                // With the default bounds a single bucket covers today from 00:00:00.000 to
                // 23:59:59.000; a three-day override range gives three buckets, each summed
                // separately below.
                DataReadRequest request = (new DataReadRequest.Builder()).aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA).bucketByTime(1, TimeUnit.DAYS).setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS).build();
                Fitness.getHistoryClient(this, account).readData(request).addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {
                    @Override
                    public final void onSuccess(DataReadResponse response) {
                        // One LabelValue per bucket, in the order the response returns them,
                        // pairing the bucket's start date with its step total as a string.
                        ArrayList<LabelValue> stepCounts = new ArrayList<>();
                        Iterator<Bucket> bucketIterator = response.getBuckets().iterator();

                        while(bucketIterator.hasNext()) {
                            Bucket bucket = bucketIterator.next();
                            // Reset for each bucket, so a day's total sums only that bucket's data
                            // points across all of its data sets.
                            int steps = 0;
                            String bucketTag = GoogleFitActivity.getTag(GoogleFitActivity.this);
                            StringBuilder bucketMessage = new StringBuilder();
                            Log.e(bucketTag, bucketMessage.append("bucket.bucketType: ").append(bucket.getBucketType()).toString());
                            Iterable<DataSet> dataSets = bucket.getDataSets();
                            Iterator<DataSet> dataSetIterator = dataSets.iterator();

                            while(dataSetIterator.hasNext()) {
                                DataSet dataSet = dataSetIterator.next();
                                List<DataPoint> dataPoints;
                                // Empty data sets add nothing, so a day with no recorded steps
                                // still yields an entry with 0.
                                if ((dataPoints = dataSet.getDataPoints()) != null && dataPoints.size() > 0) {
                                    for(Iterator<DataPoint> pointIterator = dataPoints.iterator(); pointIterator.hasNext(); ) {
                                        DataPoint dataPoint = pointIterator.next();
                                        DataSource source = dataPoint.getOriginalDataSource();
                                        source.getStreamName();
                                        // FIELD_STEPS of an aggregated point holds the steps for
                                        // its interval; for example, points of 1200 and 300 in one
                                        // bucket give a total of 1500.
                                        steps += dataPoint.getValue(Field.FIELD_STEPS).asInt();
                                        String pointTag = GoogleFitActivity.getTag(GoogleFitActivity.this);
                                        source = dataPoint.getOriginalDataSource();
                                        Log.e(pointTag, "accessGoogleFit: " + source.getStreamName());
                                        pointTag = GoogleFitActivity.getTag(GoogleFitActivity.this);
                                        source = dataPoint.getOriginalDataSource();
                                        Log.e(pointTag, "datatype: " + source.getType());
                                        pointTag = GoogleFitActivity.getTag(GoogleFitActivity.this) + "Start";
                                        TimeUnit unit = TimeUnit.MILLISECONDS;
                                        Log.e(pointTag, String.valueOf(dataPoint.getStartTime(unit)));
                                        Log.e(GoogleFitActivity.getTag(GoogleFitActivity.this) + "End", String.valueOf(dataPoint.getEndTime(unit)));
                                    }
                                }
                            }

                            // The label comes from the bucket start, not from the requested
                            // bounds, so each entry is keyed by its day.
                            stepCounts.add(new LabelValue(GoogleFitActivity.formatDateOf(GoogleFitActivity.this, bucket.getStartTime(TimeUnit.MILLISECONDS)), String.valueOf(steps)));
                        }

                        Intent intent = new Intent();
                        // The list goes through the Serializable overload of putExtra under the
                        // key StepCount.
                        intent.putExtra("StepCount", stepCounts);
                        GoogleFitActivity.this.setResult(-1, intent);
                        GoogleFitActivity.this.finish();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception e) {
                        // A failed read is logged and the activity closes without a result, so the
                        // caller reports that no steps could be synced.
                        Log.e(GoogleFitActivity.getTag(GoogleFitActivity.this), "onFailure()", e);
                        GoogleFitActivity.this.finish();
                    }
                });
            } catch (Exception e) {
                // Any exception while building the request or attaching the listeners ends the
                // screen without a result.
                e.printStackTrace();
                this.finish();
                return;
            }

        }

    }

    private final String formatDate(long millis) {
        String formatted = this.dateFormat.format(new Date(millis));
        return formatted;
    }

    // Requested end time, or the end of today.
    private final long getEndTime() {
        Calendar cal = Calendar.getInstance();
        // Only a positive override is used; an extra of 0 or below falls back to today.
        if (this.endTimeOverride > 0L) {
            cal.setTimeInMillis(this.endTimeOverride);
        } else {
            // Only the time-of-day fields change, so the date stays today's in the default time
            // zone and the bound lands at 23:59:59.000.
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            cal.set(Calendar.MILLISECOND, 0);
        }

        return cal.getTimeInMillis();
    }

    // Requested start time, or the start of today.
    private final long getStartTime() {
        Calendar cal = Calendar.getInstance();
        // As in getEndTime, a value of 0 or below falls back to today, here at 00:00:00.000.
        if (this.startTimeOverride > 0L) {
            cal.setTimeInMillis(this.startTimeOverride);
        } else {
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }

        return cal.getTimeInMillis();
    }

    private final void checkPermissions() {
        // Asks for both the raw and the aggregated step types, the same two types the read request
        // aggregates.
        FitnessOptions options = FitnessOptions.builder().addDataType(DataType.TYPE_STEP_COUNT_DELTA, 0).addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, 0).build();
        // When access is missing, the request goes out with code 1001 and the flow resumes in
        // onActivityResult; otherwise the read starts right away.
        if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this), options)) {
            GoogleSignIn.requestPermissions(this, 1001, GoogleSignIn.getLastSignedInAccount(this), options);
        } else {
            this.accessGoogleFit();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1001 is handled here. Other codes still pass through the super call, which
        // forwards them to BaseActivity's permission controller.
        if (requestCode == 1001) {
            // Result code -1 from the permission flow starts the read; any other result closes the
            // screen.
            if (resultCode == -1) {
                this.accessGoogleFit();
            } else {
                this.finish();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // The extras are read before checkPermissions because the read, which may start
        // synchronously from there, uses the overrides.
        if (intent.hasExtra("startDate")) {
            this.startTimeOverride = intent.getLongExtra("startDate", 0L);
        }

        if (intent.hasExtra("endDate")) {
            this.endTimeOverride = intent.getLongExtra("endDate", 0L);
        }

        this.checkPermissions();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The intent carries no date extras, so a screen launched with it alone reads today's
         * range.
         */
        public final Intent createIntent(Context context) {
            return new Intent(context, GoogleFitActivity.class);
        }
    }
}
