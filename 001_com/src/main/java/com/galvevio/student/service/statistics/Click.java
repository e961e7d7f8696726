/*
 * Builds click analytics events and hands them to one of two targets. Each four-argument
 * statisticMessage checks its inputs and fills a new StatisticsBean with the fixed "click"
 * category and action and the event name. It adds a value and a chapter only when they are
 * non-empty. It then wraps the bean in a Cargo under key 141 and passes it either to an IObserver
 * through handleMessage with code 106, or to an ICommandReceiver through receiveCommand with code
 * 227. The shorter overloads and statisticNetLog fill the missing arguments with null. The public
 * constants are the names and values that callers pass in.
 */
package com.galvevio.student.service.statistics;

import android.text.TextUtils;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;

public class Click {

    /**
     * Category and action are the same literal, so every event sent from here carries "click"
     * under both the category key and the action key.
     */
    private static final String clickCategory = "click";
    private static final String clickAction = "click";

    /**
     * Event names passed as eventName. In most of them the letters before the first underscore
     * match the group their constant starts with, for example STUDY_ gives s_, HOMEWORK_ gives w_
     * and MINE_ gives m_.
     */
    public static final String FIGHT = "fight";
    public static final String MARK = "mark";
    public static final String REDO = "redo";
    public static final String SINGLE = "single";
    public static final String STUDY_DEFAULT = "s_default";
    public static final String STUDY_ABILITY = "s_ability";
    public static final String STUDY_ABILITY_COMPARE = "s_ability_compare";
    public static final String STUDY_ABILITY_CHANGE = "s_ability_change";
    public static final String STUDY_FIGHT = "s_fight";
    public static final String STUDY_FIGHT_NOW = "s_fight_now";
    public static final String STUDY_CHOOSE = "s_choose";

    public static final String HOMEWORK_DEFAULT = "w_default";
    public static final String HOMEWORK_TODO = "w_todo";
    public static final String HOMEWORK_DONE = "w_done";
    public static final String HOMEWORK_LIST = "w_list";
    public static final String HOMEWORK_CHOOSE = "w_choose";

    public static final String MINE_DEFAULT = "m_default";
    public static final String MINE_PROFILE = "m_profile";
    public static final String MINE_PROFILE_PHOTO = "m_profile_photo";
    public static final String MINE_PROFILE_NAME = "m_profile_name";
    public static final String MINE_PROFILE_PHONE = "m_profile_phone";
    public static final String MINE_FEEDBACK = "m_feedback";
    public static final String MINE_RECOMMEND = "m_recommend";
    public static final String MINE_CLASS = "m_class";
    public static final String MINE_ORDER = "m_order";
    public static final String MINE_MEDAL = "m_medal";
    public static final String MINE_RANK = "m_rank";
    public static final String MINE_RANK_CHOOSE = "m_rank_choose";
    public static final String MINE_RANK_CLASS = "m_rank_class";
    public static final String MINE_RANK_GRADE = "m_rank_grade";
    public static final String MINE_NOTIFICATION = "m_notification";
    public static final String MINE_LOGOUT = "m_logout";

    public static final String USER_DEFAULT = "u_default";
    public static final String USER_GO = "u_go";
    public static final String USER_GO_BEGIN = "u_go_begin";
    public static final String OPERATION_SPLASH_SCREEN = "o_splash_screen";

    public static final String USER_HISTORY = "u_history";
    public static final String OPERATION_BANNER = "o_banner";
    public static final String USER_HISTORY_TEACHER = "u_history_teacher";
    public static final String OPERATION_POPUP = "o_popup";
    public static final String USER_HISTORY_STUDENT = "u_history_student";
    public static final String USER_HISTORY_CHOOSE = "u_history_choose";

    public static final String USER_CHECK_LEARN_PRODUCT = "u_check_learn_product";

    public static final String USER_JOIN = "u_join";
    public static final String USER_JOIN_KNOW = "u_join_know";
    public static final String USER_JOIN_WRONG = "u_join_wrong";
    public static final String USER_JOIN_WEAK = "u_join_weak";
    public static final String USER_JOIN_ALL = "u_join_all";
    public static final String USER_JOIN_SETTING = "u_join_setting";

    public static final String USER_MOCK = "u_mock";
    public static final String USER_MOCK_SIGN = "u_mock_sign";
    public static final String USER_MOCK_CONFIRM = "u_mock_confirm";

    public static final String USER_HOLIDAY = "u_holiday";
    public static final String USER_HOLIDAY_TABLE = "u_holiday_table";
    public static final String USER_HOLIDAY_TABLE_RANK = "u_holiday_table_rank";
    public static final String USER_HOLIDAY_ENCOURAGE = "u_holiday_encourage";
    public static final String USER_HOLIDAY_STRATEGY = "u_holiday_stragery";
    public static final String USER_HOLIDAY_INTRODUCTION = "u_holidayintroduction";
    public static final String USER_HOLIDAY_INTRODUCTION_RANK = "u_holidayintroduction_rank";
    /**
     * These four are just the digits "1" to "4" as strings, not prefixed names like the constants
     * above.
     */
    public static final String CHOICE_ONE = "1";
    public static final String CHOICE_TWO = "2";
    public static final String CHOICE_THREE = "3";
    public static final String CHOICE_FOUR = "4";


    /**
     * Sends an event with only a name; the two nulls it forwards are dropped by the empty checks
     * in the four-argument form.
     */
    public static void statisticMessage(IObserver observer, String eventName) {
        statisticMessage(observer, eventName, null, null);
    }

    public static void statisticMessage(IObserver observer, String eventName, String eventValue) {
        statisticMessage(observer, eventName, eventValue, null);
    }

    /**
     * 网络诊断统计
     */
    public static void statisticNetLog(IObserver observer, String netLog) {
        // Uses the fixed name "check_net" as the event name and the diagnostic text as its value,
        // so a null or empty netLog gives an event that has only the name.
        statisticMessage(observer, "check_net", netLog);
    }

    public static void statisticMessage(IObserver observer, String eventName, String eventValue, String chapter) {
        // A null target, or a null or empty eventName, ends the call before any bean or cargo is
        // obtained, so nothing is sent and nothing has to be released.
        if (observer == null) {
            return;
        }

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // obtain returns a new bean on each call, so separate events never share a map.
        StatisticsBean statisticsBean = StatisticsBean.obtain();
        statisticsBean.put(StatisticsBean.KEY_EVENT_CATEGORY, clickCategory);
        statisticsBean.put(StatisticsBean.KEY_EVENT_ACTION, clickAction);
        statisticsBean.put(StatisticsBean.KEY_EVENT_NAME, eventName);
        // Optional fields are added only when non-empty, so receivers must test for them with
        // contains. For example, eventValue "" and chapter null give a bean with only the three
        // fixed keys.
        if (!TextUtils.isEmpty(eventValue)) {
            statisticsBean.put(StatisticsBean.KEY_EVENT_VALUE, eventValue);
        }

        if (!TextUtils.isEmpty(chapter)) {
            statisticsBean.put(StatisticsBean.KEY_CHAPTER, chapter);
        }
        Cargo cargo = Cargo.obtain();
        cargo.put(141, statisticsBean);
        observer.handleMessage(106, cargo, null);
        // The cargo is released once handleMessage returns; the bean stored in it is not released
        // here.
        cargo.release();
    }

    public static void statisticMessage(ICommandReceiver commandReceiver, String eventName) {
        statisticMessage(commandReceiver, eventName, null, null);
    }

    public static void statisticMessage(ICommandReceiver commandReceiver, String eventName, String eventValue) {
        statisticMessage(commandReceiver, eventName, eventValue, null);
    }

    /**
     * Same steps as the IObserver version above; only the target and call differ, with the cargo
     * going to receiveCommand with code 227.
     */
    public static void statisticMessage(ICommandReceiver commandReceiver, String eventName, String eventValue, String chapter) {
        if (commandReceiver == null) {
            return;
        }

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        StatisticsBean statisticsBean = StatisticsBean.obtain();
        statisticsBean.put(StatisticsBean.KEY_EVENT_CATEGORY, clickCategory);
        statisticsBean.put(StatisticsBean.KEY_EVENT_ACTION, clickAction);
        statisticsBean.put(StatisticsBean.KEY_EVENT_NAME, eventName);
        if (!TextUtils.isEmpty(eventValue)) {
            statisticsBean.put(StatisticsBean.KEY_EVENT_VALUE, eventValue);
        }

        if (!TextUtils.isEmpty(chapter)) {
            statisticsBean.put(StatisticsBean.KEY_CHAPTER, chapter);
        }
        Cargo cargo = Cargo.obtain();
        cargo.put(141, statisticsBean);
        commandReceiver.receiveCommand(227, cargo, null);
        cargo.release();
    }
}
