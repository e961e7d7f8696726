/*
 * Shows a ranking for one paper and lets the user like other users. forwardEnter sends 3000 and
 * reads the paper id under key 17. An empty id shows a message; otherwise the ranking is fetched
 * with RANKING_TYPE and dispatched as 3002. Command 3100 refetches with the stored id, and 3101
 * sends a like and dispatches the reply as 3003. Commands 3102 and 3300 open the rules page or a
 * big picture. Popping sends 3001.
 */
package com.galvevio.student.main.state;

import android.text.TextUtils;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetLikeResultBean;
import com.galvevio.student.service.net.bean.GetVacationJobRankingBean;
import com.galvevio.student.util.ConstDef;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateHeroes extends State {
    private static StateHeroes instance;
    //套卷id
    private String paperId;
    //排行榜数据
    private GetVacationJobRankingBean.DataBean rankingData;
    //排行榜类型
    private static final int RANKING_TYPE = 3;
    //点赞类型
    private static final int LIKE_TYPE = 5;

    public static StateHeroes getsInstance() {
        if (instance == null) {
            instance = new StateHeroes();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver commandSender, StateManager stateManager, int command, IContainer from, IContainer session) {
        boolean msgDone = false;

        switch (command) {
            case 3100:
                loadRanking(paperId);
                msgDone = true;
                break;
            case 3101:
                // Both keys must be present, because a missing user id or flag would fail the
                // unboxing casts.
                int userId = (int) from.get(152);
                boolean isLikeMe = (boolean) from.get(55);
                //发送点赞请求
                if (isLikeMe) {
                    sendLike(userId, 1);
                } else {
                    sendLike(userId, 0);
                }
                msgDone = true;
                break;
            case 3102:
                // The web state gets a new cargo that holds only the rules URL under key 11, with
                // no session.
                Cargo cargo = Cargo.obtain();
                cargo.put(11, ConstDef.summerRuleUrl);
                stateManager.goForward(StateCommonWeb.getInstance(), cargo, null);
                cargo.release();
                msgDone = true;
                break;
            case 3300:
                stateManager.goForward(StateBigPicture.getInstance(), from, session);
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
    protected void forwardEnter(ICommandReceiver commandSender, StateManager stateManager, State lastState, IContainer from, IContainer session) {
        commandSender.receiveCommand(3000, from, session);
        paperId = (String) from.get(17);
        // TextUtils.isEmpty treats both null and "" as missing, so no ranking request is sent
        // without an id.
        if (TextUtils.isEmpty(paperId)) {
            sendString("套卷不存在");
        } else {
            loadRanking(paperId);
        }
    }

    @Override
    protected void pop(ICommandReceiver commandSender, StateManager stateManager, State state, IContainer from, IContainer session) {
        commandSender.receiveCommand(3001, from, session);
    }

    @Override
    protected void backEnter(ICommandReceiver commandSender, StateManager stateManager, State state, IContainer from, IContainer session) {

    }

    @Override
    protected void exit(ICommandReceiver commandSender, StateManager stateManager, State state, IContainer from, IContainer session) {

    }

    private void loadRanking(String playId) {
        Subscription subscription = NetService.getsInstance()
                .getVacationJobRankingObservable(playId, RANKING_TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetVacationJobRankingBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        sendString("加载数据失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(GetVacationJobRankingBean result) {
                        super.onNext(result);
                        // A reply is dispatched only when it is non-null, reports isOk and carries
                        // data; otherwise nothing reaches the receiver and no message is shown.
                        if (result != null && result.isOk()) {
                            rankingData = result.getData();
                            if (rankingData != null) {
                                dispatchRanking(rankingData);
                            }
                        }
                    }
                });
        addSubscription(subscription, true);
    }

    private void sendLike(int userId, int flag) {
        // Every like request carries LIKE_TYPE together with the target user and the 1 or 0 flag.
        Subscription subscription = NetService.getsInstance()
                .like(LIKE_TYPE, userId, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetLikeResultBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        sendString("点赞失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(GetLikeResultBean result) {
                        super.onNext(result);
                        // Like replies must pass the same three checks before 3003 is dispatched.
                        if (result != null && result.isOk() && result.getData() != null) {
                            dispatchLikeResult(result.getData());
                        }
                    }
                });
        addSubscription(subscription, true);
    }

    private void dispatchRanking(GetVacationJobRankingBean.DataBean bean) {
        // Both dispatch methods put the payload under key 52 and release the cargo right after the
        // receiver returns.
        Cargo cargo = Cargo.obtain();
        cargo.put(52, bean);
        receiver.receiveCommand(3002, cargo, null);
        cargo.release();
    }

    private void dispatchLikeResult(GetLikeResultBean.DataBean data) {
        Cargo cargo = Cargo.obtain();
        cargo.put(52, data);
        receiver.receiveCommand(3003, cargo, null);
        cargo.release();
    }
}
