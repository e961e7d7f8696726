/*
 * Routes each request-parameter object to a network call. request checks the runtime class of the
 * ApiParameter against a fixed list of parameter classes and picks the matching YQZYReqType. It
 * then sends the parameter through a newly built YQZYApiRequest that reports to the given
 * StudyCraftApiListener. The parameter classes only describe their own fields through
 * buildParameter, so this type-to-request-type table is where each one gets its request type. No
 * state is kept between calls, and a parameter class missing from the list is not sent at all.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParameter;

public class StudyCraftRequestFactory {

    /**
     * Tests the branches in the order written and stops at the first match, so a class that
     * extended an earlier-listed one would take that earlier branch. If apiParameter is null or of
     * any class not listed, no branch runs, nothing is sent and the callback is never called from
     * here. For example, a LoginApiParameter produces a request of type API_REQUEST_LOGIN.
     */
    public static void request(ApiParameter apiParameter, StudyCraftApiListener callback) {
        if (apiParameter instanceof LoginApiParameter) {
            // The callback is handed to the request object and is not called here, so results
            // reach the caller only through that listener.
            new YQZYApiRequest<>(YQZYReqType.API_REQUEST_LOGIN, callback)
                    .request((LoginApiParameter) apiParameter);

        } else if (apiParameter instanceof ModifyCodeApiParameter) {
            // The modify and register flows are told apart only by parameter class: the code and
            // password classes of each flow map to four distinct request types.
            new YQZYApiRequest<>(YQZYReqType.API_REQ_POST_MODIFY_CODE, callback)
                    .request((ModifyCodeApiParameter) apiParameter);

        } else if (apiParameter instanceof RegisterCodeApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_POST_REGISTER_CODE, callback)
                    .request((RegisterCodeApiParameter) apiParameter);

        } else if (apiParameter instanceof ModifyPwdApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_POST_MODIFY_PWD, callback)
                    .request((ModifyPwdApiParameter) apiParameter);

        } else if (apiParameter instanceof RegisterPwdApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_POST_REGISTER_PWD, callback)
                    .request((RegisterPwdApiParameter) apiParameter);

        } else if (apiParameter instanceof ClassAddNewApiParameter) {
            // Joining a class has its own request type. ValidateJoinclazzApiParameter, which
            // carries a teacher id and a class id, goes to a separate type further down.
            new YQZYApiRequest<>(YQZYReqType.API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ, callback)
                    .request((ClassAddNewApiParameter) apiParameter);

        } else if (apiParameter instanceof BindPhoneCodeApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_POST_BIND_MOBILE_CODE, callback)
                    .request((BindPhoneCodeApiParameter) apiParameter);

        } else if (apiParameter instanceof ChangePhoneApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_POST_CHANGE_MOBILE, callback)
                    .request((ChangePhoneApiParameter) apiParameter);

        } else if (apiParameter instanceof UserIsBindApiParameter) {
            // UserIsBindApiParameter and UserIsBindApiParameterByRole each implement ApiParameter
            // directly, so neither branch can shadow the other. The plain one sends the account as
            // typed, and the ByRole one sends it through NativeUtil.encrypt.
            new YQZYApiRequest<>(YQZYReqType.API_REQ_POST_IS_BINDED, callback)
                    .request((UserIsBindApiParameter) apiParameter);

        } else if (apiParameter instanceof FlashDataApiParameter) {
            // This is the only branch that calls the two-argument request overload, passing false.
            // Every other branch uses the one-argument form.
            new YQZYApiRequest<>(YQZYReqType.API_REQUEST_POST_FLASH_DATA, callback)
                    .request((FlashDataApiParameter) apiParameter, false);

        } else if (apiParameter instanceof ClassListGetApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO, callback)
                    .request((ClassListGetApiParameter) apiParameter);

        } else if (apiParameter instanceof CheckNameApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_CHECK_DULICATENAME, callback)
                    .request((CheckNameApiParameter) apiParameter);

        } else if (apiParameter instanceof MobileBindingCheckApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_MOBILE_BIND_CHECK, callback)
                    .request((MobileBindingCheckApiParameter) apiParameter);

        } else if (apiParameter instanceof LoginCodeApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_LOGIN_CODE, callback)
                    .request((LoginCodeApiParameter) apiParameter);

        } else if (apiParameter instanceof LoginWithPhoneApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_LOGIN_BY_MOBILE, callback)
                    .request((LoginWithPhoneApiParameter) apiParameter);

        } else if (apiParameter instanceof ChangeClassApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_POST_USER_CHANGE_SYSTEM_CLASS, callback)
                    .request((ChangeClassApiParameter) apiParameter);

        } else if (apiParameter instanceof ChangeClassCodeApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_POST_USER_CHANGE_CLASS_CODE, callback)
                    .request((ChangeClassCodeApiParameter) apiParameter);

        } else if (apiParameter instanceof ValidateJoinclazzApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ, callback)
                    .request((ValidateJoinclazzApiParameter) apiParameter);
        } else if (apiParameter instanceof UserIsBindApiParameterByRole) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_POST_IS_BINDED_BY_ROLE, callback)
                    .request((UserIsBindApiParameterByRole) apiParameter);

        } else if (apiParameter instanceof UserUpdateApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_POST_USER_UPDATE, callback)
                    .request((UserUpdateApiParameter) apiParameter);

        } else if (apiParameter instanceof UnFreezeCodeApiParameter) {
            // In the unfreeze pair, the code request sends the user id plus a device id, and the
            // account request sends the user id plus the verify code.
            new YQZYApiRequest<>(YQZYReqType.API_REQ_POST_ACCOUNT_FREESE_GET_CODE, callback)
                    .request((UnFreezeCodeApiParameter) apiParameter);
        } else if (apiParameter instanceof UnFreezeAccountApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_POST_ACCOUNT_FREESE_VERIGY_CODE, callback)
                    .request((UnFreezeAccountApiParameter) apiParameter);
        } else if (apiParameter instanceof AccountIsBindApiParameterByRole) {
            new YQZYApiRequest<>(YQZYReqType.API_REQ_POST_ACCOUNT_IS_BIND, callback)
                    .request((AccountIsBindApiParameterByRole) apiParameter);
        } else if (apiParameter instanceof GetRegionListApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQUEST_POST_TEACHER_GET_REGION_LIST, callback)
                    .request((GetRegionListApiParameter) apiParameter);
        } else if (apiParameter instanceof GetSchoolListApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQUEST_POST_TEACHER_GET_SCHOOL_LIST, callback)
                    .request((GetSchoolListApiParameter) apiParameter);
        } else if (apiParameter instanceof GetGradeListApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQUEST_POST_GET_GRADE_LIST, callback)
                    .request((GetGradeListApiParameter) apiParameter);
        } else if (apiParameter instanceof GetPossibleAccountListApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQUEST_POST_GET_POSSIBLE_ACCOUNT_LIST, callback)
                    .request((GetPossibleAccountListApiParameter) apiParameter);
        } else if (apiParameter instanceof CheckKLXRegitserInfoApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQUEST_CHECK_KLX_REGISTER_INFO, callback)
                    .request((CheckKLXRegitserInfoApiParameter) apiParameter);
        }else if (apiParameter instanceof VerifyValidityByMessageCodeApiParameter) {
            new YQZYApiRequest<>(YQZYReqType.API_REQUEST_CHECK_VERIFY_CODE, callback)
                    .request((VerifyValidityByMessageCodeApiParameter) apiParameter);
        }
    }

    public static YQZYApiResponseData synchronizedRequest(ApiParameter apiParameter) {
        return null;
    }
}
