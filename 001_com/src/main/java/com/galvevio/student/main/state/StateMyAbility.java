/*
 * Singleton state that shows the student's mastery data for one subject, first from the
 * StorageService cache and then from NetService. Forward entry takes the subject code from params
 * key 21, keeps it in subjectId for reloads and sends command 162. It then shows the cached value
 * and starts the network load, and both paths end in showMastery, which sends command 160. Ok
 * replies are saved to the cache before they are displayed. pop cancels the pending request
 * through the CompositeSubscription and sends 163.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetMasteryResultBean;
import com.galvevio.student.service.storage.StorageService;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StateMyAbility extends DefaultState {

    private static StateMyAbility instance;

    /**
     * Set on each forward entry and reused by sendReloadCommand; null before the first entry.
     */
    private String subjectId;

    public static StateMyAbility getsInstance() {
        if (instance == null) {
            instance = new StateMyAbility();
        }
        return instance;
    }

    private StateMyAbility() {

    }

    @Override
    protected void sendReloadCommand() {
        // A reload re-runs the network fetch for the subject of the last entry.
        super.sendReloadCommand();
        loadMastery(subjectId);
    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager manager, int event, IContainer params, IContainer backParams) {
        // No events of its own; everything goes to DefaultState.
        return super.handleMessage(receiver, manager, event, params, backParams);
    }

    private void showMastery(GetMasteryResultBean.DataBean mastery) {
        // The data may be null, for example on a cache miss, and is still sent under key 52 with
        // command 160.
        Cargo cargo = Cargo.obtain();
        cargo.put(52, mastery);
        receiver.receiveCommand(160, cargo, null);
        cargo.release();
    }

    /**
     * A private subscription set, separate from addSubscription, so pop can unsubscribe the
     * mastery request and a reply arriving later is not delivered.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void forwardEnter(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {

        // params must be non-null, and key 21 must hold a String or null.
        String subjectCode = (String) params.get(21);
        subjectId = subjectCode;

        receiver.receiveCommand(162, params, backParams);

        // The cache is shown first so the screen has data before the network reply; the reply then
        // replaces it through the same showMastery path.
        showCachedMastery(subjectCode);
        loadMastery(subjectCode);

    }

    @Override
    public void pop(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {
        subscriptions.clear();
        receiver.receiveCommand(163, params, backParams);
    }

    private void showCachedMastery(String subjectCode) {
        GetMasteryResultBean.DataBean mastery = StorageService.getsInstance().getMastery(subjectCode);
        showMastery(mastery);
    }

    private void loadMastery(String subjectCode) {
        Subscription subscription = NetService.getsInstance().getMastery(subjectCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SszSubscriber<GetMasteryResultBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors go to SszSubscriber first and then to the shared server-error
                        // handling; nothing is displayed for the failed request.
                        handleServerError(e, true);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(GetMasteryResultBean n) {
                        // Only ok replies are cached, but showMastery runs for every reply, ok or
                        // not.
                        if (n.isOk()) {
                            StorageService.getsInstance().saveMastery(n.getData());
                        }
                        showMastery(n.getData());
                    }
                });
        // Tracked so that pop's clear unsubscribes this request.
        subscriptions.add(subscription);
    }

    @Override
    public void backEnter(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {

    }

    @Override
    public void exit(ICommandReceiver receiver, StateManager manager, State from, IContainer params, IContainer backParams) {

    }
}
