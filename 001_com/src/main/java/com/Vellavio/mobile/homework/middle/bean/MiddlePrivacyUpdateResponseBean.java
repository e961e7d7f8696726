/*
 * Turns the raw privacy-update response text into a bean. parseRawData runs through SafeAspectJ's
 * around advice, and its closure uses Gson to parse the JSON into MiddlePrivacyUpdateResultData
 * and sets an error code on the inherited response fields. isSuccess then reports whether the
 * parsed result says success.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.Vellavio.mobile.homework.middle.api.YQZYApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class MiddlePrivacyUpdateResponseBean extends YQZYApiResponseData {
    private MiddlePrivacyUpdateResultData messageResult;

    /**
     * As a static method, it passes null as both the this and the target object to makeJP. The
     * closure state holds only the raw string and the join point.
     */
    public static MiddlePrivacyUpdateResponseBean parseRawData(String rawData) {
        try{
            JoinPoint point = Factory.makeJP(parseRawDataJp, null, null, rawData);
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            Object[] t={rawData,point};
            return (MiddlePrivacyUpdateResponseBean) safeAspectJ.aroundJoinPoint(new AroundClosure(t) {
				@Override
				public Object run(Object[] args) {
                    Object [] state=(Object[])this.state;
					String rawData= (String) state[0];
                    MiddlePrivacyUpdateResponseBean bean=null;
					// When Utils.isStrValid rejects the input, the result is null rather than a
					// bean with an error code, so callers must check for null before calling
					// isSuccess.
					if (!Utils.isStrValid(rawData)) {
                        return null;
                    }
                    bean = new MiddlePrivacyUpdateResponseBean();
                    try {
                        bean.setMessageResult(GsonUtils.getGsson().fromJson(rawData, MiddlePrivacyUpdateResultData.class));
                        // Error code 0 marks a successful parse. If Gson throws, the code becomes
                        // 2002, messageResult stays null, and isSuccess returns false.
                        bean.setErrorCode(0);
                    } catch (Exception e) {
                        bean.setErrorCode(2002);
                        e.printStackTrace();
                    }
					return bean;
				}
			}.linkClosureAndJoinPoint(0x10000));
        }catch(Throwable t){
            // Passes any Throwable from the advice or the closure to the caller without wrapping
            // it.
            throw rethrow(t);
        }
        }

	public MiddlePrivacyUpdateResultData getMessageResult() {
		return messageResult;
	}

	/**
	 * Needs a parsed result whose result string equals success exactly, including case. The
	 * boolean success field is not consulted.
	 */
	public boolean isSuccess() {
		return messageResult != null && "success".equals(messageResult.result);
	}

	public void setMessageResult(MiddlePrivacyUpdateResultData messageResult) {
		this.messageResult = messageResult;
	}
    //aspect
    private static JoinPoint.StaticPart parseRawDataJp;
    static {
        // Sets parseRawDataJp when the class initializes, before parseRawData can hand it to
        // makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddlePrivacyUpdateResponseBean.java", MiddlePrivacyUpdateResponseBean.class);
        // Describes a static method that takes one String parameter named rawData and returns this
        // bean type.
        parseRawDataJp  = factory.makeSJP("method-execution", factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.bean.MiddlePrivacyUpdateResponseBean", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.bean.MiddlePrivacyUpdateResponseBean"), 15);

    }

    // Rethrows any throwable unchecked, so checked exceptions from the advice pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
