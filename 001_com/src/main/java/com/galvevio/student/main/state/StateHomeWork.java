/*
 * Drives the homework screen: on forward entry it reads a source id and homework type from the
 * request cargo, asks NetService for the assigned paper, and hands the result to the screen as
 * command 62. The paper id and title from that reply are kept in fields, so that command 40 can
 * later build the paper URL and move to StateCommonWeb. Commands -2, 7700 and 7701 leave through
 * exit2. Command -2 and the back key instead send command 8000 when AdRequestManager reports a
 * middle dialog for id 350201. Leaving through exit or pop cancels the pending request and clears
 * the fields read on entry.
 */
package com.galvevio.student.main.state;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.Vellavio.mobile.homework.library.advertisement.AdRequestManager;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.controller.MainCargoId;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetHomeWorkBean;
import com.galvevio.student.service.statistics.Click;
import com.galvevio.student.util.ConstDef;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StateHomeWork extends DefaultState {

    /**
     * Source id read from request key 17 on forward entry. It is passed to getSuitPapers and to
     * the u_go_begin statistic, and reset to null on exit and pop.
     */
    private String sourceId = null;
    /**
     * Homework type from request key 142, or 0 when that key is absent. It is put into the paper
     * URL and reported to statistics.
     */
    private int homeWorkType = 0;
    private static State instance;
    /**
     * Holds the latest getSuitPapers request, so exit and pop can unsubscribe it.
     */
    private Subscription subscription;
    /**
     * Title of the last loaded paper, written only by onNext when the reply carries paper_info.
     */
    private String paperName = "";
    /**
     * Id of the last loaded paper. It stays empty until onNext sets it, and while it is empty
     * command 40 shows a message instead of opening the paper.
     */
    private String paperId = "";

    private StateHomeWork() {
        // Creates the inherited subscriptions container once, since the single instance is reused
        // across visits.
        subscriptions = new CompositeSubscription();
    }

    /**
     * Lazily creates the one instance on first call and returns the same object afterwards. Field
     * values therefore carry over between visits unless exit or pop clears them.
     */
    public static State getInstance() {
        if (null == instance) {
            instance = new StateHomeWork();
        }

        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver commandReceiver,
                                 StateManager stateManager,
                                 int what,
                                 IContainer requestCargo,
                                 IContainer responseCargo) {
        boolean result = false;

        switch (what) {
            case -2: {
                // Both sides go through String.valueOf, so the ad type matches whether it was
                // stored as the Integer 100010 or the string "100010". A missing key becomes
                // "null" and takes the exit2 branch.
                if(String.valueOf(100010).equals(String.valueOf(requestCargo.get(MainCargoId.AD_TYPE_ID)))){
                    // When AdRequestManager says a middle dialog is due for 350201, command 8000
                    // is sent instead of leaving. The cargo is released once receiveCommand
                    // returns.
                    if(AdRequestManager.getInstance().isShowMiddleDialog("350201")){
                        Cargo cargo = Cargo.obtain();
                        cargo.put(MainCargoId.AD_TYPE_ID, "350201");
                        commandReceiver.receiveCommand(8000, cargo, null);
                        cargo.release();
                    }else {
                        exit2();
                    }
                }else{
                    exit2();
                }

                result = true;
                break;
            }

            case 40: {
                // The paper id arrives only after loadSuitPapers succeeds; without it the screen
                // shows a message and the state stays.
                if(TextUtils.isEmpty(paperId)){
                    sendString("作业ID为空，请检查网络并退出页面重新尝试");
                }else {
                    // 发送打开的消息
                    Cargo cargo = Cargo.obtain();

                    // Fills the three placeholders of ConstDef.paperUrl in turn. For example,
                    // paperId "p7", type 2 and title "50% quiz" give :ID as p7, :HOMEWORK_TYPE as
                    // 2 and :HOMEWORK_NAME as "50 quiz". Every % is removed from the title, and a
                    // null title becomes the text "null".
                    String urlWithId = ConstDef.paperUrl.replace(":ID", ""+paperId);
                    String urlWithType = urlWithId.replace(":HOMEWORK_TYPE", "" + homeWorkType);
                    String url = urlWithType.replace(":HOMEWORK_NAME", ("" + paperName).replace("%",""));
                    // Key 11 carries the URL for StateCommonWeb, and the cargo is released once
                    // goForward returns.
                    cargo.put(11, url);

                    stateManager.goForward(StateCommonWeb.getInstance(),
                            cargo, null, true);

                    cargo.release();

                    Click.statisticMessage(commandReceiver, "u_go_begin", String.valueOf(homeWorkType), sourceId);
                }

                // Runs whether or not the paper opened, so a start is reported even with an empty
                // paper id.
                SensorsDataAPIManager.getInstance().reportDoStartTest(paperId, paperName, "" + homeWorkType, 0);
                result = true;
                break;
            }

            case 55 : {
                // Requests the paper again for the current sourceId.
                loadSuitPapers(sourceId);
                result = true;
                break;
            }

            case 7701 : {
                result = true;
                // Leaves this state first, then passes the same request and response cargo on as
                // command 8002.
                exit2();
                commandReceiver.receiveCommand(8002, requestCargo, responseCargo);
                break;

            }

            case 7700: {
                exit2();
                result = true;
                break;
            }
        }
        // Codes that no case above handled go on to DefaultState.handleMessage.
        if (result) {
            return result;
        }

        return super.handleMessage(commandReceiver, stateManager, what,
                requestCargo, responseCargo);
    }

    @Override
    protected void sendReloadCommand() {
        // Runs the inherited reload steps first, then requests the paper again with the kept
        // sourceId.
        super.sendReloadCommand();
        loadSuitPapers(sourceId);
    }

    @Override
    public boolean dispatchKeyEvent(ICommandReceiver commandReceiver,
                                    StateManager stateManager,
                                    KeyEvent event) {
        // Only the release of the back key is checked; the press and all other keys get the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if(AdRequestManager.getInstance().isShowMiddleDialog("350201")){
                    Cargo cargo = Cargo.obtain();
                    cargo.put(MainCargoId.AD_TYPE_ID, "350201");
                    commandReceiver.receiveCommand(8000, cargo, null);
                    cargo.release();
                    return true;
                }else {
                    return super.dispatchKeyEvent(commandReceiver, stateManager, event);
                }
            }
        }

        return super.dispatchKeyEvent(commandReceiver, stateManager, event);
    }

    @Override
    public void exit(ICommandReceiver commandReceiver,
                     StateManager stateManager,
                     State curState,
                     IContainer requestCargo,
                     IContainer responseCargo) {
        // Unsubscribing a request still in flight stops its callbacks from reaching the screen or
        // writing paperId after leaving.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        // 清除Cargo
        sourceId = null;
        // Resets the values read on entry and the paper id, so the next visit has no paper until
        // loadSuitPapers returns one.
        homeWorkType = 0;
        paperId = "";
    }
    /**
     * Returning from a later state does nothing, so the loaded paper and fields stay as they were.
     */
    @Override
    public void backEnter(ICommandReceiver commandReceiver,
                          StateManager stateManager,
                          State preState,
                          IContainer requestCargo,
                          IContainer responseCargo) {
    }

    @Override
    public void forwardEnter(ICommandReceiver commandReceiver,
                             StateManager stateManager,
                             State preState,
                             IContainer requestCargo,
                             IContainer responseCargo) {
        // 初始化Cargo
        sourceId = (String) requestCargo.get(17);
        // A missing key 142 yields null, which is mapped to 0 rather than unboxed.
        Integer type = (Integer) requestCargo.get(142);
        homeWorkType = type == null ? 0 : type;
        // Command 31 goes out before the load starts; loadSuitPapers then sends 9200.
        commandReceiver.receiveCommand(31, requestCargo, responseCargo);

        loadSuitPapers(sourceId);

        // Asks AdRequestManager for the middle ad of id 350201, the id that command -2 and the
        // back key later check with isShowMiddleDialog.
        AdRequestManager.getInstance().getMiddleAdByTypeId("350201");
    }

    @Override
    public void pop(ICommandReceiver commandReceiver,
                    StateManager stateManager,
                    State preState,
                    IContainer requestCargo,
                    IContainer responseCargo) {
        // Sends command 32 first, then clears the same fields as exit and cancels the request.
        commandReceiver.receiveCommand(32, requestCargo, responseCargo);
        // 清除Cargo
        sourceId = null;
        homeWorkType = 0;
        paperId = "";
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    // 把分配的作业结果发送出去
    private void sendHomeWorkBean(GetHomeWorkBean.HomeWorkBean homeWorkBean){
        // Key 12 carries the bean, which is null after a failed load. Command 62 is skipped when
        // receiver is null, and the cargo is released in both cases.
        Cargo cargo = Cargo.obtain();
        cargo.put(12, homeWorkBean);
        if(receiver != null) {
            receiver.receiveCommand(62, cargo, null);
        }
        cargo.release();
    }

    /**
     * Sends 9200 before the request and 9201 when it ends, whether it ends in onCompleted or
     * onError. The parameter named type receives sourceId.
     */
    private void loadSuitPapers(String type){
        // 开始刷新作业
        if(receiver != null) {
            receiver.receiveCommand(9200, null, null);
        }

        // The network call runs on the io scheduler and results are observed on the Android main
        // thread, so the callbacks below run on the main thread.
        subscription = NetService.getsInstance()
                .getSuitPapers(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetHomeWorkBean>() {
                    @Override
                    public void onCompleted() {
                        //刷新完成
                        if(receiver != null) {
                            receiver.receiveCommand(9201, null, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The server error is handled, then a null bean is sent so the screen gets
                        // a result either way. 9201 is sent here too, because onCompleted is not
                        // called after onError.
                        handleServerError(e, true);
                        // 把分配的作业结果发送出去
                        sendHomeWorkBean(null);

                        if(receiver != null) {
                            receiver.receiveCommand(9201, null, null);
                        }
                    }

                    @Override
                    public void onNext(GetHomeWorkBean getHomeWorkBean) {
                        //分配作业成功
                        // 把分配的作业结果发送出去
                        sendHomeWorkBean(getHomeWorkBean.getHomeWorkBean());
                        // Each field is set only when both the bean and its paper_info exist;
                        // otherwise the previous paperName and paperId stay.
                        if(getHomeWorkBean.getHomeWorkBean() != null
                                && getHomeWorkBean.getHomeWorkBean().getPaper_info() != null){
                            paperName = getHomeWorkBean.getHomeWorkBean().getPaper_info().getTitle();
                        }
                        if(getHomeWorkBean.getHomeWorkBean() != null
                                && getHomeWorkBean.getHomeWorkBean().getPaper_info() != null){
                            paperId = getHomeWorkBean.getHomeWorkBean().getPaper_info().getPaper_id();
                        }
                    }
                });
    }
}
