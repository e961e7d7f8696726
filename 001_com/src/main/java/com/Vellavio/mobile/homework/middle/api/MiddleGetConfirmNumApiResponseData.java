/*
 * Parses a confirmation-number response into a MiddleMessageResultData bean held on the result.
 * parseRawData wraps the call in a join point built from the static part prepared at class load
 * and hands it to SafeAspectJ's around advice; the advice's closure runs parseRawDataBody, which
 * does the Gson parse and sets the error code.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleMessageResultData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleGetConfirmNumApiResponseData extends YQZYApiResponseData {
	private static JoinPoint.StaticPart parseRawDataStaticPart=null;
	private MiddleMessageResultData messageResult;

	static{initStaticParts();}
	/**
	 * Runs parseRawDataBody through SafeAspectJ's around advice via the closure. The static
	 * initializer sets parseRawDataStaticPart before any call can reach this line.
	 */
	public static MiddleGetConfirmNumApiResponseData parseRawData(String rawData) {
		try {
			// The static part must already exist, which the static block ensures; rawData becomes
			// the join point's only argument.
			JoinPoint joinPoint = Factory.makeJP(parseRawDataStaticPart, null, null, rawData);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] args = {rawData, joinPoint};
			return (MiddleGetConfirmNumApiResponseData)aspect.aroundJoinPoint(new MiddleGetConfirmNumApiResponseData$AjcClosure1(args).linkClosureAndJoinPoint(65536));
		} catch (Throwable throwable) {
			// Passes any Throwable on unchanged, checked ones included; the declared return type
			// only lets this compile as a throw.
			throw rethrow(throwable);
		}
	}

	public MiddleMessageResultData getMessageResult() {
		return messageResult;
	}

	public void setMessageResult(MiddleMessageResultData messageResult) {
		this.messageResult = messageResult;
	}

	private static void initStaticParts(){
		Factory factory=new Factory("MiddleGetConfirmNumApiResponseData.java", MiddleGetConfirmNumApiResponseData.class);
		parseRawDataStaticPart=factory.makeSJP("method-execution", factory.makeMethodSig("9", "parseRawData", "com.Vellavio.mobile.homework.middle.api.MiddleGetConfirmNumApiResponseData", "java.lang.String", "rawData", "", "com.Vellavio.mobile.homework.middle.api.MiddleGetConfirmNumApiResponseData"), 17);
	}

	/**
	 * Returns null when Utils.isStrValid rejects rawData. Otherwise the whole string is mapped
	 * onto MiddleMessageResultData: success sets code 0, and a parse failure sets 2002 and leaves
	 * the message result null because the setter never runs.
	 */
	static final MiddleGetConfirmNumApiResponseData parseRawDataBody(String rawData, JoinPoint joinPoint) {
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		MiddleGetConfirmNumApiResponseData data = new MiddleGetConfirmNumApiResponseData();
		try {
			data.setMessageResult(GsonUtils.getGsson().fromJson(rawData, MiddleMessageResultData.class));
			data.setErrorCode(0);
		} catch (Exception e) {
			data.setErrorCode(2002);
			e.printStackTrace();
		}
		return data;
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
