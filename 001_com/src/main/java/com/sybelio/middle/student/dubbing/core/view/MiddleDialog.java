/*
 * Static factory methods that build new dialogs with fixed themes and do not show them, so the
 * caller must call show. The Lottie and image dialogs use custom_loading_dialog with touch-outside
 * cancelling off. The loading dialog uses base_loading_dialog, the default spinner drawable and no
 * cancel listener. The two alert builders pass their arguments through to the dialog constructors.
 * The synchronized modifier only serialises construction on the class lock; no state is shared
 * between calls.
 */
package com.sybelio.middle.student.dubbing.core.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.DrawableRes;

import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.middle.student.dubbing.R;

public final class MiddleDialog {

    public static synchronized MiddleLottieTextDialog getLottieTextDialog(Activity activity, String content, String json, String imageFolder) {
        // The false argument reaches setCanceledOnTouchOutside in the dialog's constructor, so a
        // touch outside does not close it.
        return new MiddleLottieTextDialog(activity, content, json, imageFolder, R.style.custom_loading_dialog, false);
    }

    public static synchronized MiddleImageTextDialog getImageTextDialog(Activity activity, String content, @DrawableRes int drawableId) {
        return new MiddleImageTextDialog(activity, content, drawableId, R.style.custom_loading_dialog, false);
    }

    public static synchronized Dialog getLoadingDialog(Activity activity, String content) {
        // Takes an Activity because MiddleLoadingDialog casts its context to Activity in onCreate.
        return new MiddleLoadingDialog(activity, R.style.base_loading_dialog, content, false, R.drawable.base_default_normal_loading, null);
    }

    /**
     * 创建一个新的AlertDialog实例。
     *
     * @param context             上下文view，可以是activity等view的上下文。此参数不可为null！
     * @param title               对话框标题，
     * @param content             对话框内容，
     * @param leftListener        左侧按钮监听器
     * @param rightListener       右侧按钮监听器
     * @param cancelable          是否可以取消，true：可以取消，false：不可取消
     * @param leftButtonStrDis    左侧按钮文字
     * @param rightButtonStrDis   右侧按钮文字
     * @return 返回对话框实例，此参数不会为null
     */
    public static synchronized MiddleNormalDialog getMiddleAlertDialog(Context context, String title, String content, DialogFactory.DialogOnClickListener leftListener, DialogFactory.DialogOnClickListener rightListener, boolean cancelable, String leftButtonStrDis, String rightButtonStrDis) {
        return new MiddleNormalDialog(context, title, content, leftListener, rightListener, cancelable, leftButtonStrDis, rightButtonStrDis);
    }

    /**
     * 创建一个新的单按钮AlertDialog实例。
     *
     * @param context         上下文view，可以是activity等view的上下文。此参数不可为null！
     * @param title           对话框标题，
     * @param content         对话框内容，
     * @param listener        按钮监听器
     * @param dismissListener 关闭监听器
     * @param cancelable      是否可以取消，true：可以取消，false：不可取消
     * @return 返回对话框实例，此参数不会为null
     */
    public static synchronized MiddleSingleAlertDialog getSingleAlertDialog(Context context, String title, String content, DialogFactory.DialogOnClickListener listener, DialogFactory.DialogOnClickListener dismissListener, boolean cancelable) {
        // The single button is labelled from middle_i_know_btn_text, and an empty string fills the
        // second text slot.
        return new MiddleSingleAlertDialog(context, title, content, listener, dismissListener, cancelable, context.getString(R.string.middle_i_know_btn_text), "");
    }
}
