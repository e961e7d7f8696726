/*
 * Serializable, Gson-mapped entry holding a title, an icon URL, a jump type, a link and a local
 * item type. Name, link and both type fields use plain accessors. getIcon and setIcon instead call
 * SafeAspectJ's aroundJoinPoint. Each builds a closure holding this object, any argument and a
 * join point made from a static part prepared in the static initializer. The closure's run then
 * calls the static _aroundBody method that reads or writes the icon field.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import hugo.weaving.internal.SafeAspectJ;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleFeatureInfo implements Serializable {

    private static final long serialVersionUID = 7537377140415746618L;

    /**
     * 每个条目要展示出来的标题
     */
    @SerializedName("name")
    private String name;
    /**
     * 对应条目要展示的图标url
     */
    @SerializedName("icon")
    private String icon;

    /**
     * 跳转类型
     */
    @SerializedName("type")
    private int mInfoJumpType = 0;

    /**
     * 该条目的跳转连接
     */
    @SerializedName("link")
    private String link;

    private int itemType = 0;

    public int getInfoJumpType() {
        return mInfoJumpType;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public void setInfoJumpType(int jumpType) {
        mInfoJumpType = jumpType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    static {
        // Must run before any getIcon or setIcon call, because their join points are built from
        // the static parts created here.
        preClinit();
    }

    private static JoinPoint.StaticPart getIconPoint;
    private static JoinPoint.StaticPart setIconPoint;

    private static void preClinit() {
        Factory factory = new Factory("MiddleFeatureInfo.java", MiddleFeatureInfo.class);
        // Modifier "1" marks getIcon as public; each signature string must match the real method's
        // name, parameter and return types, or the join point describes the wrong method.
        getIconPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIcon", "com.Vellavio.mobile.homework.middle.bean.MiddleFeatureInfo", "", "", "", "java.lang.String"), 61);
        setIconPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIcon", "com.Vellavio.mobile.homework.middle.bean.MiddleFeatureInfo", "java.lang.String", "icon", "", "void"), 65);
    }

    // Original bodies, run by the around-advice closures
    static final String getIcon_aroundBody0(MiddleFeatureInfo info, JoinPoint joinPoint) {
        return info.icon;
    }

    /**
     * Called from SetIconClosure.run with state[0] and state[1]; the joinPoint argument is carried
     * along but never read here.
     */
    static final void setIcon_aroundBody2(MiddleFeatureInfo info, String icon, JoinPoint joinPoint) {
        info.icon = icon;
    }

    public String getIcon() {
        try {
            // The advice's Object result is cast to String; when the advice proceeds, that result
            // is GetIconClosure.run's return, the icon field.
            return (String) SafeAspectJ.aspectOf().aroundJoinPoint(new GetIconClosure(new Object[]{this, Factory.makeJP(getIconPoint, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow lets checked throwables from the advice escape without a throws clause; this
            // throw is never reached, because rethrow always throws itself.
            throw rethrow(thrown);
        }
    }

    public void setIcon(String icon) {
        try {
            // The new icon is stored twice: in the closure state for SetIconClosure.run and in the
            // join point's arguments for the advice.
            SafeAspectJ.aspectOf().aroundJoinPoint(new SetIconClosure(new Object[]{this, icon, Factory.makeJP(setIconPoint, this, this, icon)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Unchecked cast to the inferred type T, so a checked exception passes through undeclared.
        throw (T) thrown;
    }
}
