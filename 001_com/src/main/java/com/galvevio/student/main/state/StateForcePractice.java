/*
 * Runs a practice screen for one selected mastery item. forwardEnter stores the MasteryBean and
 * type from the incoming container, notifies the receiver with 1900, then fetches the user's
 * keypoints on the io scheduler and dispatches them as 1902. Command 1800 fetches a follow-up
 * ranking summary, served from summaryCache once an id has been fetched, and dispatches it as
 * 1903. Commands 1801 and 1802 navigate onward, and 1802 picks its target by the stored type.
 * Keypoints reload on a reload command and on return from StatePaperReport; popping sends 1901 and
 * empties the cache.
 */
package com.galvevio.student.main.state;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetFollowUpRankingSummaryBean;
import com.galvevio.student.service.net.bean.GetUserKeypointBean;
import com.galvevio.student.service.net.bean.MasteryBean;
import com.galvevio.student.service.statistics.Click;
import com.galvevio.student.util.ConfigUtil;
import com.galvevio.student.util.MasteryTypeUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateForcePractice extends DefaultState {
    private static StateForcePractice instance;
    //选中套卷
    private MasteryBean masteryBean;
    private String masteryType;
    /**
     * Summary data keyed by family id, so that repeated 1800 requests for the same id skip the
     * network; on this shared instance it survives until pop clears it.
     */
    private Map<String, GetFollowUpRankingSummaryBean.DataBean> summaryCache = new HashMap<>();

    /**
     * Creates one shared instance lazily. Because the instance is reused, masteryBean and
     * masteryType keep the previous visit's values until the next forwardEnter overwrites them.
     */
    public static StateForcePractice getsInstance() {
        if (instance == null) {
            instance = new StateForcePractice();
        }
        return instance;
    }

    @Override
    protected void sendReloadCommand() {
        // Runs the base reload first, then refetches keypoints; the refetch does nothing while
        // masteryBean is still null.
        super.sendReloadCommand();
        loadUserKeypoints();
    }

    @Override
    public boolean handleMessage(ICommandReceiver commandSender, StateManager stateManager, int command, IContainer from, IContainer session) {
        boolean msgDone = false;
        switch (command) {
            case 1800:
                // The position comes from key 119, and the cache key is the id of the MasteryBean
                // under key 16. A missing key 119 would fail the int unboxing.
                loadFollowUpSummary((int) from.get(119), ((MasteryBean) from.get(16)).getId());
                msgDone = true;
                break;
            case 1801:
                stateManager.goForward(StateStudentsDoing.getsInstance(), from, null);
                msgDone = true;
                break;
            case 1802:
                String familyId = (String) from.get(31);
                // Key 145 is optional; when it is absent, the status report receives an empty
                // string.
                String isAllLearnFinish = from.contains(145) ? (String) from.get(145) : "";
                // "ZK".equals also covers a null masteryType, which takes the else branch to
                // StateIRTPushQuestion.
                if ("ZK".equals(masteryType)) {
                    stateManager.goForward(StateStudentFollowUp.getInstance(), from, null);
                } else {
                    // The IRT route gets a fresh cargo that carries only the family id under 137
                    // and the value 1 under 136, plus the current session; the cargo is released
                    // once goForward returns.
                    Cargo cargo = Cargo.obtain();
                    cargo.put(137, familyId);
                    cargo.put(136, 1);
                    stateManager.goForward(StateIRTPushQuestion.getsInstance(), cargo, session);
                    cargo.release();
                }
                // Both branches send the same click and status reports, with the mastery type
                // mapped through MasteryTypeUtil.
                Click.statisticMessage(commandSender, "s_fight_now", MasteryTypeUtil.getValue(masteryType), familyId);
                SensorsDataAPIManager.getInstance().reportSszLearnStatusListClick("节", masteryType, isAllLearnFinish);
                msgDone = true;
                break;
            default:
                break;
        }
        if (msgDone || super.handleMessage(commandSender, stateManager, command, from, session)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void backEnter(ICommandReceiver commandSender, StateManager stateManager, State state, IContainer from, IContainer session) {
        // Keypoints refresh only when coming back from StatePaperReport; returning from any other
        // state leaves the shown data as it is.
        if (state instanceof StatePaperReport) {
            loadUserKeypoints();
        }
    }

    @Override
    protected void forwardEnter(ICommandReceiver commandSender, StateManager stateManager, State lastState, IContainer from, IContainer session) {
        // These fields must be set before loadUserKeypoints runs, because it reads masteryBean for
        // the request id.
        masteryBean = (MasteryBean) from.get(16);
        masteryType = (String) from.get(21);
        commandSender.receiveCommand(1900, from, session);
        loadUserKeypoints();
    }

    @Override
    protected void pop(ICommandReceiver commandSender, StateManager stateManager, State state, IContainer from, IContainer session) {
        commandSender.receiveCommand(1901, from, session);
        // Because the cache is cleared here, the next visit refetches every summary.
        summaryCache.clear();
    }

    @Override
    protected void exit(ICommandReceiver commandSender, StateManager stateManager, State state, IContainer from, IContainer session) {

    }

    private void loadUserKeypoints() {
        // Without a selected item there is no id to query, so the request is skipped.
        if (null == masteryBean) {
            return;
        }
        Subscription subscription = NetService.getsInstance()
                .getUserKeypointObservable(masteryBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetUserKeypointBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (ConfigUtil.debugMode && e != null) {
                            e.printStackTrace();
                        }
                        handleServerError(e, true);
                    }

                    @Override
                    public void onNext(GetUserKeypointBean result) {
                        dispatchKeypoints(result);
                    }
                });
        addSubscription(subscription, true);
    }

    private void dispatchKeypoints(GetUserKeypointBean data) {
        Cargo cargo = Cargo.obtain();
        cargo.put(52, data);
        receiver.receiveCommand(1902, cargo, null);
        cargo.release();
    }

    private void loadFollowUpSummary(final int position, final String familyId) {
        // For example, the first 1800 for id A misses the map and queries the network. Once onNext
        // stores A's data, a second 1800 for A dispatches straight from the map. Null data is
        // stored but still reads as a miss, so it is fetched again.
        GetFollowUpRankingSummaryBean.DataBean summary = summaryCache.get(familyId);
        if (summary != null) {
            dispatchFollowUpSummary(position, familyId, summary);
        } else {
            Subscription subscription = NetService.getsInstance()
                    .getFollowUpRankingSummaryObservable(familyId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SszSubscriber<GetFollowUpRankingSummaryBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            if (ConfigUtil.debugMode && e != null) {
                                e.printStackTrace();
                            }
                            sendString("获取同学在做信息失败，请检查网络后重试！");
                        }

                        @Override
                        public void onNext(GetFollowUpRankingSummaryBean result) {
                            // position and familyId are final so that this callback can capture
                            // them and send the reply back with the position that asked for it.
                            summaryCache.put(familyId, result.getData());
                            dispatchFollowUpSummary(position, familyId, result.getData());
                        }
                    });
            addSubscription(subscription, true);
        }
    }

    private void dispatchFollowUpSummary(int position, String familyId, GetFollowUpRankingSummaryBean.DataBean dataBean) {
        // The receiver gets the position under 119, the id under 31 and the summary under 43 in a
        // single cargo, which is released after the call.
        Cargo cargo = Cargo.obtain();
        cargo.put(119, position);
        cargo.put(31, familyId);
        cargo.put(43, dataBean);
        receiver.receiveCommand(1903, cargo, null);
        cargo.release();
    }
}
