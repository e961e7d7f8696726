/*
 * Starts WeChat and Alipay payments from one lazily created singleton. init stores the Context and
 * WeChat app id; getWxApi builds and registers the WeChat API from them on first use and caches
 * it, so init must run before the first WeChat call, and later init calls do not rebuild the
 * cached API. payWechat copies a WechatPayParameter into a PayReq and sends it. payAli runs
 * Alipay's blocking payV2 on a new thread and reports the outcome on the main thread through
 * AliPayCallBack, handing the caller's param back unchanged.
 */
package com.galvevio.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayManager {

    private static PayManager instance;
    private IWXAPI wxApi;
    private Context context;
    private String appId = "YOUR_WECHAT_APP_ID";

    private PayManager() {

    }

    public static PayManager getInstance() {

        if (instance == null) {
            instance = new PayManager();
        }

        return instance;
    }

    public void init(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * Created once and reused; registerApp runs only on that first creation, with the appId
     * current at that moment.
     */
    public IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
            wxApi.registerApp(appId);
        }
        return wxApi;
    }

    /**
     * Returns the boolean from sendReq; the request's appId comes from the parameter, not from the
     * appId used to register the API.
     */
    public boolean payWechat(WechatPayParameter wechatPayParameter) {

        PayReq request = new PayReq();

        request.partnerId = wechatPayParameter.getPartnerId();
        request.prepayId = wechatPayParameter.getPrepayId();
        request.packageValue = wechatPayParameter.getPackageValue();
        request.nonceStr = wechatPayParameter.getNonceStr();
        request.timeStamp = wechatPayParameter.getTimeStamp();
        request.sign = wechatPayParameter.getSign();
        request.extData = wechatPayParameter.getExtData();
        request.appId = wechatPayParameter.getAppId();
        return getWxApi().sendReq(request);
    }

    public void payAli(String orderInfo, Activity activity, final String param, final AliPayCallBack callBack) {

        // subscribeOn moves the blocking PayTask call off the caller's thread, and observeOn
        // delivers the result to the callback on the main thread.
        createPayObservable(orderInfo, activity)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Map<String, String> ret) {
                        PayResult payResult = new PayResult(ret);
                        String resultInfo = payResult.getResultInfo();
                        payResult.getResultStatus();
                        String errorCode = payResult.getErrorCode();


                        // errorCode "9000" goes to onSuccess, "6001" to onCancel, and any other
                        // value, null included, to onError, each receiving param unchanged.
                        if (TextUtils.equals(errorCode, "9000")) {
                            callBack.onSuccess(param);
                        } else {
                            if (TextUtils.equals(errorCode, "6001")) {
                                callBack.onCancel(param, errorCode, resultInfo);
                            } else {
                                callBack.onError(param, errorCode, resultInfo);
                            }
                        }

                    }
                });
    }

    private Observable<Map<String, String>> createPayObservable(final String orderInfo, final Activity activity) {
        return Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
            @Override
            public void call(Subscriber<? super Map<String, String>> subscriber) {
                // Runs only when subscribed, so the payment starts once payAli subscribes; payV2
                // blocks until Alipay returns, and its result map is emitted as the single item.
                PayTask aliPay = new PayTask(activity);
                Map<String, String> ret = aliPay.payV2(orderInfo, true);
                subscriber.onNext(ret);
            }
        });
    }

    public interface AliPayCallBack {
        void onSuccess(String param);

        void onError(String param, String errorCode, String errorMsg);

        void onCancel(String param, String errorCode, String errorMsg);
    }
}
