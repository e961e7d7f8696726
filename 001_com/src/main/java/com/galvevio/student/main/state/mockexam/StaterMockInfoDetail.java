/*
 * Controls the detail page of one mock exam. Forward entry sends 2300 to the receiver, takes the
 * exam id from key 17 and fetches the paper detail, which is shown through command 2302. Reloads
 * and command 2300 fetch the detail again. Sign-up works as on the list: 2400 stores the id and
 * shows the confirm dialog, then 2601 sends the join request. A successful sign-up sets signedUp;
 * when the page is popped, the next state is asked with 2200 to refresh, and then the flag is
 * cleared.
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
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetMockExamPaperDetailBean;
import com.galvevio.student.service.net.bean.ResultBean;
import com.galvevio.student.util.ConfigUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StaterMockInfoDetail extends DefaultState {
    private static StaterMockInfoDetail instance;
    /**
     * Id of the exam being shown. It is set on forward entry and by 2400, and used for refetches
     * and sign-up.
     */
    private String examId = "";
    /**
     * True once a join request has succeeded during this visit; read and cleared in pop.
     */
    private boolean signedUp = false;

    public static StaterMockInfoDetail getInstance() {

        if (instance == null) {
            instance = new StaterMockInfoDetail();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver a, StateManager manager, int commandId, IContainer params,
            IContainer callbacks) {
        boolean handle = false;
        switch (commandId) {
            case 2300: {
                handle = true;
                fetchPaperDetail(examId);
            }
            break;
            case 2400: {
                // Same handling as the list screen. A missing key 17 keeps the current id, and a
                // null name or content becomes an empty string, so the dialog never shows "null".
                if (params != null && params.get(17) != null)
                    examId = (String) params.get(17);
                String joinContent = "";
                if (params != null && params.get(26) != null)
                    joinContent = (String)params.get(26);
                if (joinContent == null) {
                    joinContent = "";
                }
                String userName = PersonManager.getInstance().getCookieUsername();
                if (userName == null) {
                    userName = "";
                }
                showSignUpDialog(userName, joinContent);
                handle = true;
            }
                break;
            case 2601: {
                joinExam(examId);
                handle = true;
            }
                break;
            // Consumed without action, so the base state does not handle 2600.
            case 2600: {
                handle = true;
            }
            break;
        }
        return handle || super.handleMessage(a, manager, commandId, params, callbacks);
    }

    @Override
    protected void sendReloadCommand(){
        super.sendReloadCommand();
        fetchPaperDetail(examId);
    }

    @Override
    protected void forwardEnter(ICommandReceiver a, StateManager sm, State lastState, IContainer params,
            IContainer callbacks) {
        // 2300 goes to the receiver even when params is null. In that case examId keeps its old
        // value and no fetch starts.
        a.receiveCommand(2300, params, null);
        if (params != null) {
            examId = (String) params.get(17);
            loadDetail(examId);
        }

    }

    @Override
    protected void backEnter(ICommandReceiver a, StateManager sm, State lastState, IContainer params,
            IContainer callbacks) {

    }

    @Override
    protected void pop(ICommandReceiver a, StateManager sm, State nextState, IContainer params,
            IContainer callbacks) {
        a.receiveCommand(2301, null, null);
        // When the next state is StateOpenMockExamList, 2200 makes it call fetchPaperList, so its
        // list reflects the new sign-up. The flag is reset either way, because the instance is
        // shared across visits.
        if (nextState != null && signedUp) {
            nextState.handleMessage(a, sm, 2200, null, null);
        }
        signedUp = false;
    }

    @Override
    protected void exit(ICommandReceiver a, StateManager sm, State nextState, IContainer params,
            IContainer callbacks) {

    }

    private void loadDetail(String examId) {
        fetchPaperDetail(examId);
    }

    /**
     * Requests the detail on an IO thread, observes it on the main thread and registers the
     * subscription with addSubscription. Unlike the list, errors go to handleServerError with
     * true. A null or not-ok response shows the detail-failed message and nothing is displayed.
     */
    private void fetchPaperDetail(String examId) {
        Subscription subscription = NetService.getsInstance().getGetMockExamPaperDetailBean(examId).subscribeOn(
                Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetMockExamPaperDetailBean>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        handleServerError(e, true);
                    }

                    @Override
                    public void onNext(GetMockExamPaperDetailBean data) {
                        super.onNext(data);
                        if (data == null || !data.isOk()) {
                            showErrorPage("获取练习信息失败");
                            return;
                        }
                        showDetail(data.getData());
                    }
                });
        addSubscription(subscription, true);
    }

    /**
     * Sends the detail bean under key 23 with command 2302.
     */
    private void showDetail(GetMockExamPaperDetailBean.DataBean bean) {
        Cargo cargo = Cargo.obtain();
        cargo.put(23, bean);
        receiver.receiveCommand(2302, cargo, null);
        cargo.release();
    }

    /**
     * Inside the callback, examId refers to this method's parameter, not the field, so the refetch
     * after a successful sign-up uses the same id that was sent. signedUp is set whether or not
     * the state is still attached.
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
                            signedUp = true;
                            if (isAttached()) {
                                fetchPaperDetail(examId);
                            }
                        } else {
                            showErrorPage(data.getMsg());
                        }
                    }
                });
    }

    /**
     * Same dialog as the list screen. The 13sp span covers the five-character label at indices 0
     * to 5, and the appended value keeps the default size. The fixed notice and the confirm (81)
     * and cancel (82) texts go out with command 2500.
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
}
