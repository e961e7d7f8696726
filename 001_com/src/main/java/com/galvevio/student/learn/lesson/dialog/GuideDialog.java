/*
 * Builds a title-less guide dialog from an inflated card and fills its title, body and confirm
 * button each time it is shown. The constructor inflates the layout and sizes the window once.
 * showDialog then rewrites the texts, button color and listeners before calling show, so one
 * instance can be reused with different content. The close icon runs the optional extra listener
 * first and then dismisses, while the confirm button only runs the caller's listener.
 */
package com.galvevio.student.learn.lesson.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.CustomButton;
import com.galvevio.student.R;

public class GuideDialog extends Dialog {

    private CardView cardView;
    private ImageView closeButton;
    private CustomButton confirmButton;
    private TextView titleView;
    private TextView infoView;
    /**
     * Set by every showDialog call, including to null through the shorter overload, and read only
     * by the close button.
     */
    private View.OnClickListener extraClickListener;

    public GuideDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Must run before setContentView, as Android rejects window feature requests once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        cardView = (CardView) LayoutInflater.from(getContext()).inflate(R.layout.learn_lesson_guide_dialog, null);
        closeButton = cardView.findViewById(R.id.btn_close);
        confirmButton = cardView.findViewById(R.id.btn_confirm);
        titleView = cardView.findViewById(R.id.text_title);
        infoView = cardView.findViewById(R.id.text_info);
        setContentView(cardView);
        // Leaves 60dp of horizontal space beside the dialog; for example, a 1080px-wide screen at
        // density 3 gives 1080 - 180 = 900px.
        int width = ScreenUtil.getScreenW(getContext()) - ResourcesManager.instance().dipToPx(60);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extraClickListener != null) {
                    extraClickListener.onClick(v);
                }
                // The extra listener runs before dismiss, and dismissal happens whether or not an
                // extra listener was given.
                dismiss();
            }
        });
    }

    public void showDialog(String title, String info, String btnText, @ColorInt int btnSolidColor,
                           @NonNull View.OnClickListener listener) {
        // Passes null, which clears any extra close listener left by an earlier call.
        showDialog(title, info, btnText, btnSolidColor, listener, null);
    }

    public void showDialog(String title, String info, String btnText, @ColorInt int btnSolidColor,
                           @NonNull View.OnClickListener listener, @Nullable View.OnClickListener extraClickListener) {
        titleView.setText(title);
        infoView.setText(info);
        confirmButton.setText(btnText);
        confirmButton.setSolidColor(btnSolidColor);
        // The confirm button does not dismiss on its own; the given listener must close the dialog
        // if that is wanted.
        confirmButton.setOnClickListener(listener);
        this.extraClickListener = extraClickListener;
        show();
    }

}
