/*
 * Defines only public static final String constants that name statistics events and their values
 * across onboarding, login, password and account recovery, customer service and app startup. The
 * class has no methods or state; callers pass these strings to the statistics layer, as
 * WelcomePageHandler does with global. Because each constant is a compile-time constant, Java
 * copies its value into every calling class, so changing a value takes effect only where those
 * callers are recompiled.
 */
package com.Vellavio.mobile.homework.main.manager;

/**
 * 首页相关的数据统计记录
 */
public class MainStatisticsData {

    // 引导注册登陆模块

    // 加载输入姓名页
    public static final String loadInputName = "load_input_name";
    // 输入姓名点击“下一步”
    public static final String inputNameNext = "input_name_next";

    // 加载输入手机号页
    public static final String loadEnterPhoneNumber = "load_enter_phone_number";
    // 输入手机号点击“下一步”
    public static final String phoneNumberClickNext = "phone_number_click_next";
    // 手机号未绑定
    public static final String phoneNumberNotBound = "phone_number_not_bound";
    /**
     * Kept as a separate event from phoneNumberNotBound; the two values differ only by the _one
     * suffix, so their counts never merge.
     */
    public static final String phoneNumberNotBoundOne = "phone_number_not_bound_one";

    // 加载输入验证码页
    public static final String loadInputVerificationCode = "load_input_verification_code";
    // 验证码输入正确
    public static final String successfulVerificationCode = "successful_verification_code";
    // 解冻用户绑定
    public static final String frozenUserBind = "frozen_user_bind";
    // 新用户绑定
    public static final String normalUserBind = "normal_user_bind";
    /**
     * Has no comment of its own; its value differs from frozenUserBind and normalUserBind, so it
     * is counted as a third binding outcome.
     */
    public static final String bindUserThaw = "bind_user_thaw";

    // 加载设置新密码页
    public static final String loadSetNewPassword = "load_set_new_password";
    // 完成密码设置
    public static final String completeNewPasswordSet = "complete_new_password_set";
    // 设置新密码成功
    public static final String setNewPasswordSuccess = "set_new_password_success";

    // 注册登录成功
    public static final String registerSuccess = "register_success";
    // 注册登录成功同时加班级成功
    public static final String registerAddClassSuccess = "register_add_class_success";
    // 注册登录成功同时加班级失败
    public static final String registerAddClassFail = "register_add_class_fail";

    // 登录相关
    public static final String startClickSignIn = "start_click_sign_in";
    /**
     * Sits next to startClickSignIn under the same login heading but has a different value, so the
     * two clicks are counted separately.
     */
    public static final String clickOnTheLoginButton = "click_on_the_login_button";
    // 手机号验证码登录失败
    public static final String smsLoginFail = "sms_login_fail";
    // 登录页点击注册功能
    public static final String loginPageClickRegistration = "login_page_click_registration";
    // 验证码登录
    public static final String clickSmsLogin = "click_sms_login";
    // 首页登录页登录成功
    public static final String loginPageLoginSuccess = "login_page_login_success";
    // 首页登录页登录失败
    public static final String loginPageLoginFailed = "login_page_login_failed";
    //黑名单弹窗
    public static final String blockedPopup = "blocked_popup";
    // 记住密码+登录
    public static final String rememberPasswordToLoginButton = "remember_password_to_login_button";
    // 加载手机号登录
    public static final String loadCellPhoneNumberLogin = "load_cell_phone_number_login";

    //解冻弹窗
    public static final String frozenPopup = "frozen_popup";
    //无老师按钮
    public static final String noTeacherButton = "no_teacher_button";
    //有手机号登录
    public static final String haveAPhoneNumber = "have_a_phone_number";
    /**
     * The value spells can_not with an underscore while the name says cannot, so search by the
     * value when matching recorded events.
     */
    public static final String cannotFindTheWay = "can_not_find_the_way";
    //去注册
    public static final String startClickRegister = "start_click_register";
    //无班级按钮
    public static final String noClassButton = "no_class_button";
    //加入班级
    public static final String loadToJoinTheClass = "load_to_join_the_class";
    /**
     * This and the three constants below belong to the join-class block and each has its own
     * value, so every step of that flow is counted on its own.
     */
    public static final String joinClassClickNext = "join_class_click_next";
    /**
     * Counted separately from the two popup choices that follow, so shows can be set against
     * answers.
     */
    public static final String confirmClassPopup = "confirm_class_popup";
    /**
     * Pairs with popupClickToJoin; the two values differ only by the word not.
     */
    public static final String popupClickNotToJoin = "popup_click_not_to_join";
    /**
     * Counterpart of popupClickNotToJoin for the other popup choice.
     */
    public static final String popupClickToJoin = "popup_click_to_join";
    //取消解冻弹窗
    public static final String freezeCancelPopup = "freeze_cancel_popup";
    //忘记密码
    public static final String forgetPassword = "forget_password";
    //重新输入
    public static final String accountPasswordReInput = "account_password_re_input";
    //账号密码错误弹窗
    public static final String accountPasswordErrorPopup = "account_password_error_popup";
    //账号密码找回
    public static final String accountPasswordRecovery = "account_password_recovery";
    //验证身份
    public static final String verifyIdentity = "verify_identity";
    //验证码登录-忘记手机号
    public static final String forgetThePhoneNumber = "forget_the_phone_number";

    //找回密码
    public static final String retrievePassword = "retrieve_password";
    /**
     * Holds the value of retrievePassword plus the _next suffix, so it stays apart from the page
     * event.
     */
    public static final String retrievePasswordNext = "retrieve_password_next";
    /**
     * Holds exactly the same value as retrievePassword, so events recorded under either constant
     * cannot be told apart afterwards.
     */
    public static final String retrievePasswordEvent = "retrieve_password";

    //向我们发送一句话
    public static final String sendASentence = "send_a_sentence";
    /**
     * An opaque value that does not follow the snake_case pattern of its neighbours; pass it
     * unchanged wherever it is used.
     */
    public static final String tokenValueB = "m_sAY0oI7P";

    //密码找回模式
    public static final String phone = "phone";
    /**
     * This and the next constant are short mode values rather than event names, listed under the
     * recovery-mode heading.
     */
    public static final String account = "account";
    /**
     * Has no comment of its own; like the mode values around it, it is a plain string to be used
     * unchanged.
     */
    public static final String intentEtc = "intent_etc";
    /**
     * Its value differs from retrieveViaPhoneNumber, so the two recovery routes are counted apart.
     */
    public static final String recoverByAccount = "recover_by_account";
    /**
     * Counterpart of recoverByAccount for the phone route.
     */
    public static final String retrieveViaPhoneNumber = "retrieve_via_phone_number";
    /**
     * Has its own value, so continuing a recovery is counted apart from starting one.
     */
    public static final String continueToRetrieveThePassword = "continue_to_retrieve_the_password";
    /**
     * Its value is distinct from every mode value above it.
     */
    public static final String retrievePasswordMode = "retrieve_password_mode";

    //加載聯繫客服頁面
    public static final String tokenValueC = "m_AiBxllsP";
    /**
     * The constant just above holds the same opaque value as tokenValueE.
     */
    public static final String loadCustomerServicePage = "load_customer_service_page";

    //检验成功的客服页面
    public static final String loadSuccessCustomerServicePage = "load_success_customer_service_page";

    //检验手机号
    public static final String checkPhoneNumber = "check_phone_number";
    //账号找回-忘记账号
    public static final String clickForgetAccount = "click_forget_account";
    /**
     * Another opaque value in the same form as tokenValueB and tokenValueC; keep it unchanged.
     */
    public static final String tokenValueD = "m_8cAdGwJ0";
    /**
     * Listed under the forget-account heading next to clickForgetAccount, with a value of its own.
     */
    public static final String loadAccountRetrieve = "load_account_retrieve";

    /**
     * The name adds Type but the value is only the word class.
     */
    public static final String classType = "class";
    /**
     * A one-word value, like classType.
     */
    public static final String popup = "popup";

    //跳转查询结果页
    public static final String queryResultPage = "query_result_page";
    //添加用户信息查询-跳转
    public static final String clickOnTheUserInformationQuery = "click_on_the_user_information_query";

    //点击用户详情卡片
    public static final String userInformationDetail = "user_information_detail";
    //查询到学生信息卡片
    public static final String queryToStudentInformation = "query_to_student_information";
    //无帐号查询返回弹窗
    public static final String noAccountWithPop = "no_account_with_pop";
    //无帐号-联系客服
    public static final String noAccountContactCustomerService = "no_account_contact_customer_service";

    //点击去个人信息
    public static final String clickGoToTheUserInformation = "click_go_to_the_user_information";


    //账号密码找回-点击时
    public static final String accountPasswordRecoveryEvent = "account_password_recovery";

    //启动页面
    public static final String appSame = "app_same";
    /**
     * This and the next constant share the startup heading with appSame, each with its own value,
     * so the three startup cases are counted apart.
     */
    public static final String appUpdate = "app_update";
    /**
     * Third startup value, distinct from app_same and app_update.
     */
    public static final String appCreate = "app_create";

    //登录页发送验证码
    public static final String pageIdentifyCodeLogin = "page_identify_code_login";

    //账号密码找回：点击发送验证码
    public static final String sendVerificationCode = "send_verification_code";
    /**
     * Adds the _to_the_next_step suffix to the value of sendVerificationCode, so the click and the
     * next step are counted apart.
     */
    public static final String sendVerificationCodeToTheNextStep = "send_verification_code_to_the_next_step";
    //手机号码错误
    public static final String cellPhoneNumberIsNotUse = "cell_phone_number_is_not_use";

    //账号密码找回：填写用户信息
    public static final String fillInUserInformation = "fill_in_user_information";
    /**
     * Holds the same opaque value as tokenValueC.
     */
    public static final String tokenValueE = "m_AiBxllsP";

    //账号密码找回-账号未注册
    public static final String accountNotRegisteredPop = "account_not_registered_pop";
    //账号密码找回-账号未注册-弹窗-联系客服
    public static final String popOnContactCustomerServiceOne = "pop_on_contact_customer_service_one";

    /**
     * Sits under the recovery headings with no comment of its own; its value is distinct from
     * register_success.
     */
    public static final String completeRegistration = "complete_registration";

    //账号密码找回：设置新密码失败
    public static final String failToSetNewPassword = "fail_to_set_new_password";

    //账号密码找回-账号未绑定手机号
    public static final String accountNumberIsNotBoundPhoneNumber = "account_number_is_not_bound_phone_number";
    //账号密码找回-账号未绑定手机号-弹窗-联系客服
    public static final String popOnContactCustomerServiceTwo = "pop_on_contact_customer_service_two";

    //账号密码找回-账号找回下一步
    public static final String accountToFindTheNextStep = "account_to_find_the_next_step";

    //加载绑定手机号页面
    public static final String bindPhoneNumberPage = "bind_phone_number_page";
    //监测到返回键
    public static final String pushBackButton = "push_back_button";
    /**
     * The value adds the _next suffix to bind_phone_number_page.
     */
    public static final String bindPhoneNumberPageNext = "bind_phone_number_page_next";
    //监测到返回键
    public static final String pushBackButtonD = "push_back_button_d";
    //验证码验证成功
    public static final String successfulVerificationCodeD = "successful_verification_code_d";
    /**
     * WelcomePageHandler.staticsNewWorkState sends this as the event id, with
     * "open_network_offline" or "open_network_" plus the network type as its value.
     */
    public static final String global = "global";

    //加载输入老师号页
    public static final String loadTheTeacherNumber = "load_the_teacher_number";
    //输入老师号点击“下一步”
    public static final String teacherNumberClickNext = "teacher_number_click_next";
    //sms登录黑名单
    public static final String smsBlockedPopup = "sms_blocked_popup";
}
