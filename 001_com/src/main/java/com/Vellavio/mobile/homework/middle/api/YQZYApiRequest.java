/*
 * Builds and sends signed API requests for a YQZYReqType. buildParameter adds app, session and
 * device fields plus an MD5 signature over the sorted parameters. getBaseReqUri picks a host by
 * where the request type falls in the enum. The constructor plugs in a YQZYApiDataParser and a
 * YQZYApiRequest$1 callback. That callback later reads reqType, listener and logger from this
 * object, and calls reportRequestError.
 */
package com.Vellavio.mobile.homework.middle.api;

import android.net.Uri;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.config.BaseConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YQZYApiRequest<P extends ApiParameter, R extends YQZYApiResponseData> extends ApiRequest<P, R> {

    /**
     * If this parameter is present, its value names one other parameter to leave out of the
     * signature; the marker itself is never signed.
     */
    public final static String NO_NEED_SIG_KEY = "is_no_need_sig"; // 不需要签名的key

    protected YQZYReqType reqType = null; // 请求类型
    protected YQZYApiListener listener = null;
    YrLogger logger = new YrLogger("YQZYApiRequest");
    private P parameter = null;

    /**
     * Created during field initialization, before the constructor body runs, so it can be passed
     * to setParams.
     */
    private final ResponseListener responseListener = new YQZYApiRequest$1(this);

    public YQZYApiRequest(YQZYReqType reqType) {
        this(reqType, null);
    }

    public YQZYApiRequest(YQZYReqType reqType, YQZYApiListener listener) {
        this(reqType, (YQZYApiDataParser<R>) YQZYParserFactory.getParserByType(reqType), listener);
    }

    public YQZYApiRequest(YQZYReqType reqType, YQZYApiDataParser<R> parser, YQZYApiListener listener) {
        super(null, null);
        // Without an explicit parser, a plain YQZYApiDataParser is used, and that one always
        // returns null from parseBody.
        super.setParams(parser == null ? new YQZYApiDataParser(reqType) : parser, responseListener);

        this.listener = listener;

        // Checked after setParams and the listener assignment, so a null type still fails
        // construction but only after those are set.
        if (reqType == null) {
            throw new NullPointerException("Smblog Api request type is null");
        }

        this.reqType = reqType;
    }

    @Override
    protected ApiParamMap buildParameter(P parameter) {

        // Fails with a NullPointerException if parameter is null.
        ApiParamMap params = parameter.buildParameter();

        String key = "";
        if (params.get(NO_NEED_SIG_KEY) != null) {
            key = ((ParamData) params.get(NO_NEED_SIG_KEY)).value;
        }

        // 添加app key
        ParamData appKeyParam = new ParamData(BaseAppInfoConfig.getAppKey(), true);
        params.put("app_key", appKeyParam);
        // A stored login session key is sent with every request type except the four listed below;
        // an empty stored key adds nothing.
        String sessionKey = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");

        if (!Utils.isStringEmpty(sessionKey)) {
            // 以下接口不需要传入session_key
            if (reqType != YQZYReqType.MIDDLE_API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ && reqType != YQZYReqType.MIDDLE_API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO && reqType != YQZYReqType.MIDDLE_API_REQ_POST_IS_BINDED && reqType != YQZYReqType.MIDDLE_API_REQ_SESSION_LOGIN) {
                ParamData sessionKeyData = new ParamData(sessionKey, true);
                params.put("session_key", sessionKeyData);
            }
        }

        // 生成签名sig
        // 根据 参数key+"="+value+"&"的字符串，对字段名ascii码进行升序排序，初始化MD5生成签名
        List<String> keyList = new ArrayList(params.keySet());
        Collections.sort(keyList);
        String sigStr = "";
        for (String item : keyList) {
            // Fields with a null value are skipped as well as the excluded ones.
            if ((!Utils.isStringEmpty(key) && item.equals(key)) || (item.equals(NO_NEED_SIG_KEY)) || ((ParamData) params.get(item)).value == null) {
                continue;
            } else {
                // Example: keys b=2, a=1, app_key=k sort to "a=1&app_key=k&b=2" once the trailing
                // "&" is removed.
                sigStr += item + "=" + ((ParamData) params.get(item)).value + "&";
            }
        }
        // With no signable fields the MD5 is taken over an empty string.
        if (!Utils.isStringEmpty(sigStr)) {
            sigStr = sigStr.substring(0, sigStr.length() - 1);
        }
        String sig = NativeUtil.md5(sigStr);
        ParamData sigParam = new ParamData(sig, true);
        params.put("sig", sigParam);

        ParamData sys = new ParamData("android", true);
        params.put("sys", sys);

        ParamData ver = new ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true);
        params.put("ver", ver);

        String subChannel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        // A missing UMENG_CHANNEL meta-data value falls back to a fixed default channel.
        subChannel = Utils.isStringEmpty(subChannel) ? "100101" : subChannel;
        ParamData channel = new ParamData(subChannel, true);
        params.put("channel", channel);

        ParamData uuid = new ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true);
        params.put("uuid", uuid);

        ParamData appProductId = new ParamData(AppBaseLayoutConfig.getProductId(), true);
        params.put("app_product_id", appProductId);

        return params;
    }

    @Override
    protected Uri getBaseReqUri() {

        Uri uri = null;
        // compareTo follows enum declaration order. Types from MIDDLE_API_REQ_ADS onward use
        // vestaHostPort. Types after MIDDLE_API_LINE_BETWEEN_OLD_API_AND_NEWS use seHostPort, and
        // all earlier types use apiHostPort.
        if (reqType.compareTo(YQZYReqType.MIDDLE_API_REQ_ADS) >= 0) {
            uri = generateUri(BaseConfig.YR_SMBLOG_SCHEME, StudentCoreConfig.vestaHostPort, YQZYReqType.getPathByReqType(reqType)).buildUpon().build();
        } else if (reqType.compareTo(YQZYReqType.MIDDLE_API_LINE_BETWEEN_OLD_API_AND_NEWS) > 0) {
            // 新接口
            uri = generateUri(BaseConfig.YR_SMBLOG_SCHEME, StudentCoreConfig.seHostPort, YQZYReqType.getPathByReqType(reqType)).buildUpon().build();
        } else {
            // 旧接口
            uri = generateUri(BaseConfig.YR_SMBLOG_SCHEME, StudentCoreConfig.apiHostPort, YQZYReqType.getPathByReqType(reqType)).buildUpon().build();
        }
        return uri;
    }

    @Override
    protected void parseErrorInfo(String rawData, NetworkError error) {

    }

    @Override
    protected String getCookies() {
        // Cookies are always looked up by StudentCoreConfig.apiBaseUrl, whatever the request type.
        return YrCookieManager.getCookiesByUrl(StudentCoreConfig.apiBaseUrl);
    }

    public P getParameter() {
        return parameter;
    }

    @Override
    public void request(P p) {
        // Kept so that getParameter returns the last parameter sent.
        this.parameter = p;
        request(p, true);
    }

    /**
     * 上报服务器请求错误
     * 
     * @param errorType
     *            错误类型
     * @param errorNo
     *            错误编号
     * @param msg
     *            自定义错误信息描述
     */
    final void reportRequestError(int errorType, int errorNo, String msg) {
        // The statistics event holds the request path, the code and the message as JSON, with
        // errorType as its value; a JSON failure only prints a trace and sends nothing.
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put("requesturl", YQZYReqType.getPathByReqType(reqType));
            errorJson.put("code", errorNo);
            errorJson.put("msg", msg);
            StudentStatisticsManager.onEvent("native_request_error", "native_request_error_info", errorType, errorJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
