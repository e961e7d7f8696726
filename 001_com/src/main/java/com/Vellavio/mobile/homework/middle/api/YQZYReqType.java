/*
 * Names each request the homework client can send as an enum constant and resolves it to the
 * relative server path it targets. The path strings sit as static constants after the enum values.
 * A static initializer copies them into a map keyed by constant, and getPathByReqType reads that
 * map. Because the map is filled during class initialization, any outside lookup sees the complete
 * table. MIDDLE_API_LINE_BETWEEN_OLD_API_AND_NEWS is the one constant with no entry. Callers such
 * as ZxHostApiRequest put the scheme and host around a path.
 */
package com.Vellavio.mobile.homework.middle.api;

import java.util.HashMap;

/**
 * 请求的类型
 */
public enum YQZYReqType {
    /**
     * First constant; the static block maps it to "/zx/mstudent/homework/index", which is declared
     * last among the path strings, so the order of the strings below does not follow the order of
     * the constants.
     */
    MIDDLE_API_REQUEST_POST_LEARN_PAGE,
    // 个人设置修改
    MIDDLE_API_REQUEST_POST_USER_UPDATE,
    // 获取绑定手机验证码
    MIDDLE_API_REQUEST_POST_GET_CONFIRM_NUMBER,
    // 核对用户更换手机验证码
    MIDDLE_API_REQUEST_POST_VERIFY_CONFIRM_NUMBER,
    // 修改密码接口
    MIDDLE_API_REQUEST_POST_PASSWARD_CHANGE,
    // 通过手机号修改密码
    MIDDLE_API_REQUEST_POST_PASSWORD_UPDATE,
    // 找回密码验证码
    MIDDLE_API_REQUEST_POST_MODIFY_CODE,
    //闯关消息
    MIDDLE_API_REQUEST_POST_GET_MESSAGE,
    //学生班级教师 同学 详情
    MIDDLE_API_REQUEST_POST_GET_CLASS_INFO,
    //获取系统班级数据验证
    MIDDLE_API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO,
    //验证老师和学校是否正确
    MIDDLE_API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ,
    //加入班级
    MIDDLE_API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ,
    //更换完全匹配班级码
    MIDDLE_API_REQ_POST_USER_CHANGE_CLASS_CODE,
    //更换系统班级码
    MIDDLE_API_REQ_POST_USER_CHANGE_SYSTEM_CLASS,
    //获取班级学生列表
    MIDDLE_API_REQ_GET_STUDENT_CLASSMATES,
    /*********************************轻松作业***********************************************/
    //上传图片
    MIDDLE_API_REQ_UPLOAD_PICS,
    //提交作业
    MIDDLE_API_REQ_POST_HOMEWORK_GO,
    //意见与反馈
    MIDDLE_API_REQ_POST_USER_FEEDBACK_TYPE_GET,
    //功能中心，国际音标、习语阅读列表
    API_REQ_POST_FEATURE_LIST,
    /*********************************闯关小测***********************************************/
    //闯关列表
    API_REQ_POST_EXAM_VIEW,
    //开始考试
    API_REQ_POST_EXAM_GO,
    //修改扫描号
    MIDDLE_API_REQ_MODIFY_SCANNUMBER,
    //检测扫描号是否可用
    MIDDLE_API_REQ_CHECK_SCAN_NUMBER,
    /*********************************个人中心******************************************/

    //意形广告信息
    MIDDLE_API_REQ_AD_INFO,
    //完善个人信息
    MIDDLE_API_REQ_IMPROVE_INFO,
    //session key 登陆
    MIDDLE_API_REQ_SESSION_LOGIN,
    //注销用户 - 获取手机快验证码
    MIDDLE_API_REQ_DELETE_ACCOUNT_VERIFY_CODE,
    //注销用户 - 检查验证码是否有效
    MIDDLE_API_REQ_DELETE_ACCOUNT_CHECK_VERIFY_CODE,
    //注销用户
    MIDDLE_API_REQ_DELETE_ACCOUNT,
    //云录直播邀请弹窗
    MIDDLE_API_REQ_INVITATION_POPUP,
    //云录获奖弹窗
    MIDDLE_API_REQ_AWARD_POPUP,
    //云录直播获奖积分
    MIDDLE_API_REQ_AWARD_INTEGRALS,
    //检查老师是否绑定手机号
    MIDDLE_API_REQ_POST_IS_BINDED,
    //隐私政策更新弹框
    MIDDLE_API_REQ_GET_PRIVACY_UPDATE,
    //旧API与新API的分界线
    MIDDLE_API_LINE_BETWEEN_OLD_API_AND_NEWS,

    //作业信息
    MIDDLE_API_REQ_HOMEWORK_INFO,
    //意形banner
    MIDDLE_API_REQ_BANNER_INFO,
    //曝光检测广告
    MIDDLE_API_REQ_AD_INCUSERVIEW,
    //检测用户打卡
    MIDDLE_API_REQ_CHECKINREWARD_STATUS,
    //用户打卡
    MIDDLE_API_REQ_CHECKINREWARD_CHECKIN,
    //ads接口
    MIDDLE_API_REQ_ADS,
    //作业列表
    MIDDLE_API_REQ_HOMEWORK_LIST,

    //其它作业
    MIDDLE_API_REQ_CURRENT_LEARN_LIST,
    //去掉红点
    MIDDLE_API_REQ_REMOVE_RED,
    //他的同学的最新学情
    MIDDLE_API_REQ_CLASSMATES_LEARN_LIST,

    //个人中心主页item展示
    MIDDLE_API_REQ_PERSONAL_ITEM_INFO,
    //O2O 报告
    MIDDLE_API_REQ_O2O_REPORTS,
    //作业首页-错题本
    MIDDLE_API_REQ_HOMEPAGE_WRONG_BOOK,

    //学首页
    MIDDLE_API_REQ_LEARN_INFO,
    /**
     * This semicolon closes the constant list and everything after it is static state of the enum.
     * A new request type goes above it and needs its own put in the static block, or its path
     * lookup returns null.
     */
    ;
    /**
     * Paths are relative and hold no scheme or host. They end in ".api", ".vpage" or no suffix,
     * and the lookup hands them back exactly as written, leading slash or not.
     */
    private static final String MIDDLE_PATH_POST_USER_UPDATE = "/v1/user/update.api";
    private static final String MIDDLE_PATH_POST_GET_CONFIRM_NUMBER = "/v1/user/bindmobile/verifycode/get.api";
    private static final String MIDDLE_PATH_POST_VERIFY_CONFIRM_NUMBER = "/v1/user/mobile/change.api";
    private static final String MIDDLE_PATH_POST_USER_PASSWORD_CHANGE = "/v1/user/password/change.api";
    private static final String MIDDLE_PATH_POST_USER_PASSWORD_UPDATE = "/v1/user/password/update.api";
    private static final String MIDDLE_PATH_REQUEST_POST_GET_MESSAGE = "/v1/appmessage/loaduserMessage.vpage";
    private static final String MIDDLE_PATH_POST_MODIFY_CODE = "v1/user/forgotpassword/verifycode/get.vpage";
    private static final String MIDDLE_PATH_GET_CLASS_INFO="/v1/student/clazz/getstudentteachersandclassmates.vpage";
    private static final String MIDDLE_PATH_POST_STUDENT_CLAZZ_CHECK_CLASSINFO = "/v1/student/clazz/checkclazzinfo.vpage";
    private static final String MIDDLE_PATH_POST_CLAZZ_VALIDATEJOIN_CLAZZ = "/v1/student/clazz/validatejoinclazz.vpage";
    private static final String MIDDLE_PATH_POST_STUDENT_CLAZZ_JOIN_CLAZZ = "/v1/student/clazz/joinsystemclazz.vpage";
    private static final String MIDDLE_PATH_POST_CHANGE_CLASS_CODE = "/v1/user/changeclazz/verifycode/get.api";
    private static final String MIDDLE_PATH_POST_CHANGE_SYSTEM_CLASS = "/v1/student/clazz/changesystemclazz.vpage";
    private static final String MIDDLE_PATH_GET_STUDENT_CLASSMATES = "/v1/student/clazz/getstudentclassmates.vpage";
    /*********************************轻松作业***********************************************/
    private static final String MIDDLE_PATH_HOMEWOKR_GO ="/zx/mstudent/homework/go";
    /**
     * Public, unlike most paths here, so other classes can read it directly without the map; it is
     * also the value registered for MIDDLE_API_REQ_UPLOAD_PICS.
     */
    public static final String  MIDDLE_PATH_UPLOAD_PIC  ="zx/mstudent/homework/upload";
    private static final String MIDDLE_PATH_POST_USER_FEEDBACK_TYPE_GET="/v1/user/feedback/feedbacktype/get.vpage";
    /*********************************闯关小测***********************************************/
    public static final String PATH_POST_EXAM_VIEW = "/v1/student/exam/view.api";
    public static final String MIDDLE_PATH_POST_EXAM_GO = "/v1/student/exam/go.api";
    /*********************************个人中心***********************************************/
    //利用好课堂的底层学生功能(新人音标、习语阅读)
    private static final String MIDDLE_PATH_POST_FEATURE_LIST = "/v1/student/center/featurelist.vpage";

    /*********************************班级认证***********************************************/
    public static final String PATH_POST_CHECK_SCAN_NUMBER = "/v1/student/clazz/checkklxstudentscannumber.vpage";
    //修改扫描号接口
    private static final String MIDDLE_PATH_MODIFY_SCANNUMBER = "/v1/student/modifyscannumber.api";

    /**
     * These three paths have no "/v1" prefix and no suffix, unlike the ones above, and they map to
     * constants declared after MIDDLE_API_LINE_BETWEEN_OLD_API_AND_NEWS.
     */
    private static final String MIDDLE_PATH_HOMEWORK_INFO = "/homework/index";
    private static final String MIDDLE_PATH_NEW_ADS = "/activity/ads";
    private static final String MIDDLE_PATH_NEW_HOMEWORK_LIST = "/homework/list";
    /**
     * Mapped to MIDDLE_API_REQ_AD_INFO. The similar "/v1/be/infos.vpage" below, commented as the
     * ad interface, is mapped to MIDDLE_API_REQ_IMPROVE_INFO.
     */
    private static final String MIDDLE_PATH_NEW_ADVERTISEMENT_INFO = "/v1/be/info.vpage";

    /**
     * 广告接口
     */
    private static final String MIDDLE_PATH_NEW_IMPROVE_INFO = "/v1/be/infos.vpage";
    /**
     * Mapped to MIDDLE_API_REQ_SESSION_LOGIN. The three delete-account paths after it serve, in
     * order, the get-code, check-code and delete request types.
     */
    private static final String MIDDLE_PATH_SESSION_LOGION = "/v1/student/appSessionKeyLogin.vpage";
    private static final String MIDDLE_PATH_DELETE_ACCOUNT_VERIFY_CODE = "/v1/user/delete/verifycode/get.vpage";
    private static final String MIDDLE_PATH_DELETE_ACCOUNT_CHECK_VERIFY_CODE = "/v1/user/delete/verifycode/check.vpage";
    private static final String MIDDLE_PATH_DELETE_ACCOUNT = "/v1/user/delete.vpage";
    /**
     * This path and the next two are public and share the "/student/wordTeamPK/team/" prefix; they
     * serve the invitation popup, award popup and award points request types.
     */
    public static final String MIDDLE_PATH_INVITATION_POPUP = "/student/wordTeamPK/team/invitationPopup";
    public static final String MIDDLE_PATH_AWARD_POPUP = "/student/wordTeamPK/team/getLastWeekRewardStatus";
    public static final String MIDDLE_PATH_AWARD_INTEGRALS = "/student/wordTeamPK/team/pushIntegralApp";
    private static final String MIDDLE_PATH_POST_USER_IS_BINDED = "v1/user/mobile/bindedbyrole.api";

    /**
     * 最新banner接口
     */
    private static final String MIDDLE_PATH_NEW_BANNER_INFO = "/activity/banners";
    private static final String MIDDLE_PATH_NEW_ADVERTISEMENT_INCUSERVIEW = "/be/incuserview.vpage";

    /**
     * Both check-in paths are public, and they are the ones ZxHostRequestFactory reaches through
     * ZxHostApiRequest for its two parameter types.
     */
    public static final String MIDDLE_PATH_CHECKINREWARD_CHECKIN = "/mstudent/checkInReward/checkIn";
    public static final String MIDDLE_PATH_CHECKINREWARD_STATUS = "/mstudent/checkInReward/status";

    /**
     * 作业列表接口
     */
    private static final String MIDDLE_PATH_NEW_CURRENT_LEARN_LIST = "/homework/currentList";
    private static final String MIDDLE_PATH_NEW_CLASSMATES_LEARN_LIST = "/homework/mostList";
    private static final String MIDDLE_PATH_NEW_REMOVE_RED = "/homework/removeRed";

    /**
     * 个人中心主页
     */
    private static final String MIDDLE_PATH_NEW_PERSONAL_ITEM_INFO = "/homepage/feature_list";
    /**
     *    O2O 报告
     */
    private static final String MIDDLE_PATH_02O_REPORTS = "/homepage/reports";

    /**
     * Despite POST in its name, this is the path registered for MIDDLE_API_REQ_GET_PRIVACY_UPDATE.
     */
    private static final String MIDDLE_PATH_POST_GET_PRIVACY_UPDATE = "/protocol/alert.vpage";

    /**
     *    作业首页-错题本
     */
    private static final String MIDDLE_PATH_HOMEPAGE_WRONG_BOOK = "/wrong/getWrongSubjects";

    //学首页
    private static final String MIDDLE_PATH_LEARN_INFO = "/homepage/index";

    //开始答题接口
    private static final String MIDDLE_PATH_POST_LEARN_PAGE = "/zx/mstudent/homework/index";

    /**
     * Only the static block below writes this map, and no other code in this enum does. It is
     * keyed by constant rather than ordinal, so reordering the constants changes no lookup. A
     * second put for the same key would silently replace the first path.
     */
    private static HashMap<YQZYReqType,String> sHashMap = new HashMap<YQZYReqType, String>();
    static{

        // Each put pairs one constant with one path. All 48 keys are distinct, so the order of
        // puts does not matter, and together they cover every constant except the divider.
        sHashMap.put(MIDDLE_API_REQUEST_POST_LEARN_PAGE,MIDDLE_PATH_POST_LEARN_PAGE);
        sHashMap.put(MIDDLE_API_REQUEST_POST_USER_UPDATE,MIDDLE_PATH_POST_USER_UPDATE);
        sHashMap.put(MIDDLE_API_REQUEST_POST_GET_CONFIRM_NUMBER,MIDDLE_PATH_POST_GET_CONFIRM_NUMBER);
        sHashMap.put(MIDDLE_API_REQUEST_POST_VERIFY_CONFIRM_NUMBER,MIDDLE_PATH_POST_VERIFY_CONFIRM_NUMBER);
        sHashMap.put(MIDDLE_API_REQUEST_POST_PASSWARD_CHANGE,MIDDLE_PATH_POST_USER_PASSWORD_CHANGE);
        sHashMap.put(MIDDLE_API_REQUEST_POST_PASSWORD_UPDATE,MIDDLE_PATH_POST_USER_PASSWORD_UPDATE);
        sHashMap.put(MIDDLE_API_REQUEST_POST_MODIFY_CODE, MIDDLE_PATH_POST_MODIFY_CODE);
        sHashMap.put(MIDDLE_API_REQUEST_POST_GET_MESSAGE, MIDDLE_PATH_REQUEST_POST_GET_MESSAGE);
        sHashMap.put(MIDDLE_API_REQUEST_POST_GET_CLASS_INFO,MIDDLE_PATH_GET_CLASS_INFO);

        sHashMap.put(MIDDLE_API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO, MIDDLE_PATH_POST_STUDENT_CLAZZ_CHECK_CLASSINFO);
        sHashMap.put(MIDDLE_API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ, MIDDLE_PATH_POST_CLAZZ_VALIDATEJOIN_CLAZZ);
        sHashMap.put(MIDDLE_API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ,MIDDLE_PATH_POST_STUDENT_CLAZZ_JOIN_CLAZZ);
        sHashMap.put(MIDDLE_API_REQ_POST_USER_CHANGE_CLASS_CODE,MIDDLE_PATH_POST_CHANGE_CLASS_CODE);
        sHashMap.put(MIDDLE_API_REQ_POST_USER_CHANGE_SYSTEM_CLASS, MIDDLE_PATH_POST_CHANGE_SYSTEM_CLASS);
        sHashMap.put(MIDDLE_API_REQ_GET_STUDENT_CLASSMATES,MIDDLE_PATH_GET_STUDENT_CLASSMATES);

        //轻松作业
        sHashMap.put(MIDDLE_API_REQ_POST_HOMEWORK_GO,MIDDLE_PATH_HOMEWOKR_GO);
        sHashMap.put(MIDDLE_API_REQ_UPLOAD_PICS,MIDDLE_PATH_UPLOAD_PIC);
        sHashMap.put(MIDDLE_API_REQ_POST_USER_FEEDBACK_TYPE_GET,MIDDLE_PATH_POST_USER_FEEDBACK_TYPE_GET);

        //闯关测验
        sHashMap.put(API_REQ_POST_EXAM_GO, MIDDLE_PATH_POST_EXAM_GO);
        //个人中心
        sHashMap.put(API_REQ_POST_FEATURE_LIST, MIDDLE_PATH_POST_FEATURE_LIST);
        sHashMap.put(API_REQ_POST_EXAM_VIEW,PATH_POST_EXAM_VIEW);


        //班级认证
        sHashMap.put(MIDDLE_API_REQ_CHECK_SCAN_NUMBER, PATH_POST_CHECK_SCAN_NUMBER);
        //修改扫描号
        sHashMap.put(MIDDLE_API_REQ_MODIFY_SCANNUMBER,MIDDLE_PATH_MODIFY_SCANNUMBER);

        sHashMap.put(MIDDLE_API_REQ_LEARN_INFO, MIDDLE_PATH_LEARN_INFO);
        sHashMap.put(MIDDLE_API_REQ_HOMEWORK_INFO, MIDDLE_PATH_HOMEWORK_INFO);
        sHashMap.put(MIDDLE_API_REQ_PERSONAL_ITEM_INFO, MIDDLE_PATH_NEW_PERSONAL_ITEM_INFO);
        sHashMap.put(MIDDLE_API_REQ_BANNER_INFO, MIDDLE_PATH_NEW_BANNER_INFO);
        sHashMap.put(MIDDLE_API_REQ_ADS, MIDDLE_PATH_NEW_ADS);
        sHashMap.put(MIDDLE_API_REQ_AD_INFO, MIDDLE_PATH_NEW_ADVERTISEMENT_INFO);
        sHashMap.put(MIDDLE_API_REQ_AD_INCUSERVIEW, MIDDLE_PATH_NEW_ADVERTISEMENT_INCUSERVIEW);
        sHashMap.put(MIDDLE_API_REQ_HOMEWORK_LIST, MIDDLE_PATH_NEW_HOMEWORK_LIST);
        sHashMap.put(MIDDLE_API_REQ_CURRENT_LEARN_LIST, MIDDLE_PATH_NEW_CURRENT_LEARN_LIST);
        sHashMap.put(MIDDLE_API_REQ_CLASSMATES_LEARN_LIST, MIDDLE_PATH_NEW_CLASSMATES_LEARN_LIST);
        sHashMap.put(MIDDLE_API_REQ_REMOVE_RED, MIDDLE_PATH_NEW_REMOVE_RED);
        sHashMap.put(MIDDLE_API_REQ_IMPROVE_INFO, MIDDLE_PATH_NEW_IMPROVE_INFO);
        sHashMap.put(MIDDLE_API_REQ_SESSION_LOGIN, MIDDLE_PATH_SESSION_LOGION);
        sHashMap.put(MIDDLE_API_REQ_O2O_REPORTS, MIDDLE_PATH_02O_REPORTS);
        sHashMap.put(MIDDLE_API_REQ_HOMEPAGE_WRONG_BOOK, MIDDLE_PATH_HOMEPAGE_WRONG_BOOK);
        sHashMap.put(MIDDLE_API_REQ_DELETE_ACCOUNT_VERIFY_CODE, MIDDLE_PATH_DELETE_ACCOUNT_VERIFY_CODE);
        sHashMap.put(MIDDLE_API_REQ_DELETE_ACCOUNT_CHECK_VERIFY_CODE, MIDDLE_PATH_DELETE_ACCOUNT_CHECK_VERIFY_CODE);
        sHashMap.put(MIDDLE_API_REQ_DELETE_ACCOUNT, MIDDLE_PATH_DELETE_ACCOUNT);
        // The check-in request types resolve here: MIDDLE_API_REQ_CHECKINREWARD_STATUS gives
        // "/mstudent/checkInReward/status" and MIDDLE_API_REQ_CHECKINREWARD_CHECKIN gives
        // "/mstudent/checkInReward/checkIn".
        sHashMap.put(MIDDLE_API_REQ_CHECKINREWARD_STATUS, MIDDLE_PATH_CHECKINREWARD_STATUS);
        sHashMap.put(MIDDLE_API_REQ_CHECKINREWARD_CHECKIN, MIDDLE_PATH_CHECKINREWARD_CHECKIN);
        sHashMap.put(MIDDLE_API_REQ_INVITATION_POPUP, MIDDLE_PATH_INVITATION_POPUP);
        sHashMap.put(MIDDLE_API_REQ_AWARD_POPUP, MIDDLE_PATH_AWARD_POPUP);
        sHashMap.put(MIDDLE_API_REQ_AWARD_INTEGRALS, MIDDLE_PATH_AWARD_INTEGRALS);
        sHashMap.put(MIDDLE_API_REQ_POST_IS_BINDED, MIDDLE_PATH_POST_USER_IS_BINDED);
        sHashMap.put(MIDDLE_API_REQ_GET_PRIVACY_UPDATE, MIDDLE_PATH_POST_GET_PRIVACY_UPDATE);
    }

    /**
     * 请求类型对应的path
     */
    public static String getPathByReqType(YQZYReqType type){
        // HashMap.get returns null for a constant without an entry and also for a null argument,
        // because HashMap accepts a null key, so callers must handle a null path. For example,
        // API_REQ_POST_EXAM_GO yields "/v1/student/exam/go.api".
        String path = sHashMap.get(type);
        if(path != null){
            return path;
        }
        return null;
    }
}
