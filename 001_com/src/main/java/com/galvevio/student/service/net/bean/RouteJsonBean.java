/*
 * Describes where a message or item leads: type is one of the string constants below, and params
 * holds the arguments that route needs. Params is one flat class shared by every route, so each
 * route reads only its own fields, such as url for web or paper_id and paper_type for report, and
 * the rest stay at their defaults. Gson fills both classes through their SerializedName keys.
 */
package com.galvevio.student.service.net.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class RouteJsonBean {

    public static final String TAB = "tab"; //跳转实时诊断模块  tab_index 0实时诊断 1 数学复习
    public static final String WEB = "web"; //跳转 web 页面
    public static final String REPORT = "report"; //跳转报告页 paper_id paper_type
    public static final String QUESTION = "question"; //跳转解析页 paper_id paper_type question_id question_no
    public static final String DO_PAPER = "do_paper"; //开始做试卷 paper_id paper_type

    public static final String READ_QUESTION_SOLUTION = "read_question_solution"; // 贯通错题跳转到解析页
    public static final String CONQUER_WRONG_QUESTION = "conquer_wrong_question"; // 贯通错题集
    public static final String HOLIDAY_RANKING = "holiday_ranking"; // 贯通，跳新假期排行榜
    public static final String ALL_RANK = "all_rank"; //季度排行榜
    public static final String GO_MEDAL = "go_medal"; //奖章大全
    public static final String SMALL_TEACHER_CHECK = "small_teacher_check"; //小老师检查作业
    /**
     * A missing type key leaves type null, which is a different value from NONE.
     */
    public static final String NONE = "none"; //无跳转

    @SerializedName("type")
    private String type;
    @SerializedName("params")
    private Params params;

    public Params getParams() {
        return params;
    }

    public String getType() {
        return type;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Route arguments. When the JSON leaves a field out, primitive fields default to 0 and strings
     * to null, so a tab route without tab_index reads index 0.
     */
    public static class Params {
        @SerializedName("tab_index")
        private int tabIndex;

        @SerializedName("tab_key")
        private String tabKey;

        @SerializedName("url")
        private String url;

        @SerializedName("paper_id")
        private String paperId;

        @SerializedName("paper_type")
        private int paperType;

        @SerializedName("question_id")
        private String questionId;

        @SerializedName("question_no")
        private int questionNo;

        @SerializedName("parent_id")
        private String parentId;

        /**
         * 题目所属大模块 ， 1每日一练，2学情报告，3提升计划，4错题集  模块解析不需传提，会根据跳转逻辑判断，其他场景(例如合集内)必传
         */
        public int moduleType;

        /**
         * moduleType has no SerializedName, so Gson maps it to the JSON key moduleType. Because
         * the field is public, code can also set it directly and bypass setMoudule_type.
         */
        public int getMoudule_type() {
            return moduleType;
        }

        public void setMoudule_type(int moduleType) {
            this.moduleType = moduleType;
        }

        public int getTabIndex() {
            return tabIndex;
        }

        public String getTabKey() {
            return tabKey;
        }

        public String getUrl() {
            return url;
        }

        public String getPaperId() {
            return paperId;
        }

        public int getPaperType() {
            return paperType;
        }

        public String getQuestionId() {
            return questionId;
        }

        public int getQuestionNo() {
            return questionNo;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public void setPaperType(int paperType) {
            this.paperType = paperType;
        }

        public String getParentId() {
            return parentId;
        }

        /**
         * True when parentId is null or empty; any non-empty parent_id makes this return false.
         */
        public boolean isSuitPaper(){
            return TextUtils.isEmpty(parentId);
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }
    }
}
