package com.talverel.dev.vehicle.information;

/**
 * One row of the RTO table: the office's registration code, its place and its state.
 */
public class RtoData {
	public String reg_no;
	public String place;
	public String state;

	public String getReg_no() {
		return reg_no;
	}

	public String getPlace() {
		return place;
	}

	public String getState() {
		return state;
	}
}
