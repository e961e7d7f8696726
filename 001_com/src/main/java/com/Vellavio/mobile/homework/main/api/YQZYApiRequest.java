/*
 * Base request for the app's API. It turns a parameter object into a signed parameter map and
 * points the request at a path chosen by its request type. It then turns network and business
 * outcomes into calls on a StudyCraftApiListener. The base ApiRequest gets the parser and the
 * private responseListener through setParams in the constructor. On success that listener resets
 * the network-failure counter and logs the call; on failure it logs, reports statistics and passes
 * the top activity to MainCheckNetWorkUtil.
 */
package com.Vellavio.mobile.homework.main.api;

import android.net.Uri;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.statistics.RequestAndLoadUrlLogUtil;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.main.manager.MainCheckNetWorkUtil;
import com.sybelio.activity.ActivityManager;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.config.BaseConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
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

/**
 * api请求基类 <br/>
 * 
 * 
 * @param <P> 请求参数类
 * @param <R> 请求后返回的参数类
 */
public class YQZYApiRequest<P extends ApiParameter, R extends YQZYApiResponseData> extends ApiRequest<P, R> {
	
	/**
	 * A parameter under this key holds the name of one other parameter to leave out of the sig.
	 * The key itself is also skipped when signing, but it is not removed from the map.
	 */
	public static final String NO_NEED_SIG_KEY = "is_no_need_sig";	//指定不参与sig校验的参数名的字段
	
	YrLogger logger = new YrLogger("YQZYApiRequest");
	
	/** 请求参数 **/
	private P parameter = null;

	/**
	 * May be null, since the single-argument constructor passes null; both callbacks check it
	 * before use.
	 */
	protected StudyCraftApiListener listener = null;

	/**
	 * Chooses the URL path, the parser, and the session and signing exceptions; the constructor
	 * rejects null.
	 */
	protected YQZYReqType requestType;

	private final ResponseListener responseListener = new ResponseListener() {
		// A call that succeeds on the network is still checked for a business error, and only code
		// -1 with an empty message counts as success. For example, code 1001 with no message
		// reaches the listener as onApiError(1001, message ending "(1001)") with the default
		// server-error text, and is logged as type 30001.
		@Override
		public void onApiCompleted(NetworkResponse response) {
			// 重置失败次数
			MainCheckNetWorkUtil.getInstance().reSetCurrentFailNum();
			RequestAndLoadUrlLogUtil.uploadRequestAPIInfo(YQZYReqType.getPathByReqType(requestType), "", true);// 记录日志
			// A null response or a null listener ends here with no callback, after the success log
			// above has already been sent.
			if (null != response) {
				ApiResponseData apiResponseData = response.getApiResponseData();
				if (apiResponseData != null && null != listener) {
					if (apiResponseData instanceof YQZYApiResponseData) {
						YQZYApiResponseData response2 = (YQZYApiResponseData) apiResponseData;
						int errorCode = response2.getBusinessErrorCode();
						String errorMsg = response2.getErrorMessage();
						if (errorCode != -1 || !Utils.isStringEmpty(errorMsg)) {
							String message = String.format("%s(%d)", Utils.isStringEmpty(response2.getErrorMessage()) ? "服务器异常，请稍后重试"
									: response2.getErrorMessage(), response2.getBusinessErrorCode());
							listener.onApiError(response2.getBusinessErrorCode(), message);
							logRequestError(30001, response2.getBusinessErrorCode(), response2.getErrorMessage());
							return;
						}
						listener.onApiCompleted(apiResponseData);
					} else {
						// A response that is not a YQZYApiResponseData is only logged, and the
						// listener gets no callback.
						logger.e(apiResponseData.toString());
					}
				} 
			}
		}

		// Code 30000 gets the not-connected message with type 0 and is neither logged nor
		// uploaded. Otherwise, if an HTTP response is present the type is 30001 and the message
		// shows its status code, so a 404 ends in "(404)". With no response the type is 30002 and
		// the message keeps the original code.
		@Override
		public void onApiError(NetworkError e) {
			int errorCode = e.getErrorCode();
			NetworkResponse netWorkResponse = e.getNetworkResponse();
			String msg = null;
			int currentRequestErrorType = 0;
			if (errorCode == 30000) {
				msg = String.format("%s(%d)", "网络未连接，请检查后重试", errorCode);
			} else {
				if (netWorkResponse != null) {
					currentRequestErrorType = 30001;
					errorCode = netWorkResponse.getStatusCode();
					msg = String.format("%s(%d)", "数据异常,请稍后重试", errorCode);
				} else {
					currentRequestErrorType = 30002;
					msg = String.format("%s(%d)", "网络异常，请检查后重试", errorCode);
				}
				logRequestError(currentRequestErrorType, errorCode, e.getMessage());
				RequestAndLoadUrlLogUtil.uploadRequestAPIInfo(YQZYReqType.getPathByReqType(requestType), e.getMessage(),
						false);// 记录日志
			}
			// The failure handler runs even when no listener is set, but only while an activity is
			// on top.
			if (null != ActivityManager.getInstance().getTopActivity()) {
				MainCheckNetWorkUtil.getInstance().requestFailedHandle(ActivityManager.getInstance().getTopActivity(),
						currentRequestErrorType);
			}
			if (null == listener) {
				return;
			}
			// The listener gets the original error code even when the message shows the HTTP
			// status.
			listener.onApiError(e.getErrorCode(), msg);
		}
	};

	public YQZYApiRequest(YQZYReqType type, StudyCraftApiListener listener) {
		// getParserByType returns null for every type, so the three-argument constructor falls
		// back to a YQZYApiDataParser built for the type. A null type throws here, before that
		// constructor runs.
		this(type, (YQZYApiDataParser<R>) YQZYParserFactory.getParserByType(type), listener);
	}

	/**
	 * Builds the map in a fixed order. The parameter's own entries, app_key and, where allowed,
	 * session_key are signed. sys, ver, channel, uuid and app_product_id are added after the sig,
	 * so they are never part of it.
	 */
	@Override
	protected ApiParamMap buildParameter(P parameter) {

		ApiParamMap params = parameter.buildParameter();
		// 根据配置的规则生成sig
		List<String> keys = null;
		String sig = "";

		//获取不加入sig校验的参数
		String noNeedSigFlag = "";
		if(params.get(NO_NEED_SIG_KEY) != null){
			noNeedSigFlag = params.get(NO_NEED_SIG_KEY).value;
		}
		
		// 把appkey加到参数中
		params.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), true));

		// 把session加到参数中
		String session = SharedPreferencesManager.getString("shared_preferences_set",
				"login_session_key", "");

		if (!Utils.isStringEmpty(session)) {
			// The login, registration, binding and lookup types listed here never carry
			// session_key, so for them it is neither added nor signed. When the stored session is
			// empty, no type gets it.
			if (requestType == YQZYReqType.API_REQUEST_LOGIN || requestType == YQZYReqType.API_REQUEST_CLAZZ_STUDENT
					|| YQZYReqType.API_REQ_POST_REGISTER_CODE.equals(requestType)
					|| YQZYReqType.API_REQ_POST_REGISTER_PWD.equals(requestType)
					|| YQZYReqType.API_REQ_POST_MODIFY_CODE.equals(requestType)
					|| YQZYReqType.API_REQ_POST_MODIFY_PWD.equals(requestType)
					|| YQZYReqType.API_REQ_POST_IS_BINDED.equals(requestType)
					|| YQZYReqType.API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO.equals(requestType)
					|| YQZYReqType.API_REQ_CHECK_DULICATENAME.equals(requestType)
					|| YQZYReqType.API_REQ_MOBILE_BIND_CHECK.equals(requestType)
					|| YQZYReqType.API_REQ_LOGIN_CODE.equals(requestType)
					|| YQZYReqType.API_REQ_LOGIN_BY_MOBILE.equals(requestType)
					|| YQZYReqType.API_REQ_POST_IS_BINDED_BY_ROLE.equals(requestType)
					|| YQZYReqType.API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ.equals(requestType)
					|| YQZYReqType.API_REQ_POST_ACCOUNT_FREESE_GET_CODE.equals(requestType)
					|| YQZYReqType.API_REQ_POST_ACCOUNT_FREESE_VERIGY_CODE.equals(requestType)
					|| YQZYReqType.API_REQ_POST_ACCOUNT_IS_BIND.equals(requestType)
					|| YQZYReqType.API_REQUEST_POST_TEACHER_GET_REGION_LIST.equals(requestType)
					|| YQZYReqType.API_REQUEST_POST_TEACHER_GET_SCHOOL_LIST.equals(requestType)
					|| YQZYReqType.API_REQUEST_POST_GET_GRADE_LIST.equals(requestType)
					|| YQZYReqType.API_REQUEST_POST_GET_POSSIBLE_ACCOUNT_LIST.equals(requestType)
					|| YQZYReqType.API_REQUEST_CHECK_KLX_REGISTER_INFO.equals(requestType)
					|| YQZYReqType.API_REQUEST_CHECK_VERIFY_CODE.equals(requestType)) {
				;
			} else {
				params.put("session_key", new ApiParamMap.ParamData(session, true));
			}
		}

		// Sorting the keys gives the signature a stable order. For example, b=2, a=1 and app_key=K
		// give "a=1&app_key=K&b=2" before the MD5 is taken.
		keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		for (String key : keys) {
			if ((!Utils.isStringEmpty(noNeedSigFlag)) && key.equals(noNeedSigFlag)) {
				continue;
			}
			
			if(key.equals(NO_NEED_SIG_KEY)){
				continue;
			}
			
			// Entries with a null value stay in the map but add nothing to the signature.
			if (params.get(key).value == null) {
				continue;
			}
			// teacher_id is left unsigned only for the password registration request.
			if (key.equals("teacher_id") && YQZYReqType.API_REQ_POST_REGISTER_PWD.equals(requestType)) {
				continue;
			}
			sig += key + "=" + params.get(key).value + "&";
		}
		// Drops the trailing '&' left by the loop. When no key qualified, the string stays empty
		// and is hashed as it is.
		if (!Utils.isStringEmpty(sig)) {
			sig = sig.substring(0, sig.length() - 1);
		}
		String signStr = sig + "___________" + session;
		sig = NativeUtil.md5(sig);
		params.put("sig", new ApiParamMap.ParamData(sig, true));
		String sigstr = sig + "___________" + session;

		// 把系统类型加入参数
		params.put("sys", new ApiParamMap.ParamData("android", true));

		// 把应用版本加入参数
		String versionName = Utils.getVersionName(ContextProvider.getApplicationContext());
		params.put("ver", new ApiParamMap.ParamData(versionName, true));

		// 渠道号，取不到时使用默认值
		String channelInfo = "";
		channelInfo = Utils.getMetaData(ContextProvider.getApplicationContext(),
				"UMENG_CHANNEL");
		// Falls back to a fixed channel when the manifest meta-data is missing or empty.
		if (Utils.isStringEmpty(channelInfo)) {
			channelInfo = "602001";
		}
		params.put("channel", new ApiParamMap.ParamData(channelInfo, true));

		// 把设备id加入参数
		params.put("uuid",
				new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));

		// 添加产品id标识
		params.put("app_product_id",
				new ApiParamMap.ParamData(AppBaseLayoutConfig.getProductId(), true));

		return params;
	}

	@Override
	protected void parseErrorInfo(String errorBody, NetworkError e) {

	}

	@Override
	protected Uri getBaseReqUri() {
		// The path comes from the request type, so each type maps to its own endpoint on the
		// configured host and port.
		return generateUri(BaseConfig.YR_SMBLOG_SCHEME, StudentCoreConfig.apiHostPort,
				YQZYReqType.getPathByReqType(requestType)).buildUpon().build();
	}

	@Override
	protected String getCookies() {
		// Uses the cookies stored for the API base URL, not for the full request URL.
		return YrCookieManager.getCookiesByUrl(StudentCoreConfig.apiBaseUrl);
	}

	public P getParameter() {
		return parameter;
	}

	// 保存请求参数后发起请求
	@Override
	public void request(P parameter) {
		// Stored before sending so that getParameter returns the parameter of the latest request.
		this.parameter = parameter;
		request(parameter, true);
	}

	public YQZYApiRequest(YQZYReqType type) {
		this(type, null);
	}

	/**
	 * 请求错误日志信息
	 */
	private void logRequestError(int currentRequestErrorType, int code, String msg) {
		// Reports an event whose value is the error type (30001 or 30002) and whose label is JSON
		// with the request path, code and message. A JSONException is only printed.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("requesturl", YQZYReqType.getPathByReqType(requestType));
			jsonObject.put("code", code);
			jsonObject.put("msg", msg);
			StudentStatisticsManager.onEvent("native_request_error", "native_request_error_info", currentRequestErrorType,
					jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public YQZYApiRequest(YQZYReqType type, YQZYApiDataParser<R> responseParser, StudyCraftApiListener listener) {
		// The responseListener field cannot be passed to super() because instance fields are set
		// only after it returns. So the parser and listener are supplied through setParams
		// instead.
		super(null, null);

		if (responseParser == null) {
			responseParser = new YQZYApiDataParser<R>(type);
		}
		super.setParams(responseParser, responseListener);

		this.listener = listener;
		// The null check comes after setParams, so a null type still throws, but only after the
		// base already holds its parser and listener.
		if (type == null) {
			throw new NullPointerException("Smblog Api request type is null");
		}
		this.requestType = type;
	}

}
