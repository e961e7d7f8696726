/*
 * Turns wrong-question info into a generated review paper. On forward entry it reads the info from
 * cargo key 135 and asks the server to generate a paper of that review type, showing a loading
 * dialog while the request runs. On success it opens the paper in StateCommonWeb. A failure or a
 * back key press hides the loading dialog and leaves through exit2.
 */
package com.galvevio.student.main.state;

import android.view.KeyEvent;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.ImprovePaperTypeBean;
import com.galvevio.student.service.net.bean.ImprovePlan;
import com.galvevio.student.util.ConstDef;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatePaperReview extends State {
    private static State sInstance;

    /**
     * Kept across entries and cleared only in pop. An entry whose cargo lacks key 135 reuses any
     * value an earlier entry left.
     */
    private ImprovePlan.WrongQuestionInfo wrongQuestionInfo;

    public static State getsInstance() {
        if (sInstance == null) {
            sInstance = new StatePaperReview();
        }

        return sInstance;
    }

    /**
     * Command 1501 hides the dialog that showLoading opens with command 1500 and the text under
     * key 68.
     */
    private void dismissLoading() {
        receiver.receiveCommand(1501, null, null);
    }


    private void showLoading() {
        Cargo cargo = Cargo.obtain();
        cargo.put(68, "正在出题...");
        receiver.receiveCommand(1500, cargo, null);
        cargo.release();
    }

    @Override
    protected void backEnter(ICommandReceiver commandReceiver, StateManager stateManager, State previousState, IContainer sender, IContainer extra) {

    }

    /**
     * On a back key press, the loading dialog is hidden and the state exits. The super result is
     * still returned, so the key event continues through the default handling.
     */
    @Override
    public boolean dispatchKeyEventPreIme(ICommandReceiver commandReceiver, StateManager stateManager, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismissLoading();
            exit2();
        }

        return super.dispatchKeyEventPreIme(commandReceiver, stateManager, event);
    }

    @Override
    protected void forwardEnter(ICommandReceiver commandReceiver, StateManager stateManager, State previousState, IContainer sender, IContainer extra) {
        // Without info from this or an earlier entry, no request is made and the state stays idle.
        if (sender != null && sender.contains(135)) {
            wrongQuestionInfo = (ImprovePlan.WrongQuestionInfo) sender.get(135);
        }

        if (wrongQuestionInfo != null) {
            generateReviewPaper(wrongQuestionInfo.getWrongQuestionReviewType());
        }
    }

    @Override
    protected void exit(ICommandReceiver commandReceiver, StateManager stateManager, State nextState, IContainer sender, IContainer extra) {

    }

    @Override
    protected void pop(ICommandReceiver commandReceiver, StateManager stateManager, State previousState, IContainer sender, IContainer extra) {
        wrongQuestionInfo = null;
    }

    /**
     * onStart shows the loading dialog before the request begins, and both onNext and onError hide
     * it. A paper with improve type 2 opens paperPreviewUrl; any other type opens paperReviewUrl,
     * with ":ID" replaced by the paper id.
     */
    private void generateReviewPaper(int wrongQuestionReviewType) {
        addSubscription(
                NetService.getsInstance().generateWrongQuestionReviewPaper(wrongQuestionReviewType).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ImprovePaperTypeBean>() {
                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        sendString("出题失败，请检查网络");
                        exit2();
                    }

                    @Override
                    public void onNext(ImprovePaperTypeBean improvePaperTypeBean) {
                        dismissLoading();
                        if (improvePaperTypeBean != null && improvePaperTypeBean.isOk()) {
                            if (isAttached()) {
                                Cargo cargo = Cargo.obtain();
                                String url = ConstDef.paperReviewUrl.replace(":ID", improvePaperTypeBean.getData().getPaper_id());
                                if (improvePaperTypeBean.getData().getImprove_paper_type() == 2) {
                                    url = ConstDef.paperPreviewUrl.replace(":ID", improvePaperTypeBean.getData().getPaper_id());
                                }
                                cargo.put(11, url);
                                ((StateManager) manager).goForward(StateCommonWeb.getInstance(), cargo, null, true);
                                cargo.release();
                            }
                        } else {
                            // A non-OK reply shows the server message, hides the dialog and
                            // leaves.
                            showErrorAndExit(improvePaperTypeBean.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }
                }), true
        );
    }

    private void showErrorAndExit(String msg) {
        sendString(msg);
        dismissLoading();
        exit2();
    }


}
