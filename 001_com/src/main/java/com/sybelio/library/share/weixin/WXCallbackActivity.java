/*
 * Abstract activity that receives WeChat's callbacks. onCreate and onNewIntent pass each incoming
 * intent to IWXAPI.handleIntent, which dispatches to onReq for messages opened from WeChat and to
 * onResp for results of this app's login or share requests. Login results are checked against the
 * one-shot state saved by ShareWeiXinObject, and the auth code is then sent to a server endpoint
 * to resolve the user's ids and nickname. Outcomes go to the auth or share listener held by
 * YQShareManager, and the activity finishes once handling ends.
 */
package com.sybelio.library.share.weixin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sybelio.base.request.BaseCommonRequestManager;
import com.sybelio.library.share.StatisticUtils;
import com.sybelio.library.share.YQShareConstant;
import com.sybelio.library.share.YQShareManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 微信回调页面
 */
public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    protected IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The third argument false disables the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(this, YQShareConstant.WX_APP_ID, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback when the activity is reused
        // instead of recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     *
     * @param req 微信发送的请求数据，具体在BaseReq的子类中查看
     */
    @Override
    public void onReq(BaseReq req) {
        try {
            // Only the show-message command is handled; other request types do nothing, and the
            // activity still finishes below.
            switch (req.getType()) {
                case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                    if (req instanceof ShowMessageFromWX.Req) {
                        ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
                        WXMediaMessage wxMsg = showReq.message;
                        // messageExt is opened as a URI with ACTION_VIEW; a null message, or no
                        // app able to view the URI, throws, and the exception is caught below.
                        String url = wxMsg.messageExt;

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK lets the viewer start on its own, independent of this activity,
                        // which finishes right after.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Finishes in every case, so the callback screen never stays open after dispatch.
        finish();
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     *
     * @param resp 第三方应用发送到微信的请求处理后的响应结果
     */
    @Override
    public void onResp(BaseResp resp) {
        try {
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                //登陆返回
                int authCode = resp.errCode;
                // The state is checked, and thereby consumed, only for successful logins; a
                // success whose returned state differs from the saved one is rejected with code
                // 1001 before its code is used.
                if (authCode == BaseResp.ErrCode.ERR_OK && !isExpectedAuthState((SendAuth.Resp) resp)) {
                    if (YQShareManager.getInstance().getAuthListener() != null) {
                        YQShareManager.getInstance().getAuthListener().onError(1001, new Throwable("授权失败!"));
                    }
                } else if (authCode == BaseResp.ErrCode.ERR_OK) {
                    String code = ((SendAuth.Resp) resp).code;

                    //获取openId
                    HashMap<String, String> params = new HashMap<>();
                    params.put("appid", YQShareConstant.WX_APP_ID);
                    params.put("code", code);
                    BaseCommonRequestManager.getInstance().requestCode(
                            "/v1/user/wechat/decryptCode.vpage",
                            false,
                            params,
                            new BaseCommonRequestManager.OnCommonRequestCallBack() {
                                @Override
                                public void callbackMessage(boolean result, String str, int requestId) {
                                    // On success the JSON reply supplies openid, unionid and
                                    // nickname; optString yields an empty string for any missing
                                    // key, so partial replies still complete.
                                    if (result) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(str);

                                            HashMap<String, String> authResult = new HashMap<>();
                                            authResult.put("openid", jsonObject.optString("openid"));
                                            authResult.put("unionid", jsonObject.optString("unionid"));
                                            authResult.put("name", jsonObject.optString("nickname"));

                                            if (YQShareManager.getInstance().getAuthListener() != null) {
                                                YQShareManager.getInstance().getAuthListener().onComplete(YQShareManager.getInstance().getShareType(), authResult);
                                            }
                                            // Returns so that the error report below runs only
                                            // when the request failed or the reply was not valid
                                            // JSON.
                                            return;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    //错误处理
                                    if (YQShareManager.getInstance().getAuthListener() != null) {
                                        YQShareManager.getInstance().getAuthListener().onError(1001, new Throwable("获取openId接口失败"));
                                    }

                                }
                            });
                } else if (authCode == BaseResp.ErrCode.ERR_USER_CANCEL && YQShareManager.getInstance().getAuthListener() != null) {
                    //用户取消
                    Toast.makeText(this, "授权取消", Toast.LENGTH_SHORT).show();
                    // Cancellation is reported only when a listener exists; a cancel with no
                    // listener is handled by the failure branch below.
                    YQShareManager.getInstance().getAuthListener().onCancel(YQShareManager.getInstance().getShareType());
                } else {
                    String msg = "";
                    if (resp == null || resp.errStr != null) {
                        msg = resp.errStr;
                    }

                    Toast.makeText(this, "授权失败:" + msg, Toast.LENGTH_SHORT).show();

                    YQShareManager.getInstance().getAuthListener().onError(resp.errCode, new Throwable("授权失败!"));
                    // Failures are also sent to statistics with WeChat's error code and text.
                    StatisticUtils.onEventInfo("SHARE", "share_error", "weixin", String.valueOf(resp.errCode), resp.errStr);
                }
                finish();
            } else {
                int errCode = resp.errCode;
                // Non-login responses are share results; success is reported only through a
                // registered share listener, and other outcomes show a toast with WeChat's error
                // text.
                if (errCode == BaseResp.ErrCode.ERR_OK && YQShareManager.getInstance().getOnShareSuccessLinsenter() != null) {
                    YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(true, YQShareManager.getInstance().getShareType());
                    finish();
                } else {
                    String msg = "";
                    if (resp == null || resp.errStr != null) {
                        msg = resp.errStr;
                    }
                    Toast.makeText(this, "分享失败:" + msg, Toast.LENGTH_SHORT).show();

                    if (YQShareManager.getInstance().getOnShareSuccessLinsenter() != null) {
                        // The statistics event and the failure result are both sent only when a
                        // share listener is registered.
                        StatisticUtils.onEventInfo("SHARE", "share_error", "weixin", String.valueOf(resp.errCode), resp.errStr);
                        YQShareManager.getInstance().getOnShareSuccessLinsenter().shareResult(false, YQShareManager.getInstance().getShareType());
                    }
                }

                finish();
            }
        } catch (Throwable e) {

        }

        // Runs after the try block as well, so the activity closes even when handling throws.
        finish();
    }

    /**
     * Reads and clears the saved state in one step, so each state matches at most one response; a
     * missing saved state or a different returned state both fail.
     */
    private static boolean isExpectedAuthState(SendAuth.Resp resp) {
        String expected = ShareWeiXinObject.authState;
        ShareWeiXinObject.authState = null;
        return expected != null && expected.equals(resp.state);
    }
}
