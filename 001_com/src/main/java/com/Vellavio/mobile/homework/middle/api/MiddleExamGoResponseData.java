/*
 * Parses a raw response body into a MiddleExamInfoItem held by the response object. parseRawData
 * hands a closure to SafeAspectJ's around handling, and the closure runs parseRawDataBody. The
 * static join point data is built once when the class loads. Malformed JSON sets error code 2002
 * and returns the object with no item.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleExamInfoItem;
import com.google.gson.Gson;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class MiddleExamGoResponseData extends YQZYApiResponseData {

	private MiddleExamInfoItem infoItem;

	public MiddleExamInfoItem getInfoItem() {
		return infoItem;
	}

	public void setInfoItem(MiddleExamInfoItem infoItem) {
	    this.infoItem = infoItem;
	}

	// Body of parseRawData, invoked through the aspect's closure
	static final MiddleExamGoResponseData parseRawDataBody(String rawData, JoinPoint jp) {
		if (!Utils.isStrValid(rawData)) {
			// Rejected input returns null, not an object with an error code.
			return null;
		}
		
		MiddleExamGoResponseData responseData = new MiddleExamGoResponseData();
		
		try {
            // Throws on malformed JSON before mapping
            JSONObject jsobj = new JSONObject(rawData);
            final Gson gson = GsonUtils.getGsson();
            // Gson maps the whole body, not a nested field, into the item.
            responseData.setInfoItem(gson.fromJson(rawData, MiddleExamInfoItem.class));
            // Code 0 is set only when both the JSON check and the Gson mapping succeed.
            responseData.setErrorCode(0);
        } catch (Exception e) {
        	// No stack trace is printed here, so the error code is the only sign of failure.
        	responseData.setErrorCode(2002);
	    }

		return responseData;
	}

	private static JoinPoint.StaticPart parseRawDataJoinPoint;

	private static void initJoinPoints() {
		Factory factory = new Factory("MiddleExamGoResponseData.java",
          MiddleExamGoResponseData.class);
		parseRawDataJoinPoint = factory.makeSJP("method-execution",
    		factory.makeMethodSig("9", "parseRawData","com.Vellavio.mobile.homework.middle.api.MiddleExamGoResponseData", "java.lang.String", "rawData", "","com.Vellavio.mobile.homework.middle.api.MiddleExamGoResponseData"), 18);
	}

	static {
		// Runs once on class load, so parseRawDataJoinPoint exists before parseRawData uses it.
		initJoinPoints();
	}

	static public MiddleExamGoResponseData parseRawData(String rawData) {
		try {
			return (MiddleExamGoResponseData) SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleExamGoResponseData$AjcClosure1(
	          new Object[]{rawData, Factory.makeJP(parseRawDataJoinPoint, null, null, rawData)}).linkClosureAndJoinPoint(65536));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Erasure makes the cast unchecked, so checked throwables pass undeclared. Returning
		// RuntimeException lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
