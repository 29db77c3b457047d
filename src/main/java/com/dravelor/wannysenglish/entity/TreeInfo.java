package com.dravelor.wannysenglish.entity;

/**
 * A row of the tree history list: type 1 is a date row, any other a points row.
 */
public class TreeInfo {
	private int type;

	public int getType() {
		return type;
	}
}
