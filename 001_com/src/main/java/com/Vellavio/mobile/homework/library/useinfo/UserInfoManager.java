/*
 * Fetches the current student's profile over the network and spreads it into local stores. The
 * response becomes a UserInfoItem; UserInfoData is cleared and later given the raw data, the saved
 * avatar is updated and push tags are refreshed, and then the caller's listener gets success or a
 * formatted error. requestUserInfo only builds the response handler and sends one request, and all
 * of this work happens later in the callbacks. Failures are also sent as the statistics event
 * "native_request_error" along with the profile endpoint path. getInstance lazily creates one
 * shared instance.
 */
package com.Vellavio.mobile.homework.library.useinfo;

import android.content.Context;

import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.sybelio.library.jpush.JPushManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoManager {

	private static UserInfoManager instance;

	public static synchronized UserInfoManager getInstance() {
		if (instance == null) {
			instance = new UserInfoManager();
		}
		return instance;
	}

	/**
	 * 
	 * 刷新用户信息回调函数
	 * 
	 */
	public interface onFreshUserInfoFinishLinstener {
		/**
		 * Called once the local stores have been updated; if the response data is missing, of
		 * another type or converts to null, neither method is called.
		 */
		public void onSuccess(UserInfoItem userInfo);

		/**
		 * errorMsg ends with a code in parentheses; for an HTTP failure that is the status code,
		 * which can differ from errorType.
		 */
		public void onError(int errorType, String errorMsg);
	}

	/**
	 * 
	 * 请求用户信息
	 * 
	 */
	public void requestUserInfo(Context context, final onFreshUserInfoFinishLinstener listener) {
		//得到新的用户信息后予以信息更新
        ResponseListener<UserInfoApiResponseData> freshUserInfoListener = new ResponseListener<UserInfoApiResponseData>() {
            @Override
            public void onApiCompleted(NetworkResponse<UserInfoApiResponseData> response) {
                // Returns quietly here, so the listener gets no callback when the data is missing
                // or not UserInfoApiResponseData.
                if(response.getApiResponseData() == null||response.getApiResponseData() instanceof UserInfoApiResponseData == false){
                	return;
                }
                UserInfoApiResponseData apiData = response.getApiResponseData();
                // Success needs code -1 and an empty message together; code -1 with a message
                // still takes the error branch.
                if (apiData.getErrorCode() == -1 && Utils.isStringEmpty(apiData.getErrorMsg())) {
                    // The response holds a UserInfo; Gson carries it over to a UserInfoItem, whose
                    // keys are UserInfo's field names (rawData too, as "mRawData").
                    UserInfoItem userInfoItem = GsonUtils.getGsson().fromJson(GsonUtils.getGsson().toJson(apiData.getMyInfoItem()), UserInfoItem.class);
                    if (userInfoItem == null) {
                        return;
                    }
                    
                    // Clearing happens before the tag handling, and the store is refilled only at
                    // the end of this branch, keyed by user id.
                    UserInfoData.getInstance().clear();
                    LoginAccountInfoManager.getInstance().updateHeadIcon(userInfoItem.getAvatarUrl());

                    String[] umengTags = userInfoItem.getUmengTags();
                    String[] jpushTags = userInfoItem.getJpushTags();
                    // 保存服务器标签
                    if(umengTags != null){
                        JPushManager.getInstance().registerJPush("");
                        JPushManager.getInstance().release();
                        //之前已注册成功的tag
                        String tag = SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_jpush_tag",
                                "");
                        
                        StringBuffer buffer = new StringBuffer();
                        for(String umengTag : umengTags){
                            buffer.append(umengTag).append(",");
                            if (!tag.contains(umengTag)) {
                                
                            }
                        }
                        
                        SharedPreferencesManager.putString("shared_preferences_set",
                                "shared_preferences_jpush_tag", buffer.toString());
                    }else if(jpushTags != null){
                        // Reads whether an earlier registration succeeded; registerJPushResult
                        // below writes this flag.
                        boolean isJPushSuccess = SharedPreferencesManager.getBoolean("shared_preferences_set", "jpush_success",
                                false);
                        
                        //之前已注册成功的tag
                        String tag = SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_jpush_tag",
                                "");
                        
                        StringBuffer buffer = new StringBuffer();
                        boolean isTrue = false;
                        for (String jpushTag : jpushTags) {
                            buffer.append(jpushTag).append(",");
                            
                            // 是否包含 只添加不包含的标签
                            if (!tag.contains(jpushTag)) {
                                isTrue = true;
                            }
                        }
                        System.out.println("bbbbb------>" + isTrue + "===" + !isJPushSuccess);
                        // Registration is skipped only when every tag is already saved and an
                        // earlier registration succeeded; otherwise tags are set and registration
                        // runs again.
                        if (!isTrue && isJPushSuccess) {
                            
                        } else {
                            JPushManager.getInstance().setJPushManagerCallBack(new JPushManager.JPushManagerCallBack() {
                                @Override
                                public void registerJPushTagResult(boolean isJPushSuccess) {
                                }

                                @Override
                                public void registerJPushResult(boolean isJPushSuccess) {
                                    SharedPreferencesManager.putBoolean("shared_preferences_set", "jpush_success", isJPushSuccess);
                                    YrLogger.debug("jpush", "success---->" + isJPushSuccess);
                                    System.out.println("bbbbb------>" + isJPushSuccess);
                                }
                            });
                            JPushManager.getInstance().setTagInfo(jpushTags);
                            // The id is passed as a decimal string, so user 42 is registered with
                            // "42".
                            JPushManager.getInstance().registerJPush(userInfoItem.getUserId() + "");
                        }
                    }

                    UserInfoData.getInstance().insertOrReplace(userInfoItem.getUserId() + "", userInfoItem.getRawData());

                    if (listener != null) {
                        listener.onSuccess(userInfoItem);
                    }

                } else {
                    if (listener != null) {
                        // An empty server message is replaced by a fixed retry text; message "bad"
                        // with code 7 becomes "bad(7)", and the statistics report uses type 30001.
                        listener.onError(apiData.getErrorCode(), String.format("%s(%d)", (Utils.isStringEmpty(apiData.getErrorMsg()) ? "服务器异常，请稍后重试" : apiData.getErrorMsg()), apiData.getErrorCode()));
                        reportRequestError(30001, apiData.getErrorCode(), apiData.getErrorMsg());
                    }
                }
            }

            @Override
            public void onApiError(NetworkError error) {
                String errorMessage;
                // Code 30000 gets its own message and, unlike the other two cases, no statistics
                // report.
                if (error.getErrorCode() == 30000) {
                    errorMessage = String.format("%s(%d)", "网络未连接，请检查后重试", error.getErrorCode());
                } else  {
                    NetworkResponse networkResponse = error.getNetworkResponse();
                    int code = error.getErrorCode();
                    // With an HTTP response, the message and the report use its status code with
                    // type 30001; without one, they use the error code with type 30002, while
                    // errorType stays error.getErrorCode() in both cases.
                    if (networkResponse != null) {
                        code = networkResponse.getStatusCode();
                        errorMessage = String.format("%s(%d)", "数据异常,请稍后重试", code);
                        reportRequestError(30001, code, error.getMessage());
                    } else {
                        errorMessage = String.format("%s(%d)", "网络异常，请检查后重试", code);
                        reportRequestError(30002, code, error.getMessage());
                    }
                    
                }
                if (listener != null) {
                    listener.onError(error.getErrorCode(), errorMessage);
                }
            }
        };

		// Each call builds a new request and response handler, so every call reports to its own
		// listener.
		UserInfoRequest<UserInfoApiParameter, UserInfoApiResponseData> mUserInfoRequest = new UserInfoRequest<UserInfoApiParameter, UserInfoApiResponseData>(freshUserInfoListener);
		mUserInfoRequest.request(new UserInfoApiParameter());	
	}
	/**
	 * Sends the endpoint path, code and message as one JSON string under the native_request_error
	 * event, with errortype as the numeric argument; a JSONException only prints a stack trace and
	 * sends nothing.
	 */
	private void reportRequestError(int errortype, int code, String msg) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("requesturl", "/v1/student/profile.api");
			jsonObject.put("code", code);
			jsonObject.put("msg", msg);
			StudentStatisticsManager.onEvent("native_request_error", "native_request_error_info", errortype, jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
