package com.sybelio.library.share;

import java.util.Map;

/**
 * 第三方登录授权结果。shareType 为发起授权的平台，成功时 result 含 openid、name(微信另有 unionid)
 */
public interface YQAuthListener {

    void onComplete(int shareType, Map<String, String> result);

    void onError(int errorCode, Throwable throwable);

    void onCancel(int shareType);
}
