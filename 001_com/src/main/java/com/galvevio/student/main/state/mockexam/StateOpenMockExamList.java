/*
 * Controls the list of open mock exams. Forward entry sends 2202, then fetches the paper list from
 * NetService on an IO thread and hands the result to the receiver as command 2204. Reloads and
 * command 2200 fetch the list again. Signing up takes two steps: 2400 stores the exam id and shows
 * a confirm dialog built from the user name and exam content, then 1301 sends the join request for
 * that stored id and refetches the list on success. Command 2301 opens the detail state and 2203
 * opens a web page.
 */
package com.galvevio.student.main.state.mockexam;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.main.state.DefaultState;
import com.galvevio.student.main.state.StateCommonWeb;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetMockExamPaperBean;
import com.galvevio.student.service.net.bean.ResultBean;
import com.galvevio.student.service.statistics.Click;
import com.galvevio.student.util.ConfigUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateOpenMockExamList extends DefaultState {
    /**
     * Exam id chosen by the last 2400 command. Command 1301 signs up for this id, so 2400 must
     * come first.
     */
    private String examId = "";
    private static StateOpenMockExamList instance;

    public static StateOpenMockExamList getInstance() {

        if (instance == null) {
            instance = new StateOpenMockExamList();
        }

        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver a, StateManager manager, int commandId, IContainer params,
            IContainer callbacks) {
        boolean handle = false;

        switch (commandId) {
            case 2301: {
                // Passes the incoming params straight through. StaterMockInfoDetail reads the exam
                // id from key 17.
                manager.goForward(StaterMockInfoDetail.getInstance(), params, null);
                handle = true;
            }
                break;
            case 2203: {
                Cargo cargo = Cargo.obtain();
                // Only the URL under key 11 is passed on to the web state.
                cargo.put(11, params.get(11));
                manager.goForward(StateCommonWeb.getInstance(), cargo, null);
                cargo.release();
                handle = true;
            }
                break;
            case 1301: {
                joinExam(examId);
                Click.statisticMessage(a, "u_mock_confirm");
                handle = true;
            }
                break;
            case 2400: {
                // If key 17 is missing, the previously stored exam id stays.
                if (params != null && params.get(17) != null)
                    examId = (String) params.get(17);
                String joinContent = "";
                if (params != null && params.get(26) != null)
                    joinContent = (String)params.get(26);
                if (joinContent == null) {
                    joinContent = "";
                }
                // A null name or content is replaced by an empty string. Otherwise string
                // concatenation would print "null" in the dialog.
                String userName = PersonManager.getInstance().getCookieUsername();
                if (userName == null) {
                    userName = "";
                }
                showSignUpDialog(userName, joinContent);
                Click.statisticMessage(a, "u_mock_sign");
                handle = true;
            }
                break;
            case 2200:{
                fetchPaperList();
                handle = true;
            }break;
            // Marked handled without any action, so the base state never processes 1300.
            case 1300:
                handle = true;
                break;
        }
        return handle || super.handleMessage(a, manager, commandId, params,
                callbacks);
    }

    /**
     * Sends the sign-up request; the callbacks run on the main thread. A failure or a not-ok
     * result only shows a message through showErrorPage. A success shows the success text and
     * refetches the list while the state is still attached.
     */
    private void joinExam(String examId) {
        NetService.getsInstance().joinMockExam(examId).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<ResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (ConfigUtil.debugMode) {
                            e.printStackTrace();
                        }
                        showErrorPage("报名失败，请检查网络后重试！");
                    }

                    @Override
                    public void onNext(ResultBean data) {
                        if (data.isOk()) {
                            showErrorPage("报名成功");
                            if (isAttached()) {
                                fetchPaperList();
                            }
                        } else {
                            showErrorPage(data.getMsg());
                        }
                    }
                });
    }

    private void loadPaperList() {
        fetchPaperList();
    }

    @Override
    protected void forwardEnter(ICommandReceiver a, StateManager manager, State lastState,
                                IContainer params, IContainer callbacks) {
        // 2202 goes to the receiver before the request starts.
        a.receiveCommand(2202, null, null);
        loadPaperList();
    }

    @Override
    protected void pop(ICommandReceiver a, StateManager manager, State nextState,
                       IContainer params, IContainer callbacks) {
        a.receiveCommand(2203, null, null);
    }

    @Override
    protected void sendReloadCommand(){
        super.sendReloadCommand();
        fetchPaperList();
    }


    /**
     * Requests the paper list on an IO thread and observes it on the main thread; the subscription
     * is registered with addSubscription. A network error goes to handleServerError with false. A
     * null or not-ok response shows the fetch-failed message and leaves the list unchanged.
     */
    private void fetchPaperList() {
        Subscription subscription = NetService.getsInstance().getMockExamPaperBean().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetMockExamPaperBean>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        handleServerError(e, false);
                    }

                    @Override
                    public void onNext(GetMockExamPaperBean data) {
                        super.onNext(data);
                        if (data == null || !data.isOk()) {
                            showErrorPage("获取练习列表数据失败");
                            return;
                        }
                        showPaperList(data.getData());
                    }
                });
        addSubscription(subscription, true);
    }

    /**
     * Puts the data bean under key 143 and sends it with 2204. The pooled cargo is released once
     * the receiver returns.
     */
    private void showPaperList(GetMockExamPaperBean.DataBean bean) {
        Cargo cargo = Cargo.obtain();
        cargo.put(143, bean);
        receiver.receiveCommand(2204, cargo, null);
        cargo.release();
    }

    /**
     * Builds two labelled lines and sends them with 2500, together with the fixed notice and the
     * button texts (81 confirm, 82 cancel). The span covers indices 0 to 5, which is the
     * five-character label, so the label is drawn at 13sp and the appended value keeps the default
     * size. For example, with an empty user name the title is exactly five characters and the span
     * covers all of it.
     */
    private void showSignUpDialog(String userName, String content) {
        Cargo cargo = Cargo.obtain();
        SpannableStringBuilder studentSSB = new SpannableStringBuilder();
        SpannableString title = new SpannableString("报名学生：" + userName);
        title.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(13f)), 0, 5, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        studentSSB.append(title);
        SpannableStringBuilder examContentSSB = new SpannableStringBuilder();
        SpannableString title2 = new SpannableString("考试内容：" + content);
        title2.setSpan(new AbsoluteSizeSpan(ResourcesManager.instance().spToPx(13f)), 0, 5, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        examContentSSB.append(title2);
        cargo.put(144, studentSSB);
        cargo.put(145, examContentSSB);
        cargo.put(146, "＊请密切关注考试时间和相关注意事项");
        cargo.put(82, "取消");
        cargo.put(81, "确定");
        receiver.receiveCommand(2500, cargo, null);
        cargo.release();
    }

    @Override
    protected void backEnter(ICommandReceiver a, StateManager sm, State lastState, IContainer params,
            IContainer callbacks) {

    }

    @Override
    protected void exit(ICommandReceiver a, StateManager sm, State nextState, IContainer params, IContainer callbacks) {

    }
}
