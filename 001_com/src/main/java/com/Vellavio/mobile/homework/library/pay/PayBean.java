/*
 * Gson model of the payment envelope: an orderType number (1, 2 or 3 as defined in PayUtils) and
 * an order payload read as a WXPayItem.
 */
package com.Vellavio.mobile.homework.library.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 微信、支付宝通用支付订单
 */
public class PayBean {
	/**
	 * 支付类型，1微信，2支付宝，3QQ
	 */
	@SerializedName("orderType")
	private int orderType;

	/**
	 * 支付订单对象
	 */
	@SerializedName("data")
	private WXPayItem data;

	public int getOrderType() {
		return orderType;
	}

	public WXPayItem getData() {
		return data;
	}
}
