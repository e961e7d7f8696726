/*
 * Singleton state for the medal detail screen. Forward entry reads an optional reward flag from
 * params key 100 and shows the screen with command 191. pop hides it with command 192 and then
 * tells the server through NetService that the student's medals are read, adding a reward id when
 * the flag is set. Event 165 opens sharing as an image, -2 goes back, and any other event goes to
 * State.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.manager.ShareManager;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.MarkStudentMedalReadBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateMedalDetail extends State {

    private static StateMedalDetail instance;

    public static StateMedalDetail getsInstance() {
        if (instance == null) {
            instance = new StateMedalDetail();
        }
        return instance;
    }

    private StateMedalDetail(){

    }

    private void markMedalRead(long studentId) {

        // rewardId stays null unless showReward is true, in which case the fixed value 4 is sent.
        Long rewardId = null;
        if (showReward) {
            rewardId = new Long(4);
        }
        // The reply is only checked; neither an ok reply nor an error changes this state beyond
        // SszSubscriber's own handling.
        addSubscription(NetService.getsInstance().markStudentMedalRead(studentId, rewardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<MarkStudentMedalReadBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(MarkStudentMedalReadBean bean) {
                        if (bean == null || !bean.isOk()) {
                            return;
                        }
                    }
                }), true);
    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager manager, int event, IContainer params, IContainer backParams) {
        boolean handled = false;
        switch (event) {
            case 165:
                // Tags params with the IMAGE share type under key 130; params must be non-null
                // here.
                params.put(130, ShareManager.ShareContentType.IMAGE);
                manager.goForward(StateShare.getsInstance(), params, null);
                handled = true;
                break;
            case -2:
                manager.goBack(null, null);
                handled = true;
                break;
        }
        return handled || super.handleMessage(receiver, manager, event, params, backParams);
    }

    /**
     * Persists in the singleton: it is overwritten only when key 100 is present and is never
     * reset, so a later entry without that key keeps the last value.
     */
    private boolean showReward = false;

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {
        // params must be non-null; key 100, if present, must hold a Boolean or the cast throws.
        Object obj = params.get(100);
        if (obj != null) {
            showReward = (boolean)obj;
        }
        receiver.receiveCommand(191, params, null);
    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {
        // The screen is hidden before the mark-read request starts, using the current profile id.
        receiver.receiveCommand(192, null, null);
        markMedalRead(PersonManager.getInstance().getProfile().getId());
    }

    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {

    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {

    }
}
