package com.dravelor.wannysenglish.entity;

/**
 * One saved search text in the local store, with the search screen's type and the user's phone
 * number.
 */
public class SearchInfo {
	private int searchType;
	private String searchText;
	private String phone_num;

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public String getPhone_num() {
		return phone_num;
	}

	public void setPhone_num(String phone_num) {
		this.phone_num = phone_num;
	}
}
