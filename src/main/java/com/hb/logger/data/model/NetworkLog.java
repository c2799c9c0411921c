/*
 * Holds one HTTP exchange as immutable values: the method, URL, response code, both bodies as
 * plain strings, and the call time. LogListItem builds its title from the method and URL.
 */
package com.hb.logger.data.model;

import java.io.Serializable;

/**
 * One HTTP call: the request and the response it got.
 */
public class NetworkLog implements Serializable {
    private final String method;
    private final String url;
    private final int responseCode;
    private final String requestBody;
    private final String responseBody;
    /**
     * When the call was made, in epoch ms.
     */
    private final long time;

    /**
     * The bodies are stored as the given strings and are never parsed, so JSON text such as
     * {"ok":true} is kept verbatim.
     */
    public NetworkLog(String method, String url, int responseCode, String requestBody, String responseBody, long time) {
        this.method = method;
        this.url = url;
        this.responseCode = responseCode;
        this.requestBody = requestBody;
        this.responseBody = responseBody;
        this.time = time;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public long getTime() {
        return time;
    }
}
