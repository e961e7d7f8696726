/*
 * Starts WeChat payments and passes their result, which arrives as an event, to the listener from
 * the last pay call. The constructor creates the WeChat API object and registers for event 88000
 * with EventCenterManager. pay checks that the app is installed and recent enough, copies a
 * WXPayItem into a PayReq and sends it. onHandleEvent reads errorCode and errorMsg from the
 * event's JSON string and passes them on through notifyPayResult. release unregisters and drops
 * the singleton, so the next getInstance registers again.
 */
package com.Vellavio.mobile.homework.library.pay;

import android.content.Context;

import com.Vellavio.mobile.homework.library.view.StudentToast;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.sybelio.manager.EventCenterManager;

import org.json.JSONObject;

/**
 * 微信支付
 */
public class WXPayManager implements EventCenterManager.OnHandleEventListener{
	public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

	private static WXPayManager instance;

	private IWXAPI wxApi;

	private OnPayResultListener listener;

	private static final int EVENT_PAY_RESULT = 88000;

	private WXPayManager(Context context) {
		wxApi = WXAPIFactory.createWXAPI(context, APP_ID);
		EventCenterManager.addEventListener(EVENT_PAY_RESULT, this);
	}

	public static WXPayManager getInstance(Context context) {
		if (instance == null) {
			instance = new WXPayManager(context);
		}
		return instance;
	}

	public void pay(WXPayItem item, OnPayResultListener listener) {
		this.listener = listener;

		if (!wxApi.isWXAppInstalled()) {
			StudentToast.getCustomToastDefault("您没有安装微信客户端！").show();
			if(this.listener != null){
				this.listener.onPayResult(PayUtils.PAY_TYPE_WECHAT, "您没有安装微信客户端！", 31000);
			}
			return;
		}

		// 判断安装的微信是否支持微信支付
		boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
		// An installed app reporting a lower API level stops here with code 31001.
		if (!isPaySupported) { 
			StudentToast.getCustomToastDefault("您安装的微信不支持支付功能！").show();
			if(this.listener != null){
				this.listener.onPayResult(PayUtils.PAY_TYPE_WECHAT, "您安装的微信不支持支付功能！", 31001);
			}
			return;
		}
		// A null item sends no request and makes no listener call.
		if(null != item){
			PayReq req = new PayReq();
			// 填充订单信息
			req.appId = item.getAppId();
			req.partnerId = item.getPartnerId();
			req.prepayId = item.getPrepayId();
			req.nonceStr = item.getNonceStr();
			req.timeStamp = item.getTimeStamp();
			req.packageValue = item.getPackageValue();
			req.sign = item.getSign();
			// 调起微信支付页
			wxApi.sendReq(req);
		}
	}
	
	/**
	 * Public, so other code can report a result directly with a code and message.
	 */
	public void notifyPayResult(int errorCode, String erroMsg){
		if(listener != null){
			listener.onPayResult(PayUtils.PAY_TYPE_WECHAT, erroMsg, errorCode);
		}
	}

	// 监听回调结果
	@Override
	public void onHandleEvent(EventCenterManager.EventMessage event) {
		// Events with another id or a payload that is not a String are ignored.
		if (null != event && EVENT_PAY_RESULT == event.mEvent && event.mObject instanceof String) {
			String backResult = (String) event.mObject;
			try {
				JSONObject backResultJson = new JSONObject(backResult);
				// optInt and optString give 0 and "" when keys are missing, so JSON without
				// errorCode is reported as code 0; malformed JSON is caught and produces no call
				// at all.
				int errorCode = backResultJson.optInt("errorCode");
				String errorMsg = backResultJson.optString("errorMsg");
				notifyPayResult(errorCode, errorMsg);
			} catch (Exception e) {
			}
		}
	}
	/**
	 * 释放资源 
	 */
	public static void release(){
		if(instance != null){
			instance.unregisterEvent();
		}
		instance = null;
	}
	
	private void unregisterEvent(){
		EventCenterManager.removeEventListener(EVENT_PAY_RESULT, this);
	}
}
