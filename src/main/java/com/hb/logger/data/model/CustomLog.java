package com.hb.logger.data.model;

import java.io.Serializable;

/**
 * A message the app logs itself, under a tag.
 */
public class CustomLog implements Serializable {
    private final String tag;
    private final String message;
    /**
     * When it was logged, in epoch ms.
     */
    private final long time;

    public CustomLog(String tag, String message, long time) {
        this.tag = tag;
        this.message = message;
        this.time = time;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }
}
