/*
 * Carries one question's text, voice and timing fields plus a collect flag, and implements
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor move the same eighteen fields (seventeen strings and one int) in the same order.
 * CREATOR calls that constructor when the parcel is read back. Every field except is_collect is
 * text.
 */
package com.dravelor.wannysenglish.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionInfo implements Parcelable{
	private String img;
	private String id;
	private String chinese;
	private String fast_voice;
	private String middle_voice;
	private String slow_voice;
	private String problem;
	/**
	 * Collect flag stored as an int; isCollect treats only 1 as true.
	 */
	private int is_collect;
	private String default_head;
	private String chinese_hint;
	private String show_answer;
	private String show_answer_voice;
	
	private String mid;
	private String fast_time;
	private String middle_time;
	private String slow_time;
	private String english;
	private String tag_name;
	
	public String getEnglish() {
		return english;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public String getTag_name() {
		return tag_name;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}

	public String getFast_time() {
		return fast_time;
	}

	public void setFast_time(String fast_time) {
		this.fast_time = fast_time;
	}

	public String getMiddle_time() {
		return middle_time;
	}

	public void setMiddle_time(String middle_time) {
		this.middle_time = middle_time;
	}

	public String getSlow_time() {
		return slow_time;
	}

	public void setSlow_time(String slow_time) {
		this.slow_time = slow_time;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	/**
	 * No-argument constructor for building an instance field by field with the setters.
	 */
	public QuestionInfo(){}
	/**
	 * Reads fields in exactly the order writeToParcel wrote them. Parcel values carry no names, so
	 * a swapped or missing line shifts every later field; for instance, readInt would then consume
	 * bytes written for a string.
	 */
	protected QuestionInfo(Parcel in) {
		img = in.readString();
		id = in.readString();
		chinese = in.readString();
		fast_voice = in.readString();
		middle_voice = in.readString();
		slow_voice = in.readString();
		problem = in.readString();
		is_collect = in.readInt();
		default_head = in.readString();
		chinese_hint = in.readString();
		show_answer = in.readString();
		show_answer_voice = in.readString();
		mid = in.readString();
		fast_time = in.readString();
		middle_time = in.readString();
		slow_time = in.readString();
		english=in.readString();
		tag_name = in.readString();
	}

	/**
	 * Required by Parcelable to rebuild instances. createFromParcel delegates to the Parcel
	 * constructor, and newArray allocates an empty array of the requested size.
	 */
	public static final Creator<QuestionInfo> CREATOR = new Creator<QuestionInfo>() {
		@Override
		public QuestionInfo createFromParcel(Parcel in) {
			return new QuestionInfo(in);
		}

		@Override
		public QuestionInfo[] newArray(int size) {
			return new QuestionInfo[size];
		}
	};

	/**
	 * A new field must be written here and read in the constructor at the same position. Appending
	 * it after tag_name in both places keeps every existing position unchanged.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(img);
		dest.writeString(id);
		dest.writeString(chinese);
		dest.writeString(fast_voice);
		dest.writeString(middle_voice);
		dest.writeString(slow_voice);
		dest.writeString(problem);
		// The only int in the sequence, matched by readInt at the same position in the
		// constructor.
		dest.writeInt(is_collect);
		dest.writeString(default_head);
		dest.writeString(chinese_hint);
		dest.writeString(show_answer);
		dest.writeString(show_answer_voice);

		dest.writeString(mid);
		dest.writeString(fast_time);
		dest.writeString(middle_time);
		dest.writeString(slow_time);
		dest.writeString(english);
		dest.writeString(tag_name);
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getShow_answer() {
		return show_answer;
	}

	public void setShow_answer(String show_answer) {
		this.show_answer = show_answer;
	}

	public String getShow_answer_voice() {
		return show_answer_voice;
	}

	public void setShow_answer_voice(String show_answer_voice) {
		this.show_answer_voice = show_answer_voice;
	}

	public String getChinese() {
		return chinese;
	}

	public void setChinese(String chinese) {
		this.chinese = chinese;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFast_voice() {
		return fast_voice;
	}

	public void setFast_voice(String fast_voice) {
		this.fast_voice = fast_voice;
	}

	public String getMiddle_voice() {
		return middle_voice;
	}

	public void setMiddle_voice(String middle_voice) {
		this.middle_voice = middle_voice;
	}

	public String getSlow_voice() {
		return slow_voice;
	}

	public void setSlow_voice(String slow_voice) {
		this.slow_voice = slow_voice;
	}

	public String getProblem() {
		return problem;
	}

	public void setProblem(String problem) {
		this.problem = problem;
	}

	public int getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(int is_collect) {
		this.is_collect = is_collect;
	}
	/**
	 * Only 1 gives true; 0, 2 or -1 all give false.
	 */
	public boolean isCollect(){
		if(is_collect==1){
			return true;
		} else {
			return false;
		}
	}
	
	public String getDefault_head() {
		return default_head;
	}

	public void setDefault_head(String default_head) {
		this.default_head = default_head;
	}

	public String getChinese_hint() {
		return chinese_hint;
	}

	public void setChinese_hint(String chinese_hint) {
		this.chinese_hint = chinese_hint;
	}
	
}
