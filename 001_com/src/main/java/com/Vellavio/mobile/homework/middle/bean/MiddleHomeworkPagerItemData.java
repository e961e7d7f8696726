/*
 * Models one homework card in a pager as a Gson-mapped, Serializable bean, along with the shared
 * constants that give meaning to its int and string fields. Most fields use plain accessors. The
 * wrong-question count and the similar-question flag go through SafeAspectJ instead. Each of those
 * accessors builds a JoinPoint from a static part that initJoinPoints prepares once, and packs
 * this object, any argument and the JoinPoint into a state array. It then hands a closure to the
 * aspect, whose run calls back into the matching static Body method that touches the field.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import hugo.weaving.internal.SafeAspectJ;

import java.io.Serializable;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleHomeworkPagerItemData implements Serializable {

    /**
     * These groups reuse the same small numbers: 5 is done for do_status, the vacation homework
     * type, and chemistry as a subject id. A value's meaning comes only from the field it is
     * compared against.
     */
    public static final int MIDDLE_HOMEWORK_NOT_DO = 0;     // 作业没有做

    public static final int MIDDLE_HOMEWORK_DONE = 5;   // 作业做完了

    public static final int MIDDLE_HOMEWORK_TYPE_NORMAL = 3;    // 常规作业

    public static final int MIDDLE_HOMEWORK_TYPE_RECORRECT = 4; // 改错作业

    public static final int MIDDLE_HOMEWORK_TYPE_VACATION = 5;  // 寒暑假作业

    public static final int MIDDLE_HOMEWORK_NOT_SUPPORT = 0; // 该学科不支持作业

    public static final int MIDDLE_HOMEWORK_SUPPORT = 1; // 该学科支持作业

    public static final int MIDDLE_HOMEWORK_PART_DONE = 3; // 做了部分作业

    public static final int MIDDLE_HOMEWORK_CHINESE = 1;//语文

    public static final int MIDDLE_HOMEWORK_MATH = 2;// 数学

    public static final int MIDDLE_HOMEWORK_ENGLISH = 3; // 英语

    public static final int MIDDLE_HOMEWORK_PHYSICS = 4; // 物理

    public static final int MIDDLE_HOMEWORK_CHEMISTRY = 5; // 化学

    public static final int MIDDLE_HOMEWORK_BIOLOGY = 6; // 生物

    public static final int MIDDLE_HOMEWORK_POLITICS = 7; // 政治

    public static final int MIDDLE_HOMEWORK_GEOGRAPHY = 8; // 地理

    public static final int MIDDLE_HOMEWORK_HISTORY = 9; // 历史

    public static final int MIDDLE_HOMEWORK_TEST_STATUS_LACK = 0xFF; // 考试没有批改

    public static final int MIDDLE_HOMEWORK_DATA_TYPE_NOT_DONE = 0; // 有作业没做的数据

    public static final int MIDDLE_HOMEWORK_DATA_TYPE_DONE = 1; // 全部都是做过的数据

    public static final int MIDDLE_HOMEWORK_JUSTICE_NOT_NEED = 0; // 无需批改

    public static final int MIDDLE_HOMEWORK_JUSTICE_UNDO = 1; // 未批改

    public static final int MIDDLE_HOMEWORK_JUSTICE_DONE = 2; // 已批改

    public static final int MIDDLE_HOMEWORK_SIMILAR_FALSE = 0; // false

    public static final int MIDDLE_HOMEWORK_SIMILAR_TRUE = 1; // true

    /**
     * Negative values keep these two apart from the 0 and 1 data types above.
     */
    public static final int MIDDLE_HOMEWORK_DATA_TYPE_ALL_DONE = -1; // 所有学科都做过了

    public static final int MIDDLE_HOMEWORK_DATA_TYPE_NO_HOMEWORK = -2; // 没有作业

    /**
     * The nine entries follow the subject id constants 1 to 9, so subject id n sits at index n -
     * 1; for example, math (2) is at index 1.
     */
    public static String[] SUBJECT_TYPE_TEXT = new String[]{"语文", "数学", "英语", "物理", "化学", "生物", "政治", "地理", "历史"};

    public static String[] SUBJECT_TYPE_TEXT_ENG = new String[]{"CHINESE", "MATH", "ENGLISH", "PHYSICS", "CHEMISTRY", "BIOLOGY", "POLITICS", "GEOGRAPHY", "HISTORY"};

    public static String[] HOMEWORK_TYPE_TEXT = new String[]{"练习", "改错", "类题"};

    public static final String HW_CARD_VERIETY_KLX = "klx"; // 卡乐星奖励卡
    public static final String HW_CARD_VERIETY_EXAM = "newexam"; // 考试卡
    public static final String HW_CARD_VERIETY_EXAM_HISTORY = "examination_history"; //历史考试卡
    public static final String HW_CARD_VARIETY_HOMEWORK = "homework"; // 作业卡

    // Join point descriptors for the accessors routed through SafeAspectJ
    private static JoinPoint.StaticPart getWrongQuestionCountPart = null;
    /**
     * Each part stays null until the static initializer calls initJoinPoints. The routed accessors
     * pass these parts straight to Factory.makeJP.
     */
    private static JoinPoint.StaticPart setWrongQuestionCountPart = null;
    private static JoinPoint.StaticPart getIsContainSimilarPart = null;
    private static JoinPoint.StaticPart setIsContainSimilarPart = null;

    static {
        // Runs once when the class loads, before any instance exists, so each routed accessor
        // finds its static part already built.
        initJoinPoints();
    }

    /**
     * Each SerializedName value is the JSON key Gson reads and writes, and it can differ from the
     * Java field name, as with subject_label_url mapping to subject_lable_url below.
     */
    @SerializedName(value = "_id")
    private String _id ; // id
    @SerializedName(value = "name")
    private String name ; // 作业名称
    @SerializedName(value = "short_name")
    private String short_name ; // 作业短名称
    /**
     * Starts as an empty string, and Gson builds this class through its implicit no-arg
     * constructor. So a key absent from the JSON leaves "" here rather than null; the same holds
     * for hw_start_comment.
     */
    @SerializedName(value = "subject_label_url")
    private String subject_lable_url = "";  // 作业卡背面的标签小图片
    @SerializedName(value = "subject_id")
    private int subject_id ; // 学科
    @SerializedName(value = "crt_status")
    private int crt_status ; // 错题本状态
    @SerializedName(value = "do_status")
    private int do_status ; // 作业完成情况
    @SerializedName(value = "type")
    private int type ; // 作业类型 - 老作业的时候标示
    @SerializedName(value = "status")
    private int status ; // 作业状态
    @SerializedName(value = "rank")
    private int rank ; // 作业名次 - 老作业的时候标示
    @SerializedName(value = "close_time")
    private long close_time ; // 结束时间
    @SerializedName(value = "create_time")
    private long create_time ; // 开始时间
    @SerializedName(value = "score")
    private float score ; // 分数
    @SerializedName(value = "html5_url")
    private String html5_url ;  // h5 完成的地址
    @SerializedName(value = "is_contain_similar")
    private int is_contain_similar ;      // 作业是否包含相似题
    @SerializedName(value = "wrong_question_count")
    private int wrong_question_count ;    // 作业错题数
    @SerializedName(value = "hw_card_support_flag")
    private int hw_card_support_flag ; // 作业卡支持标记
    @SerializedName(value = "hw_card_variety")
    private String hw_card_variety ; // 卡片类型：考试、作业、卡乐星
    @SerializedName(value = "hw_start_comment")
    private String hw_start_comment = "";   // 激励评语
    @SerializedName(value = "not_support_homework_link")
    private String not_support_homework_link ; // 作业卡不支持翻转时的链接
    /**
     * A raw Map, so Gson chooses the value types itself: nested objects become maps and JSON
     * numbers become Double.
     */
    @SerializedName(value = "not_support_homework_link_param")
    private Map not_support_homework_link_param ;

    /**
     * Has no SerializedName, so Gson maps it under its own field name. The only other code here
     * that touches it is getmDataType and setmDataType.
     */
    private int mDataType ; // 自定义的 dataType

    /**
     * Builds one static part per routed accessor, describing it as a method execution with its
     * name, declaring type, parameter type and name, and return type. The aspect receives this
     * description rather than the method itself, so the strings must stay in step with the real
     * signatures.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleHomeworkPagerItemData.java", MiddleHomeworkPagerItemData.class);
        getWrongQuestionCountPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getWrong_question_count",
                "com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkPagerItemData", "", "", "", "int"), 388);
        setWrongQuestionCountPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setWrong_question_count",
                "com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkPagerItemData", "int", "wrong_question_count",
                "", "void"), 392);
        getIsContainSimilarPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getIs_contain_similar",
                "com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkPagerItemData", "", "", "", "int"), 420);
        setIsContainSimilarPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setIs_contain_similar",
                "com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkPagerItemData", "int", "is_contain_similar", "",
                "void"), 424);
    }

    /**
     * Does not read the field directly. The aspect gets a closure around getWrongQuestionCountBody
     * and returns an Object, which Conversions.intValue unboxes, so the returned number is
     * whatever aroundJoinPoint yields.
     */
    public int getWrong_question_count() {
        try {
            JoinPoint point = Factory.makeJP(getWrongQuestionCountPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Order matters: the closure casts state[0] to this bean and state[1] to the
            // JoinPoint.
            Object[] state = {this, point};
            return Conversions.intValue(aspect.aroundJoinPoint(new MiddleHomeworkPagerItemDataGetWrongQuestionCountClosure(state)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            // Lets any Throwable from the aspect leave unchanged even though this method declares
            // none. The throw keyword only satisfies the compiler, because rethrow never returns
            // normally.
            throw rethrow(throwable);
        }
    }
    /**
     * The real getter body, reached from the closure's run. It is static so the closure can call
     * it with the bean passed in explicitly.
     */
    static final int getWrongQuestionCountBody(MiddleHomeworkPagerItemData data, JoinPoint point) {
        return data.wrong_question_count;
    }

    /**
     * Boxes the new count twice, once as the JoinPoint argument and once for the state array that
     * the closure unpacks. The field changes when the closure runs setWrongQuestionCountBody.
     */
    public void setWrong_question_count(int wrongQuestionCount) {
        try {
            JoinPoint point = Factory.makeJP(setWrongQuestionCountPart, this, this, Conversions.intObject(wrongQuestionCount));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The layout {this, boxed value, JoinPoint} must match the slots 0, 1 and 2 that the
            // closure casts.
            Object[] state = {this, Conversions.intObject(wrongQuestionCount), point};
            aspect.aroundJoinPoint(new MiddleHomeworkPagerItemDataSetWrongQuestionCountClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
    static final void setWrongQuestionCountBody(MiddleHomeworkPagerItemData data, int wrongQuestionCount, JoinPoint point) {
        data.wrong_question_count = wrongQuestionCount;
    }

    /**
     * Same routing as getWrong_question_count, through the similar-question closure and
     * getIsContainSimilarBody.
     */
    public int getIs_contain_similar() {
        try {
            JoinPoint point = Factory.makeJP(getIsContainSimilarPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, point};
            return Conversions.intValue(aspect.aroundJoinPoint(new MiddleHomeworkPagerItemDataGetIsContainSimilarClosure(state)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
    static final int getIsContainSimilarBody(MiddleHomeworkPagerItemData data, JoinPoint point) {
        return data.is_contain_similar;
    }

    /**
     * Same routing as setWrong_question_count; state slot 1 carries the boxed flag that the
     * closure unboxes for setIsContainSimilarBody.
     */
    public void setIs_contain_similar(int isContainSimilar) {
        try {
            JoinPoint point = Factory.makeJP(setIsContainSimilarPart, this, this, Conversions.intObject(isContainSimilar));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, Conversions.intObject(isContainSimilar), point};
            aspect.aroundJoinPoint(new MiddleHomeworkPagerItemDataSetIsContainSimilarClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
    static final void setIsContainSimilarBody(MiddleHomeworkPagerItemData data, int isContainSimilar, JoinPoint point) {
        data.is_contain_similar = isContainSimilar;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public int getCrt_status() {
        return crt_status;
    }

    public void setCrt_status(int crt_status) {
        this.crt_status = crt_status;
    }

    public int getDo_status() {
        return do_status;
    }

    public void setDo_status(int do_status) {
        this.do_status = do_status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getClose_time() {
        return close_time;
    }

    public void setClose_time(long close_time) {
        this.close_time = close_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public float getScore() {
        return score;
    }

    /**
     * The int argument widens into the float field, so 87 is stored as 87.0f.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public String getHtml5_url() {
        return html5_url;
    }

    public void setHtml5_url(String html5_url) {
        this.html5_url = html5_url;
    }

    public String getNot_support_homework_link() {
        return not_support_homework_link;
    }

    public void setNot_support_homework_link(String not_support_homework_link) {
        this.not_support_homework_link = not_support_homework_link;
    }

    public Map getNot_support_homework_link_param() {
        return not_support_homework_link_param;
    }

    public void setNot_support_homework_link_param(Map not_support_homework_link_param) {
        this.not_support_homework_link_param = not_support_homework_link_param;
    }

    public String getHw_card_variety() {
        return hw_card_variety;
    }

    public void setHw_card_variety(String hw_card_variety) {
        this.hw_card_variety = hw_card_variety;
    }

    public int getHw_card_support_flag() {
        return hw_card_support_flag;
    }

    public void setHw_card_support_flag(int hw_card_support_flag) {
        this.hw_card_support_flag = hw_card_support_flag;
    }

    public int getmDataType() {
        return mDataType;
    }

    public void setmDataType(int mDataType) {
        this.mDataType = mDataType;
    }

    /**
     * The only way to read hw_start_comment. There is no setter, so its value comes from Gson or
     * from the "" default.
     */
    public String getStartComment() {
        return hw_start_comment;
    }

    public String getSubject_lable_url() {
        return subject_lable_url;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the unchecked cast hides a
        // checked exception from the compiler while the JVM throws the original object. The
        // declared return value is never produced.
        throw (T) thrown;
    }
}
