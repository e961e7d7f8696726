/*
 * Sends a payment described by a JSON envelope from the server to the matching manager. pay reads
 * orderType and data, has Gson decode data into the item class for that type, and calls the
 * WeChat, Alipay or QQ manager's pay with the caller's listener. An unknown type does nothing. A
 * parse error, or anything thrown by a manager call, shows a toast and never reaches the listener.
 */
package com.Vellavio.mobile.homework.library.pay;

import android.content.Context;

import com.Vellavio.mobile.homework.library.view.StudentToast;
import com.sybelio.utils.GsonUtils;

import org.json.JSONObject;

/**
 * 微信、支付宝、QQ支付的客户端封装工具类，作用：一、提供支付类型；二、提供支付订单对象；三、执行支付订单的客户端方法
 */
public class PayUtils {

	/**
	 * 微信支付类型
	 */
	public static final int PAY_TYPE_WECHAT = 1;
	/**
	 * 支付宝支付类型
	 */
	public static final int PAY_TYPE_ALIPAY = 2;
	/**
	 * QQ支付类型
	 */
	public static final int PAY_TYPE_QQ = 3;

	private static final String ORDER_TYPE_KEY = "orderType";
	private static final String DATA_KEY = "data";

	/**
	 * 执行支付订单
	 */
	public static void pay(Context context, String payBeanJson,
			OnPayResultListener listener) {
		try {
			JSONObject order = new JSONObject(payBeanJson);
			int orderTypeJson = order.getInt(ORDER_TYPE_KEY);
			// getString gives the nested object as JSON text for Gson to parse; e.g.
			// {"orderType":2,"data":{...}} sends data to AliPayItem.
			String dataJson = order.getString(DATA_KEY);
			switch (orderTypeJson) {
			case PAY_TYPE_WECHAT:
				WXPayItem wxPayItem = GsonUtils.getGsonInstance().fromJson(dataJson,
						WXPayItem.class);
				WXPayManager.getInstance(context).pay(wxPayItem, listener);
				break;

			case PAY_TYPE_ALIPAY:
				AliPayItem aliPayItem = GsonUtils.getGsonInstance().fromJson(dataJson,
						AliPayItem.class);
				AliPayManager.getInstance(context).pay(aliPayItem, listener);
				break;

			case PAY_TYPE_QQ:
				QQPayItem qqPayItem = GsonUtils.getGsonInstance().fromJson(dataJson,
						QQPayItem.class);
				QQPayManager.getInstance().pay(qqPayItem, listener);
				break;

			// An unknown orderType returns quietly, with no toast and no listener call.
			default:
		}
		} catch (Exception e) {
			StudentToast.getCustomToastDefault("订单参数有误！").show();
	}
	}

	/**
	 * 释放资源
	 */
	public static void release() {
		// Only WXPayManager is reset here, since it is the only one shown that registers an event
		// listener.
		WXPayManager.release();
	}
}
