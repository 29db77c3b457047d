package com.dravelor.wannysenglish.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One level of the growth tree. The point fields are integer strings: max_point is what the level
 * needs in all, and each *_set what one kind of practice must give towards it. Parcelable so a
 * list of levels can travel in an Intent; fields are written and read in one fixed order.
 */
public class LevelInfo implements Parcelable {
	private String level;
	private String name;
	private String level_logo;
	private String max_point;
	private String read_aloud_point_set;
	private String listens_to_imitate_point_set;
	private String question_point_set;
	private String machine_point_set;
	private String subject_repeating_set;
	private String chat;
	private String words;

	protected LevelInfo(Parcel in) {
		level = in.readString();
		name = in.readString();
		level_logo = in.readString();
		max_point = in.readString();
		read_aloud_point_set = in.readString();
		listens_to_imitate_point_set = in.readString();
		question_point_set = in.readString();
		machine_point_set = in.readString();
		subject_repeating_set = in.readString();
		chat = in.readString();
		words = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(level);
		dest.writeString(name);
		dest.writeString(level_logo);
		dest.writeString(max_point);
		dest.writeString(read_aloud_point_set);
		dest.writeString(listens_to_imitate_point_set);
		dest.writeString(question_point_set);
		dest.writeString(machine_point_set);
		dest.writeString(subject_repeating_set);
		dest.writeString(chat);
		dest.writeString(words);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<LevelInfo> CREATOR = new Creator<LevelInfo>() {
		@Override
		public LevelInfo createFromParcel(Parcel in) {
			return new LevelInfo(in);
		}

		@Override
		public LevelInfo[] newArray(int size) {
			return new LevelInfo[size];
		}
	};

	public String getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public String getLevel_logo() {
		return level_logo;
	}

	public String getMax_point() {
		return max_point;
	}

	public String getRead_aloud_point_set() {
		return read_aloud_point_set;
	}

	public String getListens_to_imitate_point_set() {
		return listens_to_imitate_point_set;
	}

	public String getQuestion_point_set() {
		return question_point_set;
	}

	public String getMachine_point_set() {
		return machine_point_set;
	}

	public String getSubject_repeating_set() {
		return subject_repeating_set;
	}

	public String getChat() {
		return chat;
	}

	public String getWords() {
		return words;
	}
}
