/*
 * Parses a feature-list JSON response into a MiddleFeatureListData bean held on the result.
 * parseRawData builds a join point from the static part made at class load and hands it to
 * SafeAspectJ's around advice, whose closure calls back into parseRawDataBody for the Gson parse
 * and error code. The static block must have run before parseRawData is used. The raw string is
 * also kept on the result through setRawData.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleFeatureListData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleFeatureListResponseData extends YQZYApiResponseData {
	private static JoinPoint.StaticPart parseRawDataStaticPart=null;
	private MiddleFeatureListData featureListData;

	static{initStaticParts();}
	/**
	 * Runs parseRawDataBody through SafeAspectJ's around advice via the closure. The static
	 * initializer sets parseRawDataStaticPart before any call can reach this line.
	 */
	public static MiddleFeatureListResponseData parseRawData(String rawData) {
		try {
			JoinPoint joinPoint = Factory.makeJP(parseRawDataStaticPart, null, null, rawData);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {rawData, joinPoint};
			// The cast holds because the closure returns whatever parseRawDataBody yields, this
			// type or null. The args array must keep rawData first and the join point second,
			// matching the indexes the closure reads.
			return (MiddleFeatureListResponseData)aspect.aroundJoinPoint(new MiddleFeatureListResponseData$AjcClosure1(args).linkClosureAndJoinPoint(65536));
		} catch (Throwable throwable) {
			// rethrow passes any Throwable on unchanged, checked ones included, without declaring
			// them. Its RuntimeException return type exists only so this line compiles as a throw
			// statement.
			throw rethrow(throwable);
		}
	}

	public MiddleFeatureListData getFeatureListData() {
		return featureListData;
	}

	public void setFeatureListData(MiddleFeatureListData featureListData) {
		this.featureListData = featureListData;
	}

	private static void initStaticParts(){
		Factory factory=new Factory("MiddleFeatureListResponseData.java", MiddleFeatureListResponseData.class);
		parseRawDataStaticPart=factory.makeSJP("method-execution", factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.MiddleFeatureListResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleFeatureListResponseData"), 15);
	}

	/**
	 * Returns null when Utils.isStrValid rejects the input. Otherwise it returns an object whose
	 * error code is 0 on success, or 2002 when parsing throws, in which case the bean and raw data
	 * stay unset.
	 */
	static final MiddleFeatureListResponseData parseRawDataBody(String rawData, JoinPoint joinPoint) {
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		MiddleFeatureListResponseData data = new MiddleFeatureListResponseData();
		try {
			data.setFeatureListData(GsonUtils.getGsson().fromJson(rawData, MiddleFeatureListData.class));
			data.setRawData(rawData);
			data.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			data.setErrorCode(2002);
		}
		return data;
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
