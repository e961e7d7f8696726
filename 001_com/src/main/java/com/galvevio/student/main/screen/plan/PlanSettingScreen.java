/*
 * Reminder settings screen that wraps a content view inflated from a layout and exchanges values
 * with the observer. A user change arrives through onChange and goes out as message 188 with a
 * settings bean under key 52. Command 222 brings a bean back under the same key, and that bean is
 * written into the view. The applyingSettings flag keeps that write from being sent out again as a
 * user change.
 */
package com.galvevio.student.main.screen.plan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.student.R;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.service.net.bean.GetPlanSettingBean;

public class PlanSettingScreen extends DefaultScreen implements PlanSettingScreenContentView.OnChangeListener {

    private PlanSettingScreenContentView settingContentView;

    /**
     * True only while applySettings is writing into the view.
     */
    private boolean applyingSettings;

    public PlanSettingScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    protected Screen.ScreenStatisticBean getScreenStatisticBean() {
        return new Screen.ScreenStatisticBean("plan_screen", "u_join_setting");
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected ViewGroup createContentView() {
        settingContentView = (PlanSettingScreenContentView) View.inflate(getContext(), R.layout.plan_setting_screen_content_view, null);
        settingContentView.setOnChangeListener(this);
        return settingContentView;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar actionBar = new MainActionBar(getContext(), this);
        actionBar.setTitle("提醒设置");
        return actionBar;
    }

    @Override
    public void onChange(int pushType, float pushTime) {
        // If the view's setters report through onChange, this drops those calls so that applied
        // values are not sent back to the observer.
        if (applyingSettings) {
            return;
        }
        // The cargo is obtained just before the handleMessage call and released right after it.
        Cargo cargo = Cargo.obtain();
        GetPlanSettingBean.DataBean dataBean = new GetPlanSettingBean.DataBean();
        dataBean.setPush_type(pushType);
        dataBean.setPush_time(pushTime);
        cargo.put(52, dataBean);
        observer.handleMessage(188, cargo, null);
        cargo.release();
    }

    @Override
    public boolean receiveCommand(int command, IContainer paramIn, IContainer paramOut) {
        boolean ret = false;
        switch (command) {
            case 222:
                // A null bean leaves ret false, so the command passes on to the superclass
                // handling.
                GetPlanSettingBean.DataBean dataBean = (GetPlanSettingBean.DataBean) paramIn.get(52);
                if (null != dataBean) {
                    applySettings(dataBean.getPush_type(), dataBean.getPush_time());
                    ret = true;
                }
        }

        if (!ret) {
            ret = super.receiveCommand(command, paramIn, paramOut);
        }
        return ret;
    }

    private void applySettings(int pushType, float pushTime) {
        applyingSettings = true;
        // The finally block clears the flag even if a setter throws, so later user changes are not
        // dropped.
        try {
            settingContentView.setPushType(pushType);
            settingContentView.setPushTime(pushTime);
        } finally {
            applyingSettings = false;
        }
    }
}
