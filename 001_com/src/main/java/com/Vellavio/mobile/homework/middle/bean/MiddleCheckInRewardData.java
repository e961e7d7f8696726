/*
 * Holds check-in reward data: day counts and reward figures, button and icon texts, a per-day
 * reward list and plain flags. Eight accessors, the getters and setters of
 * continuous_check_in_days, icon, integral_icon and button_text, do not touch their field
 * directly: each builds a JoinPoint from a static part, packs the instance, any new value and that
 * join point into a closure, and hands it to SafeAspectJ.aspectOf().aroundJoinPoint. The field is
 * read or written only when the advice runs the closure, which calls the matching static
 * aroundBody method. The static parts come from the static initializer, so they exist before any
 * instance method can run.
 */
package com.Vellavio.mobile.homework.middle.bean;

import hugo.weaving.internal.SafeAspectJ;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Java serialization writes only the instance fields; the static join-point parts belong to the
 * class and are set again by its static initializer when it loads.
 */
public class MiddleCheckInRewardData implements Serializable {
    /**
     * Static join-point parts, one per advised accessor. The static initializer fills them once
     * through initJoinPoints. Each is named after its accessor.
     */
    private static JoinPoint.StaticPart getContinuousCheckInDaysPart = null;
    private static JoinPoint.StaticPart setContinuousCheckInDaysPart = null;
    private static JoinPoint.StaticPart getIconPart = null;
    private static JoinPoint.StaticPart setIconPart = null;
    private static JoinPoint.StaticPart getIntegralIconPart = null;
    private static JoinPoint.StaticPart setIntegralIconPart = null;
    private static JoinPoint.StaticPart getButtonTextPart = null;
    private static JoinPoint.StaticPart setButtonTextPart = null;
    private String _id;
    private String checked_msg;
    /**
     * 连续签到天数
     */
    private int continuous_check_in_days;
    private String sub_title;
    /**
     * 今日奖励
     */
    private int today_reward;
    private String today_reward_text;
    private boolean can_check_in;
    private long user_id;
    private List<EveryDayRewardBean> every_day_reward;
    private String type;
    private String button_text;
    private String icon;

    private String integral_icon;

    private boolean status;

    private String result;

    private String slogan;
    /**
     * Public, and set to an empty string by the constructor, so it starts non-null while every
     * other reference field starts null.
     */
    public String from;

    public MiddleCheckInRewardData() {
        this.from = "";
    }

    /**
     * Performs the real read for getButton_text and is reached only through
     * MiddleCheckInRewardData$AjcClosure13.run; being static, it receives the instance as a
     * parameter.
     */
    static final String getButton_text_aroundBody12(MiddleCheckInRewardData data, JoinPoint joinPoint) {
        return data.button_text;
    }

    /**
     * Builds a join point from getButtonTextPart and gives the field read to SafeAspectJ as a
     * closure. The result is whatever the advice returns, cast back to String.
     */
    public String getButton_text() {
        try {
            // Passes this as both the executing object and the target; the getter takes no
            // arguments, so the join point carries none.
            JoinPoint joinPoint = Factory.makeJP(getButtonTextPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            // The closure holds args so its run can call getButton_text_aroundBody12 if the advice
            // proceeds; the String cast throws ClassCastException if the advice returns any other
            // type.
            return (String) aspect.aroundJoinPoint(new MiddleCheckInRewardData$AjcClosure13(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the advice or the body throws, checked or not, leaves this getter unchanged
            // rather than wrapped; the other seven advised accessors end the same way.
            throw rethrow(throwable);
        }
    }

    public String getChecked_msg() {
        return this.checked_msg;
    }

    /**
     * Real read behind getContinuous_check_in_days, reached through
     * MiddleCheckInRewardData$AjcClosure1, which boxes this int for the advice.
     */
    static final int getContinuous_check_in_days_aroundBody0(MiddleCheckInRewardData data, JoinPoint joinPoint) {
        return data.continuous_check_in_days;
    }

    public int getContinuous_check_in_days() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getContinuousCheckInDaysPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            // aroundJoinPoint returns an Object, so the boxed Integer from the closure is turned
            // back into an int here. For a count of 5, the body returns 5, the closure boxes it,
            // and Conversions.intValue yields 5 again unless the advice returns another value.
            return Conversions.intValue(aspect.aroundJoinPoint(new MiddleCheckInRewardData$AjcClosure1(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public List<EveryDayRewardBean> getEvery_day_reward() {
        return this.every_day_reward;
    }

    /**
     * Real read behind getIcon, run through MiddleCheckInRewardData$AjcClosure5.
     */
    static final String getIcon_aroundBody4(MiddleCheckInRewardData data, JoinPoint joinPoint) {
        return data.icon;
    }

    public String getIcon() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getIconPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            return (String) aspect.aroundJoinPoint(new MiddleCheckInRewardData$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Real read behind getIntegral_icon, run through MiddleCheckInRewardData$AjcClosure9.
     */
    static final String getIntegral_icon_aroundBody8(MiddleCheckInRewardData data, JoinPoint joinPoint) {
        return data.integral_icon;
    }

    public String getIntegral_icon() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getIntegralIconPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            return (String) aspect.aroundJoinPoint(new MiddleCheckInRewardData$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public String getResult() {
        return this.result;
    }

    public String getSlogan() {
        return this.slogan;
    }

    public String getSub_title() {
        return this.sub_title;
    }

    public int getToday_reward() {
        return this.today_reward;
    }

    public String getToday_reward_text() {
        return this.today_reward_text;
    }

    public String getType() {
        return this.type;
    }

    public long getUser_id() {
        return this.user_id;
    }

    public String get_id() {
        return this._id;
    }

    public boolean isCan_check_in() {
        return this.can_check_in;
    }

    public boolean isStatus() {
        return this.status;
    }

    /**
     * Real write behind setButton_text; if the advice never proceeds through
     * MiddleCheckInRewardData$AjcClosure15, button_text keeps its old value.
     */
    static final void setButton_text_aroundBody14(MiddleCheckInRewardData data, String button_text, JoinPoint joinPoint) {
        data.button_text = button_text;
    }

    public void setButton_text(String button_text) {
        try {
            // The new value is recorded as the join point's argument so the advice can see it, and
            // it is also placed in args at index 1, where the closure reads it.
            JoinPoint joinPoint = Factory.makeJP(setButtonTextPart, this, this, button_text);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, button_text, joinPoint};
            // The advice's return value is dropped; the setter's only effect is the field write
            // done by the closure.
            aspect.aroundJoinPoint(new MiddleCheckInRewardData$AjcClosure15(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void setCan_check_in(boolean can_check_in) {
        this.can_check_in = can_check_in;
    }

    public void setChecked_msg(String checked_msg) {
        this.checked_msg = checked_msg;
    }

    /**
     * Real write behind setContinuous_check_in_days, given the int that
     * MiddleCheckInRewardData$AjcClosure3 unboxes from its state.
     */
    static final void setContinuous_check_in_days_aroundBody2(MiddleCheckInRewardData data, int continuous_check_in_days, JoinPoint joinPoint) {
        data.continuous_check_in_days = continuous_check_in_days;
    }

    public void setContinuous_check_in_days(int continuous_check_in_days) {
        try {
            // The int is boxed once for the join point's argument list and again for the closure's
            // state, because both hold Objects; the closure unboxes its copy at index 1.
            JoinPoint joinPoint = Factory.makeJP(setContinuousCheckInDaysPart, this, this, Conversions.intObject(continuous_check_in_days));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(continuous_check_in_days), joinPoint};
            aspect.aroundJoinPoint(new MiddleCheckInRewardData$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void setEvery_day_reward(List<EveryDayRewardBean> every_day_reward) {
        this.every_day_reward = every_day_reward;
    }

    /**
     * Real write behind setIcon, run through MiddleCheckInRewardData$AjcClosure7.
     */
    static final void setIcon_aroundBody6(MiddleCheckInRewardData data, String icon, JoinPoint joinPoint) {
        data.icon = icon;
    }

    public void setIcon(String icon) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setIconPart, this, this, icon);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, icon, joinPoint};
            aspect.aroundJoinPoint(new MiddleCheckInRewardData$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Real write behind setIntegral_icon, run through MiddleCheckInRewardData$AjcClosure11.
     */
    static final void setIntegral_icon_aroundBody10(MiddleCheckInRewardData data, String integral_icon, JoinPoint joinPoint) {
        data.integral_icon = integral_icon;
    }

    public void setIntegral_icon(String integral_icon) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setIntegralIconPart, this, this, integral_icon);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, integral_icon, joinPoint};
            aspect.aroundJoinPoint(new MiddleCheckInRewardData$AjcClosure11(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setToday_reward(int today_reward) {
        this.today_reward = today_reward;
    }

    public void setToday_reward_text(String today_reward_text) {
        this.today_reward_text = today_reward_text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Throws any Throwable without checked-exception checks by casting it to the inferred type
     * parameter, so it never returns normally. The RuntimeException return type lets callers write
     * throw rethrow(...), which makes the compiler treat the call as the end of the method.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // The join-point parts must exist before any advised accessor runs, since each one passes
        // its static part to Factory.makeJP.
        initJoinPoints();
    }

    /**
     * One Factory, tied to this class and its source file name, builds a method-execution static
     * part for each advised accessor. makeMethodSig receives the accessor's name, declaring type,
     * parameter types and names, and return type as plain strings, so renaming or retyping an
     * accessor leaves its signature text unchanged unless it is edited here too.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleCheckInRewardData.java", MiddleCheckInRewardData.class);
        getContinuousCheckInDaysPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getContinuous_check_in_days", "com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData", "", "", "", "int"), 93);
        setContinuousCheckInDaysPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContinuous_check_in_days", "com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData", "int", "continuous_check_in_days", "", "void"), 97);
        getIconPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIcon", "com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData", "", "", "", "java.lang.String"), 109);
        setIconPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIcon", "com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData", "java.lang.String", "icon", "", "void"), 113);
        getIntegralIconPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIntegral_icon", "com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData", "", "", "", "java.lang.String"), 117);
        setIntegralIconPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIntegral_icon", "com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData", "java.lang.String", "integral_icon", "", "void"), 121);
        getButtonTextPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getButton_text", "com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData", "", "", "", "java.lang.String"), 149);
        setButtonTextPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setButton_text", "com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData", "java.lang.String", "button_text", "", "void"), 153);
    }

    /**
     * One entry of every_day_reward with an int prize and a title. It is Serializable because Java
     * serialization of the outer object also writes the objects held in that list.
     */
    public static class EveryDayRewardBean implements Serializable {
        private int prize;
        private String title;

        public EveryDayRewardBean() {
        }

        public int getPrize() {
            return this.prize;
        }

        public String getTitle() {
            return this.title;
        }

        public void setPrize(int prize) {
            this.prize = prize;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
