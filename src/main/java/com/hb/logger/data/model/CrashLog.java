/*
 * Stores a thrown exception as plain strings when it is built, so the record can be kept and
 * serialized without the Throwable itself.
 */
package com.hb.logger.data.model;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

/**
 * An uncaught exception: its message and stack trace.
 */
public class CrashLog implements Serializable {
    private final String message;
    private final String stackTrace;
    /**
     * When it was thrown, in epoch ms.
     */
    private final long time;

    public CrashLog(Throwable throwable, long time) {
        StringWriter writer = new StringWriter();
        // printStackTrace writes the full trace, including causes, into the in-memory writer;
        // toString gives the class name and message, for example "java.lang.IllegalStateException:
        // no session".
        throwable.printStackTrace(new PrintWriter(writer));
        this.message = throwable.toString();
        this.stackTrace = writer.toString();
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public long getTime() {
        return time;
    }
}
