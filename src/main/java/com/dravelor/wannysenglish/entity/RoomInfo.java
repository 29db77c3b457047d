/*
 * Mutable carrier that one screen fills through setters and puts in an Intent; the opened screen
 * reads it back through getters. All fields are Strings or booleans, so default serialization
 * covers the whole object.
 */
package com.dravelor.wannysenglish.entity;

import java.io.Serializable;

/**
 * What the chat screen needs to open a room: its chat group (identify), the room id (group_id),
 * whether it is an English corner or a trial visit, and its owner and times. Serializable so it
 * travels in an Intent.
 */
public class RoomInfo implements Serializable {
    private String identify;
    /**
     * Both booleans default to false, so a RoomInfo no one flagged is neither a trial visit nor an
     * English corner.
     */
    private boolean istryToSee;
    private String group_id;
    private boolean englishCorner;
    private String group_name;
    private String owner_id;
    private String ytx_id;
    /**
     * The counts are strings; parse them before comparing.
     */
    private String max_member_num;
    /**
     * Named booking_num here but booking_count in CourseInfo, so copying between the two needs an
     * explicit setter call.
     */
    private String booking_num;
    /**
     * The times are stored unparsed, in whatever form the caller passes.
     */
    private String start_time;
    private String end_time;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    /**
     * The getter name follows the field name istryToSee as it stands.
     */
    public boolean isIstryToSee() {
        return istryToSee;
    }

    public void setIstryToSee(boolean istryToSee) {
        this.istryToSee = istryToSee;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public boolean isEnglishCorner() {
        return englishCorner;
    }

    public void setEnglishCorner(boolean englishCorner) {
        this.englishCorner = englishCorner;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getYtx_id() {
        return ytx_id;
    }

    public void setYtx_id(String ytx_id) {
        this.ytx_id = ytx_id;
    }

    public String getMax_member_num() {
        return max_member_num;
    }

    public void setMax_member_num(String max_member_num) {
        this.max_member_num = max_member_num;
    }

    public String getBooking_num() {
        return booking_num;
    }

    public void setBooking_num(String booking_num) {
        this.booking_num = booking_num;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
