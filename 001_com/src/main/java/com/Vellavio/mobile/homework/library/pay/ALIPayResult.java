package com.Vellavio.mobile.homework.library.pay;

import android.text.TextUtils;

/**
 * 支付宝 pay 接口返回的结果串，形如 resultStatus={9000};memo={...};result={...}。
 * resultStatus 为 9000 表示支付成功，6001 为用户取消，其它为失败。
 */
public class ALIPayResult {

	private String resultStatus = "";
	private String result = "";
	private String memo = "";

	public ALIPayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result")) {
				result = getValue(resultParam, "result");
			} else if (resultParam.startsWith("memo")) {
				memo = getValue(resultParam, "memo");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		int end = content.lastIndexOf("}");
		if (start < 0 || end < start + prefix.length()) {
			return "";
		}
		return content.substring(start + prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	/**
	 * 结果说明，支付宝给出的 memo
	 */
	public String getResultMessage() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
