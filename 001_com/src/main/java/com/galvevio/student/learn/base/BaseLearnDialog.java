/*
 * Base dialog for learn screens. It inflates a shared card layout with tips, title, subtitle,
 * confirm and close controls. A subclass supplies the middle content, and the two button clicks
 * are routed to abstract hooks. All views are built in the constructor, so the setters work right
 * after construction. The window is sized to the screen width less a 32 dp margin.
 */
package com.galvevio.student.learn.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.CustomButton;
import com.galvevio.student.R;

public abstract class BaseLearnDialog extends Dialog implements View.OnClickListener {

    protected CardView cardView;
    protected TextView tipsText;
    protected TextView titleText;
    protected TextView subtitleText;
    protected CustomButton confirmButton;
    protected ImageView closeButton;
    protected LinearLayout containerLayout;
    protected FrameLayout topLayout;

    public BaseLearnDialog(@NonNull Context context) {
        super(context);
        // initViews runs inside this constructor and calls the subclass's createContentView. That
        // call happens before the subclass's own field initialisers and constructor body have run,
        // so an override must not rely on its instance fields.
        initViews();
    }

    private void initViews() {
        //没有标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's layout_ attributes are ignored; the window size
        // is therefore set explicitly at the end.
        cardView = (CardView) LayoutInflater.from(getContext()).inflate(R.layout.learn_base_dialog, null);
        tipsText=(TextView)cardView.findViewById(R.id.text_tips);
        titleText = (TextView) cardView.findViewById(R.id.text_title);
        subtitleText = (TextView) cardView.findViewById(R.id.text_sub_title);
        confirmButton = (CustomButton) cardView.findViewById(R.id.button_confirm);
        closeButton = (ImageView) cardView.findViewById(R.id.button_close);
        containerLayout = (LinearLayout) cardView.findViewById(R.id.layout_container);
        topLayout = (FrameLayout) cardView.findViewById(R.id.layout_top);
        View contentView = createContentView();
        // A null content view leaves the container empty, so only the title, tips and buttons
        // show.
        if (contentView != null) {
            containerLayout.addView(contentView);
        }
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        setContentView(cardView);
        // For example, a 1080-pixel-wide screen where dipToPx(32) gives 96 yields a 984-pixel-wide
        // dialog; the height wraps its content.
        int width =  ScreenUtil.getScreenW(getContext()) - ResourcesManager.instance().dipToPx(32.0F);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setSubtitleText(String text) {
        subtitleText.setText(text);
    }

    public void setTipsText(String text){
        tipsText.setText(text);
    }
    @Nullable
    protected abstract View createContentView();

    protected abstract void onConfirmClick();

    protected abstract void onCloseClick();

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the two stored buttons; any other view that uses
        // this listener triggers nothing.
        if (v == confirmButton) {
            onConfirmClick();
        } else if (v == closeButton) {
            onCloseClick();
        }
    }
}
