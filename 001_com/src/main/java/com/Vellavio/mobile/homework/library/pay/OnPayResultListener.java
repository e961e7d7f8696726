package com.Vellavio.mobile.homework.library.pay;

/**
 * 支付异步回调接口
 * 
 */
public interface OnPayResultListener {

	/**
	 * 支付回调结果
	 * 
	 * @param payType
	 *            类型：1：微信、2：支付宝、3：QQ
	 * @param resultInfo
	 *            结果或错误信息
	 * @param resultState
	 *            结果状态码
	 */
	void onPayResult(int payType, String resultInfo, int resultState);
}
