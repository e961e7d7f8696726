/*
 * Models a homework list response: a list of HomeworkBean entries, a list of ExamReportBean
 * entries and a history URL. Each nested bean keeps its raw JsonObject out of default
 * serialization by naming its other fields in serialPersistentFields. It writes that object as
 * JSON text after them in writeObject, and parses it back in the same order in readObject. Three
 * getters, getHomework_button, getQuestion_count and getExam_button, go through SafeAspectJ's
 * around advice. A static block builds their StaticParts, each call wraps a new JoinPoint in a
 * closure, and the closure's run calls the static Body method.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import hugo.weaving.internal.SafeAspectJ;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleHomeworkInfo implements Serializable {

    private List<ExamReportBean> exam_report;
    private List<HomeworkBean> homework;
    private String history_url = "";

    public List<ExamReportBean> getExam_report() {
        return exam_report;
    }

    public String getHistory_url() {
        return history_url;
    }

    public List<HomeworkBean> getHomework() {
        return homework;
    }

    public void setExam_report(List<ExamReportBean> exam_report) {
        this.exam_report = exam_report;
    }

    public void setHomework(List<HomeworkBean> homework) {
        this.homework = homework;
    }


    /**
     * A homework entry. writeObject saves its raw homework_data JsonObject as text, and every
     * other instance field is listed in serialPersistentFields and written by default
     * serialization.
     */
    public static class HomeworkBean implements Serializable {

        /**
         * Set once by initStaticParts and shared by every JoinPoint built for the matching getter.
         * Being static, neither field is part of a serialized bean.
         */
        private static JoinPoint.StaticPart getQuestionCountStaticPart = null;
        private static JoinPoint.StaticPart getHomeworkButtonStaticPart = null;
        private String homework_button;
        @SerializedName("homework_card_support_flag")
        private boolean homework_card_support_flag;
        private String homework_card_variety;
        private JsonObject homework_data;
        private long homework_deadline;
        private String homework_id;
        private int homework_overdue_type;
        private int homework_paper_count;
        private int homework_question_count;
        private int homework_status;
        private String homework_title;
        private String homework_type_name;
        private int homework_type_no;
        private String homework_url;
        private int subject_id;
        private String subject_name;
        /**
         * A raw Map that default serialization writes as a Map field, so writing the bean throws
         * NotSerializableException if the map or any entry in it is not serializable.
         */
        @SerializedName("not_support_homework_link")
        private String                not_support_homework_link;
        @SerializedName("not_support_homework_link_param")
        private Map not_support_homework_link_param;

        /**
         * Every field except homework_data, which writeObject stores as JSON text.
         */
        private static final ObjectStreamField[] serialPersistentFields = {
                new ObjectStreamField("homework_button", String.class),
                new ObjectStreamField("homework_card_support_flag", boolean.class),
                new ObjectStreamField("homework_card_variety", String.class),
                new ObjectStreamField("homework_deadline", long.class),
                new ObjectStreamField("homework_id", String.class),
                new ObjectStreamField("homework_overdue_type", int.class),
                new ObjectStreamField("homework_paper_count", int.class),
                new ObjectStreamField("homework_question_count", int.class),
                new ObjectStreamField("homework_status", int.class),
                new ObjectStreamField("homework_title", String.class),
                new ObjectStreamField("homework_type_name", String.class),
                new ObjectStreamField("homework_type_no", int.class),
                new ObjectStreamField("homework_url", String.class),
                new ObjectStreamField("subject_id", int.class),
                new ObjectStreamField("subject_name", String.class),
                new ObjectStreamField("not_support_homework_link", String.class),
                new ObjectStreamField("not_support_homework_link_param", Map.class)
        };

        static {
            // Runs after the = null initializers of the two StaticPart fields above, because
            // static initializers run in textual order. If this block moved above them, the parts
            // built here would be reset to null.
            initStaticParts();
        }

        /**
         * Each signature names the wrapped getter, its declaring class and its return type: int
         * for getQuestion_count and java.lang.String for getHomework_button. It is what
         * getSignature reports on the JoinPoints built from it, so a renamed getter needs its
         * string changed here too.
         */
        private static void initStaticParts() {
            Factory factory = new Factory("MiddleHomeworkInfo.java", HomeworkBean.class);
            getQuestionCountStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getQuestion_count",
                    "com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkInfo$HomeworkBean", "", "", "", "int"), 82);
            getHomeworkButtonStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getHomework_button",
                    "com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkInfo$HomeworkBean", "", "", "",
                    "java.lang.String"), 198);
        }

        /**
         * Static bodies of the two wrapped getters, reached through the closures' run. Each takes
         * the bean explicitly and returns its field as stored, with no default applied for null.
         */
        static final String getHomeworkButtonBody(HomeworkBean bean, JoinPoint point) {
            return bean.homework_button;
        }

        static final int getQuestionCountBody(HomeworkBean bean, JoinPoint point) {
            return bean.homework_question_count;
        }

        // 通过 SafeAspectJ 的 around 通知执行
        public String getHomework_button() {
            try {
                JoinPoint point = Factory.makeJP(getHomeworkButtonStaticPart, this, this);
                SafeAspectJ aspect = SafeAspectJ.aspectOf();
                // AjcClosure3 serves this getter and AjcClosure1 serves getQuestion_count. The
                // array order {this, point} is what run reads back as state[0] and state[1].
                Object[] args = {this, point};
                return (String) aspect.aroundJoinPoint(new MiddleHomeworkInfo$HomeworkBean$AjcClosure3(args)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Errors and runtime exceptions from the advice leave unchanged, and checked ones
                // leave through rethrow without needing a throws clause.
                throw rethrow(throwable);
            }
        }

        public boolean getHomework_card_support_flag() {
            return homework_card_support_flag;
        }

        public String getHomework_card_variety() {
            return homework_card_variety;
        }

        /**
         * Returns the stored JsonObject itself, so changes made through it change this bean. It is
         * null when the JSON had no homework_data key.
         */
        public JsonObject getHomework_data() {
            return homework_data;
        }

        public long getHomework_deadline() {
            return homework_deadline;
        }

        public String getHomework_id() {
            return homework_id;
        }

        public int getHomework_overdue_type() {
            return homework_overdue_type;
        }

        public int getHomework_paper_count() {
            return homework_paper_count;
        }

        public int getHomework_status() {
            return homework_status;
        }

        public String getHomework_title() {
            return homework_title;
        }

        public String getHomework_type_name() {
            return homework_type_name;
        }

        public int getHomework_type_no() {
            return homework_type_no;
        }

        public String getHomework_url() {
            return homework_url;
        }

        // 通过 SafeAspectJ 的 around 通知执行
        public int getQuestion_count() {
            try {
                JoinPoint point = Factory.makeJP(getQuestionCountStaticPart, this, this);
                SafeAspectJ aspect = SafeAspectJ.aspectOf();
                Object[] args = {this, point};
                // aroundJoinPoint returns Object, so the int from getQuestionCountBody arrives
                // boxed by AjcClosure1's Conversions.intObject and is unboxed here.
                return Conversions.intValue(aspect.aroundJoinPoint(new MiddleHomeworkInfo$HomeworkBean$AjcClosure1(args)
                        .linkClosureAndJoinPoint(69648)));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        public int getSubject_id() {
            return subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public String getNot_support_homework_link() {
            return not_support_homework_link;
        }

        public Map getNot_support_homework_link_param() {
            return not_support_homework_link_param;
        }

        public void setHomework_card_support_flag(boolean homework_card_support_flag) {
            this.homework_card_support_flag = homework_card_support_flag;
        }

        public void setHomework_deadline(long homework_deadline) {
            this.homework_deadline = homework_deadline;
        }

        public void setHomework_id(String homework_id) {
            this.homework_id = homework_id;
        }

        public void setHomework_status(int homework_status) {
            this.homework_status = homework_status;
        }

        public void setHomework_title(String homework_title) {
            this.homework_title = homework_title;
        }

        public void setHomework_type_name(String homework_type_name) {
            this.homework_type_name = homework_type_name;
        }

        public void setHomework_type_no(int homework_type_no) {
            this.homework_type_no = homework_type_no;
        }

        public void setHomework_url(String homework_url) {
            this.homework_url = homework_url;
        }

        public void setNot_support_homework_link(String not_support_homework_link) {
            this.not_support_homework_link = not_support_homework_link;
        }

        public void setNot_support_homework_link_param(Map not_support_homework_link_param) {
            this.not_support_homework_link_param = not_support_homework_link_param;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        // 不声明地重新抛出受检异常
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * defaultWriteObject writes only the fields named in serialPersistentFields, so a field
         * added to this class is skipped by Java serialization until it is listed there too.
         * homework_data follows as a single String or null; for example, a homework_data of
         * {"a":1} is written as the text {"a":1}.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            out.defaultWriteObject();
            out.writeObject(homework_data == null ? null : homework_data.toString());
        }

        /**
         * Reads back in the order writeObject wrote: the listed fields first, then the JSON text.
         * The text is parsed into a new JsonObject, so {"a":1} gives an object equal to the one
         * saved, or the field is left null when null was written.
         */
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            String data = (String) in.readObject();
            homework_data = data == null ? null : new JsonParser().parse(data).getAsJsonObject();
        }
    }


    public static class ExamReportBean implements Serializable {

        /**
         * Built by initStaticParts in the static block below and shared by every JoinPoint made in
         * getExam_button. Being static, it is never serialized.
         */
        private static JoinPoint.StaticPart getExamButtonStaticPart = null;
        @SerializedName("create_time")
        private long create_time;
        @SerializedName("exam_button")
        private String exam_button;
        @SerializedName("exam_ranking")
        private int exam_ranking;
        @SerializedName("exam_report_support_flag")
        private boolean exam_report_support_flag;
        @SerializedName("exam_score")
        private float exam_score;
        @SerializedName("report_data")
        private JsonObject report_data;
        @SerializedName("report_id")
        private String report_id;
        @SerializedName("report_name")
        private String report_name;
        @SerializedName("report_url")
        private String report_url;
        @SerializedName("subject_id")
        private int subject_id;
        @SerializedName("subject_name")
        private String subject_name;
        @SerializedName("not_support_homework_link")
        private String                not_support_homework_link;
        @SerializedName("not_support_homework_link_param")
        private Map                   not_support_homework_link_param;

        /**
         * Every field except report_data, which writeObject stores as JSON text.
         */
        private static final ObjectStreamField[] serialPersistentFields = {
                new ObjectStreamField("create_time", long.class),
                new ObjectStreamField("exam_button", String.class),
                new ObjectStreamField("exam_ranking", int.class),
                new ObjectStreamField("exam_report_support_flag", boolean.class),
                new ObjectStreamField("exam_score", float.class),
                new ObjectStreamField("report_id", String.class),
                new ObjectStreamField("report_name", String.class),
                new ObjectStreamField("report_url", String.class),
                new ObjectStreamField("subject_id", int.class),
                new ObjectStreamField("subject_name", String.class),
                new ObjectStreamField("not_support_homework_link", String.class),
                new ObjectStreamField("not_support_homework_link_param", Map.class)
        };

        static {
            // Runs after the = null initializer of getExamButtonStaticPart, because static
            // initializers run in textual order. Placed above that field, the part would be reset
            // to null.
            initStaticParts();
        }

        private static void initStaticParts() {
            Factory factory = new Factory("MiddleHomeworkInfo.java", ExamReportBean.class);
            // The signature names getExam_button, with no parameters and a java.lang.String
            // return, and is what getSignature reports on each JoinPoint built from it.
            getExamButtonStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getExam_button",
                    "com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkInfo$ExamReportBean", "", "", "",
                    "java.lang.String"), 258);
        }

        /**
         * Static body of getExam_button, reached through
         * MiddleHomeworkInfo$ExamReportBean$AjcClosure1.run. It returns exam_button as stored,
         * which is null when the JSON lacked it.
         */
        static final String getExamButtonBody(ExamReportBean bean, JoinPoint point) {
            return bean.exam_button;
        }

        public long getCreate_time() {
            return create_time;
        }

        // 通过 SafeAspectJ 的 around 通知执行
        public String getExam_button() {
            try {
                JoinPoint point = Factory.makeJP(getExamButtonStaticPart, this, this);
                SafeAspectJ aspect = SafeAspectJ.aspectOf();
                // The order {this, point} is what the closure's run reads back as state[0] and
                // state[1]. The String cast applies to whatever the advice returns.
                Object[] args = {this, point};
                return (String) aspect.aroundJoinPoint(new MiddleHomeworkInfo$ExamReportBean$AjcClosure1(args)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        public int getExam_ranking() {
            return exam_ranking;
        }

        public float getExam_score() {
            return exam_score;
        }

        public String getNot_support_homework_link() {
            return not_support_homework_link;
        }

        public Map getNot_support_homework_link_param() {
            return not_support_homework_link_param;
        }

        public JsonObject getReport_data() {
            return report_data;
        }

        public String getReport_id() {
            return report_id;
        }

        public String getReport_name() {
            return report_name;
        }

        public String getReport_url() {
            return report_url;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        /**
         * Reports exam_report_support_flag, which Gson fills from the exam_report_support_flag key
         * and which stays false when that key is absent.
         */
        public boolean isHomework_card_support_flag() {
            return exam_report_support_flag;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setExam_ranking(int exam_ranking) {
            this.exam_ranking = exam_ranking;
        }

        public void setExam_score(float exam_score) {
            this.exam_score = exam_score;
        }

        public void setReport_data(JsonObject report_data) {
            this.report_data = report_data;
        }

        public void setReport_id(String report_id) {
            this.report_id = report_id;
        }

        public void setReport_name(String report_name) {
            this.report_name = report_name;
        }

        public void setReport_url(String report_url) {
            this.report_url = report_url;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        // 不声明地重新抛出受检异常
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Works like HomeworkBean.rethrow: T is inferred as RuntimeException at the call site,
            // so the Throwable leaves unchanged without a throws clause.
            throw (T) thrown;
        }

        /**
         * The fields named in serialPersistentFields go first, then report_data as its JSON text
         * or null. For example, a report_data of {"score":90} is saved as the String {"score":90}.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            out.defaultWriteObject();
            out.writeObject(report_data == null ? null : report_data.toString());
        }

        /**
         * Must read in writeObject's order: default fields first, then the text, which is parsed
         * into a new JsonObject or left null. For a stream written by writeObject, the text comes
         * from a JsonObject, so getAsJsonObject finds an object.
         */
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            String data = (String) in.readObject();
            report_data = data == null ? null : new JsonParser().parse(data).getAsJsonObject();
        }
    }

}
