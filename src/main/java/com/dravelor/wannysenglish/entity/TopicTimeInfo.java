/*
 * Time slot data with no setters, so fields come only from reflection-based parsing or from the
 * Parcel constructor.
 */
package com.dravelor.wannysenglish.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A time slot of the English corner ("HH:mm" to "HH:mm"). Parcelable so the list travels to the
 * date and time screens.
 */
public class TopicTimeInfo implements Parcelable {
    private String start_time;
    private String end_time;

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    /**
     * Order must match writeToParcel, start then end; otherwise a slot "09:00" to "10:00" would
     * arrive as "10:00" to "09:00".
     */
    protected TopicTimeInfo(Parcel in) {
        start_time = in.readString();
        end_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(start_time);
        dest.writeString(end_time);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild slots and arrays of
     * them.
     */
    public static final Creator<TopicTimeInfo> CREATOR = new Creator<TopicTimeInfo>() {
        @Override
        public TopicTimeInfo createFromParcel(Parcel in) {
            return new TopicTimeInfo(in);
        }

        @Override
        public TopicTimeInfo[] newArray(int size) {
            return new TopicTimeInfo[size];
        }
    };
}
