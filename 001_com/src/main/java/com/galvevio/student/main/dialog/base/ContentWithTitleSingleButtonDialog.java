/*
 * Single-button dialog with a title, a body and a close icon, inflated from a layout whose root is
 * a CardView. The close icon and the confirm button both only dismiss it; there is no observer or
 * callback. Callers use show(title, buttonText, content), which fills the texts before showing the
 * dialog.
 */
package com.galvevio.student.main.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.CustomButton;
import com.galvevio.student.R;

public class ContentWithTitleSingleButtonDialog extends Dialog {

    private CardView cardView;
    private ImageView closeButton;
    private TextView titleView;
    private TextView contentView;
    private CustomButton confirmButton;

    public ContentWithTitleSingleButtonDialog(@NonNull Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated without a parent, so the root's layout attributes are not applied, and the
        // window size is set explicitly below instead.
        cardView = (CardView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_content_with_title_single_button, null);
        closeButton = cardView.findViewById(R.id.button_close);
        titleView = cardView.findViewById(R.id.text_title);
        contentView = cardView.findViewById(R.id.text_content);
        confirmButton = cardView.findViewById(R.id.button_confirm);

        // The close icon dismisses the dialog and records the click.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The confirm button behaves exactly like the close icon: it dismisses and records the
        // click.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setContentView(cardView);

        // The width is the screen width less 32 dp. For example, if 32 dp is 96 px on a 1080 px
        // screen, the dialog is 984 px wide.
        int dialogW = ScreenUtil.getScreenW(getContext()) - ResourcesManager.instance().dipToPx(32F);
        getWindow().setLayout(dialogW, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The parameter order is title, button text, content. Title and content are parsed as HTML so
     * that markup in them is rendered, while the button text is used as plain text.
     */
    public void show(String title, String buttonText, String content) {
        titleView.setText(Html.fromHtml(title));
        contentView.setText(Html.fromHtml(content));
        confirmButton.setText(buttonText);
        show();
    }
}
