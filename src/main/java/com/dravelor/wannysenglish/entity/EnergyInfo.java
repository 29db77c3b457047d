/*
 * Pairs a date string with a list of TreeExppointsInfo. The getter returns the stored list itself,
 * so edits to that list change this object.
 */
package com.dravelor.wannysenglish.entity;

import java.util.List;

public class EnergyInfo {
	private String date;
	private List<TreeExppointsInfo> exppoints;
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public List<TreeExppointsInfo> getExppoints() {
		return exppoints;
	}
	public void setExppoints(List<TreeExppointsInfo> exppoints) {
		this.exppoints = exppoints;
	}
}
