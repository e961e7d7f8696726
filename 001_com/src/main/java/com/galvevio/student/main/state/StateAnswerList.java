/*
 * Fetches the uploaded answers for one question from NetService, as either the good-answer list or
 * the shared-answer list. Each response item becomes a display bean, and the list goes to the
 * receiver under key 52 with command 3802. forwardEnter reads the kind and the question, exam and
 * user ids from extra, sends 3800 and starts the first fetch. Message 3600 fetches again, while
 * 3601 and 3300 move forward to the answer-detail and big-picture states. While attached, every
 * fetch outcome (success, failed response or error) ends in exactly one 3802 command, with null
 * cargo when there is no list.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.main.screen.answer.StateAnswerDetail;
import com.galvevio.student.main.screen.answerlist.GoodAnswerBean;
import com.galvevio.student.main.screen.answerlist.ShareAnswerBean;
import com.galvevio.student.main.screen.answerlist.TopTipsBean;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetGoodUploadAnswerBean;
import com.galvevio.student.service.net.bean.GetShareUploadAnswerBean;

import java.util.ArrayList;
import java.util.List;

public class StateAnswerList extends DefaultState {

    /**
     * Single shared instance, so the fields below keep their values from one visit to the next.
     */
    private static StateAnswerList instance;

    public static StateAnswerList getInstance() {
        if (instance == null) {
            instance = new StateAnswerList();
        }
        return instance;
    }

    public static final int TYPE_SHARE = 0;

    public static final int TYPE_GOOD = 1;

    /**
     * Selects which request getData makes. Any value other than TYPE_SHARE or TYPE_GOOD makes
     * getData send nothing.
     */
    private int answerType = TYPE_SHARE;

    /**
     * These start empty until forwardEnter finds them in extra. A key missing on a later entry
     * leaves the previous visit's value in place.
     */
    private String questionId = "";
    private String examId = "";
    private String userId = "";

    /**
     * Neither branch keeps its Subscription. The callbacks check isAttached before they use
     * receiver.
     */
    public void getData() {

        if (answerType == TYPE_GOOD) {
            NetService.getsInstance().getGoodUploadAnswerObservable(questionId, examId, userId)
                    .subscribe(new SszSubscriber<GetGoodUploadAnswerBean>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The error page is shown without a retry option here, and an empty
                            // 3802 still follows so the receiver hears about the outcome.
                            handleServerError(e, false);
                            if (isAttached()) {
                                receiver.receiveCommand(3802, null, null);
                            }
                        }

                        @Override
                        public void onNext(GetGoodUploadAnswerBean getGoodUploadAnswerBean) {
                            if (!isAttached()) {
                                return;
                            }

                            // A null bean, or one whose isOk is false, falls to the else branch.
                            // That branch shows a fixed text and sends 3802 without a list.
                            if (getGoodUploadAnswerBean != null && getGoodUploadAnswerBean.isOk()) {
                                List<Object> dataList = new ArrayList<>();
                                // Each answer becomes one GoodAnswerBean in response order. For
                                // example, an answer with id 42 gets the answer id "42".
                                for (GetGoodUploadAnswerBean.DataBean.UploadAnswersBean uploadAnswersBean : getGoodUploadAnswerBean.getData().getUploadAnswers()) {
                                    GoodAnswerBean goodAnswerBean = new GoodAnswerBean();
                                    goodAnswerBean.setAvatarUrl(uploadAnswersBean.getAvatar());
                                    goodAnswerBean.setAnswerUrl(uploadAnswersBean.getUploadAnswerUrl());
                                    goodAnswerBean.setStudentName(uploadAnswersBean.getStudentName());
                                    goodAnswerBean.setAnswerId(String.valueOf(uploadAnswersBean.getId()));

                                    // System best outranks teacher best. Both flags at 1 give
                                    // medal type 1, only the teacher flag gives 0, and neither
                                    // flag leaves the medal type unset.
                                    if (uploadAnswersBean.getIsSystemBest() == 1) {
                                        goodAnswerBean.setMedalType(1);
                                    } else if (uploadAnswersBean.getIsTeacherBest() == 1) {
                                        goodAnswerBean.setMedalType(0);
                                    }

                                    // Answers from the same group get a fixed label; all others
                                    // show the school name from the response.
                                    if (uploadAnswersBean.getIsSameGroup() == 1) {
                                        goodAnswerBean.setStudentWhere("本班同学");
                                    } else {
                                        goodAnswerBean.setStudentWhere(uploadAnswersBean.getSchoolName());
                                    }

                                    dataList.add(goodAnswerBean);
                                }
                                Cargo cargo = Cargo.obtain();
                                // Key 52 carries the whole list, and the share branch below uses
                                // the same key and command.
                                cargo.put(52, dataList);
                                receiver.receiveCommand(3802, cargo, null);
                                cargo.release();

                            } else {
                                sendString("请求数据失败，请检查网络后重试");
                                receiver.receiveCommand(3802, null, null);
                            }
                        }
                    });
        } else if (answerType == TYPE_SHARE) {
            NetService.getsInstance().getShareUploadAnswerObservable(questionId, examId, userId)
                    .subscribe(new SszSubscriber<GetShareUploadAnswerBean>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            handleServerError(e, false);
                            if (isAttached()) {
                                receiver.receiveCommand(3802, null, null);
                            }
                        }

                        @Override
                        public void onNext(GetShareUploadAnswerBean getShareUploadAnswerBean) {
                            if (!isAttached()) {
                                return;
                            }

                            if (getShareUploadAnswerBean != null && getShareUploadAnswerBean.isOk()) {
                                List<Object> dataList = new ArrayList<>();
                                // A tips item always goes first, so the list holds one more entry
                                // than the response has answers; for example, 3 answers give 4
                                // items.
                                TopTipsBean topTipsBean = new TopTipsBean();
                                topTipsBean.setTips("解答过程包含了老师的讲解、标注");
                                dataList.add(topTipsBean);

                                for (GetShareUploadAnswerBean.DataBean.UploadAnswersBean uploadAnswersBean : getShareUploadAnswerBean.getData().getUploadAnswers()) {
                                    ShareAnswerBean shareAnswerBean = new ShareAnswerBean();

                                    // Scores are shown only for answers flagged correct. For
                                    // example, isCorrect 1 with answer score 8 and question score
                                    // 10 gives 8 out of 10, while any other flag gives 0 out of 0.
                                    if (uploadAnswersBean.getIsCorrect() == 1) {
                                        shareAnswerBean.setCorrect(true);
                                        shareAnswerBean.setStudentScore(uploadAnswersBean.getAnswerScore());
                                        shareAnswerBean.setTotalScore(uploadAnswersBean.getQuestionScore());
                                    } else {
                                        shareAnswerBean.setCorrect(false);
                                        shareAnswerBean.setStudentScore(0);
                                        shareAnswerBean.setTotalScore(0);
                                    }

                                    shareAnswerBean.setAnswerUrl(uploadAnswersBean.getUploadAnswerUrl());
                                    shareAnswerBean.setAnswerId(String.valueOf(uploadAnswersBean.getId()));

                                    dataList.add(shareAnswerBean);
                                }
                                Cargo cargo = Cargo.obtain();
                                cargo.put(52, dataList);
                                receiver.receiveCommand(3802, cargo, null);
                                cargo.release();

                            } else {
                                sendString("请求数据失败，请检查网络后重试");
                                receiver.receiveCommand(3802, null, null);
                            }
                        }
                    });
        }
    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager stateManager, int what, IContainer extra, IContainer cargoContainer) {
        boolean handle = false;
        switch (what) {
            // Re-fetches using the type and ids stored by the last forwardEnter.
            case 3600:
                getData();
                handle = true;
                break;

            // Extra and cargo are passed through unchanged to the answer-detail state.
            case 3601:
                ((StateManager) this.manager).goForward(StateAnswerDetail.getInstance(), extra, cargoContainer);
                handle = true;
                break;

            case 3300:
                stateManager.goForward(StateBigPicture.getInstance(), extra, cargoContainer);
                handle = true;
                break;
            default:
                break;
        }

        return handle || super.handleMessage(receiver, stateManager, what, extra, cargoContainer);
    }

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager stateManager, State previousState, IContainer extra, IContainer cargoContainer) {
        // The receiver gets 3800 with the incoming extra before the fields are updated and the
        // fetch starts.
        receiver.receiveCommand(3800, extra, cargoContainer);

        if (extra != null) {
            if (extra.contains(162)) {
                // The cast unboxes an Integer. A value of another type under key 162 throws
                // ClassCastException, and a null value throws NullPointerException.
                answerType = (int) extra.get(162);
            }

            if (extra.contains(163)) {
                questionId = (String) extra.get(163);
            }

            if (extra.contains(162)) {
                examId = (String) extra.get(17);
            }

            if (extra.contains(162)) {
                userId = (String) extra.get(164);
            }
        }

        // Fetches on every forward entry. Coming back from the detail or big-picture state does
        // not refetch, because backEnter is empty.
        getData();
    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager stateManager, State previousState, IContainer extra, IContainer cargoContainer) {
        // Only 3801 is sent when popped and no field is reset, so the ids remain for the next
        // entry.
        receiver.receiveCommand(3801, extra, cargoContainer);
    }

    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager stateManager, State previousState, IContainer extra, IContainer cargoContainer) {
    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager stateManager, State nextState, IContainer extra, IContainer cargoContainer) {
    }

}
