/*
 * Topic data with no setters, so fields come only from reflection-based parsing or from the Parcel
 * constructor.
 */
package com.dravelor.wannysenglish.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A conversation topic of the English corner. Parcelable so the list travels to the topic screen.
 */
public class TopicInfo implements Parcelable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Must read in the order writeToParcel writes, id then title; swapping either side would put
     * the title into id.
     */
    protected TopicInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds objects from a Parcel through this public static field, which must be named
     * CREATOR.
     */
    public static final Creator<TopicInfo> CREATOR = new Creator<TopicInfo>() {
        @Override
        public TopicInfo createFromParcel(Parcel in) {
            return new TopicInfo(in);
        }

        @Override
        public TopicInfo[] newArray(int size) {
            return new TopicInfo[size];
        }
    };
}
