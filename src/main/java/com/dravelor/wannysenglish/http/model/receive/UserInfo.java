/*
 * Holds the user profile as 18 string fields and makes it Parcelable, so it can go into an Intent
 * extra and be rebuilt on the other side. writeToParcel and the Parcel constructor must list the
 * fields in the same order, since a Parcel stores values by position rather than by name. Only
 * nickname, school, grade and description have setters, so those four are what an editor can
 * change on the object.
 */
package com.dravelor.wannysenglish.http.model.receive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user's profile, counts, balance and practice settings (10003). It travels to the
 * profile editor as the "data" extra.
 */
public class UserInfo implements Parcelable {
    private String tel;
    private String head;
    private String vip_logo;
    private String nickname;
    /**
     * Counts such as error_number and collect_number are kept as strings, so callers parse them
     * before any arithmetic.
     */
    private String error_number;
    private String collect_number;
    private String ranking_number;
    private String integral;
    private String school;
    private String available_predeposit;
    private String single_number;
    private String running_fire_number;
    private String order;
    private String caption;
    private String sex;
    private String grade;
    private String city;
    private String description;

    /**
     * Lets an instance be made without a Parcel, with every field null until set.
     */
    public UserInfo() {
    }

    /**
     * Reads 18 strings back in the same order writeToParcel writes them, tel first and description
     * last; fields written as null come back as null.
     */
    protected UserInfo(Parcel in) {
        tel = in.readString();
        head = in.readString();
        vip_logo = in.readString();
        nickname = in.readString();
        error_number = in.readString();
        collect_number = in.readString();
        ranking_number = in.readString();
        integral = in.readString();
        school = in.readString();
        available_predeposit = in.readString();
        single_number = in.readString();
        running_fire_number = in.readString();
        order = in.readString();
        caption = in.readString();
        sex = in.readString();
        grade = in.readString();
        city = in.readString();
        description = in.readString();
    }

    /**
     * Used by Android to rebuild a UserInfo from an extra and to allocate arrays of them.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written with writeString in declaration order; adding a field means
        // inserting it at the same position here and in the Parcel constructor, or every later
        // field shifts.
        dest.writeString(tel);
        dest.writeString(head);
        dest.writeString(vip_logo);
        dest.writeString(nickname);
        dest.writeString(error_number);
        dest.writeString(collect_number);
        dest.writeString(ranking_number);
        dest.writeString(integral);
        dest.writeString(school);
        dest.writeString(available_predeposit);
        dest.writeString(single_number);
        dest.writeString(running_fire_number);
        dest.writeString(order);
        dest.writeString(caption);
        dest.writeString(sex);
        dest.writeString(grade);
        dest.writeString(city);
        dest.writeString(description);
    }

    public String getTel() {
        return tel;
    }

    public String getHead() {
        return head;
    }

    public String getVip_logo() {
        return vip_logo;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Changes only this copy; nothing here sends the new value to the server.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getError_number() {
        return error_number;
    }

    public String getCollect_number() {
        return collect_number;
    }

    public String getRanking_number() {
        return ranking_number;
    }

    public String getIntegral() {
        return integral;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getAvailable_predeposit() {
        return available_predeposit;
    }

    public String getSingle_number() {
        return single_number;
    }

    public String getRunning_fire_number() {
        return running_fire_number;
    }

    public String getOrder() {
        return order;
    }

    public String getCaption() {
        return caption;
    }

    public String getSex() {
        return sex;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCity() {
        return city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
