package com.hb.logger.data.model;

import java.io.Serializable;

/**
 * One row of the log list: a NetworkLog, CustomLog or CrashLog with its type, a title and its
 * time.
 */
public class LogListItem implements Serializable {
    /**
     * The types equal the titles of menu_filter_type (strings logTypeNetwork, logTypeCustom and
     * logTypeCrash), which the type filter compares with.
     */
    public static final String TYPE_NETWORK = "Network";
    public static final String TYPE_CUSTOM = "Custom";
    public static final String TYPE_CRASH = "Crash";

    private final Serializable log;
    private final String type;
    private final String title;
    private final long time;

    public LogListItem(NetworkLog log) {
        this(log, TYPE_NETWORK, log.getMethod() + " " + log.getUrl(), log.getTime());
    }

    public LogListItem(CustomLog log) {
        this(log, TYPE_CUSTOM, log.getTag() + ": " + log.getMessage(), log.getTime());
    }

    public LogListItem(CrashLog log) {
        this(log, TYPE_CRASH, log.getMessage(), log.getTime());
    }

    private LogListItem(Serializable log, String type, String title, long time) {
        this.log = log;
        this.type = type;
        this.title = title;
        this.time = time;
    }

    /**
     * @return the NetworkLog, CustomLog or CrashLog
     */
    public Object getLog() {
        return log;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }
}
