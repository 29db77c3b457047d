package com.dravelor.wannysenglish.entity;

/**
 * One read-aloud score kept in the local store: the question id (score_id) and its whole-number
 * score. id is the row's key, numbered by the store.
 */
public class ScoreInfo {
	private int id;
	private int score;
	private String score_id;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getScore_id() {
		return score_id;
	}

	public void setScore_id(String score_id) {
		this.score_id = score_id;
	}
}
