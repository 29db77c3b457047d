package com.dravelor.wannysenglish.entity;

/**
 * One news article as the news list shows it; the page itself comes from ArticleInfoSend.
 */
public class ArticleInfo {
	private String id;
	private String title;
	private String img;
	private String add_time;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getAdd_time() {
		return add_time;
	}
}
