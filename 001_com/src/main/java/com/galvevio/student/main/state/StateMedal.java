/*
 * Singleton medal-wall state that loads the signed-in student's medals from NetService on the Rx
 * io scheduler and delivers results on the Android main thread. Forward entry, reload and event
 * 166 all call updateGroupStudents with the profile id. Its result goes through publishMedalData,
 * which sends command 190 with the data and the one-shot showNewMedals flag. If any medal is
 * unread, publishMedalData then calls accessUnreadMedalsApi, whose reply opens StateMedalDetail
 * with the unread list. The back key and event -2 share one rule: try command -1, and send 240
 * only if -1 reports it was not handled.
 */
package com.galvevio.student.main.state;

import android.view.KeyEvent;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.manager.ShareManager;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetStudentMedalListBean;
import com.galvevio.student.service.net.bean.GetUnreadStudentMedal;
import com.galvevio.student.service.net.bean.MedalItemBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateMedal extends DefaultState {

    private static StateMedal instance;

    private StateMedal() {
    }

    public static StateMedal getsInstance() {
        if (instance == null) {
            instance = new StateMedal();
        }
        return instance;
    }

    // FIXME there are two API callings for one screen update.
    public void accessUnreadMedalsApi() {
        // Uses the current profile id; a null or non-ok reply is ignored, and an ok reply hands
        // the unread list to openMedalDetail.
        addSubscription(NetService.getsInstance().getUnreadStudentMedal(PersonManager.getInstance().getProfile().getId(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetUnreadStudentMedal>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The SszSubscriber base handling runs first, then the user sees the
                        // load-failure prompt.
                        super.onError(e);
                        sendString("加载勋章数据失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(GetUnreadStudentMedal getUnreadStudentMedal) {
                        if (getUnreadStudentMedal != null && getUnreadStudentMedal.isOk()) {
                            List<MedalItemBean> unreadMedals = getUnreadStudentMedal.getData().getMedal_list();
                            openMedalDetail(unreadMedals);
                        }
                    }
                }), true);
    }

    @Override
    protected void sendReloadCommand() {
        // After the base reload, the medal list is fetched again so the screen is rebuilt from the
        // server.
        super.sendReloadCommand();
        updateGroupStudents(PersonManager.getInstance().getProfile().getId());
    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager manager, int event, IContainer params, IContainer backParams) {
        boolean handled = false;
        switch (event) {
            case 164:
                // Passes params and backParams unchanged to the detail state.
                manager.goForward(StateMedalDetail.getsInstance(), params, backParams);
                handled = true;
                break;
            case 165:
                // Tags the caller's params with the IMAGE share type under key 130 before moving
                // to StateShare; params must be non-null.
                params.put(130, ShareManager.ShareContentType.IMAGE);
                manager.goForward(StateShare.getsInstance(), params, null);
                handled = true;
                break;
            case 166:
                updateGroupStudents(PersonManager.getInstance().getProfile().getId());
                handled = true;
                break;
            case -2:
                // Same back handling as dispatchKeyEvent: command -1 first, and 240 only when -1
                // returns false.
                if (!receiver.receiveCommand(-1, null, null)) {
                    receiver.receiveCommand(240, null, null);
                }
                handled = true;
                break;
        }
        return handled || super.handleMessage(receiver, manager, event, params, backParams);
    }

    /**
     * One-shot flag: set from entry params key 153, sent with the next publishMedalData call and
     * then reset to false, so later reloads do not repeat it.
     */
    private boolean showNewMedals = false;

    /**
     * Fetches the medal list for the given student id; the subscription goes through
     * addSubscription.
     */
    public void updateGroupStudents(long id) {
        addSubscription(NetService.getsInstance().getStudentMedalList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetStudentMedalListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After handleServerError, null data is still published so the view gets
                        // command 190 and the flag is reset; null also skips the unread check.
                        handleServerError(e, true);
                        publishMedalData((GetStudentMedalListBean.DataBean) null);
                    }

                    @Override
                    public void onNext(GetStudentMedalListBean bean) {
                        if (bean == null || !bean.isOk()) {
                            return;
                        }
                        GetStudentMedalListBean.DataBean dataBean = bean.getData();
                        if (dataBean != null) {
                            publishMedalData(dataBean);
                            // A non-empty active-medal list also sends command 205, after the data
                            // has been published.
                            if (dataBean.getActiveMedalList().size() > 0) {
                                receiver.receiveCommand(205, null, null);
                            }
                        }
                    }
                }), true);
    }

    @Override
    public boolean dispatchKeyEvent(ICommandReceiver receiver, StateManager manager, KeyEvent keyEvent) {
        // Only the release of the back key is consumed; its press and every other key return false
        // for the caller to handle.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (!receiver.receiveCommand(-1, null, null)) {
                receiver.receiveCommand(240, null, null);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {
        // Command 188 goes out first, before the flag is read and the load starts.
        receiver.receiveCommand(188, params, backParams);
        // If key 153 is absent, the flag keeps its last value, which is false after any earlier
        // publish.
        if (params != null && params.get(153) != null) {
            showNewMedals = (boolean) params.get(153);
        }
        updateGroupStudents(PersonManager.getInstance().getProfile().getId());
    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {
        receiver.receiveCommand(189, params, backParams);
    }

    /**
     * The pooled Cargo is released after the synchronous send; the flag reset must follow the send
     * so this publish carries the old value.
     */
    private void publishMedalData(GetStudentMedalListBean.DataBean beans) {
        Cargo container = Cargo.obtain();
        container.put(52, beans);
        container.put(153, showNewMedals);
        receiver.receiveCommand(190, container, null);
        container.release();
        showNewMedals = false;
        if (beans != null) {
            List<MedalItemBean> unreadMedals = beans.getAllUnreadMedals();
            // Any unread medal triggers the second request; an empty or null unread list stops
            // here.
            if (unreadMedals != null && unreadMedals.size() > 0) {
                accessUnreadMedalsApi();
            }
        }
    }

    /**
     * Null or empty lists do nothing; otherwise the list goes under key 88 and true under key 94
     * to the detail state via the four-argument goForward with false.
     */
    private void openMedalDetail(List<MedalItemBean> unreadMedals) {
        if (unreadMedals != null && unreadMedals.size() > 0) {
            Cargo cargo = Cargo.obtain();
            cargo.put(88, unreadMedals);
            cargo.put(94, true);
            ((StateManager) manager).goForward(StateMedalDetail.getsInstance(), cargo, null, false);
            cargo.release();
        }
    }

    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {

    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {

    }
}
