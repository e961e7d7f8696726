/*
 * Runs an Alipay payment for an AliPayItem on a new background thread and reports the result
 * through OnPayResultListener. pay stores the listener and starts the worker. The worker posts the
 * SDK's raw result string to resultHandler, which parses it with ALIPayResult and calls the
 * listener on the thread the handler was created on. The singleton keeps the Activity from the
 * first getInstance call, and later contexts are ignored.
 */
package com.Vellavio.mobile.homework.library.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付
 */
public class AliPayManager {

	private static AliPayManager instance;
	private Activity activity;
	private OnPayResultListener listener;

	private AliPayManager(Context context) {
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
	}

	public static AliPayManager getInstance(Context context) {
		if (instance == null) {
			instance = new AliPayManager(context);
		}
		return instance;
	}

	public void pay(final AliPayItem item, OnPayResultListener listener) {
		this.listener = listener;

		if (activity == null) {
			// A PayTask cannot be built without an Activity, so the listener gets failure code
			// 6001 straight away.
			this.listener.onPayResult(PayUtils.PAY_TYPE_ALIPAY, "支付失败！", 6001);
			return;
		}

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				String result = alipay.pay(item.buildOrderParam(), true);
				Message msg = new Message();
				msg.obj = result;
				resultHandler.sendMessage(msg);
			}
		};
		// 在子线程中调起支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			String resultInfo = String.valueOf(msg.obj);

			ALIPayResult result = new ALIPayResult(resultInfo);

			int resultStatus = 6001;
			try {
				// If the status cannot be parsed as a number, it stays 6001.
				resultStatus = Integer.valueOf(result.getResultStatus());
			} catch (Exception e) {
			}

			if (listener != null) {

				// 返回支付结果信息
				listener.onPayResult(PayUtils.PAY_TYPE_ALIPAY, result.getResultMessage(),
						resultStatus);
			}

		};
	};

}
