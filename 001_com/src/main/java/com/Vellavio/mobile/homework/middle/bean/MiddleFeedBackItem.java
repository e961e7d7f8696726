/*
 * Gson-mapped feedback entry with a title, destination id, type, description, icon, error type,
 * question type, target URL and gray flag. Most accessors read or write their field directly.
 * getIcon, setIcon, getQuestion_type and setQuestion_type go through SafeAspectJ's aroundJoinPoint
 * instead. Each passes a closure whose run calls the matching static _aroundBody method. The four
 * join point static parts these methods need are built once by preClinit, called from the static
 * initializer. Because icon is an int, its closures box and unbox it with AspectJ's Conversions
 * helpers.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleFeedBackItem {

    /**
     * Candidate values for the type string; nothing in this class compares type against them.
     */
    public static final String SOLUTION_TYPE = "solution";

    public static final String FEEDBACK_TYPE = "feedback";

    @SerializedName("title")
    private String title;

    @SerializedName("dest_id")
    private String destId;

    @SerializedName("type")
    private String type;

    @SerializedName("desc")
    private String desc;

    /**
     * An int, unlike the other mapped fields, so its value is boxed whenever it passes through a
     * closure; it stays 0 when never set.
     */
    @SerializedName("icon")
    private int icon;

    public String getDesc() {
        return desc;
    }

    public String getDest_id() {
        return destId;
    }

    public String getError_type() {
        return errorType;
    }

    @SerializedName("error_type")
    private String errorType;

    @SerializedName("question_type")
    private String questionType;

    public int getIcon() {
        try {
            // The advice's Object result is unboxed by Conversions.intValue; GetIconClosure_ boxed
            // the field on its way out, so an icon of 5 becomes an Integer and then 5 again.
            return Conversions.intValue(SafeAspectJ.aspectOf().aroundJoinPoint(new GetIconClosure_(new Object[]{this, Factory.makeJP(getIconPoint, this, this)}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String getQuestion_type() {
        try {
            // Same path as getIcon, but with GetQuestionTypeClosure and the getQuestionTypePoint
            // static part, and a String cast instead of unboxing.
            return (String) SafeAspectJ.aspectOf().aroundJoinPoint(new GetQuestionTypeClosure(new Object[]{this, Factory.makeJP(getQuestionTypePoint, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String getTarget_url() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @SerializedName("target_url")
    private String targetUrl;

    @SerializedName("gray_flag")
    private boolean grayFlag;

    /**
     * A plain field read; only the icon and question type accessors go through the advice.
     */
    public boolean isGray_flag() {
        return grayFlag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDest_id(String dest_id) {
        destId = dest_id;
    }

    public void setError_type(String error_type) {
        errorType = error_type;
    }

    public void setGray_flag(boolean grayFlag) {
        this.grayFlag = grayFlag;
    }

    public void setIcon(int icon) {
        try {
            // icon is boxed twice: once for closure state[1], which SetIconClosure_.run unboxes
            // again, and once as the join point's argument.
            SafeAspectJ.aspectOf().aroundJoinPoint(new SetIconClosure_(new Object[]{this, Conversions.intObject(icon), Factory.makeJP(setIconPoint, this, this, Conversions.intObject(icon))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void setQuestion_type(String questionType) {
        try {
            // questionType goes into state[1] for SetQuestionTypeClosure.run and also becomes the
            // join point's argument.
            SafeAspectJ.aspectOf().aroundJoinPoint(new SetQuestionTypeClosure(new Object[]{this, questionType, Factory.makeJP(setQuestionTypePoint, this, this, questionType)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void setTarget_url(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    static {
        // Runs preClinit when the class initializes, so the four static parts exist before any
        // routed accessor is called.
        preClinit();
    }

    private static JoinPoint.StaticPart getIconPoint;
    private static JoinPoint.StaticPart setIconPoint;
    private static JoinPoint.StaticPart getQuestionTypePoint;
    private static JoinPoint.StaticPart setQuestionTypePoint;

    private static void preClinit() {
        Factory factory = new Factory("MiddleFeedBackItem.java", MiddleFeedBackItem.class);
        // Each signature lists the declaring class, parameter type and name, and return type of
        // the matching public method; after renaming a method, update its string here too.
        getIconPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIcon", "com.Vellavio.mobile.homework.middle.bean.MiddleFeedBackItem", "", "", "", "int"), 62);
        setIconPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIcon", "com.Vellavio.mobile.homework.middle.bean.MiddleFeedBackItem", "int", "icon", "", "void"), 66);
        getQuestionTypePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getQuestion_type", "com.Vellavio.mobile.homework.middle.bean.MiddleFeedBackItem", "", "", "", "java.lang.String"), 86);
        // The recorded parameter name is question_type, not the Java parameter name questionType
        // used by setQuestion_type.
        setQuestionTypePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setQuestion_type", "com.Vellavio.mobile.homework.middle.bean.MiddleFeedBackItem", "java.lang.String", "question_type", "", "void"), 90);
    }

    // Original bodies, run by the around-advice closures
    static final int getIcon_aroundBody0(MiddleFeedBackItem item, JoinPoint joinPoint) {
        // Read by GetIconClosure_.run; none of these bodies read their joinPoint parameter.
        return item.icon;
    }

    /**
     * Reached through SetIconClosure_.run after state[1] has been unboxed back to an int.
     */
    static final void setIcon_aroundBody2(MiddleFeedBackItem item, int icon2, JoinPoint joinPoint) {
        item.icon = icon2;
    }

    static final String getQuestionType_aroundBody4(MiddleFeedBackItem item, JoinPoint joinPoint) {
        // Returns the raw field, so an unset question type comes back as null through
        // getQuestion_type.
        return item.questionType;
    }

    static final void setQuestionType_aroundBody6(MiddleFeedBackItem item, String question_type, JoinPoint joinPoint) {
        // Called only from SetQuestionTypeClosure.run; a null value is stored as is.
        item.questionType = question_type;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Same sneaky-throw helper as in MiddleFeatureInfo: the unchecked cast lets a checked
        // throwable leave getIcon or setIcon undeclared.
        throw (T) thrown;
    }
}
