/*
 * Maps each client request type to the relative server path it is posted to. A static HashMap is
 * filled once when the enum class is initialized, and getPathByReqType only reads it afterwards.
 * Some constants have no entry in that map, so asking for their path yields null. The paths are
 * stored exactly as written, and callers must join them to a base address themselves.
 */
package com.Vellavio.mobile.homework.main.api;

import java.util.HashMap;

/**
 * Each constant names one request. Only those put into sHashMap in the static block resolve to a
 * path; the rest return null from getPathByReqType.
 */
public enum YQZYReqType {
    /**
     * API_REQUEST_UPDATE_BOOK and API_REQUEST_CLAZZ_STUDENT from this line get no map entry, so
     * their path lookup returns null.
     */
    API_REQUEST_PROXY_POLICY, API_REQUEST_UPDATE_BOOK, API_REQUEST_POST_FLASH_DATA, API_REQUEST_LOGIN, API_REQUEST_CLAZZ_STUDENT, API_REQUEST_UPDATE_APP,
    // 心跳
    API_REQ_HEART_BEAT,
    // 采集设置
    API_REQ_COLLECT_DATA_SETTING,
    // 测试
    API_REQUEST_TEST,

    API_REQ_POST_MODIFY_CODE, // 忘记密码验证码
    API_REQ_POST_REGISTER_CODE, // 注册获取验证码
    API_REQ_POST_MODIFY_PWD, // 忘记密码
    API_REQ_POST_REGISTER_PWD, // 注册之密码和验证码
    API_REQ_POST_CLASS_ADD,// 添加班级
    API_REQ_POST_BIND_MOBILE_CODE, // 更换绑定手机号获取验证码
    API_REQ_POST_CHANGE_MOBILE, // 更换绑定手机号
    /**
     * API_REQ_POST_USER_FEEDBACK, API_REQ_POST_LOG and API_REQ_POST_PASSWARD_CHANGE are never put
     * into sHashMap. API_REQ_POST_CLASS_ADD, API_REQ_POST_STUDENT_RECORD_HOMEWORK,
     * API_REQ_HEART_BEAT and API_REQ_COLLECT_DATA_SETTING aren't either, so all of them resolve to
     * null.
     */
    API_REQ_POST_USER_FEEDBACK, // 用户反馈
    API_REQ_POST_LOG, // 日志
    API_REQ_POST_PASSWARD_CHANGE, // 修改密码
    API_REQ_POST_IS_BINDED, // 用户是否绑定了手机号
    API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO, // 检查班级信息
    API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ, // 加入班级
    API_REQ_CHECK_DULICATENAME, // 检查重名
    API_REQ_MOBILE_BIND_CHECK, // 检查手机号绑定
    API_REQ_LOGIN_CODE, // 获取登录验证码
    API_REQ_LOGIN_BY_MOBILE, // 验证验证码登录
    API_REQ_POST_IS_BINDED_BY_ROLE,// 按角色查询是否绑定了手机号
    API_REQ_POST_USER_CHANGE_CLASS_CODE, // 更换班级获取验证码
    API_REQ_POST_USER_CHANGE_SYSTEM_CLASS, // 更换系统班级
    API_REQ_POST_STUDENT_RECORD_HOMEWORK,
    API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ, // 验证能否加入班级
    API_REQ_POST_USER_UPDATE, // 修改个人信息

    // 账号被冻结
    API_REQ_POST_ACCOUNT_FREESE_GET_CODE, // 获取验证码
    API_REQ_POST_ACCOUNT_FREESE_VERIGY_CODE, // 验证验证码
    API_REQ_POST_ACCOUNT_IS_BIND, // 解冻账号的时候提交手机号验证信息

    // new user begin
    API_REQUEST_POST_TEACHER_GET_REGION_LIST, //初始化所有学区信息
    API_REQUEST_POST_TEACHER_GET_SCHOOL_LIST, //初始化某个学校 信息
    API_REQUEST_POST_GET_GRADE_LIST, // 初始化所有可用年级
    API_REQUEST_POST_GET_POSSIBLE_ACCOUNT_LIST, //通过手机号获取账号列表
    API_REQUEST_CHECK_KLX_REGISTER_INFO, // 检查快乐学学生注册信息
    API_REQUEST_CHECK_VERIFY_CODE, // 填写密码时，检查验证码
    //new user end

    ;

    /**
     * The path that API_REQUEST_TEST resolves to.
     */
    private static final String PATH_POST_TEST = "/log";
    private static final String PATH_POST_FLASH_DATA = "/client/loadwelcomeimg.api"; //开机画面加载API
    private static final String PATH_POST_PROXY_POLICY = "/client/appnetworkproxypolicy.api";  //网络代理策略API
    /**
     * The leading slash is not consistent: this value has none, while "/log" and "/client/..." do.
     * Whatever joins these paths to a host receives both forms unchanged.
     */
    private static final String PATH_POST_LOGIN = "v1/student/applogin.api";
    private static final String PATH_POST_MODIFY_CODE = "v1/user/forgotpassword/verifycode/get.vpage";
    private static final String PATH_POST_REGISTER_CODE = "v1/user/register/verifycode/get.api";
    private static final String PATH_POST_MODIFY_PWD = "v1/user/password/update.vpage";
    private static final String PATH_POST_REGISTER_PWD = "v1/user/register.api";
    private static final String PATH_POST_BIND_MOBILE_CODE = "v1/user/bindmobile/verifycode/get.api";
    private static final String PATH_POST_CHANGE_MOBILE = "v1/user/mobile/change.api";
    private static final String PATH_POST_USER_IS_BINDED = "v1/user/mobile/binded.api";
    private static final String PATH_POST_UPDATE_APP = "/client/app3/upgrade.api";
    private static final String PATH_POST_STUDENT_CLAZZ_CHECK_CLASSINFO = "/v1/student/clazz/checkclazzinfo.vpage";
    private static final String PATH_POST_STUDENT_CLAZZ_JOIN_CLAZZ = "/v1/student/clazz/joinsystemclazz.vpage";
    private static final String PATH_POST_CHECK_DULICATENAME = "/v1/student/clazz/checkduplicatename.vpage";
    private static final String PATH_POST_MOBILE_BIND_CHECK = "/v1/student/mobilebindingcheck.vpage";
    private static final String PATH_POST_LOGIN_CODE = "/v1/user/login/verifycode/get.api"; // 登录验证码
    private static final String PATH_POST_LOGIN_BY_MOBILE = "/v1/student/apploginbymobile.vpage";// 验证码登录
    private static final String PATH_POST_CHANGE_CLASS_CODE = "/v1/user/changeclazz/verifycode/get.api";// 更换班级获取验证码
    private static final String PATH_POST_CHANGE_SYSTEM_CLASS = "/v1/student/clazz/changesystemclazz.vpage";// 更换系统班级
    private static final String PATH_POST_CLAZZ_VALIDATEJOIN_CLAZZ = "/v1/student/clazz/validatejoinclazz.vpage";// 验证能否加入班级
    private static final String PATH_POST_USER_IS_BINDED_BY_ROLE = "v1/user/mobile/bindedbyrole.api";
    private static final String PATH_POST_USER_UPDATE = "v1/user/update.api";// 修改个人信息
    private static final String PATH_POST_ACCOUNT_FREESE_GET_CODE = "/v1/user/freezestudent/verifycode/get.vpage"; // 账号冻结，获取验证码
    private static final String PATH_POST_ACCOUNT_FREESE_VERIGY_CODE = "/v1/student/unfreezestudent.vpage"; // 账号冻结，解冻账号
    private static final String PATH_POST_ACCOUNT_IS_BIND = "/v1/user/getmobile.vpage"; // 账号冻结，获取绑定的手机号

    // new user 接口地址
    private static final String PATH_POST_GET_REGION_LIST = "/v1/region/getlist.vpage";//初始化所有学区信息
    private static final String PATH_POST_GET_SCHOOL_LIST = "/v1/user/getschoollist.vpage";//初始化某个学校 信息
    private static final String PATH_POST_GET_GRADE_LIST = "/v1/user/clazzlevel/list.vpage";//获取年级列表
    private static final String PATH_POST_GET_POSSIBLE_ACCOUNT_LIST = "/v1/student/getpossibleaccount.vpage";// 通过手机号获取账号列表
    private static final String PATH_POST_CHECK_KLX_REGISTER_INFO = "/v1/student/clazz/checkklxstudentregisterinfo.vpage"; // 检查快乐学学生信息
    /**
     * These four v2 paths are public but never placed in sHashMap. No enum constant resolves to
     * them; they are reachable only by naming the field.
     */
    public static final String PATH_POST_LOGIN_VERIFYCODE = "v2/user/student/login/verifycode/get.vpage"; // 登录验证码
    public static final String PATH_POST_REGISTER_VERIFYCODE = "v2/user/student/register/verifycode/get.vpage"; // 注册获取验证码
    public static final String PATH_POST_BIND_PHONE_VERIFYCODE = "v2/user/student/bindmobile/verifycode/get.vpage"; // 更换绑定手机号获取验证码
    public static final String PATH_POST_FORGOTPWD_VERIFYCODE = "v2/user/forgotpassword/verifycode/get.vpage"; // 忘记密码获取验证码
    /**
     * This one is public and also mapped below, under API_REQUEST_CHECK_VERIFY_CODE. The same
     * string can therefore be reached by name or through getPathByReqType.
     */
    public static final String MIDDLE_PATH_CHECK_VERIFY_CODE = "/v1/user/password/phone_code/check.vpage"; // 填写密码时检查验证码


    /**
     * Keyed by enum constant and written only inside the static block below. In this class it is
     * only read after that, through getPathByReqType.
     */
    private static HashMap<YQZYReqType, String> sHashMap = new HashMap<YQZYReqType, String>();

    static {
        // Runs once at class initialization, after the enum constants exist. The String paths are
        // compile-time constants, so their values are ready here. Adding a new request needs both
        // a constant and a put here, or its lookup returns null.
        sHashMap.put(API_REQUEST_PROXY_POLICY, PATH_POST_PROXY_POLICY);
        sHashMap.put(API_REQUEST_UPDATE_APP, PATH_POST_UPDATE_APP);
        sHashMap.put(API_REQUEST_TEST, PATH_POST_TEST);
        sHashMap.put(API_REQUEST_LOGIN, PATH_POST_LOGIN);
        sHashMap.put(API_REQ_POST_MODIFY_CODE, PATH_POST_MODIFY_CODE);
        sHashMap.put(API_REQ_POST_REGISTER_CODE, PATH_POST_REGISTER_CODE);
        sHashMap.put(API_REQ_POST_MODIFY_PWD, PATH_POST_MODIFY_PWD);
        sHashMap.put(API_REQ_POST_REGISTER_PWD, PATH_POST_REGISTER_PWD);
        sHashMap.put(API_REQ_POST_BIND_MOBILE_CODE, PATH_POST_BIND_MOBILE_CODE);
        sHashMap.put(API_REQ_POST_CHANGE_MOBILE, PATH_POST_CHANGE_MOBILE);
        sHashMap.put(API_REQ_POST_IS_BINDED, PATH_POST_USER_IS_BINDED);
        sHashMap.put(API_REQUEST_POST_FLASH_DATA, PATH_POST_FLASH_DATA);
        sHashMap.put(API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO, PATH_POST_STUDENT_CLAZZ_CHECK_CLASSINFO);
        sHashMap.put(API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ, PATH_POST_STUDENT_CLAZZ_JOIN_CLAZZ);
        sHashMap.put(API_REQ_CHECK_DULICATENAME, PATH_POST_CHECK_DULICATENAME);
        sHashMap.put(API_REQ_MOBILE_BIND_CHECK, PATH_POST_MOBILE_BIND_CHECK);
        sHashMap.put(API_REQ_LOGIN_CODE, PATH_POST_LOGIN_CODE);
        sHashMap.put(API_REQ_LOGIN_BY_MOBILE, PATH_POST_LOGIN_BY_MOBILE);
        sHashMap.put(API_REQ_POST_USER_CHANGE_CLASS_CODE, PATH_POST_CHANGE_CLASS_CODE);
        sHashMap.put(API_REQ_POST_USER_CHANGE_SYSTEM_CLASS, PATH_POST_CHANGE_SYSTEM_CLASS);
        sHashMap.put(API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ, PATH_POST_CLAZZ_VALIDATEJOIN_CLAZZ);
        sHashMap.put(API_REQ_POST_IS_BINDED_BY_ROLE, PATH_POST_USER_IS_BINDED_BY_ROLE);
        sHashMap.put(API_REQ_POST_USER_UPDATE, PATH_POST_USER_UPDATE);
        sHashMap.put(API_REQ_POST_ACCOUNT_FREESE_GET_CODE, PATH_POST_ACCOUNT_FREESE_GET_CODE);
        sHashMap.put(API_REQ_POST_ACCOUNT_FREESE_VERIGY_CODE, PATH_POST_ACCOUNT_FREESE_VERIGY_CODE);
        sHashMap.put(API_REQ_POST_ACCOUNT_IS_BIND, PATH_POST_ACCOUNT_IS_BIND);

        //new User Path
        sHashMap.put(API_REQUEST_POST_TEACHER_GET_REGION_LIST, PATH_POST_GET_REGION_LIST);
        sHashMap.put(API_REQUEST_POST_TEACHER_GET_SCHOOL_LIST, PATH_POST_GET_SCHOOL_LIST);
        sHashMap.put(API_REQUEST_POST_GET_GRADE_LIST, PATH_POST_GET_GRADE_LIST);
        sHashMap.put(API_REQUEST_POST_GET_POSSIBLE_ACCOUNT_LIST, PATH_POST_GET_POSSIBLE_ACCOUNT_LIST);
        sHashMap.put(API_REQUEST_CHECK_KLX_REGISTER_INFO, PATH_POST_CHECK_KLX_REGISTER_INFO);
        // The only entry whose value is a public field. The others use the private PATH_
        // constants.
        sHashMap.put(API_REQUEST_CHECK_VERIFY_CODE, MIDDLE_PATH_CHECK_VERIFY_CODE);
    }

    /**
     * Returns the mapped path, or null for an unmapped constant or a null argument, since
     * HashMap.get(null) finds no entry here. For example, API_REQUEST_LOGIN gives
     * "v1/student/applogin.api", and API_REQ_HEART_BEAT gives null.
     */
    public static String getPathByReqType(YQZYReqType type) {
        String path = sHashMap.get(type);
        // Both branches return the same value that get produced, so the result equals
        // sHashMap.get(type).
        if (path != null) {
            return path;
        } else {
            return null;
        }
    }
}
