/*
 * Starts a QQ wallet payment through the QQ open-pay API and reports the outcome to the listener
 * from the last pay call. pay checks that QQ is installed and supports "pay", fills a PayApi from
 * the QQPayItem, validates it and passes it to execApi. Each failed check shows a toast and calls
 * the listener with its own code. The result does not come back from execApi; onResponse turns a
 * response passed to it into a listener call, and pay and onResponse share the stored listener.
 */
package com.Vellavio.mobile.homework.library.pay;

import com.Vellavio.mobile.homework.library.view.StudentToast;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

/**
 * qq钱包支付管理类
 */
public class QQPayManager {
	private static QQPayManager instance;
    public static final String APP_ID = "QQ_APP_ID_PLACEHOLDER";
    private final static String CALLBACK_SCHEME = "qwallet" + APP_ID;
    /**
     * Sent unchanged as the serial number of every request.
     */
    private String serialNumber = "1";
	private IOpenApi openApi;
	private OnPayResultListener listener;

	private QQPayManager() {
        // Bound to the application context from ContextProvider, so getInstance needs no Context.
        openApi = OpenApiFactory.getInstance(ContextProvider.getContext(), APP_ID);
	}

	public static QQPayManager getInstance() {
		if (instance == null) {
			instance = new QQPayManager();
		}
		return instance;
	}

	public void pay(final QQPayItem item, OnPayResultListener listener) {
		this.listener = listener;

        if (!openApi.isMobileQQInstalled()) {
            StudentToast.getCustomToastDefault("您没有安装QQ客户端！").show();
            if (this.listener != null) {
                this.listener.onPayResult(PayUtils.PAY_TYPE_QQ, "您没有安装QQ客户端！", 31000);
            }
            return;
        }

        if (!openApi.isMobileQQSupportApi("pay")) {
            StudentToast.getCustomToastDefault("您安装的QQ不支持支付功能！").show();
            if (this.listener != null) {
                this.listener.onPayResult(PayUtils.PAY_TYPE_QQ, "您安装的QQ不支持支付功能！", 31001);
            }
            return;
        }

        PayApi api = new PayApi();
        api.bargainorId = item.bargainorId;
        api.serialNumber = serialNumber;
        api.callbackScheme = CALLBACK_SCHEME;
        api.tokenId = item.tokenId;
        api.nonce = item.nonce;
        api.appId = item.appId;
        // An empty sigType from the server falls back to HMAC-SHA1.
        api.sigType = Utils.isStringEmpty(item.sigType) ? "HMAC-SHA1" : item.sigType;
        api.sig = item.sig;
        // Current Unix time in seconds, e.g. 1,234,567,890,123 ms / 1000 = 1,234,567,890.
        api.timeStamp = System.currentTimeMillis() / 1000;

        // checkParams rejects the request on the device before QQ is called, and -101 is reported.
        if (!api.checkParams()) {
            StudentToast.getCustomToastDefault("订单参数错误！").show();
            if (this.listener != null) {
                this.listener.onPayResult(PayUtils.PAY_TYPE_QQ, "订单参数错误！", -101);
            }
            return;
        }
        openApi.execApi(api);
    }

    public void onResponse(BaseResponse resp) {
        if (resp != null && resp instanceof PayResponse) {
            PayResponse response = (PayResponse)resp;
            // It counts as success only when the response is successful and was not paid by
            // WeChat; otherwise the SDK's retMsg and retCode are passed on unchanged.
            if ( response.isSuccess() && !response.isPayByWeChat()) {
                if (listener != null) {
                    listener.onPayResult(PayUtils.PAY_TYPE_QQ, "支付成功!", 0);
                }
            } else {
                if (listener != null) {
                    listener.onPayResult(PayUtils.PAY_TYPE_QQ, response.retMsg, response.retCode);
                }
            }
        } else {
            // A null response, or one that is not a PayResponse, is reported as 6001.
            if (listener != null) {
                listener.onPayResult(PayUtils.PAY_TYPE_QQ, "支付失败", 6001);
            }
        }
    }
}
