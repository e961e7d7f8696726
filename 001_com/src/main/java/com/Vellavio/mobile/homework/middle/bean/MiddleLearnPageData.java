/*
 * Holds the learning-page payload that Gson fills from the JSON keys named in the @SerializedName
 * annotations, and that Java serialization can also carry. Most accessors read or write their
 * field directly. Four accessors go through SafeAspectJ's around advice instead: the online-math
 * flag, the wrong-collection URL getter and setter, and the function list getter. Each builds a
 * JoinPoint from a static part that the static initializer prepares once, packs this instance and
 * any argument into a closure state array, and hands the closure to the advice, which may run the
 * real field access. Any Throwable from that path leaves through rethrow without being wrapped.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import hugo.weaving.internal.SafeAspectJ;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleLearnPageData implements Serializable {

    @SerializedName("gray")
    private MiddleGray gray;

    @SerializedName("history_badge")
    private int history_badge;
    @SerializedName("history_url")
    private String history_url;

    @SerializedName("homework_list")
    private List<MiddleHomeworkPagerItemData> homework_list;
    @SerializedName("integral")
    private int integral;
    @SerializedName("priority_message")
    private String priority_message;
    @SerializedName("function_list")
    private List<MiddleFunctionItem> functionItemList;

    @SerializedName("not_support_homework_link")
    private String not_support_homework_link;

    @SerializedName("result")
    private String result;

    @SerializedName("online_csm")
    private String online_csm;

    @SerializedName("has_online_math")
    private boolean has_online_math;

    /**
     * 展示积分
     */
    @SerializedName("show_integral")
    private boolean show_integral;
    /**
     * 扫一扫
     */
    @SerializedName("show_scan")
    private boolean show_scan;

    @SerializedName("wrong_collection_url")
    private String wrong_collection_url;

    /**
     * Starts null and is set by initJoinPoints in the static initializer. Class initialization
     * always runs before an instance method, so makeJP never sees it unset from here.
     */
    private static JoinPoint.StaticPart isHasOnlineMathJp = null;
    /**
     * Returns has_online_math through the advice. The closure reads the flag from state[0], and
     * Conversions.booleanValue turns the Object the advice hands back into a primitive boolean. A
     * null result becomes false.
     */
    public boolean isHas_online_math(){
        try {
            // The instance is passed as both the this and the target object of the
            // method-execution join point.
            JoinPoint point = Factory.makeJP(this.isHasOnlineMathJp,this, this);
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            // run casts state[0] back to the bean, so this array order must match the casts inside
            // the closure.
            Object[] t={this,point};
            // The field is read only if SafeAspectJ's advice calls the closure's run. Whatever the
            // advice returns becomes the method's result.
            return Conversions.booleanValue(safeAspectJ.aroundJoinPoint(new AroundClosure(t) {
                @Override
                public Object run(Object[] args) {
                    Object[]state=(Object[]) this.state;
                    MiddleLearnPageData middleLearnPageData= (MiddleLearnPageData) state[0];
                    return middleLearnPageData.has_online_math;
                }
            }.linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            // rethrow throws before returning, so this throw statement only satisfies the
            // compiler. Checked throwables from the advice reach the caller unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Assigned in initJoinPoints during class initialization, like the other static parts below.
     */
    private static JoinPoint.StaticPart getWrongCollectionUrlJp = null;
    /**
     * Same pattern as isHas_online_math. The advice's result is cast to String, so a null from the
     * advice is returned as null.
     */
    public String getWrong_collection_url(){
        try {
            JoinPoint point = Factory.makeJP(this.getWrongCollectionUrlJp,this, this);
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            Object[] t={this,point};
            return (String) safeAspectJ.aroundJoinPoint(new AroundClosure(t) {
                @Override
                public Object run(Object[] args) {
                    Object[]state=(Object[]) this.state;
                    MiddleLearnPageData middleLearnPageData= (MiddleLearnPageData) state[0];
                    return middleLearnPageData.wrong_collection_url;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
    private static JoinPoint.StaticPart setWrongCollectionUrlJp = null;
    /**
     * The new value travels twice: as the join point's argument for the advice, and as state[1]
     * for the closure. run writes state[1] into the field and returns null because a void method
     * has no value.
     */
    public void setWrong_collection_url(String wrong_collection_url){
        try {
            // Passing the argument to makeJP lets the advice see the value being set.
            JoinPoint point = Factory.makeJP(this.setWrongCollectionUrlJp,this, this, wrong_collection_url);
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            // The state layout is {this, value, point}. run reads index 0 as the bean and index 1
            // as the URL.
            Object[] t={this,wrong_collection_url,point};
            safeAspectJ.aroundJoinPoint(new AroundClosure(t) {
                @Override
                public Object run(Object[] args) {
                    Object[]state=(Object[]) this.state;
                    MiddleLearnPageData middleLearnPageData= (MiddleLearnPageData) state[0];
                    String url= (String) state[1];
                    JoinPoint joinPoint= (JoinPoint) state[2];
                   middleLearnPageData.wrong_collection_url = url;
                    return null;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static JoinPoint.StaticPart getFunctionItemListJp = null;

    /**
     * Same woven pattern. The advice's Object result is cast unchecked to the list type.
     */
    public List<MiddleFunctionItem> getFunctionItemList() {
        try {
            JoinPoint point = Factory.makeJP(this.getFunctionItemListJp,this, this);
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            Object[] t={this,point};
            return (List<MiddleFunctionItem>) safeAspectJ.aroundJoinPoint(new AroundClosure(t) {
                @Override
                public Object run(Object[] args) {
                    Object[]state=(Object[]) this.state;
                    MiddleLearnPageData middleLearnPageData= (MiddleLearnPageData) state[0];
                    return middleLearnPageData.functionItemList;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }

    }

    /**
     * From here on, accessors read and write their fields directly, with no join point or advice
     * involved.
     */
    public MiddleGray getGray() {
        return gray;
    }

    public void setGray(MiddleGray gray) {
        this.gray = gray;
    }

    public int getHistory_badge() {
        return history_badge;
    }

    public void setHistory_badge(int history_badge) {
        this.history_badge = history_badge;
    }

    public String getHistory_url() {
        return history_url;
    }

    public void setHistory_url(String history_url) {
        this.history_url = history_url;
    }

    public List<MiddleHomeworkPagerItemData> getHomework_list() {
        return homework_list;
    }

    public void setHomework_list(List<MiddleHomeworkPagerItemData> homework_list) {
        this.homework_list = homework_list;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getNot_support_homework_link() {
        return not_support_homework_link;
    }

    public void setNot_support_homework_link(String not_support_homework_link) {
        this.not_support_homework_link = not_support_homework_link;
    }

    public String getOnline_csm() {
        return online_csm;
    }

    public void setOnline_csm(String online_csm) {
        this.online_csm = online_csm;
    }

    /**
     * There is a getter but no setter here. Gson writes the field by reflection, so deserialized
     * values still arrive.
     */
    public String getPriority_message() {
        return priority_message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isShow_integral() {
        return show_integral;
    }

    public boolean isShow_scan() {
        return show_scan;
    }

    static {
        // Runs once when the class initializes, before any instance accessor can pass these static
        // parts to makeJP.
        initJoinPoints();
    }

    /**
     * Creates a Factory tied to this source file and class, then one method-execution static part
     * per woven accessor. Each method signature lists the modifiers, name, declaring type,
     * parameter types, parameter names, exceptions and return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleLearnPageData.java", MiddleLearnPageData.class);
        isHasOnlineMathJp  =factory.makeSJP("method-execution",factory.makeMethodSig("1", "isHas_online_math", "com.Vellavio.mobile.homework.middle.bean.MiddleLearnPageData", "","","", "boolean"),92);
        getWrongCollectionUrlJp  = factory.makeSJP("method-execution",factory.makeMethodSig("1", "getWrong_collection_url", "com.Vellavio.mobile.homework.middle.bean.MiddleLearnPageData", "","","", "java.lang.String"),120);
        // The setter's signature records the String parameter together with its name, so the
        // advice can describe the argument.
        setWrongCollectionUrlJp  = factory.makeSJP("method-execution",factory.makeMethodSig("1", "setWrong_collection_url", "com.Vellavio.mobile.homework.middle.bean.MiddleLearnPageData", "java.lang.String",
                "wrong_collection_url","", "void"),124);

        // The return type is recorded in its erased form, java.util.List.
        getFunctionItemListJp= factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFunctionItemList", "com.Vellavio.mobile.homework.middle.bean.MiddleLearnPageData", "", "", "", "java.util.List"),176);

    }

    /**
     * A static form of an accessor body: it takes the bean and the join point explicitly and
     * touches the field with no advice in between.
     */
    static final List getFunctionItemListBody(
            MiddleLearnPageData middleLearnPageData, JoinPoint joinPoint){
        return middleLearnPageData.functionItemList;
    }
    static final String getWrongCollectionUrlBody(
            MiddleLearnPageData middleLearnPageData, JoinPoint joinPoint){
        return middleLearnPageData.wrong_collection_url;
    }
    static final boolean isHasOnlineMathBody(
            MiddleLearnPageData middleLearnPageData, JoinPoint joinPoint){
        return middleLearnPageData.has_online_math;
    }

    static final void setWrongCollectionUrlBody(
            MiddleLearnPageData middleLearnPageData, String t, JoinPoint joinPoint){
        middleLearnPageData.wrong_collection_url = t;
    }

    // Rethrows any throwable unchecked, so checked exceptions from the advice pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
