/*
 * Holds Alipay order fields that Gson fills from the server's JSON, with keys taken from
 * @SerializedName, and turns them into the order string given to the Alipay SDK. buildOrderParam
 * writes each field as key="value" and joins them with &, always in the same order. A fixed
 * it_b_pay of 30m is added, and sign and sign_type come last. Every field starts as "", so a key
 * missing from the JSON gives an empty quoted value rather than null text.
 */
package com.Vellavio.mobile.homework.library.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 描述一个alipay订单
 */
public class AliPayItem {

	/** 合作者身份ID */
	@SerializedName("partner")
	private String partner = "";
	/** 卖家支付宝账号 */
	@SerializedName("seller_id")
	private String sellerId = "";
	/** 商家网站唯一订单号 */
	@SerializedName("out_trade_no")
	private String outTradeNo = "";
	/** 商品详情 */
	@SerializedName("body")
	private String body = "";
	/** 订单总金额 */
	@SerializedName("total_fee")
	private String totalFee = "";
	/** 服务器异步通知页面路径 */
	@SerializedName("notify_url")
	private String notifyUrl = "";
	/** 商品名称 */
	@SerializedName("subject")
	private String subject = "";
	/** 接口名称 */
	@SerializedName("service")
	private String service = "";
	/** -支付类型 */
	@SerializedName("payment_type")
	private String paymentType = "";
	/** 参数编码字符集 */
	@SerializedName("_input_charset")
	private String inputCharset = "";
	/** 签名 */
	@SerializedName("sign")
	private String sign = "";
	/** 签名方式 */
	@SerializedName("sign_type")
	private String signType = "";

	/**
	 * Example: partner p1 and seller_id s1 make the string begin partner="p1"&seller_id="s1"&, and
	 * it ends with sign_type="..." with no trailing &. Field values are appended unchanged, with
	 * no encoding.
	 */
	public String buildOrderParam() {

		final String strSplit = "&";
		final String FINISH_CONTRAL = "\"";
		StringBuffer sbOrderParam = new StringBuffer("");

		sbOrderParam.append("partner=").append(FINISH_CONTRAL).append(partner)
				.append(FINISH_CONTRAL).append(strSplit);

		sbOrderParam.append("seller_id=").append(FINISH_CONTRAL)
				.append(sellerId).append(FINISH_CONTRAL).append(strSplit);

		sbOrderParam.append("out_trade_no=").append(FINISH_CONTRAL)
				.append(outTradeNo).append(FINISH_CONTRAL).append(strSplit);

		sbOrderParam.append("subject=").append(FINISH_CONTRAL).append(subject)
				.append(FINISH_CONTRAL).append(strSplit);

		sbOrderParam.append("body=").append(FINISH_CONTRAL).append(body)
				.append(FINISH_CONTRAL).append(strSplit);

		sbOrderParam.append("total_fee=").append(FINISH_CONTRAL)
				.append(totalFee).append(FINISH_CONTRAL).append(strSplit);

		sbOrderParam.append("notify_url=").append(FINISH_CONTRAL)
				.append(notifyUrl).append(FINISH_CONTRAL).append(strSplit);

		sbOrderParam.append("service=").append(FINISH_CONTRAL).append(service)
				.append(FINISH_CONTRAL).append(strSplit);

		sbOrderParam.append("payment_type=").append(FINISH_CONTRAL)
				.append(paymentType).append(FINISH_CONTRAL).append(strSplit);

		sbOrderParam.append("_input_charset=").append(FINISH_CONTRAL)
				.append(inputCharset).append(FINISH_CONTRAL).append(strSplit);

		// 设置未付款交易的超时时间为30分钟
		sbOrderParam.append("it_b_pay=").append(FINISH_CONTRAL).append("30m")
				.append(FINISH_CONTRAL).append(strSplit);

		// sign is copied as received; nothing here computes or checks it against the other fields.
		sbOrderParam.append("sign=").append(FINISH_CONTRAL).append(sign)
				.append(FINISH_CONTRAL).append(strSplit);
		sbOrderParam.append("sign_type=").append(FINISH_CONTRAL)
				.append(signType).append(FINISH_CONTRAL);

		return sbOrderParam.toString();
	}

}
