/*
 * Singleton state for the plan reminder settings. It fetches them on forward entry and on reload,
 * and pushes them to the view as command 222 under key 52. Command 188 takes an edited settings
 * bean from key 52 and sends its push type and push time to the server. Afterwards only failure
 * messages reach the view. Every command, 188 included, then goes on to the base handleMessage.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetPlanSettingBean;
import com.galvevio.student.service.net.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatePlanSetting extends DefaultState {
    private static StatePlanSetting sInstance;

    /**
     * Only an ok reply that carries data reaches the view. Other replies are dropped without
     * notice, and errors go to handleServerError.
     */
    private void loadPlanSetting() {
        addSubscription(NetService.getsInstance().getPlanSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new SszSubscriber<GetPlanSettingBean>() {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                handleServerError(e, true);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(GetPlanSettingBean response) {
                                // All three conditions must hold before sendPlanSetting is called.
                                if (response != null && response.isOk() && response.getData() != null) {
                                    sendPlanSetting(response.getData());
                                }
                            }
                        }
                ), true);
    }

    public static StatePlanSetting getsInstance() {
        if (sInstance == null) {
            sInstance = new StatePlanSetting();
        }
        return sInstance;
    }

    @Override
    protected void sendReloadCommand() {
        super.sendReloadCommand();
        loadPlanSetting();
    }

    @Override
    public boolean handleMessage(ICommandReceiver sender, StateManager manager, int commandId, IContainer require, IContainer response) {
        switch (commandId) {
            case 188:
                // The bean must be under key 52; its push type and push time become the update's
                // arguments.
                GetPlanSettingBean.DataBean dataBean = (GetPlanSettingBean.DataBean) require.get(52);
                updatePlanSetting2(dataBean.getPush_type(), dataBean.getPush_time());
                break;
        }
        // No command is marked handled here, so the base handler always runs as well.
        return super.handleMessage(sender, manager, commandId, require, response);
    }

    @Override
    protected void exit(ICommandReceiver innSender, StateManager stateManager, State nextState, IContainer requireArgs, IContainer responseArgs) {

    }

    /**
     * Command 220 goes to the view before the settings load starts.
     */
    @Override
    protected void forwardEnter(ICommandReceiver innSender, StateManager stateManager, State lastState, IContainer requireArgs, IContainer responseArgs) {
        innSender.receiveCommand(220, requireArgs, responseArgs);
        loadPlanSetting();
    }

    @Override
    protected void pop(ICommandReceiver innSender, StateManager stateManager, State nextState, IContainer requireArgs, IContainer responseArgs) {
        // Popping sends command 221 with the pop arguments.
        innSender.receiveCommand(221, requireArgs, responseArgs);
    }

    @Override
    protected void backEnter(ICommandReceiver innSender, StateManager stateManager, State lastState, IContainer requireArgs, IContainer responseArgs) {

    }

    /**
     * Passes both values unchanged to NetService.updatePlanSetting. A successful reply shows
     * nothing. A reply that is not ok shows the server's message. A network error shows a fixed
     * retry message.
     */
    private void updatePlanSetting2(int isChecked, float hour) {
        addSubscription(NetService.getsInstance().updatePlanSetting(isChecked, hour)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<ResultBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        sendString("设置失败，请检查网络后重试");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResultBean response) {
                        if (response == null || !response.isOk()) {
                            sendString(response.getMsg());
                        }
                    }
                }), true);
    }

    /**
     * Sends the settings bean to the receiver as command 222 under key 52, then releases the
     * cargo.
     */
    private void sendPlanSetting(GetPlanSettingBean.DataBean planSettingBean) {
        Cargo cargo = Cargo.obtain();
        cargo.put(52, planSettingBean);
        receiver.receiveCommand(222, cargo, null);
        cargo.release();
    }
}
