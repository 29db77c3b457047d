/*
 * Data holder for six text values: four numbered exppoints fields, an unnumbered exppoints field
 * and last_exppoints_time. No parsing or validation happens here, and every field is null until
 * set. Callers must convert a value before doing arithmetic or time comparison with it.
 */
package com.dravelor.wannysenglish.entity;

public class ExpointsInfo {
	private String exppoints1;
	private String exppoints2;
	private String exppoints3;
	private String exppoints4;
	/**
	 * Kept as raw text with no format enforced.
	 */
	private String last_exppoints_time;
	private String exppoints;

	public String getLast_exppoints_time() {
		return last_exppoints_time;
	}

	public void setLast_exppoints_time(String last_exppoints_time) {
		this.last_exppoints_time = last_exppoints_time;
	}

	public String getExppoints1() {
		return exppoints1;
	}

	public void setExppoints1(String exppoints1) {
		this.exppoints1 = exppoints1;
	}

	public String getExppoints2() {
		return exppoints2;
	}

	public void setExppoints2(String exppoints2) {
		this.exppoints2 = exppoints2;
	}

	public String getExppoints3() {
		return exppoints3;
	}

	public void setExppoints3(String exppoints3) {
		this.exppoints3 = exppoints3;
	}

	public String getExppoints4() {
		return exppoints4;
	}

	public void setExppoints4(String exppoints4) {
		this.exppoints4 = exppoints4;
	}

	public String getExppoints() {
		return exppoints;
	}

	public void setExppoints(String exppoints) {
		this.exppoints = exppoints;
	}

}
