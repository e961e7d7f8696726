/*
 * Takes requests and responses from the WeChat SDK and opens an in-app destination chosen by the
 * extra message they carry. onReq and onResp only wrap the call: each builds a JoinPoint from a
 * static part prepared once in the class initializer. Each then packs itself, its argument and the
 * point into a closure and hands it to SafeAspectJ.aroundJoinPoint. The closure calls handleReq or
 * handleResp, which check the message type, may call openAPP with the extra string, and then pass
 * the object on to the WXCallbackActivity implementation through superOnReq or superOnResp.
 */
package com.Vellavio.mobile.homework.middle.wxapi;

import com.Vellavio.mobile.homework.middle.util.MiddleToolUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.sybelio.library.router.YQRouter;
import com.sybelio.library.share.weixin.WXCallbackActivity;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends WXCallbackActivity {
    /**
     * Static join point descriptions for onReq and onResp, filled by initStaticParts when the
     * class loads and reused for every call.
     */
    private static JoinPoint.StaticPart onReqStaticPart = null;
    private static JoinPoint.StaticPart onRespStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("WXEntryActivity.java", WXEntryActivity.class);
        onReqStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onReq", "com.Vellavio.mobile.homework.middle.wxapi.WXEntryActivity",
                "com.tencent.mm.opensdk.modelbase.BaseReq", "req", "", "void"), 29);
        onRespStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResp", "com.Vellavio.mobile.homework.middle.wxapi.WXEntryActivity",
                "com.tencent.mm.opensdk.modelbase.BaseResp", "resp", "", "void"), 44);
    }

    @Override
    public void onReq(BaseReq req) {
        try {
            JoinPoint point = Factory.makeJP(onReqStaticPart, this, this, req);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order must match what WXEntryActivity$AjcClosure1 reads: the activity at index
            // 0, the request at 1 and the join point at 2.
            Object[] args = {this, req, point};
            aspect.aroundJoinPoint(new WXEntryActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the aspect leave unchanged, even though onReq
            // declares no checked exceptions.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        try {
            JoinPoint point = Factory.makeJP(onRespStaticPart, this, this, resp);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, resp, point};
            aspect.aroundJoinPoint(new WXEntryActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * When Utils.isStringEmpty reports the extra message empty, the "main" route opens. Otherwise
     * the text is parsed as JSON and its "url" field goes to MiddleToolUtils.linkUrlHostIsRouter,
     * so {"url":"x"} routes to "x". Text that is not JSON lands in the catch and also opens
     * "main".
     */
    public void openAPP(String extrMsg) {
        try {
            if (!Utils.isStringEmpty(extrMsg)) {
                JSONObject object = new JSONObject(extrMsg);
                String targetUrl = object.optString("url");
                MiddleToolUtils.linkUrlHostIsRouter(this,targetUrl);
            } else {
                YQRouter.getIntance().build("main").navigation(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            YQRouter.getIntance().build("main").navigation(this);
        }
    }

    static final void handleReq(WXEntryActivity activity, BaseReq req, JoinPoint point) {
        // Only a show-message request is cast to ShowMessageFromWX.Req, and this type check is
        // what makes the cast valid.
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            WXMediaMessage message = ((ShowMessageFromWX.Req) req).message;
            String extrMsg = message.messageExt;
            activity.openAPP(extrMsg);
        }
        // The base class still receives the request whether or not it was a show-message request.
        activity.superOnReq(req);
    }

    static final void handleResp(WXEntryActivity activity, BaseResp resp, JoinPoint point) {
        // After a mini-program launch, the extMsg returned in WXLaunchMiniProgram.Resp decides
        // where to navigate.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String extrMsg = ((WXLaunchMiniProgram.Resp)resp).extMsg;
            activity.openAPP(extrMsg);
        }
        activity.superOnResp(resp);
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original object is thrown as is. The RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Bridges to the superclass onReq so that the static handleReq, which cannot use super, can
     * reach it.
     */
    private void superOnReq(BaseReq req) {
        super.onReq(req);
    }

    private void superOnResp(BaseResp resp) {
        super.onResp(resp);
    }

}
