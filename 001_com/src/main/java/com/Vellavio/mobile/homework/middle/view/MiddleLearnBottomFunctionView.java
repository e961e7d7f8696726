/*
 * Compound tile view that inflates a layout with a function name, a function icon, a red-dot badge
 * and a target image and text block into itself, then exposes setters that fill those children.
 * Both constructors run init, which inflates, binds the child references and, when
 * DeviceInfo.getScreenHeight() is 800 or less, shrinks the function icon. setFunctionName and both
 * setFunctionImage overloads do not touch views themselves. Each builds a join point, packs its
 * arguments into a closure and hands it to SafeAspectJ's aroundJoinPoint, and the closure calls
 * the matching static apply method. The remaining setters update their child directly and skip
 * empty strings or -1 ids.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleLearnBottomFunctionView extends RelativeLayout{
    private CustomTextView functionNameView;
    private AutoDownloadImgView targetImage;
    private AutoDownloadImgView reddotImage;
    private AutoDownloadImgView functionImage;
    private CustomTextView targetText;
    private FrameLayout targetInfoLayout;


    /**
     * Both constructors run the same init, so the view is set up identically whether it is created
     * in code or from XML.
     */
    public MiddleLearnBottomFunctionView(Context context) {
        super(context);
        init(context);
    }

    public MiddleLearnBottomFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate adds the layout's children to this view and returns this
        // view, so bindViews searches the newly attached children.
        bindViews(inflater.inflate(R.layout.middle_student_funny_function_layout, this, true));
        // Must follow bindViews, because it reads functionImage.
        adjustFunctionImageSize();
    }

    private void bindViews(View root) {
        functionNameView = (CustomTextView) root.findViewById(R.id.middle_student_funny_function_name);
        targetImage = (AutoDownloadImgView) root.findViewById(R.id.middle_student_new_homework_target_image);
        reddotImage = (AutoDownloadImgView) root.findViewById(R.id.middle_student_new_homework_red_dot_image);
        functionImage = (AutoDownloadImgView) root.findViewById(R.id.middle_student_funny_function_image);
        targetText = (CustomTextView) root.findViewById(R.id.middle_student_new_homework_target_text);
        targetInfoLayout = (FrameLayout) root.findViewById(R.id.middle_student_new_homework_target_info);
    }

    private void adjustFunctionImageSize() {
        // 如果设备像素过低, 缩小图标
        if (DeviceInfo.getScreenHeight() <= 800) {
            // Fresh params of 70dp by 70dp carry no RelativeLayout rules, so they replace the
            // icon's whole XML layout params, not only its size.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.dip2px(70), Utils.dip2px(70));
            functionImage.setLayoutParams(lp);
        }
    }

    /**
     * Signatures of the three advised setters, built once in the static initializer before any
     * instance can call them.
     */
    private static JoinPoint.StaticPart setFunctionNameJp;
    private static JoinPoint.StaticPart setFunctionImageJp;
    private static JoinPoint.StaticPart setFunctionImageUrlJp;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The Factory is tied to this class; each makeSJP call records a method-execution join
        // point with the method name, declaring type, parameter type, parameter name and return
        // type.
        Factory factory = new Factory("MiddleLearnBottomFunctionView.java", MiddleLearnBottomFunctionView.class);
        setFunctionNameJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setFunctionName", "com.Vellavio.mobile.homework.middle.view.MiddleLearnBottomFunctionView", "java.lang.String", "functionName", "", "void"), 72);
        setFunctionImageJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setFunctionImage", "com.Vellavio.mobile.homework.middle.view.MiddleLearnBottomFunctionView", "int", "imageId", "", "void"), 83);
        setFunctionImageUrlJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setFunctionImage", "com.Vellavio.mobile.homework.middle.view.MiddleLearnBottomFunctionView", "java.lang.String", "url", "", "void"), 93);
    }

    // The body runs inside the SafeAspectJ around advice through the matching closure
    public void setFunctionName(String functionName) {
        try {
            // The join point carries this as both this and target, plus the argument value.
            JoinPoint joinPoint = Factory.makeJP(setFunctionNameJp, this, this, functionName);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The array order must match the indexes MiddleLearnBottomFunctionView$AjcClosure1.run
            // reads: view, then name, then join point.
            Object[] closureArgs = {this, functionName, joinPoint};
            // The advice decides whether and when the closure runs; the text change itself happens
            // in applyFunctionName.
            aspect.aroundJoinPoint(new MiddleLearnBottomFunctionView$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets a checked Throwable thrown by the advice leave a method that declares
            // no exceptions.
            throw rethrow(throwable);
        }
    }

    /**
     * A null or empty URL is ignored. Otherwise the badge loads the URL, with
     * middle_timeline_notice_bg passed as the default drawable.
     */
    public void setReddotImage(String imageUrl) {
        if (!Utils.isStringEmpty(imageUrl)) {
            reddotImage.setUrl(imageUrl, R.drawable.middle_timeline_notice_bg);
        }
    }

    /**
     * -1 is treated as "no resource", and any other id is looked up through getResources().
     */
    public void setReddotImage(int resId) {
        if (resId != -1 && reddotImage != null) {
            reddotImage.setImageDrawable(getResources().getDrawable(resId));
        }
    }

    /**
     * The value goes straight to View.setVisibility, so it should be VISIBLE, INVISIBLE or GONE.
     */
    public void setReddotVisible(int visibility) {
        if (reddotImage != null) {
            reddotImage.setVisibility(visibility);
        }
    }

    /**
     * A null or empty URL leaves the current target image in place.
     */
    public void setTargetViewImage(String url) {
        if (!Utils.isStringEmpty(url)) {
            targetImage.setUrl(url, R.drawable.middle_learn_function_default_icon);
        }
    }

    public void setTargetViewImage(int resId) {
        if (resId != -1 && targetImage != null) {
            targetImage.setImageDrawable(getResources().getDrawable(resId));
        }
    }

    /**
     * An empty or null text leaves the previous target text shown.
     */
    public void setTargetViewText(String text) {
        if (!Utils.isStringEmpty(text)) {
            targetText.setText(text);
        }
    }

    /**
     * Hides or shows the whole target block, meaning its image and text together.
     */
    public void setTargetViewVisible(int visibility) {
        if (targetInfoLayout != null) {
            targetInfoLayout.setVisibility(visibility);
        }
    }

    public void setFunctionImage(String url) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setFunctionImageUrlJp, this, this, url);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, url, joinPoint};
            // Uses setFunctionImageUrlJp and MiddleLearnBottomFunctionView$AjcClosure5, so the
            // String overload ends in applyFunctionImageUrl.
            aspect.aroundJoinPoint(new MiddleLearnBottomFunctionView$AjcClosure5(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void setFunctionImage(int imageId) {
        try {
            // The int is boxed with Conversions.intObject both for the join point and for the
            // closure state; MiddleLearnBottomFunctionView$AjcClosure3 unboxes it again.
            JoinPoint joinPoint = Factory.makeJP(setFunctionImageJp, this, this, Conversions.intObject(imageId));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, Conversions.intObject(imageId), joinPoint};
            aspect.aroundJoinPoint(new MiddleLearnBottomFunctionView$AjcClosure3(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Reached only through MiddleLearnBottomFunctionView$AjcClosure1. A null or empty name keeps
     * the old text, so passing "" cannot clear the label.
     */
    static final void applyFunctionName(MiddleLearnBottomFunctionView functionView, String functionName, JoinPoint joinPoint) {
        if (functionName != null && !functionName.isEmpty() && functionView.functionNameView != null) {
            functionView.functionNameView.setText(functionName);
        }
    }

    /**
     * Reached through MiddleLearnBottomFunctionView$AjcClosure3 with the id already unboxed; -1
     * leaves the current icon unchanged.
     */
    static final void applyFunctionImageId(MiddleLearnBottomFunctionView functionView, int resId, JoinPoint joinPoint) {
        if (resId != -1 && functionView.functionNameView != null) {
            functionView.functionImage.setImageResource(resId);
        }
    }

    /**
     * Reached through MiddleLearnBottomFunctionView$AjcClosure5. An empty URL is ignored, and
     * otherwise middle_learn_function_default_icon is passed as the default drawable.
     */
    static final void applyFunctionImageUrl(MiddleLearnBottomFunctionView functionView, String url, JoinPoint joinPoint) {
        if (!Utils.isStringEmpty(url)) {
            functionView.functionImage.setUrl(url, R.drawable.middle_learn_function_default_icon);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so the compiler accepts it while the
        // erased cast lets the original throwable propagate unchanged. The return type only allows
        // callers to write "throw rethrow(...)".
        throw (T) thrown;
    }
}
