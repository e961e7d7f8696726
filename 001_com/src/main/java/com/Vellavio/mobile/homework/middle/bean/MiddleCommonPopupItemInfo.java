/*
 * Holds a serializable popup item made of an index and an action string. Reads and writes of the
 * action go through SafeAspectJ's around advice, while the index is read and written directly. A
 * static block builds one JoinPoint.StaticPart each for getAction and setAction. Each call then
 * builds a JoinPoint, packs it with the instance and any argument into a closure, and passes that
 * closure to the advice. The closure's run calls the static getActionBody or setActionBody, which
 * touches the field.
 */
package com.Vellavio.mobile.homework.middle.bean;

import hugo.weaving.internal.SafeAspectJ;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleCommonPopupItemInfo implements Serializable{
    private static JoinPoint.StaticPart getActionStaticPart = null;
    private static JoinPoint.StaticPart setActionStaticPart = null;
    /** 序号 */
    private String index;
    private String action;

    static {
        initStaticParts();
    }

    public MiddleCommonPopupItemInfo(String index, String action){
        this.index = index;
        this.action = action;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleCommonPopupItemInfo.java", MiddleCommonPopupItemInfo.class);
        getActionStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAction",
                "com.Vellavio.mobile.homework.middle.bean.MiddleCommonPopupItemInfo", "", "", "", "java.lang.String"),
                24);
        setActionStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setAction",
                "com.Vellavio.mobile.homework.middle.bean.MiddleCommonPopupItemInfo", "java.lang.String", "action", "",
                "void"), 28);
    }

    static final String getActionBody(MiddleCommonPopupItemInfo info, JoinPoint point) {
        return info.action;
    }

    static final void setActionBody(MiddleCommonPopupItemInfo info, String action, JoinPoint point) {
        info.action = action;
    }

    // 通过 SafeAspectJ 的 around 通知执行
    public String getAction() {
        try {
            JoinPoint point = Factory.makeJP(getActionStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order {this, point} is what AjcClosure1.run reads back as state[0] and state[1];
            // whatever the advice returns is cast to String.
            Object[] args = {this, point};
            return (String) aspect.aroundJoinPoint(new MiddleCommonPopupItemInfo$AjcClosure1(args)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public String getIndex() {
        return index;
    }

    // 通过 SafeAspectJ 的 around 通知执行
    public void setAction(String action) {
        try {
            JoinPoint point = Factory.makeJP(setActionStaticPart, this, this, action);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order {this, action, point} matches AjcClosure3.run, which takes the new value
            // from state[1] and the JoinPoint from state[2].
            Object[] args = {this, action, point};
            aspect.aroundJoinPoint(new MiddleCommonPopupItemInfo$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void setIndex(String index) {
        this.index = index;
    }

    // 不声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
