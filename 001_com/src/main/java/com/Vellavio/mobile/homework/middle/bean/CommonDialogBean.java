/*
 * Holds the settings for a dialog: title, content, button texts and colours, an edit box with its
 * hint, and content-height options, each bound to a JSON key through fastjson's JSONField. Eight
 * accessors (for content, showMoreContent, maxContentHeight and contentColor) never touch their
 * field directly. Each one builds a JoinPoint from a static part prepared once in initJoinPoints,
 * packs the bean, any argument and that join point into an array, and hands a closure over the
 * array to SafeAspectJ's around advice. The closure's run then calls a package-level read or write
 * method, which does the real field access. All other accessors read and write their fields
 * plainly.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.alibaba.fastjson.annotation.JSONField;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CommonDialogBean {

    /**
     * Static descriptors, one per routed accessor, that Factory.makeJP needs on every call; they
     * hold null until the static initializer below fills them.
     */
    private static JoinPoint.StaticPart getContentPoint = null;
    private static JoinPoint.StaticPart setContentPoint = null;
    private static JoinPoint.StaticPart getShowMoreContentPoint = null;
    private static JoinPoint.StaticPart setShowMoreContentPoint = null;
    private static JoinPoint.StaticPart getMaxContentHeightPoint = null;
    private static JoinPoint.StaticPart setMaxContentHeightPoint = null;
    private static JoinPoint.StaticPart getContentColorPoint = null;
    private static JoinPoint.StaticPart setContentColorPoint = null;

    static {
        // Static initializers run in textual order, so the explicit null assignments above execute
        // first and are then overwritten here; if this block were moved above those declarations,
        // the fields would be reset to null.
        initJoinPoints();
    }

    /**
     * fastjson binds these private fields to the given keys; the keys isNotCancel and
     * isShowEditText differ from the field names notCancel and showEditText.
     */
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "isNotCancel")
    private boolean notCancel;
    @JSONField(name = "isShowEditText")
    private boolean showEditText;

    @JSONField(name = "leftButText")
    private String leftButText;
    @JSONField(name = "rightButText")
    private String rightButText;

    @JSONField(name = "editHintText")
    private String editHintText;

    @JSONField(name = "isShowMoreContent")
    private boolean showMoreContent;
    /**
     * Stored as given, with no range check, so zero or a negative value passes through unchanged.
     */
    @JSONField(name = "maxContentHeight")
    private int maxContentHeight;

    /**
     * Colours are plain ints and stay 0 when never set or absent from the JSON.
     */
    @JSONField(name = "titleColor")
    private int titleColor;
    @JSONField(name = "contentColor")
    private int contentColor;

    @JSONField(name = "leftButColor")
    private int leftButColor;
    @JSONField(name = "rightButColor")
    private int rightButColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * makeJP records this bean as both this and target, and args puts the bean in slot 0 and the
     * join point in slot 1, the order AjcClosure1.run reads them in; whatever aroundJoinPoint
     * returns is cast back to String.
     */
    public String getContent() {
        try {
            JoinPoint point = Factory.makeJP(getContentPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            return (String) aspect.aroundJoinPoint(new CommonDialogBean$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets a checked Throwable from the advice escape unchanged, although getContent
            // declares none.
            throw rethrow(throwable);
        }
    }

    /**
     * The new value goes into the join point, where JoinPoint.getArgs exposes it, and also into
     * args slot 1, where AjcClosure3.run reads it; the field changes only if the advice runs that
     * closure.
     */
    public void setContent(String content) {
        try {
            JoinPoint point = Factory.makeJP(setContentPoint, this, this, content);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, content, point};
            aspect.aroundJoinPoint(new CommonDialogBean$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public boolean isNotCancel() {
        return notCancel;
    }

    public void setNotCancel(boolean notCancel) {
        this.notCancel = notCancel;
    }

    public String getLeftButText() {
        return leftButText;
    }

    public void setLeftButText(String leftButText) {
        this.leftButText = leftButText;
    }

    public String getRightButText() {
        return rightButText;
    }

    public void setRightButText(String rightButText) {
        this.rightButText = rightButText;
    }

    public int getLeftButColor() {
        return leftButColor;
    }

    public void setLeftButColor(int leftButColor) {
        this.leftButColor = leftButColor;
    }

    public int getRightButColor() {
        return rightButColor;
    }

    public void setRightButColor(int rightButColor) {
        this.rightButColor = rightButColor;
    }

    public boolean isShowEditText() {
        return showEditText;
    }

    public void setShowEditText(boolean showEditText) {
        this.showEditText = showEditText;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public String getEditHintText() {
        return editHintText;
    }

    public void setEditHintText(String editHintText) {
        this.editHintText = editHintText;
    }

    /**
     * Goes through AjcClosure5; aroundJoinPoint yields a boxed value, which
     * Conversions.booleanValue turns into the primitive result.
     */
    public boolean getIsShowMoreContent() {
        try {
            JoinPoint point = Factory.makeJP(getShowMoreContentPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            return Conversions.booleanValue(aspect.aroundJoinPoint(new CommonDialogBean$AjcClosure5(args)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The flag is boxed twice with booleanObject, once for the join point's arguments and once for
     * state slot 1, which AjcClosure7 unboxes.
     */
    public void setIsShowMoreContent(boolean isShowMoreContent) {
        try {
            JoinPoint point = Factory.makeJP(setShowMoreContentPoint, this, this, Conversions.booleanObject(isShowMoreContent));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.booleanObject(isShowMoreContent), point};
            aspect.aroundJoinPoint(new CommonDialogBean$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Same pattern through AjcClosure9, with the int unboxed by Conversions.intValue.
     */
    public int getMaxContentHeight() {
        try {
            JoinPoint point = Factory.makeJP(getMaxContentHeightPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            return Conversions.intValue(aspect.aroundJoinPoint(new CommonDialogBean$AjcClosure9(args)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The height is boxed for both the join point and state slot 1, and AjcClosure11 unboxes and
     * stores it.
     */
    public void setMaxContentHeight(int maxContentHeight) {
        try {
            JoinPoint point = Factory.makeJP(setMaxContentHeightPoint, this, this, Conversions.intObject(maxContentHeight));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(maxContentHeight), point};
            aspect.aroundJoinPoint(new CommonDialogBean$AjcClosure11(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Same pattern through AjcClosure13, returning the colour int.
     */
    public int getContentColor() {
        try {
            JoinPoint point = Factory.makeJP(getContentColorPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            return Conversions.intValue(aspect.aroundJoinPoint(new CommonDialogBean$AjcClosure13(args)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Same pattern through AjcClosure15, which writes the colour.
     */
    public void setContentColor(int contentColor) {
        try {
            JoinPoint point = Factory.makeJP(setContentColorPoint, this, this, Conversions.intObject(contentColor));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(contentColor), point};
            aspect.aroundJoinPoint(new CommonDialogBean$AjcClosure15(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Runs once from the static block and builds one method-execution static part per routed
     * accessor, from a source-file name, this class and a method signature.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CommonDialogBean.java", CommonDialogBean.class);
        // makeMethodSig takes modifiers, name, declaring type, parameter types, parameter names,
        // exception types and return type, with an empty string meaning none; these strings must
        // match the real accessor for advice reading the signature to see correct data.
        getContentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getContent", "com.Vellavio.mobile.homework.middle.bean.CommonDialogBean", "", "", "", "java.lang.String"), 49);

        setContentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContent", "com.Vellavio.mobile.homework.middle.bean.CommonDialogBean", "java.lang.String", "content", "", "void"), 53);

        getShowMoreContentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getIsShowMoreContent", "com.Vellavio.mobile.homework.middle.bean.CommonDialogBean", "", "", "", "boolean"), 89);

        setShowMoreContentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setIsShowMoreContent", "com.Vellavio.mobile.homework.middle.bean.CommonDialogBean", "boolean", "isShowMoreContent", "", "void"), 93);

        getMaxContentHeightPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMaxContentHeight", "com.Vellavio.mobile.homework.middle.bean.CommonDialogBean", "", "", "", "int"), 97);

        setMaxContentHeightPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setMaxContentHeight", "com.Vellavio.mobile.homework.middle.bean.CommonDialogBean", "int", "maxContentHeight", "", "void"), 101);

        getContentColorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getContentColor", "com.Vellavio.mobile.homework.middle.bean.CommonDialogBean", "", "", "", "int"), 113);

        setContentColorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setContentColor", "com.Vellavio.mobile.homework.middle.bean.CommonDialogBean", "int", "contentColor", "", "void"), 117);
    }

    /**
     * Direct field read that skips the aspect; in the shown code only AjcClosure1.run calls it.
     */
    static final String readContent(CommonDialogBean bean, JoinPoint point) {
        return bean.content;
    }

    static final boolean readShowMoreContent(CommonDialogBean bean, JoinPoint point) {
        return bean.showMoreContent;
    }

    static final int readMaxContentHeight(CommonDialogBean bean, JoinPoint point) {
        return bean.maxContentHeight;
    }

    static final int readContentColor(CommonDialogBean bean, JoinPoint point) {
        return bean.contentColor;
    }

    /**
     * Direct field writes like this one and the three below are reached only from the setter
     * closures, and they apply no checks to the value.
     */
    static final void writeContent(CommonDialogBean bean, String content, JoinPoint point) {
        bean.content = content;
    }

    static final void writeShowMoreContent(CommonDialogBean bean, boolean showMoreContent, JoinPoint point) {
        bean.showMoreContent = showMoreContent;
    }

    static final void writeMaxContentHeight(CommonDialogBean bean, int maxContentHeight, JoinPoint point) {
        bean.maxContentHeight = maxContentHeight;
    }

    static final void writeContentColor(CommonDialogBean bean, int contentColor, JoinPoint point) {
        bean.contentColor = contentColor;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw rethrow(...), and nothing is
        // ever returned.
        throw (T) thrown;
    }
}
