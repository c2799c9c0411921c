/*
 * Stand-in for com.twitter.sdk.android.core.TwitterApiClient (Twitter Kit, twitter-core), which no
 * registry reachable here serves. Its services hand back retrofit2 Calls that fail (onFailure with
 * an IOException, on the main thread): there is no Twitter service here.
 */
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.Media;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.MediaService;
import com.twitter.sdk.android.core.services.StatusesService;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Response;

public class TwitterApiClient {
    private static final String NO_SERVICE = "no Twitter service here";

    /**
     * The session argument is ignored in this stub, while the real client uses it to sign its
     * requests; nothing here is ever sent.
     */
    public TwitterApiClient(TwitterSession session) {
    }

    /**
     * Unlike the real services, which send HTTP requests to Twitter, the calls both services
     * return never reach the network. Execute throws an IOException, and enqueue posts onFailure
     * with one to the main thread.
     */
    public MediaService getMediaService() {
        return new MediaService() {
            @Override
            public Call<Media> upload(RequestBody media, RequestBody mediaData, RequestBody additionalOwners) {
                return new FailedCall<>("https://twitter.invalid/1.1/media/upload.json");
            }
        };
    }

    public StatusesService getStatusesService() {
        return new StatusesService() {
            @Override
            public Call<Tweet> update(String status, Long inReplyToStatusId, Boolean possiblySensitive,
                                      Double latitude, Double longitude, String placeId,
                                      Boolean displayCoordinates, Boolean trimUser, String mediaIds) {
                return new FailedCall<>("https://twitter.invalid/1.1/statuses/update.json");
            }
        };
    }

    /** A call that is never sent and always fails. */
    private static final class FailedCall<T> implements Call<T> {
        private final String url;
        private boolean executed;
        private boolean canceled;

        FailedCall(String url) {
            this.url = url;
        }

        @Override
        public Response<T> execute() throws IOException {
            markExecuted();
            throw new IOException(NO_SERVICE);
        }

        @Override
        public void enqueue(final retrofit2.Callback<T> callback) {
            markExecuted();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(FailedCall.this, new IOException(NO_SERVICE));
                }
            });
        }

        private synchronized void markExecuted() {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }

        @Override
        public synchronized boolean isExecuted() {
            return executed;
        }

        @Override
        public synchronized void cancel() {
            canceled = true;
        }

        @Override
        public synchronized boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new FailedCall<>(url);
        }

        @Override
        public Request request() {
            return new Request.Builder().url(url).build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
