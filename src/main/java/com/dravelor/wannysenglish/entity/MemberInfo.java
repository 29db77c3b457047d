/*
 * Plain holder for nickname, end_time and vipe_name, all stored as strings. end_time is not parsed
 * here, so any date comparison must convert it first.
 */
package com.dravelor.wannysenglish.entity;

public class MemberInfo {
	private String nickname;
	private String end_time;
	private String vipe_name;
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getVipe_name() {
		return vipe_name;
	}
	public void setVipe_name(String vipe_name) {
		this.vipe_name = vipe_name;
	}
	
	
}
