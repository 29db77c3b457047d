package com.dravelor.wannysenglish.entity;

/**
 * The growth points a finished practice earned: number of them, and type_name, the kind of point.
 */
public class ResultExppointsInfo {
	private String number;
	private String type_name;

	public String getNumber() {
		return number;
	}

	public String getType_name() {
		return type_name;
	}
}
