package com.dravelor.wannysenglish.entity;

/**
 * One whiteboard page of a course: its picture's URL and a line describing it.
 */
public class WhiteboardInfo {
	private String img;
	private String desc;

	public String getImg() {
		return img;
	}

	public String getDesc() {
		return desc;
	}
}
