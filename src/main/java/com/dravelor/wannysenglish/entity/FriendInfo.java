package com.dravelor.wannysenglish.entity;

/**
 * A student as the friend list, the search, the student page and the English corner show it.
 * sortLetters is set on the client: the first letter of the nickname's pinyin, or "#".
 */
public class FriendInfo {
	private String id;
	private String ytx_id;
	private String mobile;
	private String nickname;
	private String school;
	private String head;
	private String sex;
	/**
	 * "1" when the student is already the signed-in user's friend, "0" when not.
	 */
	private String is_friend;
	private String level;
	private String grade_name;
	private String description;
	private LevelInfo level_info;
	private String sortLetters;

	public String getId() {
		return id;
	}

	public String getYtx_id() {
		return ytx_id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSchool() {
		return school;
	}

	public String getHead() {
		return head;
	}

	public String getSex() {
		return sex;
	}

	public String getIs_friend() {
		return is_friend;
	}

	public void setIs_friend(String is_friend) {
		this.is_friend = is_friend;
	}

	public String getLevel() {
		return level;
	}

	public String getGrade_name() {
		return grade_name;
	}

	public String getDescription() {
		return description;
	}

	public LevelInfo getLevel_info() {
		return level_info;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
