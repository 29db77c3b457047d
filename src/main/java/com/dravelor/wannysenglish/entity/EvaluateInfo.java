package com.dravelor.wannysenglish.entity;

import java.util.List;

/**
 * One student's review of a teacher: who wrote it and when, the stars as a numeric string
 * ("4.5"), the text and the chosen tags.
 */
public class EvaluateInfo {
	private String head;
	private String nickname;
	private String fromname;
	private String add_time;
	private String content;
	private String scores;
	private List<String> tags;

	public String getHead() {
		return head;
	}

	public String getNickname() {
		return nickname;
	}

	public String getFromname() {
		return fromname;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getContent() {
		return content;
	}

	public String getScores() {
		return scores;
	}

	public List<String> getTags() {
		return tags;
	}
}
