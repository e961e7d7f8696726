/*
 * Shows a non-cancelable dialog asking for a fill number when the current user's info requires one
 * and holds none, then sends the entered text to the server through the middle request factory.
 * Each async callback rechecks that the Activity is not finishing before touching the dialog or
 * showing a toast.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MiddleApiListener;
import com.Vellavio.mobile.homework.middle.api.MiddleModifyScanNumApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class MiddleFillNumDialogManager {

    /**
     * 添加填涂号弹窗
     */
    public static void showFillNumDialog(final Context context) {
        // Only an Activity context can be checked for finishing; any other context goes straight
        // on.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // Any exception while building or showing the dialog is printed, and the call returns with
        // nothing shown.
        try {
            UserInfoItem info = UserInfoData.getInstance().getUserInfoItem();
            // No dialog appears when info is missing, when a fill number is not required, or when
            // one is already stored.
            if (info != null && info.isFillNumRequired()) {
                if (Utils.isStringEmpty(info.getFillNum())) {
                    final Dialog dialog = new Dialog(context, R.style.middle_dialog);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View view = inflater.inflate(R.layout.middle_popup_fill_num_dialog, null);
                    ImageView body = (ImageView) view.findViewById(R.id.middle_close);
                    final EditText input = (EditText) view.findViewById(R.id.middle_input_fill_num);

                    body.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    view.findViewById(R.id.middle_btn_text).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String num = input.getText().toString();
                            // Empty input shows a toast and keeps the dialog open without sending
                            // a request.
                            if (Utils.isStringEmpty(num)) {
                                YQZYToast.getCustomToast("请输入填涂号.").show();
                            } else {
                                MiddleFillNumDialogManager.submitFillNum(context, num, new MiddleApiListener() {
                                    @Override
                                    public void onApiSucceeded(ApiResponseData data) {
                                        // The request finishes later, possibly after the screen
                                        // has closed; returning here keeps the dialog from being
                                        // dismissed on a finishing Activity.
                                        if (context instanceof Activity) {
                                            if (((Activity) context).isFinishing()) {
                                                return;
                                            }
                                        }
                                        // The dialog closes only on success; on failure it stays
                                        // open with the server's message so the user can try
                                        // again.
                                        dialog.dismiss();
                                        YQZYToast.getCustomToast("填涂号添加成功").show();
                                    }

                                    @Override
                                    public void onApiFailed(int transactionId, String message) {
                                        if (context instanceof Activity) {
                                            if (((Activity) context).isFinishing()) {
                                                return;
                                            }
                                        }
                                        YQZYToast.getCustomToast(message).show();
                                    }
                                });
                            }
                        }
                    });
                    // With both off, back presses and outside taps do nothing, so only the close
                    // icon or a successful submit dismisses the dialog.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(view);
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交填涂号
     */
    public static void submitFillNum(Context context, String code, MiddleApiListener listener) {
        // The context argument is not used; the listener receives the response when the request
        // completes.
        MiddleModifyScanNumApiParameter parameter = new MiddleModifyScanNumApiParameter(code);
        MiddleRequestFactory.request(parameter, listener);
    }
}
