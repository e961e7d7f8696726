/*
 * Builds and shows a full-width dialog anchored to the bottom of the screen with one or two title
 * and description blocks, then routes its two buttons to an optional caller callback. The dialog
 * is shown before the button listeners are attached. Each button runs its callback method first
 * and dismisses the dialog afterwards.
 */
package com.sybelio.expandhomework.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.expandhomework.R;
import com.sybelio.utils.Utils;

/**
 * 类描述：权限提示弹窗
 * */
public class EPPermissionDialogUtil {
    /**
     * Passes empty strings for the second block, so that block is never made visible.
     */
    public static void showPermissionDialog(Context context, String title, String desc, final BottomDialogCallBack callBack) {
        showPermissionDialog(context,title, desc,"","",callBack);
    }

    public static void showPermissionDialog(Context context, String title, String desc, String title1, String desc1, final BottomDialogCallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.EP_BottomDialogTheme);
        View view = View.inflate(context, R.layout.ep_activty_permission_bottom_dialog_layout, null);
        // Touching outside does not cancel; closing through the back key, which stays enabled,
        // calls neither callback method.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.EPBottomDialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView title_tv = dialog.findViewById(R.id.dialog_content_title);
        TextView desc_tv = dialog.findViewById(R.id.dialog_content_desc);
        TextView title1_tv = dialog.findViewById(R.id.dialog_content_title1);
        TextView desc1_tv = dialog.findViewById(R.id.dialog_content_desc1);
        RelativeLayout layout1 = dialog.findViewById(R.id.dialog_content_layout1);
        title_tv.setText(title);
        desc_tv.setText(desc);
        // The second block is made visible only when title1 is non-empty; otherwise it keeps the
        // visibility set in the layout, and desc1 on its own is ignored.
        if(!Utils.isStringEmpty(title1)){
            layout1.setVisibility(View.VISIBLE);
            title1_tv.setText(title1);
            desc1_tv.setText(desc1);
        }
        dialog.show();
        dialog.findViewById(R.id.dialog_next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With a null callback the button still dismisses the dialog.
                if (null != callBack) {
                    callBack.nextBtnClick();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.findViewById(R.id.dialog_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (null != callBack) {
                    callBack.closeBtnClick();
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }


    /**
     * Tells the caller which of the two dialog buttons was pressed; each press calls exactly one
     * method.
     */
    public interface BottomDialogCallBack {
        void closeBtnClick();
        void nextBtnClick();
    }
}
