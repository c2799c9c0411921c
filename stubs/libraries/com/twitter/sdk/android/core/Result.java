/*
 * Stand-in for com.twitter.sdk.android.core.Result (Twitter Kit, twitter-core), which no registry
 * reachable here serves. A successful call's value (data) and its HTTP response.
 */
package com.twitter.sdk.android.core;

import retrofit2.Response;

public class Result<T> {
    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
