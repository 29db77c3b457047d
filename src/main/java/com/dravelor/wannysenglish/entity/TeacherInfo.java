package com.dravelor.wannysenglish.entity;

/**
 * One teacher of the chat rooms as the server sends it. The counts, score and good-review rate
 * are numeric strings, e.g. score "4.5" and high_score_percent "98".
 */
public class TeacherInfo {
	private String id;
	private String head;
	private String sex;
	private String nickname;
	private String mobile;
	private String score;
	private String course_count;
	private String student_count;
	private String comment_count;
	private String high_score_percent;
	private String skills;
	private String introduce;

	public String getId() {
		return id;
	}

	public String getHead() {
		return head;
	}

	public String getSex() {
		return sex;
	}

	public String getNickname() {
		return nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getScore() {
		return score;
	}

	public String getCourse_count() {
		return course_count;
	}

	public String getStudent_count() {
		return student_count;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getHigh_score_percent() {
		return high_score_percent;
	}

	public String getSkills() {
		return skills;
	}

	public String getIntroduce() {
		return introduce;
	}
}
