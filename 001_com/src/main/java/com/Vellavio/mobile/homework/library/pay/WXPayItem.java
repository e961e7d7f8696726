package com.Vellavio.mobile.homework.library.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 描述一个微信支付订单（服务端下单后返回的调起支付参数）
 */
public class WXPayItem {

	/** 应用ID */
	@SerializedName("appid")
	private String appId = "";
	/** 商户号 */
	@SerializedName("partnerid")
	private String partnerId = "";
	/** 预支付交易会话ID */
	@SerializedName("prepayid")
	private String prepayId = "";
	/** 随机字符串 */
	@SerializedName("noncestr")
	private String nonceStr = "";
	/** 时间戳 */
	@SerializedName("timestamp")
	private String timeStamp = "";
	/** 扩展字段 */
	@SerializedName("package")
	private String packageValue = "";
	/** 签名 */
	@SerializedName("sign")
	private String sign = "";

	public String getAppId() {
		return appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getSign() {
		return sign;
	}
}
