/*
 * Stand-in for com.twitter.sdk.android.core.services.MediaService (Twitter Kit, twitter-core),
 * which no registry reachable here serves. Media upload as the app calls it.
 */
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.Media;

import okhttp3.RequestBody;
import retrofit2.Call;

public interface MediaService {
    Call<Media> upload(RequestBody media, RequestBody mediaData, RequestBody additionalOwners);
}
