/*
 * Parses a raw response body directly into a MiddleBaseInfo. isSuccess is true only when that
 * info's result equals "success". parseRawData passes the string through SafeAspectJ's around
 * handling via a closure that runs parseRawDataBody. The join point data it needs is created once
 * at class load. Parsing errors become error code 2002 rather than exceptions.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleBaseInfo;
import com.google.gson.Gson;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleDeleteAccountResponseData extends YQZYApiResponseData {

	/**
	 * Written through setTabData. It is null on an object whose Gson mapping threw before the
	 * assignment.
	 */
	private MiddleBaseInfo data;

	public MiddleBaseInfo getData() {
		return data;
	}

	public boolean isSuccess() {
        // Putting the literal first means a null result gives false instead of a
        // NullPointerException. For example, a result of "fail" or null both give false.
        return data != null && "success".equals(data.getResult());
    }
	
	public void setTabData(MiddleBaseInfo data) {
		this.data = data;
	}

	// Body of parseRawData, invoked through the aspect's closure
	static final MiddleDeleteAccountResponseData parseRawDataBody(String rawData, JoinPoint jp) {
		if (!Utils.isStrValid(rawData)) {
			// Input that Utils.isStrValid rejects gives no object at all, so isSuccess cannot be
			// asked.
			return null;
		}
		
		MiddleDeleteAccountResponseData responseData = new MiddleDeleteAccountResponseData();
		try {
	        final Gson gson = GsonUtils.getGsson();
	        // The whole body maps to MiddleBaseInfo, not a nested field.
	        responseData.setTabData(gson.fromJson(rawData, MiddleBaseInfo.class));
	        responseData.setErrorCode(0);
        } catch (Exception e) {
        	// The object is still returned with data null, so isSuccess reports false.
        	responseData.setErrorCode(2002);
        	e.printStackTrace();
	    }

		return responseData;
	}

	private static JoinPoint.StaticPart parseRawDataJoinPoint;

	private static void initJoinPoints() {
		Factory factory = new Factory("MiddleDeleteAccountResponseData.java",
          MiddleDeleteAccountResponseData.class);
		parseRawDataJoinPoint = factory.makeSJP("method-execution",
    		factory.makeMethodSig("9", "parseRawData","com.Vellavio.mobile.homework.middle.api.MiddleDeleteAccountResponseData", "java.lang.String", "rawData", "","com.Vellavio.mobile.homework.middle.api.MiddleDeleteAccountResponseData"), 17);
	}

	static {
		// Runs once on class load, so parseRawDataJoinPoint is ready before the first parseRawData
		// call.
		initJoinPoints();
	}

	static public MiddleDeleteAccountResponseData parseRawData(String rawData) {
		try {
			return (MiddleDeleteAccountResponseData) SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleDeleteAccountResponseData$AjcClosure1(
	          new Object[]{rawData, Factory.makeJP(parseRawDataJoinPoint, null, null, rawData)}).linkClosureAndJoinPoint(65536));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets checked throwables escape undeclared. The RuntimeException
		// return type lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
