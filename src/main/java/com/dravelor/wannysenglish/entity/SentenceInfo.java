/*
 * Holds one sentence pair of English and Chinese text, with an id and an is_check boolean. Within
 * this class, is_check starts false and is changed only by setIs_check.
 */
package com.dravelor.wannysenglish.entity;

public class SentenceInfo {
	private String english_sentences;
	private String chinese_sentences;
	private String id;
	/**
	 * Primitive boolean, so unlike the string fields it is never null and reads false until set.
	 */
	private boolean is_check;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEnglish_sentences() {
		return english_sentences;
	}

	public void setEnglish_sentences(String english_sentences) {
		this.english_sentences = english_sentences;
	}

	public String getChinese_sentences() {
		return chinese_sentences;
	}

	public void setChinese_sentences(String chinese_sentences) {
		this.chinese_sentences = chinese_sentences;
	}

	public boolean isIs_check() {
		return is_check;
	}

	public void setIs_check(boolean is_check) {
		this.is_check = is_check;
	}
}
