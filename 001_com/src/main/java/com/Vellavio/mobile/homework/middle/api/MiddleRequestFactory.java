/*
 * Maps each concrete ApiParameter subtype to a YQZYReqType and starts a YQZYApiRequest whose
 * outcome goes to the given listener. Picture uploads go instead through UploadResourceRequest,
 * with a new instance of this class answering its BaseInfoRequest questions: cookies and base host
 * both come from StudentCoreConfig.apiBaseUrl. synchronizedRequest sends its call through the
 * SafeAspectJ around advice, using a static join point built once in the static initializer.
 * MiddleRequestFactory$AjcClosure1 carries the parameter and join point from there into
 * doSynchronizedRequest.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UploadResourceRequest;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.UploadApiParameter;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleRequestFactory implements UploadResourceRequest.BaseInfoRequest {
    /**
     * Static part of the execution join point for synchronizedRequest. It is null until
     * initJoinPoints runs from the static block, and every synchronizedRequest call reads it.
     */
    private static JoinPoint.StaticPart synchronizedRequestJoinPoint = null;

    @Override
    public String getCookies() {
        // Returns the cookies stored for StudentCoreConfig.apiBaseUrl, the same URL getBaseHost
        // returns, so both describe one host.
        return YrCookieManager.getCookiesByUrl(StudentCoreConfig.apiBaseUrl);
    }

    static {
        // Runs at class load, before any static method can be called, so
        // synchronizedRequestJoinPoint is set before synchronizedRequest builds a join point from
        // it.
        initJoinPoints();
    }

    // Describes the synchronizedRequest execution join point for the around advice.
    private static void initJoinPoints() {
        // The Factory records the source file name and declaring class that appear in the join
        // point's signature and location data.
        Factory factory = new Factory("MiddleRequestFactory.java", MiddleRequestFactory.class);
        // The signature describes the declaring type, one ApiParameter parameter named
        // apiParameter, no declared exceptions and a YQZYApiResponseData return type; the advice
        // can read all of these through the join point.
        synchronizedRequestJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "synchronizedRequest",
                        "com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory",
                        "com.sybelio.network.api.ApiParameter", "apiParameter", "",
                        "com.Vellavio.mobile.homework.middle.api.YQZYApiResponseData"), 214);
    }

    /**
     * Dispatches on the runtime class of apiParameter, and the first matching instanceof branch
     * picks both the YQZYReqType and the request overload. If no branch matches, including when
     * apiParameter is null, nothing is sent and the listener is not used.
     */
    public static void request(ApiParameter apiParameter, YQZYApiListener listener) {
        // Branch order matters only if one parameter class extends another: a subclass whose
        // branch comes after its parent's would be sent as the parent's request type.
        if (apiParameter instanceof MiddleLearnPageApiParameter) {
            // This branch keeps the request in a typed local, unlike the others, but it is created
            // and used the same way, with true as the second argument.
            YQZYApiRequest<MiddleLearnPageApiParameter, YQZYApiResponseData> mApiRequest = new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQUEST_POST_LEARN_PAGE, listener);
            mApiRequest.request((MiddleLearnPageApiParameter) apiParameter, true);
        } else if (apiParameter instanceof MiddleUserUpdateApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQUEST_POST_USER_UPDATE, listener).request((MiddleUserUpdateApiParameter) apiParameter, true);
        } else if (apiParameter instanceof MiddleGetConfirmNumApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQUEST_POST_GET_CONFIRM_NUMBER, listener).request((MiddleGetConfirmNumApiParameter) apiParameter, true);
        } else if (apiParameter instanceof MiddleVerifyConfirmNumApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQUEST_POST_VERIFY_CONFIRM_NUMBER, listener).request((MiddleVerifyConfirmNumApiParameter) apiParameter, true);
        } else if (apiParameter instanceof MiddlePasswardChangeApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQUEST_POST_PASSWARD_CHANGE, listener).request((MiddlePasswardChangeApiParameter) apiParameter, true);
        } else if (apiParameter instanceof MiddlePasswardUpdateApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQUEST_POST_PASSWORD_UPDATE, listener).request((MiddlePasswardUpdateApiParameter) apiParameter, true);
        } else if (apiParameter instanceof MiddleModifyCodeApiParameter) {
            // Uses the one-argument overload, passing no flag and no HTTP method, unlike the
            // branches above that pass true.
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQUEST_POST_MODIFY_CODE, listener).request((MiddleModifyCodeApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleMessageApiParameter) {
            // Uses the overload with an explicit HTTP method. This branch and the learn-info, ads,
            // homework-list, current-learn-list and classmates-learn-list branches pass GET; the
            // rest pass no method.
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQUEST_POST_GET_MESSAGE, listener).request((MiddleMessageApiParameter) apiParameter, true, HttpUtils.HttpMethod.HTTP_METHOD_GET);
        } else if (apiParameter instanceof MiddleGetClassInfoApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQUEST_POST_GET_CLASS_INFO, listener).request((MiddleGetClassInfoApiParameter) apiParameter, true);
        } else if (apiParameter instanceof MiddleClassListGetApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO, listener).request((MiddleClassListGetApiParameter) apiParameter, true);
        } else if (apiParameter instanceof MiddleValidateJoinclazzApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ, listener).request((MiddleValidateJoinclazzApiParameter) apiParameter, true);
        } else if (apiParameter instanceof MiddleClassAddNewApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ, listener).request((MiddleClassAddNewApiParameter) apiParameter, true);
        } else if (apiParameter instanceof MiddleChangeClassCodeApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_POST_USER_CHANGE_CLASS_CODE, listener).request((MiddleChangeClassCodeApiParameter) apiParameter, true);
        } else if (apiParameter instanceof MiddleChangeClassApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_POST_USER_CHANGE_SYSTEM_CLASS, listener).request((MiddleChangeClassApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleGetClassMatesApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_GET_STUDENT_CLASSMATES, listener).request((MiddleGetClassMatesApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleHomeworkApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_POST_HOMEWORK_GO, listener).request((MiddleHomeworkApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleUserFeedBackTypeGetParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_POST_USER_FEEDBACK_TYPE_GET, listener).request((MiddleUserFeedBackTypeGetParameter) apiParameter);
        } else if (apiParameter instanceof MiddleExamGoApiParameter) {
            new YQZYApiRequest(YQZYReqType.API_REQ_POST_EXAM_GO, listener).request((MiddleExamGoApiParameter) apiParameter, true);
        } else if (apiParameter instanceof MiddleExamViewApiParameter) {
            new YQZYApiRequest(YQZYReqType.API_REQ_POST_EXAM_VIEW, listener).request((MiddleExamViewApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleCheckScanNumberApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_CHECK_SCAN_NUMBER, listener).request((MiddleCheckScanNumberApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleModifyScanNumApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_MODIFY_SCANNUMBER, listener).request((MiddleModifyScanNumApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleLearnInfoApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_LEARN_INFO, listener).request((MiddleLearnInfoApiParameter) apiParameter, true, HttpUtils.HttpMethod.HTTP_METHOD_GET);
        } else if (apiParameter instanceof MiddleHomeworkInfoApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_HOMEWORK_INFO, listener).request((MiddleHomeworkInfoApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleFeatureListApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_PERSONAL_ITEM_INFO, listener).request((MiddleFeatureListApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleBannerApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_BANNER_INFO, listener).request((MiddleBannerApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleAdsApiParameters) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_ADS, listener).request((MiddleAdsApiParameters) apiParameter, true, HttpUtils.HttpMethod.HTTP_METHOD_GET);
        } else if (apiParameter instanceof MiddleAdvertisementApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_AD_INFO, listener).request((MiddleAdvertisementApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleAdIncuserviewApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_AD_INCUSERVIEW, listener).request((MiddleAdIncuserviewApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleHomeworkListApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_HOMEWORK_LIST, listener).request((MiddleHomeworkListApiParameter) apiParameter, true, HttpUtils.HttpMethod.HTTP_METHOD_GET);
        } else if (apiParameter instanceof MiddleCurrentLearnListApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_CURRENT_LEARN_LIST, listener).request((MiddleCurrentLearnListApiParameter) apiParameter, true, HttpUtils.HttpMethod.HTTP_METHOD_GET);
        } else if (apiParameter instanceof MiddleClassmatesLearnListApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_CLASSMATES_LEARN_LIST, listener).request((MiddleClassmatesLearnListApiParameter) apiParameter, true, HttpUtils.HttpMethod.HTTP_METHOD_GET);
        } else if (apiParameter instanceof MiddleRemoveRedApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_REMOVE_RED, listener).request((MiddleRemoveRedApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleImproveInfoApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_IMPROVE_INFO, listener).request((MiddleImproveInfoApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleSessionLoginApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_SESSION_LOGIN, listener).request((MiddleSessionLoginApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleO2OReportApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_O2O_REPORTS, listener).request((MiddleO2OReportApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleWrongBookApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_HOMEPAGE_WRONG_BOOK, listener).request((MiddleWrongBookApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleDeleteAccountGetVerifyCodeApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_DELETE_ACCOUNT_VERIFY_CODE, listener).request((MiddleDeleteAccountGetVerifyCodeApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleDeleteAccountCheckVerifyCodeApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_DELETE_ACCOUNT_CHECK_VERIFY_CODE, listener).request((MiddleDeleteAccountCheckVerifyCodeApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleDeleteAccountApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_DELETE_ACCOUNT, listener).request((MiddleDeleteAccountApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleInvitationPopupApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_INVITATION_POPUP, listener).request((MiddleInvitationPopupApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleAwardPopupApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_AWARD_POPUP, listener).request((MiddleAwardPopupApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleAwardIntegralsApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_AWARD_INTEGRALS, listener).request((MiddleAwardIntegralsApiParameter) apiParameter);
        } else if (apiParameter instanceof MiddleUserIsBindApiParameter) {
            // The is-bound check and the privacy-update request in the next branch pass false,
            // where the other two-argument branches pass true.
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_POST_IS_BINDED, listener).request((MiddleUserIsBindApiParameter) apiParameter, false);
        } else if (apiParameter instanceof MiddleGetPrivacyUpdateApiParameter) {
            new YQZYApiRequest(YQZYReqType.MIDDLE_API_REQ_GET_PRIVACY_UPDATE, listener).request((MiddleGetPrivacyUpdateApiParameter) apiParameter, false);
        }
    }

    // Runs doSynchronizedRequest through the SafeAspectJ around advice.
    public static YQZYApiResponseData synchronizedRequest(ApiParameter apiParameter) {
        // Builds a join point for this call, with null this and target because the method is
        // static and apiParameter as the single argument. It packs that join point with the
        // argument into the closure state, hands the closure to SafeAspectJ's around advice and
        // returns the advice's result.
        try {
            JoinPoint joinPoint = Factory.makeJP(synchronizedRequestJoinPoint, null, null, apiParameter);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {apiParameter, joinPoint};
            // A null result passes the cast unchanged; any non-null object that is not a
            // YQZYApiResponseData throws ClassCastException here.
            return (YQZYApiResponseData) aspect.aroundJoinPoint(new MiddleRequestFactory$AjcClosure1(state)
                    .linkClosureAndJoinPoint(65536));
        } catch (Throwable undeclared) {
            // Any Throwable from the advice or the body, checked or unchecked, is rethrown
            // unchanged rather than wrapped.
            throw rethrow(undeclared);
        }
    }

    /**
     * Body that runs when the advice proceeds through MiddleRequestFactory$AjcClosure1. It ignores
     * both of its arguments and returns null.
     */
    static final YQZYApiResponseData doSynchronizedRequest(ApiParameter apiParameter, JoinPoint joinPoint) {
        return null;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets any
        // Throwable escape without a throws clause. The RuntimeException return type exists only
        // so that callers can write throw rethrow(...) and end that path.
        throw (T) thrown;
    }

    /**
     * Only MiddleUploadPicApiParameter is handled. Any other UploadApiParameter, or null, is
     * ignored, and this method never passes anything to the observer in that case.
     */
    public static void request(UploadApiParameter apiParameter, GetResourcesObserver observer) {
        if (apiParameter instanceof MiddleUploadPicApiParameter) {
            // A fresh MiddleRequestFactory is passed as the BaseInfoRequest, so
            // UploadResourceRequest can ask it for cookies, base host and the other settings
            // below. The upload path is fixed for homework pictures.
            UploadResourceRequest.getInstance().getUploadResource(new MiddleRequestFactory(), "zx/mstudent/homework/upload", observer, apiParameter);
        }
    }

    @Override
    public String getSecretKey() {
        return "";
    }

    @Override
    public String getBaseHost() {
        // StudentCoreConfig.apiBaseUrl is read on every call, so a changed base URL reaches later
        // requests.
        return StudentCoreConfig.apiBaseUrl;
    }

    @Override
    public boolean ifNeedAnd() {
        return false;
    }
}
