/*
 * Central holder for app statistics: init creates a single instance, getsInstance reads it, and
 * that instance lazily builds and keeps one AnswerSheet, Page and Picture. Cold- and hot-launch
 * start times live in static fields. launchStart sets both of them, and coldLaunchEnd and
 * hotLaunchEnd each clear their own. The statistic method reads a StatisticsBean's click fields
 * using the same keys Click writes. init has to run first, because getsInstance returns the field
 * as it stands.
 */
package com.galvevio.student.service.statistics;

import android.app.Activity;
import android.content.Context;

import com.galvevio.student.util.ConfigUtil;

public class SszStatisticsManager {

    private static final String TAG = "SszStatisticsManager";

    public static final String STATICS_HOST = "http://statistics-server.example";
    public static final String STATICS_HOST_BACKUP = "http://statistics-server.example";
    public static final String STATICS_HOST_ALT = "http://statistics-server.example";
    public static final String STUDENT_ROLE = "student";
    public static final String ZERO_VALUE = "0";
    public static final String STUDENT_CURRENT_INFO_PATH = "teacherStudent/get_student_current_info";
    public static final String USER_TREE_PATH = "mastery/user_tree";
    public static final String WRONG_QUESTION_SUMMARY_PATH = "student_wrong_questions/get_wrong_question_summary_new";
    public static final String TEACHER_PATH = "teacherStudent/getTeacher";
    public static final String CHECK_CORRECT_TASK_PATH = "student_correct_paper/check_correct_task";

    /**
     * Null until init runs, so getsInstance returns null before that.
     */
    private static SszStatisticsManager instance;
    private AnswerSheet answerSheet;
    private Page page;
    private Picture picture;
    /**
     * -1 means no launch is being timed. launchStart stores the current milliseconds in both
     * fields, and each end method puts its own field back to -1. These fields are static, so they
     * work even before init.
     */
    private static long coldLaunchTime = -1;
    private static long hotLaunchTime = -1;
    private Context context;

    public static SszStatisticsManager getsInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls keep it and ignore their Context, so
     * the manager holds the first context it was given.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new SszStatisticsManager(context);
        }
    }

    private SszStatisticsManager(Context context) {
        super();
        this.context = context;
        if (!ConfigUtil.testEnv && ConfigUtil.stagingEnv) {
        }

    }

    public static void launchStart() {
        // Each field gets its own separate reading of currentTimeMillis, so the two values can
        // differ by a millisecond.
        coldLaunchTime = System.currentTimeMillis();
        hotLaunchTime = System.currentTimeMillis();
    }

    public void onStart(Activity activity) {

    }

    public void onResume() {

    }

    public void onStop() {

    }

    /**
     * 结束冷启动统计
     */
    public void coldLaunchEnd() {
        // Acts only while a start is pending; resetting to -1 means a second call before the next
        // launchStart does nothing.
        if (coldLaunchTime != -1) {
            long costTime = System.currentTimeMillis();

            coldLaunchTime = -1;
        }
    }

    /**
     * 结束热启动统计
     */
    public void hotLaunchEnd() {
        // Same guard as coldLaunchEnd, applied to the hot-launch field.
        if (hotLaunchTime != -1) {
            long costTime = System.currentTimeMillis();

            hotLaunchTime = -1;
        }
    }

    public void uploadDnsAsy(String method, String domainName, String protocol, int tryCount, String dnsFrom) {

    }

    public void netConnection(String host, String dnString, int usePortMap) {

    }

    public AnswerSheet getAnswerSheet() {
        // Like getPage and getPicture, this creates its object on the first call and returns the
        // same one afterwards, so all users of the manager share it.
        if (answerSheet == null) {
            answerSheet = new AnswerSheet();
        }
        return answerSheet;
    }

    public Page getPage() {
        if (page == null) {
            page = new Page();
        }
        return page;
    }

    public Picture getPicture() {
        if (picture == null) {
            picture = new Picture();
        }
        return picture;
    }

    public void uploadPicInfo(int imageSize, int imageWidth, int imageHeight, String params, String bodyPartName, String size, String port) {

    }

    public void loadPicInfo(String params, int time, int flow, String source, String mime) {

    }

    public void webViewLoad(String url, String type, String load, String timestamp, String message) {

    }

    public void webViewEmpty(String message) {

    }

    public void netRequest(String type, String params, int time, String body, String statusLine, String phase, String endPhase, int cost) {

    }

    public void netTip(int type) {

    }

    /**
     * 网络错误统计
     */
    public void netErrorStatistic(StatisticsBean statisticsBean) {

    }

    public void statistic(StatisticsBean statisticsBean) {

        // A null bean is ignored.
        if (statisticsBean == null) {
            return;
        }
        String category = null;
        String action = null;
        String eventName = null;
        String eventValue = null;
        String chapter = null;
        // Each field is read only when its key is present; a missing key leaves the local null,
        // which matches how Click leaves out an empty value or chapter.
        if (statisticsBean.contains(StatisticsBean.KEY_EVENT_CATEGORY)) {
            category = statisticsBean.get(StatisticsBean.KEY_EVENT_CATEGORY);
        }
        if (statisticsBean.contains(StatisticsBean.KEY_EVENT_ACTION)) {
            action = statisticsBean.get(StatisticsBean.KEY_EVENT_ACTION);
        }
        if (statisticsBean.contains(StatisticsBean.KEY_EVENT_NAME)) {
            eventName = statisticsBean.get(StatisticsBean.KEY_EVENT_NAME);
        }
        if (statisticsBean.contains(StatisticsBean.KEY_EVENT_VALUE)) {
            eventValue = statisticsBean.get(StatisticsBean.KEY_EVENT_VALUE);
        }
        if (statisticsBean.contains(StatisticsBean.KEY_CHAPTER)) {
            chapter = statisticsBean.get(StatisticsBean.KEY_CHAPTER);
        }
    }

    public void setUdid(String udid) {

    }

    public void setUserId(String userId) {

    }

    public void setRNV(String rnv) {

    }
}
