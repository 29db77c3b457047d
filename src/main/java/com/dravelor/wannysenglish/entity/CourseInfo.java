/*
 * No constructor or setter fills these fields, so they are set only by reflection, as Gson does
 * when it matches JSON keys to field names; renaming a field changes the key it reads.
 */
package com.dravelor.wannysenglish.entity;

/**
 * One course or English-corner room as the server lists it. id is the room's own id (sent back
 * as group_id in requests); group_id is its chat group. The counts are integer strings.
 */
public class CourseInfo {
    private String id;
    private String group_id;
    private String group_name;
    private String owner_id;
    private String owner_name;
    private String face_url;
    private String start_time;
    private String end_time;
    /**
     * The counts must be parsed as integers before any comparison: as strings, "9" sorts after
     * "10", so a room with 9 of 10 bookings would look over full.
     */
    private String max_member_num;
    private String booking_count;
    private String is_part_in;
    private String status;
    /**
     * A nested object rather than a string; it stays null when the JSON carries no level_info.
     */
    private LevelInfo level_info;
    /**
     * Kept as the server's text; parse it before doing arithmetic.
     */
    private String price;
    private String ytx_id;
    private String grade_name;
    private String one_to_many;

    public String getId() {
        return id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getFace_url() {
        return face_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getMax_member_num() {
        return max_member_num;
    }

    public String getBooking_count() {
        return booking_count;
    }

    public String getIs_part_in() {
        return is_part_in;
    }

    public String getStatus() {
        return status;
    }

    public LevelInfo getLevel_info() {
        return level_info;
    }

    public String getPrice() {
        return price;
    }

    public String getYtx_id() {
        return ytx_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public String getOne_to_many() {
        return one_to_many;
    }
}
