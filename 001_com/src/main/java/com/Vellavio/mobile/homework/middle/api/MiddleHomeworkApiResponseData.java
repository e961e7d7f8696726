/*
 * Parses a single homework JSON response into a MiddleHomeworkItem held on the result.
 * parseRawData builds a join point from the static part made in the static initializer and passes
 * it to SafeAspectJ's around advice, whose closure calls parseRawDataBody for the Gson parse and
 * error code.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleHomeworkApiResponseData extends YQZYApiResponseData {
	private static JoinPoint.StaticPart parseRawDataStaticPart=null;
	private MiddleHomeworkItem item ;

	static{initStaticParts();}
	/**
	 * Runs parseRawDataBody through SafeAspectJ's around advice via the closure. The static
	 * initializer sets parseRawDataStaticPart before any call can reach this line.
	 */
	public static MiddleHomeworkApiResponseData parseRawData(String rawData) {
		try {
			JoinPoint joinPoint = Factory.makeJP(parseRawDataStaticPart, null, null, rawData);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {rawData, joinPoint};
			// The cast holds because the closure returns parseRawDataBody's result; the args
			// order, rawData then join point, must match the closure's state indexes.
			return (MiddleHomeworkApiResponseData)aspect.aroundJoinPoint(new MiddleHomeworkApiResponseData$AjcClosure1(args).linkClosureAndJoinPoint(65536));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	public MiddleHomeworkItem getItem() {
		return item;
	}

	public void setItem(MiddleHomeworkItem item) {
		this.item = item;
	}

	private static void initStaticParts(){
		Factory factory=new Factory("MiddleHomeworkApiResponseData.java", MiddleHomeworkApiResponseData.class);
		parseRawDataStaticPart=factory.makeSJP("method-execution", factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.MiddleHomeworkApiResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleHomeworkApiResponseData"), 16);
	}

	/**
	 * Returns null when Utils.isStrValid rejects rawData. Otherwise the whole string maps onto
	 * MiddleHomeworkItem with code 0; when parsing throws, code 2002 is the only record of the
	 * failure, and the item stays null.
	 */
	static final MiddleHomeworkApiResponseData parseRawDataBody(String rawData, JoinPoint joinPoint) {
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		MiddleHomeworkApiResponseData data = new MiddleHomeworkApiResponseData();
		try {
			data.setItem(GsonUtils.getGsson().fromJson(rawData, MiddleHomeworkItem.class));
			data.setErrorCode(0);
		} catch (Exception e) {
			data.setErrorCode(2002);
		}
		return data;
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
