/*
 * Plan card inflated from a layout, showing an icon, a title, a description, a participant count,
 * a join button and an optional setting link with an arrow. The child views are looked up once in
 * onFinishInflate, so the setters only work on instances inflated from a layout that holds all
 * these ids. The joined state lives in the pressed flag, which setButtonPressed writes and
 * isPressed reads. A single onClick routes taps on the button, the setting link and the arrow to
 * the OnItemClickListener.
 */
package com.galvevio.student.main.screen.plan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.NumberUtils;
import com.galvevio.student.R;

public class PlanIndexScreenItemView extends LinearLayout implements View.OnClickListener {

    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private TextView participantsView;
    private TextView buttonView;
    private TextView settingView;
    /**
     * Joined state; only setButtonPressed changes it, never a click.
     */
    private boolean pressed = false;
    private OnItemClickListener itemClickListener;
    private ImageView arrowImageView;


    public PlanIndexScreenItemView(Context context) {
        super(context);
    }

    public PlanIndexScreenItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlanIndexScreenItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This is the earliest point at which findViewById can find the inflated children.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        iconView = findViewById(R.id.image_view_icon);
        titleView = findViewById(R.id.text_view_title);
        contentView = findViewById(R.id.text_view_content);
        participantsView = findViewById(R.id.text_view_participants);
        buttonView = findViewById(R.id.text_view_button);
        settingView = findViewById(R.id.text_view_setting);
        arrowImageView = findViewById(R.id.image_view_arrrow_right);
        buttonView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        arrowImageView.setOnClickListener(this);
    }


    /**
     * Returns the joined flag instead of the view's touch-pressed state; the content view's
     * listeners read this.
     */
    @Override
    public boolean isPressed() {
        return pressed;
    }

    /**
     * One handler serves three child views and dispatches by id, and the setting text and the
     * arrow lead to the same callback. With no item listener set, only the analytics tracking
     * runs.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.text_view_button) {
            if (null != itemClickListener) {
                itemClickListener.onButtonClick();
            }
        } else if (id == R.id.text_view_setting || id == R.id.image_view_arrrow_right) {
            if (null != itemClickListener) {
                itemClickListener.onSettingClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * When joined the button shows 已参加 in gray; otherwise it shows 参加 in white on green.
     */
    public void setButtonPressed(boolean pressStatus) {
        pressed = pressStatus;
        if (pressed) {
            buttonView.setText("已参加");
            buttonView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_sub));
            buttonView.setBackgroundResource(R.drawable.shape_radius_button_gray);
        } else {
            buttonView.setText("参加");
            buttonView.setTextColor(0xFFFFFFFF);
            buttonView.setBackgroundResource(R.drawable.shape_radius_button_green);
        }
    }

    public void setContentView(String content) {
        contentView.setText(content);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public void setParticipantsNumber(int count) {
        participantsView.setText(ResourcesManager.instance().getString(R.string.plan_participants_number, NumberUtils.formatMastery(count)));
    }

    /**
     * INVISIBLE rather than GONE keeps the link's space, so both cards share one layout, and
     * invisible views receive no taps.
     */
    public void setSettingVisibility(boolean hasSetting) {
        if (hasSetting) {
            settingView.setVisibility(View.VISIBLE);
            arrowImageView.setVisibility(View.VISIBLE);
        } else {
            settingView.setVisibility(View.INVISIBLE);
            arrowImageView.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public interface OnItemClickListener {
        void onButtonClick();

        void onSettingClick();
    }
}
