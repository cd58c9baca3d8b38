/*
 * Serializable record of t_-prefixed order and payment fields, each reached through a getter and a
 * setter that stores the value unchanged.
 */
package com.ixdarix.entity;

import java.io.Serializable;

public class TempOrderInfo implements Serializable {

	private int t_id;
	private String t_ip;
	private String t_time;
	private int t_user_id;
	private int t_source;
	/**
	 * The pay-related ints are independent; no method sums them or keeps any one in step with
	 * another.
	 */
	private int t_pay;
	private int t_pay_onlie;
	private int t_pay_Voucher;
	private int t_pay_Coins;
	private int t_pay_state;
	private int t_pay_method;
	/**
	 * t_time and t_pay_time are plain strings, kept in whatever format the setter receives.
	 */
	private String t_pay_time;

	/**
	 * Starts at 0, as the long default would, until setOpenMillisecondTime stores another value.
	 */
	private long OpenMillisecondTime = 0;
	private int t_pay_type = 0;

	public int getT_id() {
		return t_id;
	}

	/**
	 * Each setter assigns through this.; for parameters that share their field's exact name,
	 * dropping it would only reassign the parameter.
	 */
	public void setT_id(int t_id) {
		this.t_id = t_id;
	}

	public String getT_ip() {
		return t_ip;
	}

	public void setT_ip(String t_ip) {
		this.t_ip = t_ip;
	}

	public String getT_time() {
		return t_time;
	}

	public void setT_time(String t_time) {
		this.t_time = t_time;
	}

	public int getT_user_id() {
		return t_user_id;
	}

	public void setT_user_id(int t_user_id) {
		this.t_user_id = t_user_id;
	}

	public int getT_source() {
		return t_source;
	}

	public void setT_source(int t_source) {
		this.t_source = t_source;
	}

	public int getT_pay() {
		return t_pay;
	}

	public void setT_pay(int t_pay) {
		this.t_pay = t_pay;
	}

	public int getT_pay_onlie() {
		return t_pay_onlie;
	}

	public void setT_pay_onlie(int t_pay_onlie) {
		this.t_pay_onlie = t_pay_onlie;
	}

	public int getT_pay_Voucher() {
		return t_pay_Voucher;
	}

	public void setT_pay_Voucher(int t_pay_Voucher) {
		this.t_pay_Voucher = t_pay_Voucher;
	}

	public int getT_pay_Coins() {
		return t_pay_Coins;
	}

	public void setT_pay_Coins(int t_pay_Coins) {
		this.t_pay_Coins = t_pay_Coins;
	}

	public int getT_pay_state() {
		return t_pay_state;
	}

	public void setT_pay_state(int t_pay_state) {
		this.t_pay_state = t_pay_state;
	}

	public String getT_pay_time() {
		return t_pay_time;
	}

	public void setT_pay_time(String t_pay_time) {
		this.t_pay_time = t_pay_time;
	}

	public int getT_pay_method() {
		return t_pay_method;
	}

	public void setT_pay_method(int t_pay_method) {
		this.t_pay_method = t_pay_method;
	}

	public long getOpenMillisecondTime() {
		return OpenMillisecondTime;
	}

	public void setOpenMillisecondTime(long openMillisecondTime) {
		this.OpenMillisecondTime = openMillisecondTime;
	}

}
