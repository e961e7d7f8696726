/*
 * Holds the plan's push settings: how often to push (a radio group) and at what time (a row that
 * opens a two-column hour/half-hour picker). The time is kept as a float of hours, where 20.5
 * means 20:30. Radio changes and confirmed picker choices update the stored type and time, then
 * report both through OnChangeListener.onChange. The child views are looked up only in
 * onFinishInflate, so the view must be inflated from a layout before setPushTime or setPushType is
 * called.
 */
package com.galvevio.student.main.screen.plan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.bean.SelectBean;
import com.galvevio.student.R;
import com.galvevio.student.main.popupwindow.DoubleBottomSelectPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class PlanSettingScreenContentView extends ScrollView {

    /**
     * Hours plus 0.5 for a half hour, e.g. 8.5 is 08:30; every constructor starts it at 20, i.e.
     * 20:00.
     */
    private float pushTime;
    /**
     * One of the PUSH_TYPE values; every constructor starts it at 1, which is PUSH_TYPE.DAY.
     */
    private int pushType;

    private RadioGroup radioGroup;
    private TextView pushTimeView;

    private OnChangeListener onChangeListener;

    /**
     * Position equals the hour, so the picker's left index can be used directly as the hour value.
     */
    private static final String[] hourOptions = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10",
            "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    /**
     * Index 0 is a whole hour and index 1 is a half hour, matching the 0/1 that getMinute returns
     * and the +0.5 added in showTimePicker.
     */
    private static final String[] minuteOptions = {"00", "30"};

    public PlanSettingScreenContentView(Context context) {
        super(context);
        this.pushType = 1;
        this.pushTime = 20;
    }

    public PlanSettingScreenContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pushType = 1;
        this.pushTime = 20;
    }

    public PlanSettingScreenContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.pushType = 1;
        this.pushTime = 20;
    }

    /**
     * The minute argument is a 0/1 flag rather than real minutes: any nonzero value prints "30".
     * For example, (7, 1) gives "07:30" and (20, 0) gives "20:00".
     */
    private String formatTime(int hour, int minute) {
        StringBuilder stringBuffer = new StringBuilder();
        if (hour < 10) {
            stringBuffer.append("0");
        }
        stringBuffer.append(hour);
        stringBuffer.append(":");
        if (minute == 0) {
            stringBuffer.append("00");
        } else {
            stringBuffer.append("30");
        }
        return stringBuffer.toString();
    }

    /**
     * Truncates the fraction, so 20.5 gives 20; this is also the picker's left index.
     */
    private int getHour() {
        return (int) pushTime;
    }

    private List<TimeSelectBean> getHourList() {
        List<TimeSelectBean> hourList = new ArrayList<>();
        for (String hourOption : hourOptions) {
            hourList.add(new TimeSelectBean(hourOption));
        }
        return hourList;
    }

    /**
     * Rounds the leftover fraction to 0 or 1, e.g. 20.5 - 20 = 0.5, which rounds to 1 (the ":30"
     * index), and 20.0 gives 0. The result serves both as formatTime's flag and as the picker's
     * right index.
     */
    private int getMinute() {
        return Math.round(pushTime - getHour());
    }

    private List<TimeSelectBean> getMinuteList() {
        List<TimeSelectBean> minuteList = new ArrayList<>();
        for (String minuteOption : minuteOptions) {
            minuteList.add(new TimeSelectBean(minuteOption));
        }
        return minuteList;
    }

    public OnChangeListener getOnChangeListener() {
        return onChangeListener;
    }

    public float getPushTime() {
        return pushTime;
    }

    public int getPushType() {
        return pushType;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * Only stores the value and refreshes the label; it does not call the listener. pushTimeView
     * is assigned in onFinishInflate, so this needs inflation to have finished.
     */
    public void setPushTime(float pushTime) {
        this.pushTime = pushTime;
        pushTimeView.setText(formatTime(getHour(), getMinute()));
    }

    /**
     * radioGroup.check fires the group's OnCheckedChangeListener when the checked button changes,
     * so an external set can reach onChangeListener. A value other than 1, 2 or 3 is stored but
     * leaves the radio buttons unchanged.
     */
    public void setPushType(int pushType) {
        this.pushType = pushType;
        switch (pushType) {
            case PUSH_TYPE.DAY:
                radioGroup.check(R.id.plan_radio_button_day);
                break;
            case PUSH_TYPE.WEEK:
                radioGroup.check(R.id.plan_radio_button_week);
                break;
            case PUSH_TYPE.NONE:
                radioGroup.check(R.id.plan_radio_button_no);
                break;
            default:
                break;
        }
    }

    private void initViews() {
        radioGroup = findViewById(R.id.plan_radio_group);
        pushTimeView = findViewById(R.id.plan_text_view_push_time);

        // Maps the checked button to a PUSH_TYPE value, then reports it with the current pushTime.
        // An unrecognised id keeps the previous pushType but still reports.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.plan_radio_button_day) {
                    pushType = PUSH_TYPE.DAY;
                } else if (checkedId == R.id.plan_radio_button_week) {
                    pushType = PUSH_TYPE.WEEK;
                } else if (checkedId == R.id.plan_radio_button_no) {
                    pushType = PUSH_TYPE.NONE;
                }
                if (onChangeListener != null) {
                    onChangeListener.onChange(pushType, pushTime);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
            }
        });
        findViewById(R.id.relative_layout_push_time).setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        showTimePicker();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
    }

    /**
     * Opens the picker with hours on the left and half-hour options on the right, preselected from
     * the stored pushTime through getHour and getMinute.
     */
    private void showTimePicker() {
        DoubleBottomSelectPopupWindow.OnConfirmListener<TimeSelectBean> confirmListener =
                new DoubleBottomSelectPopupWindow.OnConfirmListener<TimeSelectBean>() {
                    @Override
                    public void onConfirm(int leftSelectIndex, TimeSelectBean leftBean,
                            int rightSelectIndex, TimeSelectBean rightBean) {
                        // Rebuilds the float encoding from the two indices, e.g. left 8 and right
                        // 1 gives 8.5.
                        float pushTime = leftSelectIndex;
                        if (rightSelectIndex == 1) {
                            pushTime += 0.5f;
                        }
                        // The stored time and label change only when a listener is set and the
                        // value differs from the current one. Otherwise the picker's choice leaves
                        // this view unchanged.
                        if (onChangeListener != null) {
                            if (PlanSettingScreenContentView.this.pushTime != pushTime) {
                                PlanSettingScreenContentView.this.pushTime = pushTime;
                                onChangeListener.onChange(pushType, PlanSettingScreenContentView.this.pushTime);
                                pushTimeView
                                        .setText(formatTime(getHour(), getMinute()));
                            }
                        }
                    }
                };
        DoubleBottomSelectPopupWindow<TimeSelectBean> popupWindow =
                new DoubleBottomSelectPopupWindow<>(getContext());
        popupWindow.setLeftList(getHourList());
        popupWindow.setRightList(getMinuteList());
        popupWindow.setOnConfirmListener(confirmListener);
        popupWindow.setLeftIndex(getHour());
        popupWindow.setRightIndex(getMinute());
        popupWindow.show(PlanSettingScreenContentView.this);
    }

    /**
     * Codes stored in pushType and passed to onChange; each one corresponds to one radio button
     * id.
     */
    interface PUSH_TYPE {
        int DAY = 1;
        int WEEK = 2;
        int NONE = 3;
    }

    public interface OnChangeListener {
        void onChange(int type, float time);
    }

    /**
     * Wraps one picker label so the popup can show it through getTitle.
     */
    private class TimeSelectBean extends SelectBean {

        public String title;

        public TimeSelectBean(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }
}
