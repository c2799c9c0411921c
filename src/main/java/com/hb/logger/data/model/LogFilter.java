package com.hb.logger.data.model;

/**
 * What the log list shows: logs of one type (empty for all), from a start time on (epoch ms as a
 * string, empty for all) and whose title contains the search text (ignoring case).
 */
public class LogFilter {
    private String searchText = "";
    private String type = "";
    private String dateLabel = "";
    private String startTime = "";

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The chosen date entry (Today, Yesterday, This week) that startTime was computed from.
     */
    public String getDateLabel() {
        return dateLabel;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * True while the filter dialog's choices narrow the list: a type or a date. The search text
     * shows in its own field.
     */
    public boolean isApplied() {
        return !type.isEmpty() || !startTime.isEmpty();
    }
}
