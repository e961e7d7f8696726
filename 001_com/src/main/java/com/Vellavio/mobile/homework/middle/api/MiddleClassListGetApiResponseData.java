/*
 * Turns a raw response string into a response object that holds one MiddleClazzListItem. The
 * public parseRawData packs the string and a join point into a closure and passes it to
 * SafeAspectJ's around handling. Running that closure calls parseRawDataBody, which does the
 * actual parsing. The static part of the join point is built once, when the class loads, and every
 * call reuses it.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleClazzListItem;
import com.google.gson.Gson;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleClassListGetApiResponseData extends YQZYApiResponseData {

	/**
	 * Set by parseRawDataBody from the mapped body. It stays null on an object that never reached
	 * that step.
	 */
	private MiddleClazzListItem item;

	public MiddleClazzListItem getItem() {
		return item;
	}

	public void setItem(MiddleClazzListItem item) {
		this.item = item;
	}

	// Body of parseRawData, invoked through the aspect's closure
	static final MiddleClassListGetApiResponseData parseRawDataBody(String rawData, JoinPoint jp) {
		// Input that Utils.isStrValid rejects gives null, not an object carrying an error code.
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		
		MiddleClassListGetApiResponseData responseData = new MiddleClassListGetApiResponseData();
		
		final Gson gson = GsonUtils.getGsson();
		// The whole body maps to the item. A Gson parse failure is not caught here, so it leaves
		// through parseRawData as an exception.
		responseData.setItem(gson.fromJson(rawData, MiddleClazzListItem.class));
		// Error code 0 is set only after the mapping line has returned.
		responseData.setErrorCode(0);

		return responseData;
	}

	private static JoinPoint.StaticPart parseRawDataJoinPoint;

	private static void initJoinPoints() {
		Factory factory = new Factory("MiddleClassListGetApiResponseData.java",
				MiddleClassListGetApiResponseData.class);
		parseRawDataJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "parseRawData",
						"com.Vellavio.mobile.homework.middle.api.MiddleClassListGetApiResponseData", "java.lang.String", "rawData", "",
						"com.Vellavio.mobile.homework.middle.api.MiddleClassListGetApiResponseData"), 14);
	}

	static {
		// Runs once on class load, so parseRawDataJoinPoint is set before any parseRawData call
		// passes it to Factory.makeJP.
		initJoinPoints();
	}

	static public MiddleClassListGetApiResponseData parseRawData(String rawData) {
		try {
			// The caller gets whatever aroundJoinPoint returns, cast back to this type.
			return (MiddleClassListGetApiResponseData) SafeAspectJ.aspectOf().aroundJoinPoint(
					new MiddleClassListGetApiResponseData$AjcClosure1(new Object[] { rawData,
							Factory.makeJP(parseRawDataJoinPoint, null, null, rawData) }).linkClosureAndJoinPoint(65536));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked throwable pass without a throws clause. The
		// RuntimeException return type lets callers write throw rethrow(...), which the compiler
		// treats as ending the method.
		throw (T) thrown;
	}
}
