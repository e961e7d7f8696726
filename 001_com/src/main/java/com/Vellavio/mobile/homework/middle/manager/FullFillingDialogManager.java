/*
 * Decides whether to block the user with a non-cancelable dialog asking for a scan fill number,
 * and submits the number entered. Both check methods first return early for a finishing Activity,
 * then read the cached user info. They show the dialog only when the number is required but still
 * empty. The two-argument variant also takes a route path: it routes at once when no dialog is
 * needed, and otherwise leaves routing to the success callback in FullFillingDialogManager$4$1.
 * The dialogs' submit listeners call modifyScanNumber to send the number.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MiddleModifyScanNumApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.common.MiddleCommonRoute;
import com.sybelio.utils.Utils;

/**
 * @description 处理常见阻塞等待用户填涂号完成操作
 * 阻塞弹窗UI
 * 阻塞逻辑
 */
public class FullFillingDialogManager {

    /**
     * @description 检查是否要显示填涂号dialog
     * @param context
     */
    public static void checkshowFillDialog(final Context context) {
        // A null context or one that is not an Activity skips the finishing check and goes on to
        // the user-info test.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()){
                return;
            }
        }

        // Any exception thrown while reading user info or building the dialog is printed and
        // swallowed, so no dialog appears.
        try {
            UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
            // 需要填写填涂号且尚未填写时弹窗
            if (userInfo != null && userInfo.isRequire_klx_scan_number() && Utils.isStringEmpty(userInfo.getKlx_num())) {
                final Dialog dialog = new Dialog(context, R.style.middle_dialog);
                LayoutInflater inflater = LayoutInflater.from(context);
                // The layout is inflated with a null parent because the dialog owns the view; it
                // is attached by setContentView below.
                View viewRoot = inflater.inflate(R.layout.middle_popup_fill_num_dialog, null);
                ImageView close = (ImageView) viewRoot.findViewById(R.id.middle_close);
                final EditText text = (EditText) viewRoot.findViewById(R.id.middle_input_fill_num);
                // The close icon only dismisses the dialog; the button wired next reads the input
                // field and submits it.
                close.setOnClickListener(new FullFillingDialogManager$1(dialog));
                viewRoot.findViewById(R.id.middle_btn_text)
                        .setOnClickListener(new FullFillingDialogManager$2(text, context, dialog));

                // Neither the back key nor a touch outside closes the dialog, so it ends only
                // through the close icon or a successful submit.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(viewRoot);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @description 检查是否显示补全填涂号时的dialog
     * @param context
     * @param path
     */
    public static void checkShowFillDialog(final Context context, final String path) {
        // A null context or one that is not an Activity skips the finishing check.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()){
                return;
            }
        }

        // An exception here is printed and swallowed, and in that case neither a dialog nor a
        // route follows.
        try {
            UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
            // 需要填写填涂号且尚未填写时弹窗
            if (userInfo != null && userInfo.isRequire_klx_scan_number() && Utils.isStringEmpty(userInfo.getKlx_num())) {
                final Dialog dialog = new Dialog(context, R.style.middle_dialog);
                LayoutInflater inflater = LayoutInflater.from(context);
                View viewRoot = inflater.inflate(R.layout.middle_popup_fill_num_dialog, null);
                ImageView close = (ImageView) viewRoot.findViewById(R.id.middle_close);
                final EditText text = (EditText) viewRoot.findViewById(R.id.middle_input_fill_num);
                // Closing this dialog dismisses it without routing to the path.
                close.setOnClickListener(new FullFillingDialogManager$3(dialog));
                viewRoot.findViewById(R.id.middle_btn_text)
                        .setOnClickListener(new FullFillingDialogManager$4(text, context, dialog, path));

                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(viewRoot);
                dialog.show();
            } else {
                // When no dialog is needed the route runs immediately; when the dialog is shown,
                // routing waits for a successful submit.
                MiddleCommonRoute.route(path, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @description 修改填涂号
     * @param context
     * @param scanNumber 填涂号
     * @param middleYQZYApiListener
     */
    public static void modifyScanNumber(Context context, String scanNumber, YQZYApiListener middleYQZYApiListener) {
        // The context is not used here; the result reaches the caller only through the listener
        // passed on to MiddleRequestFactory.request.
        MiddleModifyScanNumApiParameter parameter = new MiddleModifyScanNumApiParameter(scanNumber);

        MiddleRequestFactory.request(parameter, middleYQZYApiListener);
    }
}
