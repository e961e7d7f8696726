/*
 * Runs this dialog's onCreate through the SafeAspectJ around-advice rather than calling the body
 * directly. The join-point descriptor is built once at class load. Each onCreate call packs the
 * dialog, its bundle and a new join point into a closure for the aspect. The aspect may then call
 * onCreate_aroundBody0 to do the real setup: base onCreate, then the layout, then the title.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.os.Bundle;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VideoDecodeDialog extends BaseDialog {

    // 切面织入点
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private String mDialogType = "";

    private String mTitle;
    private String mAlertDialogMsg;
    private String mPositiveText;
    private String mNegativeText;
    private String mCoverUrl;
    private String mRewardComment;
    private Context mContext;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VideoDecodeDialog.java", VideoDecodeDialog.class);
        // Describes onCreate's signature (declaring type, one Bundle parameter, void return) so
        // the aspect sees a method-execution join point.
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.view.VideoDecodeDialog",
                "android.os.Bundle", "savedInstanceState", "", "void"), 46);
    }

    public VideoDecodeDialog(Context context, boolean deposit, DialogPriority dialoPriority) {
        super(context, dialoPriority);
    }

    /**
     * Static, so it reaches the base-class methods only through the private super$ bridges below.
     */
    static final void onCreate_aroundBody0(VideoDecodeDialog dialog, Bundle savedInstanceState, JoinPoint joinPoint) {
        dialog.super$onCreate(savedInstanceState);
        // 设置视图
        dialog.super$setContentView(R.layout.middle_normal_dialog);
        dialog.super$setTitle(dialog.mTitle);
    }

    // 由 SafeAspectJ 切面包裹执行
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            // The aspect decides whether and how the closure runs; any throwable it lets escape
            // goes to rethrow.
            aspect.aroundJoinPoint(new VideoDecodeDialog$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不经包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave onCreate without being wrapped; the
        // return type only allows callers to write throw rethrow(...).
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$setContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    private void super$setTitle(CharSequence title) {
        super.setTitle(title);
    }

}
