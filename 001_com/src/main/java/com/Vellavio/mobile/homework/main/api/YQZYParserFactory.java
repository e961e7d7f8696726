/*
 * Maps request types to the response classes that represent their results. The map is used in two
 * ways: to create an empty instance by reflection, or to call the class's static
 * parseRawData(String) to build one from a response body. Both lookups return null when the type
 * has no entry or reflection fails, and in the second case they print the exception.
 * getParserByType is what the request constructor asks for a parser; its switch has only a default
 * branch, so every non-null type gets null.
 */
package com.Vellavio.mobile.homework.main.api;

import java.lang.reflect.Method;
import java.util.HashMap;

public class YQZYParserFactory {

    /**
     * Static and filled once in the class initializer; after that it is only read.
     */
    private static HashMap<YQZYReqType, Class<?>> parserClasses = new HashMap<YQZYReqType, Class<?>>();

    static {
        parserClasses.put(YQZYReqType.API_REQUEST_LOGIN, MyInfoApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_REGISTER_PWD, RegisterApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_REGISTER_CODE, YQZYApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_MODIFY_CODE, YQZYApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_BIND_MOBILE_CODE, YQZYApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_CLASS_ADD, YQZYApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_CHANGE_MOBILE, YQZYApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_USER_FEEDBACK, YQZYApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_LOG, YQZYApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_PASSWARD_CHANGE, YQZYApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_IS_BINDED, UserIsBindedApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQUEST_POST_FLASH_DATA, FlashDataApiResponseData.class);
        // This second entry for API_REQ_POST_PASSWARD_CHANGE replaces the earlier
        // YQZYApiResponseData mapping, so both lookups use PasswardMotifyResponseData.
        parserClasses.put(YQZYReqType.API_REQ_POST_PASSWARD_CHANGE, PasswardMotifyResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_MODIFY_PWD, PasswardMotifyResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO, ClassListGetApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ, ClassAddApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQUEST_UPDATE_BOOK, YQZYApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_CHECK_DULICATENAME, CheckNameApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_MOBILE_BIND_CHECK, MobileBindingCheckApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_LOGIN_CODE, LoginCodeApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_LOGIN_BY_MOBILE, MyInfoApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_IS_BINDED_BY_ROLE, UserIsBindedApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_USER_CHANGE_CLASS_CODE, YQZYApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_USER_CHANGE_SYSTEM_CLASS, YQZYApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_STUDENT_RECORD_HOMEWORK, YQZYApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ, YQZYApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_USER_UPDATE, UpdateUserInfoApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_ACCOUNT_FREESE_GET_CODE, YQZYApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_ACCOUNT_FREESE_VERIGY_CODE, YQZYApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQ_POST_ACCOUNT_IS_BIND, AccountIsBindApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQUEST_POST_TEACHER_GET_REGION_LIST, GetRegionListResponseData.class);
        parserClasses.put(YQZYReqType.API_REQUEST_POST_TEACHER_GET_SCHOOL_LIST, GetSchoolListResponseData.class);
        parserClasses.put(YQZYReqType.API_REQUEST_POST_GET_GRADE_LIST, GetGradeListResponseData.class);
        parserClasses.put(YQZYReqType.API_REQUEST_POST_GET_POSSIBLE_ACCOUNT_LIST,
                GetPossibleAccountListResponseData.class);
        parserClasses.put(YQZYReqType.API_REQUEST_CHECK_KLX_REGISTER_INFO, YQZYApiResponseData.class);
        parserClasses.put(YQZYReqType.API_REQUEST_CHECK_VERIFY_CODE, MiddleFindPasswordByMessageCodeApiResponseData.class);
    }

    public static YQZYApiDataParser<?> getParserByType(YQZYReqType type) {
        // Rejects null with its own message before the switch, which would otherwise throw on a
        // null enum.
        if (type == null) {
            throw new NullPointerException("getParserByType : Request type can not be null");
        }
        switch (type) {
        default:
            return null;
        }
    }

    public static YQZYApiResponseData newInstanceResponseData(YQZYReqType requestType) {
        Class<?> parserClass = parserClasses.get(requestType);
        if (parserClass != null) {
            try {
                // Needs a public no-argument constructor. If the mapped class is not a
                // YQZYApiResponseData, the cast fails inside the try and the method returns null.
                return (YQZYApiResponseData) parserClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static YQZYApiResponseData parseBodyByType(YQZYReqType requestType, String rawData) {
        Class<?> parserClass = parserClasses.get(requestType);
        if (parserClass != null) {
            try {
                // getMethod also finds public static methods declared in superclasses, so a mapped
                // class without its own parseRawData runs YQZYApiResponseData's version. invoke
                // gets null as its target because the method is static.
                Method method = parserClass.getMethod("parseRawData", String.class);
                return (YQZYApiResponseData) method.invoke(null, rawData);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }
}
