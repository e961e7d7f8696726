/*
 * Shows a centered confirmation dialog with one visible button and reports taps to a
 * DialogOnClickListener. Callers configure it through Builder, and the private constructor copies
 * the Builder's flags and listener. onCreate and onClick do no work of their own: each packs its
 * arguments and a join point into a closure for the SafeAspectJ around advice, and the closure's
 * run method calls onCreateBody or onClickBody. Both join point static parts come from the static
 * initializer at the end of the class.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.liveroom.common.utils.context.ScreenUtils;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.view.dialogs.BaseDialog;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 未授权的弹窗
 *
 */
public class PermissionAppConfirmDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set by initJoinPoints from the static block at the end of the class. That block runs after
     * these null initializers, so the values it assigns are kept.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate only hands control to the aspect. The real setup is in
        // onCreateBody, which is reached through a closure holding this dialog, the
        // bundle and the join point, in that order.
        try {
            // Factory.makeJP reads onCreateJoinPoint, so the static initializer must already have
            // run; this dialog is passed as both the this and the target object.
            SafeAspectJ.aspectOf().aroundJoinPoint(new PermissionAppConfirmDialog$OnCreateClosure(new Object[]{this, savedInstanceState, Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The outer throw only ends this path; rethrow always throws, so no RuntimeException
            // value ever comes back.
            throw rethrow(throwable);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new PermissionAppConfirmDialog$OnClickClosure(new Object[]{this, v, Factory.makeJP(onClickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
            // Tracking runs only after the advice returns normally; if the advice throws, the
            // catch below rethrows and this click is not tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 变量
     */
    private Context mContext;
    // 是否可取消
    private boolean isCancelable;

    // 是否可点击外部关闭弹窗
    private boolean isCanceledOnTouchOutside;

    /**
     * Null unless the Builder or setDialogOnClickListener supplied one; onClickBody checks for
     * null, so clicks then do nothing.
     */
    private DialogOnClickListener mDialogOnClickListener;

    /**
     * Reached only through Builder.build. The values are copied, so changing the Builder
     * afterwards does not affect a dialog already built.
     */
    private PermissionAppConfirmDialog(Builder builder) {
        super(builder.context);
        this.mContext = builder.context;
        this.isCancelable = builder.cancelable;
        this.isCanceledOnTouchOutside = builder.canceledOnTouchOutside;
        this.mDialogOnClickListener = builder.dialogOnClickListener;
    }

    /**
     * Called from onClickBody with the dialog itself. The dialog does not dismiss itself on either
     * button, so closing it is left to the listener.
     */
    public interface DialogOnClickListener {
        void onConfirm(PermissionAppConfirmDialog permissionAppConfirmDialog);

        void onCancel(PermissionAppConfirmDialog permissionAppConfirmDialog);
    }

    /**
     * Replaces any listener from the Builder; onClickBody reads the field on every click, so the
     * new one applies from the next click.
     */
    public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
        mDialogOnClickListener = dialogOnClickListener;
    }

    /**
     * Unset fields keep Java defaults, both flags false and no listener, so a dialog built from
     * only a Context cannot be cancelled by the back key or an outside touch.
     */
    public static final class Builder {
        private Context context;
        // 是否可取消
        private boolean cancelable;

        // 是否可点击外部关闭弹窗
        private boolean canceledOnTouchOutside;

        private DialogOnClickListener dialogOnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public PermissionAppConfirmDialog build() {
            return new PermissionAppConfirmDialog(this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDialogClickListener(DialogOnClickListener clickListener) {
            this.dialogOnClickListener = clickListener;
            return this;
        }
    }

    /**
     * 自动生成
     */
    static final void onCreateBody(PermissionAppConfirmDialog permissionAppConfirmDialog, Bundle bundle, JoinPoint joinPoint) {
        // Runs BaseDialog's onCreate before the window and layout changes below; superOnCreate is
        // needed because this static method cannot call super on the instance.
        permissionAppConfirmDialog.superOnCreate(bundle);
        Window window = permissionAppConfirmDialog.getWindow();
        permissionAppConfirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams wlp = window.getAttributes();
        // The window spans the full screen width; the visible box is narrowed below to 300dp and
        // centered.
        wlp.width = DeviceInfo.getScreenWidth();
        window.setAttributes(wlp);

        // The lookups below expect rl_root, tv_confirm and tv_cancel in this layout; a missing id
        // returns null and its first use throws a NullPointerException.
        permissionAppConfirmDialog.setContentView(R.layout.student_permission_confirm_dialog);

        permissionAppConfirmDialog.setCancelable(permissionAppConfirmDialog.isCancelable);
        permissionAppConfirmDialog.setCanceledOnTouchOutside(permissionAppConfirmDialog.isCanceledOnTouchOutside);

        View rootLayout = permissionAppConfirmDialog.findViewById(R.id.rl_root);
        int screenHeight = ScreenUtils.getScreenHeight(permissionAppConfirmDialog.getContext());
        // Height is 90% of the screen with the tenth truncated: 1000 gives 1000 - 100 = 900, and
        // 1234 gives 1234 - (int) 123.4 = 1111.
        int viewHeight = screenHeight - (int) (screenHeight * 0.1);
        int maxHeight = ScreenUtils.dp2px(permissionAppConfirmDialog.getContext(), 400.0F);
        // Caps the height at 400dp: if dp2px returns 800, a 900 becomes 800, while 700 stays as it
        // is.
        if (viewHeight > maxHeight) {
            viewHeight = maxHeight;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dp2px(permissionAppConfirmDialog.getContext(), 300.0F), viewHeight);
        layoutParams.gravity = Gravity.CENTER;
        rootLayout.setLayoutParams(layoutParams);

        TextView confirmBtn = (TextView) permissionAppConfirmDialog.findViewById(R.id.tv_confirm);
        TextView cancelBtn = (TextView) permissionAppConfirmDialog.findViewById(R.id.tv_cancel);
        confirmBtn.setOnClickListener(permissionAppConfirmDialog);
        // The cancel button is hidden, so tv_confirm is the only button a user can tap.
        cancelBtn.setVisibility(View.GONE);
    }

    /**
     * 自动生成
     */
    static final void onClickBody(PermissionAppConfirmDialog permissionAppConfirmDialog, View view, JoinPoint joinPoint) {
        // Dispatch by view id: tv_confirm calls onConfirm and tv_cancel calls onCancel; any other
        // id, or a null listener, leaves the click without effect.
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            if (permissionAppConfirmDialog.mDialogOnClickListener != null) {
                permissionAppConfirmDialog.mDialogOnClickListener.onConfirm(permissionAppConfirmDialog);
            }
        } else if (id == R.id.tv_cancel) {
            if (permissionAppConfirmDialog.mDialogOnClickListener != null) {
                permissionAppConfirmDialog.mDialogOnClickListener.onCancel(permissionAppConfirmDialog);
            }
        }
    }

    private void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // Rethrows any throwable from the aspect unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is erased at run time, so the cast checks nothing and the original Throwable, checked
        // or not, is thrown as is; the declared return value is never produced.
        throw (T) throwable;
    }

    /**
     * 自动生成
     */
    private static void initJoinPoints() {
        // Builds the static parts that makeJP uses in onCreate and onClick, one method-execution
        // signature for each.
        Factory factory = new Factory("PermissionAppConfirmDialog.java", PermissionAppConfirmDialog.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.view.PermissionAppConfirmDialog", "android.os.Bundle", "savedInstanceState", "", "void"), 48);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.PermissionAppConfirmDialog", "android.view.View", "v", "", "void"), 81);
    }

    /**
     * 自动生成
     */
    static {
        initJoinPoints();
    }
}
