/*
 * Network callback for one YQZYApiRequest. It turns transport results into calls on the request's
 * YQZYApiListener. onApiCompleted and onApiError each build a JoinPoint and pass an around-closure
 * to SafeAspectJ, which runs handleResponse or handleError. Along the way the handlers count
 * failures in CheckNetWorkDialogUtil, upload request logs, and report errors through the owning
 * request's reportRequestError.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.statistics.RequestAndLoadUrlLogUtil;
import com.Vellavio.mobile.homework.middle.util.CheckNetWorkDialogUtil;
import com.sybelio.activity.ActivityManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class YQZYApiRequest$1
  implements ResponseListener
{
  /**
   * Static join-point descriptions built once by the static initializer and shared by every
   * instance; each call pairs them with its own arguments.
   */
  private static JoinPoint.StaticPart onApiErrorJoinPoint = null;
  private static JoinPoint.StaticPart onApiCompletedJoinPoint = null;
  /**
   * The owning request; its reqType, listener and logger are read when a result arrives.
   */
  final YQZYApiRequest request;
  
  static
  {
    initJoinPoints();
  }
  
  YQZYApiRequest$1(YQZYApiRequest request)
  {
    this.request = request;
  }
  
  // 初始化AspectJ切入点的静态信息
  private static void initJoinPoints()
  {
    Factory factory = new Factory("YQZYApiRequest.java", YQZYApiRequest$1.class);
    onApiErrorJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiError", "com.Vellavio.mobile.homework.middle.api.YQZYApiRequest$1", "com.sybelio.network.api.NetworkError", "error", "", "void"), 67);
    
    onApiCompletedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiCompleted", "com.Vellavio.mobile.homework.middle.api.YQZYApiRequest$1", "com.sybelio.network.api.NetworkResponse", "data", "", "void"), 116);
  }
  
  @Override
  public void onApiCompleted(NetworkResponse networkResponse)
  {
    try
    {
      // The closure carries this listener, the response and the JoinPoint, so the aspect can run
      // handleResponse around the call.
      JoinPoint joinPoint = Factory.makeJP(onApiCompletedJoinPoint, this, this, networkResponse);SafeAspectJ.aspectOf().aroundJoinPoint(new YQZYApiRequest$1$AjcClosure3(new Object[] { this, networkResponse, joinPoint }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      // rethrow lets any Throwable from the aspect pass through unchanged without declaring it.
      throw rethrow(throwable);
    }
  }
  
  @Override
  public void onApiError(NetworkError error)
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(onApiErrorJoinPoint, this, this, error);SafeAspectJ.aspectOf().aroundJoinPoint(new YQZYApiRequest$1$AjcClosure1(new Object[] { this, error, joinPoint }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }
  
  /**
   * Error code 30000 gets its own message and skips reporting, so errorType stays 0. Other codes
   * are reported as 30001 when a response came back, or 30002 when none did.
   */
  static final void handleError(YQZYApiRequest$1 responseListener, NetworkError error, JoinPoint joinPoint)
  {
    int code = error.getErrorCode();
    NetworkResponse response = error.getNetworkResponse();
    int errorType = 0;
    String serverMessage = "";
    String errorInfo;
    if (code == 30000) {
      errorInfo = String.format("%s(%d)", "\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5", Integer.valueOf(code));
    } else {
      if (response != null) {
        try {
          if (response.getApiResponseData() != null) {
            // Only the reported code and the message are replaced. The listener still receives
            // error.getErrorCode(): a 500 error whose parsed data holds 2002 reports 2002 but
            // passes 500 to the listener.
            code = response.getApiResponseData().getErrorCode();
          }
          // The response data is JSON whose "body" field is itself a JSON string. Its "message"
          // becomes serverMessage, and any parse or cast failure leaves serverMessage empty.
          String body = (String) new JSONObject(response.getData()).opt("body");
          if (!Utils.isStringEmpty(body)) {
            serverMessage = (String) new JSONObject(body).opt("message");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        errorInfo = String.format("%s(%d)", "\u6570\u636e\u5f02\u5e38,\u8bf7\u7a0d\u540e\u91cd\u8bd5", Integer.valueOf(code));
        errorType = 30001;
      } else {
        errorInfo = String.format("%s(%d)", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5", Integer.valueOf(code));
        errorType = 30002;
      }
      responseListener.request.reportRequestError(errorType, code, error.getMessage());
      RequestAndLoadUrlLogUtil.uploadRequestAPIInfo(YQZYReqType.getPathByReqType(responseListener.request.reqType), error.getMessage(), false);
    }
    // The failure dialog needs an activity, so it is skipped when none is on top.
    if (ActivityManager.getInstance().getTopActivity() != null) {
      CheckNetWorkDialogUtil.getInstance().showFailedDailog(ActivityManager.getInstance().getTopActivity(), StudentCoreConfig.apiBaseUrl + YQZYReqType.getPathByReqType(responseListener.request.reqType), errorType);
    }
    YQZYApiListener listener = responseListener.request.listener;
    if (listener != null) {
      // A message from the server wins over the formatted local text.
      listener.onApiError(error.getErrorCode(), !Utils.isStringEmpty(serverMessage) ? serverMessage : errorInfo);
    }
  }
  
  /**
   * A successful transport can still carry a business error. The listener is told onApiCompleted
   * only when businessErrorCode is still -1 and the message is empty. Otherwise, for example code
   * 900 with message "x", it gets onApiError(900, "x(900)") and the error is reported as 30001.
   */
  static final void handleResponse(YQZYApiRequest$1 responseListener, NetworkResponse data, JoinPoint joinPoint)
  {
    // Any transport success resets the failure count, even if the reply holds a business error.
    CheckNetWorkDialogUtil.getInstance().reSetCurrentFailNum();
    RequestAndLoadUrlLogUtil.uploadRequestAPIInfo(YQZYReqType.getPathByReqType(responseListener.request.reqType), "", true);
    if (data != null) {
      ApiResponseData apiResponseData = data.getApiResponseData();
      if (apiResponseData != null) {
        YQZYApiRequest request = responseListener.request;
        if (request.listener != null) {
          if (apiResponseData instanceof YQZYApiResponseData) {
            YQZYApiResponseData response = (YQZYApiResponseData) apiResponseData;
            int businessError = response.getBusinessErrorCode();
            String msg = response.getErrorMessage();
            if (businessError == -1 && Utils.isStringEmpty(msg)) {
              responseListener.request.listener.onApiCompleted(apiResponseData);
            } else {
              responseListener.request.listener.onApiError(response.getBusinessErrorCode(), String.format("%s(%d)", Utils.isStringEmpty(response.getErrorMessage()) ? "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5" : response.getErrorMessage(), Integer.valueOf(response.getBusinessErrorCode())));
              responseListener.request.reportRequestError(30001, response.getBusinessErrorCode(), response.getErrorMessage());
            }
          } else {
            // Response data of another class is only logged, so the listener gets no callback.
            request.logger.e(apiResponseData.toString());
          }
        }
      }
    }
  }
  
  /**
   * The unchecked cast to T lets a checked Throwable be thrown without a throws clause. The
   * RuntimeException return type lets callers write "throw rethrow(...)".
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
