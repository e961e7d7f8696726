/*
 * Screen for the score-improvement plan join page, acting as the listener for its content view.
 * Join taps need a selected grade. With one, a DataBean holding the requested statuses is sent
 * under key 52 as message 187. Without one, message 30 is sent with a prompt text under key -1.
 * Command 219 carries the current plan data, which applyPlanStatus pushes into the view. Every
 * other command falls through to DefaultScreen.
 */
package com.galvevio.student.main.screen.plan;

import android.content.Context;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.student.main.screen.DefaultScreen;
import com.galvevio.student.service.net.bean.GetPlanIntroduceAndStatusBean;
import com.galvevio.student.service.statistics.Click;
import com.galvevio.student.util.ConstDef;

public class PlanIndexScreen extends DefaultScreen implements PlanIndexScreenContentView.OnPlanIndexScreenListener {

    private PlanIndexScreenContentView contentView;

    public PlanIndexScreen(Context context, IObserver observer) {
        super(context, observer);
    }

    private void applyPlanStatus(GetPlanIntroduceAndStatusBean.DataBean data) {

        // Both statuses equal to 1 hides the join-all button, and either equal to 0 shows it. Any
        // other pair, such as 2 and 1, leaves it unchanged. For example, wrong 1 and weak 0 shows
        // it.
        if (data.getWrong_question_status() == 1 &&
                data.getWeak_keypoint_status() == 1) {

            contentView.hideJoinAllButton();

        } else if (data.getWrong_question_status() == 0
                || data.getWeak_keypoint_status() == 0) {
            contentView.showJoinAllButton();
        }

        // The counts and the per-button states are applied whichever branch ran above.
        contentView.setStudentCount(data.getWrong_question_student_count(), data.getWeak_keypoint_student_count());
        contentView.setButtonStatus(data.getWrong_question_status(), data.getWeak_keypoint_status());

        // The grade options are set before the current mastery type, the order in which these
        // calls run.
        contentView.setSelectBeenList(data.getSupport_mastery_types());
        contentView.setStudentGrade(data.getMastery_type());
    }

    private void buildLayout() {

        // Called when a join is attempted with no grade selected; it sends message 30 with the
        // prompt text under key -1.
        Cargo cargo = Cargo.obtain();
        cargo.put(-1, "请选择加入年级");
        observer.handleMessage(30, cargo, null);
        cargo.release();
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return new ScreenStatisticBean("plan-screen", "u_join");
    }

    @Override
    protected ViewGroup createContentView() {
        contentView = new PlanIndexScreenContentView(getContext(), this);
        return contentView;
    }

    @Override
    protected MainActionBar createMainActionBar() {
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("提分计划");
        return mainActionBar;
    }

    @Override
    public void onAddAllClick() {
        if (contentView.hasSelectGrade()) {
            Cargo cargo = Cargo.obtain();
            // A fresh DataBean with both statuses set to 1; its other fields are not set here.
            GetPlanIntroduceAndStatusBean.DataBean dataBean = new GetPlanIntroduceAndStatusBean.DataBean();
            dataBean.setWrong_question_status(1);
            dataBean.setWeak_keypoint_status(1);
            cargo.put(52, dataBean);
            observer.handleMessage(187, cargo, null);
            cargo.release();
        } else {

            buildLayout();
        }
        // Recorded whether or not a grade was selected.
        Click.statisticMessage(observer, "u_join_all");
    }

    /**
     * Shared by both per-plan buttons; the statuses are sent exactly as the content view reports
     * them.
     */
    public void onButtonClick(int wrongQuestion, int weakKeypoint) {
        if (contentView.hasSelectGrade()) {
            Cargo cargo = Cargo.obtain();
            GetPlanIntroduceAndStatusBean.DataBean dataBean = new GetPlanIntroduceAndStatusBean.DataBean();
            dataBean.setWrong_question_status(wrongQuestion);
            dataBean.setWeak_keypoint_status(weakKeypoint);
            cargo.put(52, dataBean);
            observer.handleMessage(187, cargo, null);
            cargo.release();
        } else {
            buildLayout();
        }
    }

    @Override
    public void onGradeSelected(int position, GetPlanIntroduceAndStatusBean.DataBean.SupportMasteryTypesBean bean) {

        Cargo cargo = Cargo.obtain();
        GetPlanIntroduceAndStatusBean.DataBean dataBean = new GetPlanIntroduceAndStatusBean.DataBean();
        dataBean.setMastery_type(bean.getMastery_type());
        cargo.put(52, dataBean);
        // Unlike the other calls, this passes the same cargo as the result argument, and it is
        // released once handleMessage returns.
        observer.handleMessage(187, cargo, cargo);
        cargo.release();
    }

    @Override
    public void onKnowMoreClick() {

        Cargo cargo = Cargo.obtain();
        cargo.put(11, ConstDef.improvePlanUrl);
        observer.handleMessage(192, cargo, null);
        cargo.release();
        Click.statisticMessage(observer, "u_join_know");
    }

    @Override
    public void onWeakKeypointButtonClick(int wrongQuestionStatus, int weakKeypointStatus) {
        // The statistic is recorded only when the requested weak status is 1, but the request
        // below runs either way.
        if(weakKeypointStatus == 1)
        Click.statisticMessage(observer, "u_join_weak");
        onButtonClick(wrongQuestionStatus, weakKeypointStatus);
    }

    @Override
    public void onWrongBookButtonClick(int wrongQuestionStatus, int weakKeypointStatus) {
        // Same pattern as above: counted only when the requested wrong-question status is 1.
        if(wrongQuestionStatus == 1)
        Click.statisticMessage(observer, "u_join_wrong");
        onButtonClick(wrongQuestionStatus, weakKeypointStatus);
    }

    @Override
    public void onWrongQuestionSettingClick() {
        // Sent with no cargo; the setting click is recorded after it.
        observer.handleMessage(186, null, null);
        Click.statisticMessage(observer, "u_join_setting");
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer cargo, IContainer result) {

        // False by default and set to true only when command 219 carries non-null data. A 219
        // without data is also passed on to super.
        boolean handled = false;

        switch (commandId) {

            case 219:

                GetPlanIntroduceAndStatusBean.DataBean data = (GetPlanIntroduceAndStatusBean.DataBean) cargo.get(52);
                if (data != null) {
                    applyPlanStatus(data);
                    handled = true;
                }
                break;

            default:
                break;
        }

        if (!handled) {
            handled = super.receiveCommand(commandId, cargo, result);
        }

        return handled;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }
}
