package com.dravelor.wannysenglish.entity;

/**
 * One gain of tree points. type: 1 sunshine, 2 rain, 3 fertilizer, 4 gardener (an integer
 * string); way_name names the practice that gave them, type_name the kind of point.
 */
public class TreeExppointsInfo {
	private String type;
	private String way_name;
	private String number;
	private String type_name;
	private String add_time;

	public String getType() {
		return type;
	}

	public String getWay_name() {
		return way_name;
	}

	public String getNumber() {
		return number;
	}

	public String getType_name() {
		return type_name;
	}

	public String getAdd_time() {
		return add_time;
	}
}
