package com.sybelio.middle.student.dubbing.core.config;

public class ReportAction {

	/**
	 * The photograph events use the onlineEnStu prefix, unlike the onlineEnStudent prefix used
	 * further down.
	 */
	public static final String onlineEnStu_Photograph_clickFunction = "onlineEnStu_Photograph_clickFunction";
	public static final String onlineEnStu_Photograph_clickUpload = "onlineEnStu_Photograph_clickUpload";

	public static final String onlineEnStudent_midsemester_download = "onlineEnStudent_midsemester_download";

	/** 学生终端点击首页推广图 */
	public static final String clickAdvert = "onlineStudent_clickAdvert";

	/**
	 * The value carries an onlineStudent_ prefix that the field name leaves out.
	 */
	public static final String clickModule = "onlineStudent_clickModule";

	/** APP事件时长 */
	public static final String appEventDuration = "APP_event_duration";

	/** Mvp名师指导模块 点击事件 */
	public static final String clickMvpModuleFamousTeacher = "onlineMathStudent_TeacherGuidance_GuidanceClick";

	/** Mvp名师指导模块 展示事件 */
	public static final String showMvpModule = "onlineMathStudent_TeacherGuidance_GuidanceExpo";

	/** Mvp智能提醒 点击事件 */
	public static final String clickMvpModuleSmartAlert = "onlineMathStudent_IntelliSense_RepeatWrong";
	/** Mvp智能提醒  展示事件*/
	public static final String showMvpSmartAlertModule = "onlineMathStudent_IntelliSense_RepeatWrongExpo";
	/** Mvp的 用户反馈（有问题，找名师）点击事件 */
	public static final String mvpUserFeedback = "onlineMathStudent_TeacherGuidance_HelpFeedback";

	/** 待办 item 点击事件 */
	public static final String todo_StartHomework = "onlineMathStudent_ToDo_StartHomework";
	/** 小測试开始作答 */
	public static final String todo_StartStartTest = "onlineMathStudent_DoHomework_StartTest";

	/**
	 * The field name and value share the same spelling, onlineStuden without a final t, so both
	 * must be matched exactly.
	 */
	public static final String onlineStuden_SignIn = "onlineStuden_SignIn";
	/** 学生端课后作业点击练习 */
	public static final String homeworkItemClick = "onlineStudent_exercise_clickExercise";
	/** 学生端课后作业更多 展示事件 */
	public static final String homeworkMoreDetail = "onlineStudent_exercise_expoMore";
	/** 学生端课后作业更多 点击事件 */
	public static final String homeworkMoreClick = "onlineStudent_exercise_clickMore";
	/** 消息列表 item 点击事件 */
	public static final String onlineStudent_message_Click = "onlineStudent_message_Click";

	/*数学自学相关*/
	/** 首页提升专区列表 点击事件 */
	public static final String improveListItemClick = "onlineMathStudent_TeacherGuidanceSelfStudy_functionClick";
	/** 首页提升专区列表 展示事件 */
	public static final String improveListItemShow = "onlineMathStudent_TeacherGuidanceSelfStudy_functionExpo";
	/** 首页自学 开始练习 点击事件 */
	public static final String sszLearnStatusListBtnClick = "onlineMathStudent_improveSelfStudy_practice";
	/** 个人中心 反馈 列表 点击事件 */
	public static final String feedback_list_item_click = "onlineEngStudent_Feedback_clickFeedback";
	/**
	 * Apart from the first, these share one prefix with an action suffix, and the Expo suffix
	 * marks the exposure event, as in the Mvp pairs above.
	 */
	public static final String updateMiddleStudentPopupWindow = "Student_PopupWindow";
	public static final String onlineEnStudent_walkman_play = "onlineEnStudent_walkman_play";
	public static final String onlineEnStudent_walkman_bookselect = "onlineEnStudent_walkman_bookselect";
	public static final String onlineEnStudent_walkman_audioselect = "onlineEnStudent_walkman_audioselect";
	public static final String onlineEnStudent_walkman_elsebutton = "onlineEnStudent_walkman_elsebutton";
	public static final String onlineEnStudent_walkman_Expo = "onlineEnStudent_walkman_Expo";
	/**
	 * Uses the o2oStu prefix, separate from the online student groups above.
	 */
	public static final String o2o_WrongQuestion = "o2oStu_WrongQuestion_subjectClick";
	/** 首页 重做本次错题 点击事件 */
	public static final String sszRedoErrorBtnClick = "onlineMathStudent_Report_RepeatWrongclick";
	/** 首页 重做本次错题 展示事件 */
	public static final String sszRedoErrorBtnShow = "onlineMathStudent_Report_RepeatWrongExpo";
}
