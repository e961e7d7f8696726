/*
 * Models one subject's page of homework as Gson maps it from JSON. The outer object carries the
 * subject fields, a have_more flag and a list of HomeworksBean, and static helpers parse a JSON
 * array into a list of each type. Most HomeworksBean accessors read and write fields directly, but
 * the six for homework_question_count, homework_button and button_style go through SafeAspectJ's
 * around advice. Each of these builds a JoinPoint from a static part made once in the class
 * initializer and packs the bean and its arguments into a closure. The closure's run calls a
 * static body that touches the field. Any Throwable from the advice is rethrown unchecked.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hugo.weaving.internal.SafeAspectJ;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Gson fills instances by reflection on the field names, so the outer fields read the JSON keys
 * have_more, subject, subject_name, subject_title and homeworks; renaming a field silently stops
 * it being filled.
 */
@SuppressWarnings("all")
public class MiddleHomeworkList implements Serializable {


    /**
     * 是否有更多
     */
    private boolean have_more;
    /**
     * 科目id
     */
    private String subject;
    /**
     * 科目名字
     */
    private String subject_name;
    /**
     * 标题
     */
    private String subject_title;
    /**
     * 作业列表
     */
    private List<HomeworksBean> homeworks;


    /**
     * Returns the held list itself, not a copy; null when the JSON lacked the homeworks key or
     * gave it as null.
     */
    public List<HomeworksBean> getHomeworks() {
        return homeworks;
    }

    /**
     * The subject id is kept as a String here, while HomeworksBean and MiddleHomeworkItem hold
     * subject_id as an int.
     */
    public String getSubject() {
        return subject;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getSubject_title() {
        return subject_title;
    }

    /**
     * False when the key was missing, since Gson leaves a primitive at its default.
     */
    public boolean isHave_more() {
        return have_more;
    }


    public void setHave_more(boolean have_more) {
        this.have_more = have_more;
    }

    public void setHomeworks(List<HomeworksBean> homeworks) {
        this.homeworks = homeworks;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public void setSubject_title(String subject_title) {
        this.subject_title = subject_title;
    }


    /**
     * Parses a JSON array of pages. The anonymous TypeToken subclass keeps the generic element
     * type, which erasure would otherwise lose; with a raw list type, Gson would build maps
     * instead of MiddleHomeworkList elements. A null input yields null, and malformed JSON throws
     * JsonSyntaxException. Each call makes a fresh Gson.
     */
    public static List<MiddleHomeworkList> arrayMiddleHomeworkListFromData(String str) {

        Type listType = new TypeToken<ArrayList<MiddleHomeworkList>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * One homework entry. Gson writes its fields by reflection rather than calling setters, so
     * parsing never runs the advised setters; the around advice sees only calls made from Java
     * code. Java serialization covers the nested beans, which are Serializable too, but not the
     * static join-point parts.
     */
    public static class HomeworksBean implements Serializable {

        private int corrected_count;
        private long homework_create_time;
        /**
         * Null when the key is absent or JSON null; otherwise an instance that holds no values.
         */
        private HomeworkDataBean homework_data;
        private String homework_deadline;
        private String homework_id;
        private int homework_module_type;
        private int homework_overdue_type;
        private int homework_paper_count;
        private String homework_parent_id;
        /**
         * Kept as a String. Gson's string reading also accepts a JSON number, so 12 is stored as
         * "12". Calls from Java code read and write this field only through the advised accessors
         * below.
         */
        private String homework_question_count;
        private int homework_red;
        private int homework_status;
        private String homework_sub_title;
        private String homework_tag;
        private int homework_tag_style_type;
        private String homework_title;
        private String homework_type_name;
        private int homework_type_no;
        private String homework_url;
        private int is_urging;
        private boolean show_red;
        private int subject_id;
        private String subject_name;
        private int total_count;
        private String urging_desc;
        /**
         * This initializer takes effect because Gson builds the class through its no-argument
         * constructor. A missing showBottomLine key therefore leaves true, while a JSON false
         * still overwrites it.
         */
        private boolean showBottomLine = true;
        private String homework_card_variety;
        private boolean homework_card_support_flag;
        /**
         * Stays 0 if the key is absent. Apart from Gson's direct fill, it is read and written only
         * through the advised pair and their static bodies.
         */
        private int button_style;
        private String extra_tip;

        public int getCorrected_count() {
            return corrected_count;
        }

        public long getHomework_create_time() {
            return homework_create_time;
        }

        public HomeworkDataBean getHomework_data() {
            return homework_data;
        }

        public String getHomework_deadline() {
            return homework_deadline;
        }

        public String getHomework_id() {
            return homework_id;
        }

        public int getHomework_module_type() {
            return homework_module_type;
        }

        public int getHomework_overdue_type() {
            return homework_overdue_type;
        }

        public int getHomework_paper_count() {
            return homework_paper_count;
        }

        public String getHomework_parent_id() {
            return homework_parent_id;
        }

        // Woven accessor: the body runs through SafeAspectJ's around advice
        public String getHomework_question_count() {
            try {
                // getHomeworkQuestionCountPart must already be assigned by the static initializer.
                // The join point pairs that static part with this instance.
                JoinPoint joinPoint = Factory.makeJP(getHomeworkQuestionCountPart, this, this);
                // aspectOf returns the single SafeAspectJ instance that runs the advice.
                SafeAspectJ aspect = SafeAspectJ.aspectOf();
                // The order matters: AjcClosure1.run reads state[0] as the bean and state[1] as
                // the join point.
                Object[] args = {this, joinPoint};
                // linkClosureAndJoinPoint ties the join point to the closure so the advice can
                // proceed into run. The Object handed back is cast to String, so advice that
                // returned any other type would end in a ClassCastException.
                return (String) aspect.aroundJoinPoint(new MiddleHomeworkList$HomeworksBean$AjcClosure1(args)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                // Any Throwable leaves unwrapped through rethrow, checked ones included.
                throw rethrow(thrown);
            }
        }

        public int getHomework_red() {
            return homework_red;
        }

        public int getHomework_status() {
            return homework_status;
        }

        public String getHomework_sub_title() {
            return homework_sub_title;
        }

        public String getHomework_tag() {
            return homework_tag;
        }

        public int getHomework_tag_style_type() {
            return homework_tag_style_type;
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

        public int getIs_urging() {
            return is_urging;
        }

        public boolean isShow_red() {
            return show_red;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public int getTotal_count() {
            return total_count;
        }

        public String getUrging_desc() {
            return urging_desc;
        }

        public boolean isShowBottomLine() {
            return showBottomLine;
        }


        public void setCorrected_count(int corrected_count) {
            this.corrected_count = corrected_count;
        }

        public void setHomework_create_time(long homework_create_time) {
            this.homework_create_time = homework_create_time;
        }

        public void setHomework_data(HomeworkDataBean homework_data) {
            this.homework_data = homework_data;
        }

        public void setHomework_deadline(String homework_deadline) {
            this.homework_deadline = homework_deadline;
        }

        public void setHomework_id(String homework_id) {
            this.homework_id = homework_id;
        }

        public void setHomework_module_type(int homework_module_type) {
            this.homework_module_type = homework_module_type;
        }

        public void setHomework_overdue_type(int homework_overdue_type) {
            this.homework_overdue_type = homework_overdue_type;
        }

        public void setHomework_paper_count(int homework_paper_count) {
            this.homework_paper_count = homework_paper_count;
        }

        public void setHomework_parent_id(String homework_parent_id) {
            this.homework_parent_id = homework_parent_id;
        }

        public void setHomework_question_count(String homework_question_count) {
            try {
                // The new value also goes into the join point's argument list, so the advice can
                // inspect it before proceeding.
                JoinPoint joinPoint = Factory.makeJP(setHomeworkQuestionCountPart, this, this, homework_question_count);
                SafeAspectJ aspect = SafeAspectJ.aspectOf();
                // AjcClosure3 expects the bean, the new value and the join point in this order.
                Object[] args = {this, homework_question_count, joinPoint};
                // The advice's return value is dropped, because the closure returns null for this
                // void setter.
                aspect.aroundJoinPoint(new MiddleHomeworkList$HomeworksBean$AjcClosure3(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public void setHomework_red(int homework_red) {
            this.homework_red = homework_red;
        }

        public void setHomework_status(int homework_status) {
            this.homework_status = homework_status;
        }

        public void setHomework_sub_title(String homework_sub_title) {
            this.homework_sub_title = homework_sub_title;
        }

        public void setHomework_tag(String homework_tag) {
            this.homework_tag = homework_tag;
        }

        public void setHomework_tag_style_type(int homework_tag_style_type) {
            this.homework_tag_style_type = homework_tag_style_type;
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

        public void setIs_urging(int is_urging) {
            this.is_urging = is_urging;
        }

        public void setShow_red(boolean show_red) {
            this.show_red = show_red;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public void setUrging_desc(String urging_desc) {
            this.urging_desc = urging_desc;
        }

        public void setShowBottomLine(boolean showBottomLine) {
            this.showBottomLine = showBottomLine;
        }

        public String getHomework_card_variety() {
            return homework_card_variety;
        }

        public void setHomework_card_variety(String homework_card_variety) {
            this.homework_card_variety = homework_card_variety;
        }

        public boolean isHomework_card_support_flag() {
            return homework_card_support_flag;
        }

        public void setHomework_card_support_flag(boolean homework_card_support_flag) {
            this.homework_card_support_flag = homework_card_support_flag;
        }

        public String getHomework_button() {
            try {
                JoinPoint joinPoint = Factory.makeJP(getHomeworkButtonPart, this, this);
                SafeAspectJ aspect = SafeAspectJ.aspectOf();
                // The state order matches AjcClosure5: the bean first, then the join point.
                Object[] args = {this, joinPoint};
                return (String) aspect.aroundJoinPoint(new MiddleHomeworkList$HomeworksBean$AjcClosure5(args)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public void setHomework_button(String homework_button) {
            try {
                // Passes homework_button to the join point as its only argument.
                JoinPoint joinPoint = Factory.makeJP(setHomeworkButtonPart, this, this, homework_button);
                SafeAspectJ aspect = SafeAspectJ.aspectOf();
                // AjcClosure7 reads state[1] as the new text, so the value must stay second.
                Object[] args = {this, homework_button, joinPoint};
                aspect.aroundJoinPoint(new MiddleHomeworkList$HomeworksBean$AjcClosure7(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * It has no initializer, so declaring it after the accessors changes nothing; it stays
         * null until Gson or setHomework_button fills it.
         */
        private String homework_button;

        public int getButton_style() {
            try {
                JoinPoint joinPoint = Factory.makeJP(getButtonStylePart, this, this);
                SafeAspectJ aspect = SafeAspectJ.aspectOf();
                Object[] args = {this, joinPoint};
                // The advice returns an Object, and Conversions.intValue unboxes the Integer that
                // AjcClosure9 produced.
                return Conversions.intValue(aspect.aroundJoinPoint(new MiddleHomeworkList$HomeworksBean$AjcClosure9(args)
                        .linkClosureAndJoinPoint(69648)));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public void setButton_style(int button_style) {
            try {
                // The int is boxed once for the join point's arguments and again for the closure
                // state, where AjcClosure11 unboxes state[1]. Both boxes carry the same value, so
                // 2 stays 2 through each path.
                JoinPoint joinPoint = Factory.makeJP(setButtonStylePart, this, this, Conversions.intObject(button_style));
                SafeAspectJ aspect = SafeAspectJ.aspectOf();
                Object[] args = {this, Conversions.intObject(button_style), joinPoint};
                aspect.aroundJoinPoint(new MiddleHomeworkList$HomeworksBean$AjcClosure11(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public String getExtra_tip() {
            return extra_tip;
        }

        public void setExtra_tip(String extra_tip) {
            this.extra_tip = extra_tip;
        }

        private String not_support_homework_link;       // 不支持的作业的跳转链接
        private NotSupportHomeworkLinkParamBean not_support_homework_link_param;    //不支持跳转时的参数



        public String getNot_support_homework_link() {
            return not_support_homework_link;
        }

        public void setNot_support_homework_link(String not_support_homework_link) {
            this.not_support_homework_link = not_support_homework_link;
        }

        /**
         * Null when the key is absent or JSON null; otherwise an instance with no values.
         */
        public NotSupportHomeworkLinkParamBean getNot_support_homework_link_param() {
            return not_support_homework_link_param;
        }

        public void setNot_support_homework_link_param(NotSupportHomeworkLinkParamBean not_support_homework_link_param) {
            this.not_support_homework_link_param = not_support_homework_link_param;
        }


        /**
         * Same TypeToken pattern as the outer parser, here for a bare JSON array of homework
         * entries. Entries built this way also bypass the advised setters.
         */
        public static List<HomeworksBean> arrayHomeworksBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<HomeworksBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Declares no fields, so Gson drops every key of the nested object and only present versus
         * null survives.
         */
        public static class NotSupportHomeworkLinkParamBean implements Serializable {


            /**
             * Each array element becomes an empty instance, and a JSON null element becomes null,
             * so only the count and the nulls carry over.
             */
            public static List<NotSupportHomeworkLinkParamBean> arrayNotSupportHomeworkLinkParamBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<NotSupportHomeworkLinkParamBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }
        }

        /**
         * Also field-less.
         */
        public static class HomeworkDataBean implements Serializable {


            /**
             * Same pattern: each element becomes an instance with no data, or null for a JSON
             * null.
             */
            public static List<HomeworkDataBean> arrayHomeworkDataBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<HomeworkDataBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }
        }

        /**
         * These start null and are assigned by initJoinPoints from the static block below. The
         * block must stay after these declarations, or the null initializers would run later and
         * wipe the assigned values.
         */
        private static JoinPoint.StaticPart getHomeworkQuestionCountPart = null;
        private static JoinPoint.StaticPart setHomeworkQuestionCountPart = null;
        private static JoinPoint.StaticPart getHomeworkButtonPart = null;
        private static JoinPoint.StaticPart setHomeworkButtonPart = null;
        private static JoinPoint.StaticPart getButtonStylePart = null;
        private static JoinPoint.StaticPart setButtonStylePart = null;

        /**
         * Plain bodies behind the woven accessors, with the instance passed in as bean. Changes
         * to how these fields are read or written belong here, since the public methods only route
         * through the advice.
         */
        static final String getHomework_question_count_aroundBody0(HomeworksBean bean, JoinPoint thisJoinPoint) {
            return bean.homework_question_count;
        }

        static final void setHomework_question_count_aroundBody2(HomeworksBean bean, String homework_question_count, JoinPoint thisJoinPoint) {
            bean.homework_question_count = homework_question_count;
        }

        static final String getHomework_button_aroundBody4(HomeworksBean bean, JoinPoint thisJoinPoint) {
            return bean.homework_button;
        }

        static final void setHomework_button_aroundBody6(HomeworksBean bean, String homework_button, JoinPoint thisJoinPoint) {
            bean.homework_button = homework_button;
        }

        /**
         * Returns a primitive, which AjcClosure9 boxes for the advice.
         */
        static final int getButton_style_aroundBody8(HomeworksBean bean, JoinPoint thisJoinPoint) {
            return bean.button_style;
        }

        static final void setButton_style_aroundBody10(HomeworksBean bean, int button_style, JoinPoint thisJoinPoint) {
            // Receives the value already unboxed by AjcClosure11.
            bean.button_style = button_style;
        }

        // Rethrows any throwable unchecked
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at each call site, so callers need not declare
            // checked exceptions. The cast is erased and never checked, so the original Throwable
            // is thrown unchanged. Writing throw rethrow(...) lets the compiler see that the catch
            // block ends there.
            throw (T) thrown;
        }

        static {
            // Runs once, when HomeworksBean is initialized, before any instance accessor can run.
            initJoinPoints();
        }

        private static void initJoinPoints() {
            // The Factory records the source file name and declaring class that every static part
            // below reports.
            Factory factory = new Factory("MiddleHomeworkList.java", HomeworksBean.class);
            // Each static part names its method, declaring class, parameter types and names, and
            // return type. These must match the real accessor, because the advice reads them from
            // the join point's signature; for example, setButton_style takes int button_style and
            // returns void.
            getHomeworkQuestionCountPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getHomework_question_count", "com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkList$HomeworksBean", "", "", "", "java.lang.String"), 257);
            setHomeworkQuestionCountPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setHomework_question_count", "com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkList$HomeworksBean", "java.lang.String", "homework_question_count", "", "void"), 261);
            getHomeworkButtonPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getHomework_button", "com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkList$HomeworksBean", "", "", "", "java.lang.String"), 337);
            setHomeworkButtonPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setHomework_button", "com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkList$HomeworksBean", "java.lang.String", "homework_button", "", "void"), 341);
            getButtonStylePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getButton_style", "com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkList$HomeworksBean", "", "", "", "int"), 401);
            setButtonStylePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setButton_style", "com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkList$HomeworksBean", "int", "button_style", "", "void"), 405);
        }
    }


}
