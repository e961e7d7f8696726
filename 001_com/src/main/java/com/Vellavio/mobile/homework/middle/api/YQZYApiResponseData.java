/*
 * Base response type carrying a business error code, an error message and the raw reply text, on
 * top of ApiResponseData. parseRawData runs its work through the SafeAspectJ aspect, which calls
 * parseRawDataBody via a closure.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiResponseData;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class YQZYApiResponseData
  extends ApiResponseData
{
  private static JoinPoint.StaticPart parseRawDataJoinPoint = null;
  /**
   * -1 means no business error; YQZYApiRequest$1.handleResponse treats only -1 plus an empty
   * message as success.
   */
  private int businessErrorCode = -1;
  private String errorMessage;
  private String rawData;
  
  static
  {
    initJoinPoints();
  }
  
  // 初始化AspectJ切入点的静态信息
  private static void initJoinPoints()
  {
    Factory factory = new Factory("YQZYApiResponseData.java", YQZYApiResponseData.class);
    parseRawDataJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.YQZYApiResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.YQZYApiResponseData"), 23);
  }
  
  /**
   * The aspect receives the raw text and a JoinPoint and returns whatever parseRawDataBody yields.
   */
  public static YQZYApiResponseData parseRawData(String rawData)
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(parseRawDataJoinPoint, null, null, rawData);return (YQZYApiResponseData)SafeAspectJ.aspectOf().aroundJoinPoint(new YQZYApiResponseData$AjcClosure1(new Object[] { rawData, joinPoint }).linkClosureAndJoinPoint(65536));
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }
  
  public int getBusinessErrorCode()
  {
    return this.businessErrorCode;
  }
  
  public String getErrorMessage()
  {
    return this.errorMessage;
  }
  
  public String getRawData()
  {
    return this.rawData;
  }
  
  public void setBusinessErrorCode(int businessErrorCode)
  {
    this.businessErrorCode = businessErrorCode;
  }
  
  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }
  
  public void setRawData(String rawData)
  {
    this.rawData = rawData;
  }
  
  /**
   * The raw text is not read: the result is always a new instance with errorCode 0 and the default
   * business code of -1.
   */
  static YQZYApiResponseData parseRawDataBody(String rawData, JoinPoint joinPoint)
  {
    YQZYApiResponseData data = new YQZYApiResponseData();
    data.setErrorCode(0);
    return data;
  }
  
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
