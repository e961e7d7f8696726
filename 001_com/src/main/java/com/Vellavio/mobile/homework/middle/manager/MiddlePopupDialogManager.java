/*
 * Builds two kinds of dialog. showDialog turns a popup message into a dialog that the back key and
 * outside taps cannot close. The dialog has text, a button and an optional local image. The close
 * view is wired to MiddlePopupDialogManager$1, and the button to $2, which closes the dialog and
 * follows the link. A popup-shown event is logged afterwards. showRecordDeviceDialog shows a
 * single-button alert about the missing record permission, with a brand-specific hint and an
 * appended help link. Both its button and its link report to one DialogClickListener.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.popup.PopupApiResponseData;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleSingleAlertDialog;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class MiddlePopupDialogManager {

    /**
     * Public and mutable; showDialog reads both values at call time to size the decoded image.
     */
    public static int imageWidthDp = 320;
    public static float imageAspectRatio  = 1.65f;

    public static void showDialog(Context context, PopupApiResponseData.PopupMessage message) {
        final String id = message.getId();
        final JSONObject object = new JSONObject();
        try {
            object.put("id", id);//弹窗id
            String content = message.getContent();// 弹窗文案
            String btnContent = message.getBtnContent();//按钮文案
            final String linkUrl = message.getLinkUrl();// 链接地址
            String localPath = message.getLocalPath();// 图片路径

            final Dialog dialog = new Dialog(context, R.style.middle_dialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.middle_popup_window_dialog, null);
            TextView alertTextView = (TextView) contentView.findViewById(R.id.middle_alert_text);
            alertTextView.setText(content);

            Button btnTextView = (Button) contentView.findViewById(R.id.middle_btn_text);
            btnTextView.setText(btnContent);

            ImageView imageView = (ImageView) contentView.findViewById(R.id.middle_image_view);

            // The image view is touched only when a local path is given; otherwise it keeps the
            // visibility set in the layout.
            if (!Utils.isStringEmpty(localPath)) {
                try {
                    int bitmapWidth = imageWidthDp;
                    // Example: 320 / 1.65 ≈ 193.9 dp tall. Both sides then go through
                    // Utils.dip2px, and the bitmap is stretched to that box whatever its own
                    // ratio.
                    float bitmapheight = bitmapWidth / imageAspectRatio;
                    imageView.setVisibility(View.VISIBLE);
                    Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                    Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, Utils.dip2px(bitmapWidth), Utils.dip2px(bitmapheight), false);
                    imageView.setImageBitmap(scaleBitmap);
                } catch (Exception e) {
                    // If decoding or scaling throws, the image is hidden and the dialog is still
                    // built and shown.
                    imageView.setVisibility(View.GONE);
                }
            }

            View closeView = contentView.findViewById(R.id.middle_close);
            closeView.setOnClickListener(new MiddlePopupDialogManager$1(dialog));
            View middle_btn_text = contentView.findViewById(R.id.middle_btn_text);
            middle_btn_text.setOnClickListener(new MiddlePopupDialogManager$2(dialog, linkUrl, context, object));
            // The back key and outside taps cannot close the dialog, which leaves the close view
            // and the button to dismiss it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(contentView);
            dialog.show();
        } catch (Exception e) {
        }


        // Runs after the try block, so the shown event is logged even when building the dialog
        // threw and nothing was displayed.
        StudentStatisticsManager.onEvent("pop_up", "pop_activities", object.toString());
    }

    /**
     * 录音权限设置提示对话框
     *
     * @param context
     */
    public static MiddleSingleAlertDialog showRecordDeviceDialog(Context context, final DialogClickListener clickListener) {
        MiddleSingleAlertDialog mAlertDialog =
                MiddleDialog.getSingleAlertDialog(context, "没有录音权限", "没有录音权限", new MiddlePopupDialogManager$3(clickListener), null, false);

        mAlertDialog.setPositiveText("我知道了");
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
        mAlertDialog.setIsClickShowing(true);
        TextView textView = mAlertDialog.getAlertMessageTextView();
        if (textView != null) {
            // One brand gets a single settings path; every other brand gets two alternative
            // methods.
            if (DeviceInfoManager.getDeviceInfo().getPhoneBrand().equals("Xiaomi")) {
                textView.setText("请在手机的【设置】-【应用】-【一起中学】-【权限管理】中，点击允许录音权限,才能完成语音练习,");
            } else {
                textView.setText("请尝试以下方法开启:\n\n方法一：手机的【设置】-【应用管理】-【一起中学】-【权限管理】中，点击允许录音权限\n\n方法二： 360卫士->软件管理->权限管理”中，允许一起中学获取录音权限");
            }

            SpannableString spStr = new SpannableString("查看更多帮助");
            // The span covers the whole help phrase, so all of it acts as the link.
            spStr.setSpan(new MiddlePopupDialogManager$4(clickListener), 0, spStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight keeps the pressed link from drawing a coloured background.
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.append(spStr);
            textView.append("\n");
            textView.setMovementMethod(LinkMovementMethod.getInstance());      //开始响应点击事件
        }
        return mAlertDialog;
    }

    /**
     * Callbacks for showRecordDeviceDialog: onClick fires from the help link, and onCancel from
     * the positive button.
     */
    public interface DialogClickListener {
        void onClick();

        void onCancel();
    }
}
