/*
 * Maps request types to response-data classes and builds or parses instances of them by
 * reflection. The static block first prepares newInstanceStaticPart, then fills
 * responseClassByType once. parseBodyByType invokes the mapped class's static
 * parseRawData(String). newInstanceResponseData routes a no-argument construction through
 * SafeAspectJ around advice: it builds a join point, hands the type and join point to an
 * AjcClosure1, and a proceeding advice ends in createResponseData. Both lookups return null for an
 * unmapped type or a reflection failure.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddlePrivacyUpdateResponseBean;

import hugo.weaving.internal.SafeAspectJ;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class YQZYParserFactory {
	
	/**
	 * Stays null until initStaticParts runs, and each newInstanceResponseData call builds its join
	 * point from it.
	 */
	private static JoinPoint.StaticPart newInstanceStaticPart = null;
	/**
	 * Several types share one class; for example, both password types map to
	 * MiddlePasswardMotifyResponseData. A type missing here makes both lookups return null.
	 */
	private static HashMap<YQZYReqType, Class<?>> responseClassByType;
	
	static {
		// Runs before the map is filled, so the static part is ready whenever the class is first
		// used.
		initStaticParts();
		responseClassByType = new HashMap<YQZYReqType, Class<?>>();
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQUEST_POST_LEARN_PAGE, MiddleLearnPageApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQUEST_POST_USER_UPDATE, MiddleUserUpdateApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQUEST_POST_GET_CONFIRM_NUMBER, MiddleGetConfirmNumApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQUEST_POST_VERIFY_CONFIRM_NUMBER, MiddleVerifyConfirmNumApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQUEST_POST_PASSWARD_CHANGE, MiddlePasswardMotifyResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQUEST_POST_PASSWORD_UPDATE, MiddlePasswardMotifyResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQUEST_POST_MODIFY_CODE, YQZYApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQUEST_POST_GET_MESSAGE, MiddleMessageApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQUEST_POST_GET_CLASS_INFO, MiddleGetClassInfoApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO, MiddleClassListGetApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ, YQZYApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ, YQZYApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_POST_USER_CHANGE_CLASS_CODE, MiddleChangeClassCodeApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_POST_USER_CHANGE_SYSTEM_CLASS, YQZYApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_GET_STUDENT_CLASSMATES, MiddleGetClassMatesApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_POST_HOMEWORK_GO, MiddleHomeworkApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_POST_USER_FEEDBACK_TYPE_GET, MiddleUseFeedBackTypeGetApiResponseData.class);
		responseClassByType.put(YQZYReqType.API_REQ_POST_EXAM_GO, MiddleExamGoResponseData.class);
		responseClassByType.put(YQZYReqType.API_REQ_POST_FEATURE_LIST, MiddleFeatureListResponseData.class);
		responseClassByType.put(YQZYReqType.API_REQ_POST_EXAM_VIEW, MiddleExamGoResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_CHECK_SCAN_NUMBER, YQZYApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_MODIFY_SCANNUMBER, YQZYApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_LEARN_INFO, MiddleLearnInfoResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_HOMEWORK_INFO, MiddleHomeworkInfoResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_PERSONAL_ITEM_INFO, MiddlePersonalListResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_BANNER_INFO, MiddleBannerInfoResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_ADS, MiddleAdsResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_AD_INFO, MiddleAdvertisementResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_AD_INCUSERVIEW, MiddleAdIncuserviewResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_HOMEWORK_LIST, MiddleHomeworkListResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_CURRENT_LEARN_LIST, MiddleCurrentLearnResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_CLASSMATES_LEARN_LIST, MiddleClassmatesLearnResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_REMOVE_RED, YQZYApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_IMPROVE_INFO, MiddleImproveInfoResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_SESSION_LOGIN, MiddleInfoApiResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_O2O_REPORTS, MiddleO2OReportInfoResponseData.class);
        responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_HOMEPAGE_WRONG_BOOK, MiddleWrongBookInfoResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_DELETE_ACCOUNT_VERIFY_CODE, MiddleDeleteAccountResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_DELETE_ACCOUNT_CHECK_VERIFY_CODE, MiddleDeleteAccountResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_DELETE_ACCOUNT, MiddleDeleteAccountResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_CHECKINREWARD_STATUS, MiddleCheckInRewardResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_CHECKINREWARD_CHECKIN, MiddleCheckInRewardResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_INVITATION_POPUP, MiddleInvitationPopupResponseData.class);
        responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_AWARD_POPUP, MiddleAwardPopupResponseData.class);
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_AWARD_INTEGRALS, MiddleAwardPopupResponseData.class);
        responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_POST_IS_BINDED, MiddleUserIsBindedApiResponseData.class);
		// Both lookups cast the result to YQZYApiResponseData, so a class that does not extend it
		// ends in a caught ClassCastException and null.
		responseClassByType.put(YQZYReqType.MIDDLE_API_REQ_GET_PRIVACY_UPDATE, MiddlePrivacyUpdateResponseBean.class);
	}

	/**
	 * Builds the join point static part describing the execution of newInstanceResponseData.
	 * */
	private static void initStaticParts() {
		Factory factory;
		// "9" is the public (1) and static (8) flags of java.lang.reflect.Modifier. The parameter
		// and return type names must match newInstanceResponseData, so change them together.
		newInstanceStaticPart = (factory = new Factory("YQZYParserFactory.java", YQZYParserFactory.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("9", "newInstanceResponseData",
				"com.Vellavio.mobile.homework.middle.api.YQZYParserFactory",
				"com.Vellavio.mobile.homework.middle.api.YQZYReqType", "type", "",
				"com.Vellavio.mobile.homework.middle.api.YQZYApiResponseData"), 101);
	}

	public static YQZYApiDataParser<?> getParserByType(YQZYReqType requestType) {
		// Fails fast with a message, before the switch on a null enum would throw its own
		// NullPointerException.
		if (requestType == null) {
			throw new NullPointerException("getParserByType : Request type can not be null");
		}

		YQZYApiDataParser<?> parser = null;
		switch (requestType) {
		case MIDDLE_API_REQUEST_POST_LEARN_PAGE :
			parser = null;
			break;
		}

		return parser;
	}
	
	/**
	 * Creates a new response data instance for the type by reflection,
	 * running through the SafeAspectJ around advice.
	 * */
	public static YQZYApiResponseData newInstanceResponseData(YQZYReqType requestType) {
		try {
			// There is no this or target because the method is static, and the request type is the
			// only argument.
			JoinPoint point = Factory.makeJP(newInstanceStaticPart, null, null, requestType);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			// Order matters: AjcClosure1.run casts slot 0 to YQZYReqType and slot 1 to JoinPoint.
			Object[] closureState = {requestType, point};
			// The advice decides whether to proceed. Its result, not necessarily
			// createResponseData's, is what gets cast and returned.
			return (YQZYApiResponseData) aspect.aroundJoinPoint(new YQZYParserFactory$AjcClosure1(closureState)
					.linkClosureAndJoinPoint(65536));
		} catch (Throwable thrown) {
			// rethrowUnchecked never returns normally, so whatever the advice throws surfaces
			// unwrapped, checked or not.
			throw rethrowUnchecked(thrown);
		}
	}
	

	
	
	public static YQZYApiResponseData parseBodyByType(YQZYReqType requestType, String bodyStr) {
		
		// A null type also yields null here, because HashMap accepts a null key lookup.
		Class<?> clsForResponseData = responseClassByType.get(requestType);
		
		if(clsForResponseData == null)
			return null;
		
		try {
			Method methodParseString = clsForResponseData.getMethod("parseRawData", new Class[]{String.class});
			// The null receiver works only if parseRawData is static. A missing method, an
			// instance method, an exception from the parser (wrapped as InvocationTargetException)
			// or a failed cast all land in the catch and give null.
			return (YQZYApiResponseData)methodParseString.invoke(null, bodyStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	static final YQZYApiResponseData createResponseData(YQZYReqType type, JoinPoint point) {
		// The join point is passed through from the closure but not read here.
		Class<?> clsForResponseData = responseClassByType.get(type);
		
		if(clsForResponseData == null)
			return null;
		
		try {
			// Needs an accessible no-argument constructor. Otherwise, or if the constructor throws
			// an Exception, the catch prints the trace and the method returns null.
			return (YQZYApiResponseData)clsForResponseData.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * The cast to T is erased, so the original Throwable is thrown unchanged even when checked.
	 * The declared RuntimeException return only lets callers write "throw" before the call.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
