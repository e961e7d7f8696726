/*
 * Singleton state for the plan overview. It fetches the plan introduction and status, caches it in
 * planData, and pushes it to the view as command 219 under key 52. Fetching starts on forward
 * entry and again on reload. Command 187 sends new status values to the server through
 * updatePlanStatus2. On success it adjusts the cached planData, including the student counts, and
 * sends it again without fetching. Command 192 opens StateCommonWeb and 186 opens
 * StatePlanSetting.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetPlanIntroduceAndStatusBean;
import com.galvevio.student.service.net.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatePlanIndex extends DefaultState {
    private static StatePlanIndex sInstance;
    /**
     * Null until a load succeeds, and command 187 does nothing while it is null. updatePlanStatus2
     * changes this object in place.
     */
    private GetPlanIntroduceAndStatusBean.DataBean planData;

    /**
     * Errors go to handleServerError. A reply that is not ok changes nothing. An ok reply with no
     * data sets planData to null without notifying the view.
     */
    private void loadPlanStatus() {
        addSubscription(NetService.getsInstance().getPlanIntroduceAndStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new SszSubscriber<GetPlanIntroduceAndStatusBean>() {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                handleServerError(e, true);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(GetPlanIntroduceAndStatusBean response) {
                                if (response != null && response.isOk()) {
                                    planData = response.getData();
                                    if (planData != null) {
                                        sendPlanData(planData);
                                    }
                                }
                            }
                        }
                ), true);
    }

    public static StatePlanIndex getsInstance() {
        if (sInstance == null) {
            sInstance = new StatePlanIndex();
        }
        return sInstance;
    }

    /**
     * Runs the base reload step, then fetches the plan again.
     */
    @Override
    protected void sendReloadCommand() {
        super.sendReloadCommand();
        loadPlanStatus();
    }

    @Override
    public boolean handleMessage(ICommandReceiver sender, StateManager manager, int commandId, IContainer require, IContainer response) {
        boolean isHandled = false;
        switch (commandId) {
            case 192:
                // The incoming require and response containers are passed straight to
                // StateCommonWeb.
                manager.goForward(StateCommonWeb.getInstance(), require, response);
                isHandled = true;
                break;
            // 186 and 187 are left unhandled so that super still gets them
            case 186:
                manager.goForward(StatePlanSetting.getsInstance(), null, null);
                break;
            case 187:
                if (planData != null) {
                    // The bean under key 52 carries the requested values. With a response
                    // container, only mastery_type changes, sent together with the two cached
                    // statuses. Without one, both statuses come from the bean and mastery_type
                    // from the cache.
                    GetPlanIntroduceAndStatusBean.DataBean bean = (GetPlanIntroduceAndStatusBean.DataBean) require.get(52);
                    if (response != null) {
                        // The mastery type is written into the cache before the request goes out.
                        // onNext only reconciles the two status fields.
                        planData.setMastery_type(bean.getMastery_type());
                        updatePlanStatus2(planData.getWrong_question_status(), planData.getWeak_keypoint_status(), bean.getMastery_type());
                    } else {
                        updatePlanStatus2(bean.getWrong_question_status(), bean.getWeak_keypoint_status(), planData.getMastery_type());
                    }
                }
                break;
        }
        return isHandled || super.handleMessage(sender, manager, commandId, require, response);
    }

    @Override
    protected void exit(ICommandReceiver innSender, StateManager stateManager, State nextState, IContainer requireArgs, IContainer responseArgs) {

    }

    @Override
    protected void forwardEnter(ICommandReceiver innSender, StateManager stateManager, State lastState, IContainer requireArgs, IContainer responseArgs) {
        // Command 217 goes to the view first, then loading starts.
        innSender.receiveCommand(217, requireArgs, responseArgs);
        loadPlanStatus();
    }

    @Override
    protected void pop(ICommandReceiver innSender, StateManager stateManager, State nextState, IContainer requireArgs, IContainer responseArgs) {
        innSender.receiveCommand(218, requireArgs, responseArgs);

    }

    @Override
    protected void backEnter(ICommandReceiver innSender, StateManager stateManager, State lastState, IContainer requireArgs, IContainer responseArgs) {

    }

    /**
     * After an ok reply, each status that differs from the cache moves its student count by one. A
     * new value of 1 adds one and any other value subtracts one. For example, with
     * wrong_question_status 0 cached and 1 requested, a count of 12 becomes 13 and the status
     * becomes 1. An unchanged status leaves its count alone. The updated cache is then sent to the
     * view.
     */
    private void updatePlanStatus2(final int wrong_question_status, final int weak_keypoint_status, String mastery_type) {
        addSubscription(NetService.getsInstance().updatePlanStatus(wrong_question_status,
                weak_keypoint_status, mastery_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<ResultBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error shows a retry message, and nothing in the cache changes.
                        sendString("设置失败，请检查网络后重试");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResultBean response) {
                        if (response != null && response.isOk()) {
                            if (wrong_question_status != planData.getWrong_question_status()) {
                                if (wrong_question_status == 1) {
                                    planData.setWrong_question_student_count(planData.getWrong_question_student_count() + 1);
                                } else {
                                    planData.setWrong_question_student_count(planData.getWrong_question_student_count() - 1);
                                }
                                planData.setWrong_question_status(wrong_question_status);
                            }
                            if (weak_keypoint_status != planData.getWeak_keypoint_status()) {
                                if (weak_keypoint_status == 1) {
                                    planData.setWeak_keypoint_student_count(planData.getWeak_keypoint_student_count() + 1);
                                } else {
                                    planData.setWeak_keypoint_student_count(planData.getWeak_keypoint_student_count() - 1);
                                }
                                planData.setWeak_keypoint_status(weak_keypoint_status);
                            }
                            sendPlanData(planData);
                        } else {
                            // A reply that is not ok shows a plain failure message, and the cache
                            // is left as it was.
                            sendString("设置失败");
                        }
                    }
                }), true);
    }

    private void sendPlanData(GetPlanIntroduceAndStatusBean.DataBean planData) {
        Cargo cargo = Cargo.obtain();
        cargo.put(52, planData);
        receiver.receiveCommand(219, cargo, null);
        cargo.release();
    }
}
