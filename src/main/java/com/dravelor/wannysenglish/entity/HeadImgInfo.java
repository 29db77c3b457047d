package com.dravelor.wannysenglish.entity;

/**
 * A cached head image of an IM user, kept in the local store by identifier.
 */
public class HeadImgInfo {
	private String identifier;
	private String head_str;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getHead_str() {
		return head_str;
	}

	public void setHead_str(String head_str) {
		this.head_str = head_str;
	}
}
