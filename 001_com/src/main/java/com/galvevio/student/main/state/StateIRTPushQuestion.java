/*
 * Fetches a recommended question for a latent type and id, then opens it as a web page.
 * forwardEnter reads the type and id from request keys 136 and 137, adds the user id from
 * PersonManager, and starts the request through addSubscription. While the request runs, command
 * 1500 shows a loading indicator with the text under key 68, and command 1501 hides it. An ok
 * reply with data becomes a URL from ConstDef.paperIrtUrl, opened in StateCommonWeb. A failed
 * request or a reply that is not ok shows a message and leaves through exit2, as does the back
 * key.
 */
package com.galvevio.student.main.state;

import android.view.KeyEvent;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetRecommendQuestionResultBean;
import com.galvevio.student.util.ConfigUtil;
import com.galvevio.student.util.ConstDef;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateIRTPushQuestion extends State {
    /**
     * Single instance, created lazily by getsInstance.
     */
    private static State instance;

    @Override
    protected void pop(ICommandReceiver commandReceiver, StateManager stateManager, State curState,
                       IContainer requestCargo, IContainer responseCargo) {

    }

    /**
     * Key 68 carries the loading text for command 1500. It goes through the inherited receiver,
     * not a passed-in one.
     */
    private void showLoading() {
        Cargo cargo = Cargo.obtain();
        cargo.put(68, "正在出题...");
        receiver.receiveCommand(1500, cargo,
                null);
        cargo.release();
    }

    public static State getsInstance() {
        if (instance == null) {
            instance = new StateIRTPushQuestion();
        }
        return instance;
    }

    private void hideLoading() {
        receiver.receiveCommand(1501, null,
                null);
    }

    /**
     * Acts on the key press (ACTION_DOWN) before the IME sees it, then still passes the event to
     * super and returns its result.
     */
    @Override
    public boolean dispatchKeyEventPreIme(ICommandReceiver commandReceiver,
                                          StateManager stateManager, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                hideLoading();
                exit2();
            }
        }

        return super
                .dispatchKeyEventPreIme(commandReceiver, stateManager, event);
    }

    @Override
    protected void exit(ICommandReceiver commandReceiver,
                        StateManager stateManager, State curState,
                        IContainer requestCargo, IContainer responseCargo) {
    }

    @Override
    protected void backEnter(ICommandReceiver commandReceiver,
                             StateManager stateManager, State preState,
                             IContainer requestCargo, IContainer responseCargo) {
    }

    @Override
    protected void forwardEnter(ICommandReceiver commandReceiver,
                                StateManager stateManager, State preState,
                                IContainer requestCargo, IContainer responseCargo) {
        // Key 136 is cast to Integer and unboxed to int, so forward entry expects it to be
        // present.
        int latentType = (Integer) requestCargo.get(136);
        String latentId = (String) requestCargo.get(137);
        // The user id comes from the current cookie.
        String userId = PersonManager.getInstance().getCookieUserId();
        requestRecommendQuestion(latentType, latentId, userId);
    }

    // 请求推荐题目
    private void requestRecommendQuestion(final int latentType, final String latentId, String userId) {
        // The request runs on the io scheduler and its results arrive on the Android main thread.
        // onStart runs inside subscribe on the calling thread, so the loading indicator appears
        // before the request starts.
        addSubscription(NetService.getsInstance().getRecommendQuestionObservable(latentType, latentId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetRecommendQuestionResultBean>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed only in debug mode.
                        if (ConfigUtil.debugMode) {
                            if (null != e) {
                                e.printStackTrace();
                            }
                        }
                        // On failure the message is shown first, then the indicator is hidden,
                        // then the state is left.
                        sendString("生成题目失败，请检查网络后重试！");
                        hideLoading();
                        exit2();
                    }

                    @Override
                    public void onNext(GetRecommendQuestionResultBean getRecommendQuestionResultBean) {
                        // Hides the indicator before any branch, so it does not stay up whichever
                        // way the reply goes.
                        hideLoading();
                        if (getRecommendQuestionResultBean != null && getRecommendQuestionResultBean.isOk()) {
                            GetRecommendQuestionResultBean.DataBean dataBean = getRecommendQuestionResultBean.getData();
                            if (dataBean != null) {
                                // The page opens only while this state is still attached. A reply
                                // that arrives after leaving only hides the indicator.
                                if(StateIRTPushQuestion.this.isAttached()){
                                    String paperId = dataBean.getPaperId();
                                    String questionId = dataBean.getNextQuestion();
                                    float mastery = dataBean.getRuleMastery();
                                    openQuestionPage(paperId, questionId, latentType, latentId,  mastery);
                                }
                            }
                        } else {
                            // A reply that is not ok has its own msg shown before leaving.
                            showErrorAndExit(getRecommendQuestionResultBean.getMsg());
                        }
                    }
                }), true);
    }

    /**
     * Shows msg, hides the indicator and leaves this state.
     */
    private void showErrorAndExit(String msg) {
        sendString(msg);
        hideLoading();
        exit2();
    }

    private void openQuestionPage(String paperId, String questionId, int latentType,
                                  String latentId, float mastery) {
        // Replaces the five placeholders in order. For example, paperId "P1", question "Q3", type
        // 2, latent id "L9" and mastery 0.5f fill :LATENT_TYPE with "2" and :MASTERY with "0.5".
        // String.replace throws NullPointerException on a null replacement, so paperId, questionId
        // and latentId must be non-null.
        String url = ConstDef.paperIrtUrl
                .replace(":PAPER_ID", paperId)
                .replace(":QUESTION_ID", questionId)
                .replace(":LATENT_TYPE", String.valueOf(latentType))
                .replace(":LATENT_ID", latentId)
                .replace(":MASTERY", String.valueOf(mastery));

        // Key 11 holds the URL for StateCommonWeb. manager is cast to StateManager to move
        // forward, and the cargo is released once goForward returns.
        Cargo cargo = Cargo.obtain();
        cargo.put(11, url);
        ((StateManager) manager).goForward(StateCommonWeb.getInstance(),
                cargo, null, true);

        cargo.release();
    }
}
