/*
 * Stand-in of the MNCalendar library (not served): a plain month grid, with only the members the
 * app calls.
 */
package com.maning.mncakendarlibrary.model;

import java.util.Date;

/**
 * A day to mark, with its colours ("#RRGGBB").
 */
public class MNCalendarEventModel {
    private Date eventDate;
    private String eventBgColor;
    private String eventTextColor;

    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventBgColor() {
        return eventBgColor;
    }

    public void setEventBgColor(String eventBgColor) {
        this.eventBgColor = eventBgColor;
    }

    public String getEventTextColor() {
        return eventTextColor;
    }

    public void setEventTextColor(String eventTextColor) {
        this.eventTextColor = eventTextColor;
    }
}
