/*
 * Holds two voice values as strings, error_voice and do_nothing_voice, with plain accessors and no
 * checks. Both are null until set.
 */
package com.dravelor.wannysenglish.entity;

public class MediaInfo {
	private String error_voice;
	private String do_nothing_voice;

	public String getError_voice() {
		return error_voice;
	}

	public void setError_voice(String error_voice) {
		this.error_voice = error_voice;
	}

	public String getDo_nothing_voice() {
		return do_nothing_voice;
	}

	public void setDo_nothing_voice(String do_nothing_voice) {
		this.do_nothing_voice = do_nothing_voice;
	}
}
