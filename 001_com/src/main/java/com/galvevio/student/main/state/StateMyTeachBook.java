/*
 * Drives the teach-book screen as one shared state object. On forward entry it sends command 149,
 * pushes the locally stored book list at once, then fetches a fresh list over the network and
 * pushes that as well. Network work runs on an io thread and its callbacks on the Android main
 * thread, where each callback checks isAttached() before touching the receiver. Message 133
 * carries a book id under key 53 and starts a bind request; on success the id is reported back
 * through command 152. Book lists reach the receiver only through sendTeachBook, as key 52 of a
 * Cargo sent with command 151.
 */
package com.galvevio.student.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetTeachBookBean;
import com.galvevio.student.service.net.bean.ResultBean;
import com.galvevio.student.service.storage.StorageService;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StateMyTeachBook extends State {

    /**
     * Created on the first getsInstance call and returned for every later entry into this state.
     */
    private static StateMyTeachBook instance;

    private StateMyTeachBook() {
    }

    public static StateMyTeachBook getsInstance() {
        if (instance == null) {
            instance = new StateMyTeachBook();
        }
        return instance;
    }

    @Override
    public void forwardEnter(ICommandReceiver receiver, StateManager s, State pre, IContainer data, IContainer extra) {

        // Sent before the two loads below, so the receiver gets the entry data and extra before
        // any book list arrives.
        receiver.receiveCommand(149, data, extra);

        // The stored list is pushed first, so the screen has data while the network request below
        // is still running.
        loadTeachBooks(receiver);

        // When this response arrives, it replaces what the stored-list step above sent.
        requestTeachBooks(receiver);
    }

    @Override
    public void backEnter(ICommandReceiver receiver, StateManager s, State pre, IContainer data, IContainer extra) {

    }

    @Override
    public void pop(ICommandReceiver receiver, StateManager s, State cur, IContainer data, IContainer extra) {

        receiver.receiveCommand(150, data, extra);
    }

    @Override
    public void exit(ICommandReceiver receiver, StateManager s, State pre, IContainer data, IContainer extra) {

    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager s, int msg, IContainer data, IContainer extra) {

        boolean handled = false;

        switch (msg) {

            case 133:

                // The unboxing expects key 53 to hold a non-null Long; a missing value or another
                // type throws here, before any request is made.
                long teachBookId = ((Long) data.get(53)).longValue();
                bindTeachBook(receiver, teachBookId);
                handled = true;

                break;
        }

        // Any message other than 133 falls through to State's own handling.
        return  handled || super.handleMessage(receiver, s, msg, data, extra);
    }

    private void loadTeachBooks(ICommandReceiver receiver) {

        GetTeachBookBean.DataBean teachBooks = StorageService.getsInstance().getTeachBooks();

        sendTeachBook(receiver, teachBooks);
    }

    private void requestTeachBooks(final ICommandReceiver receiver) {

        // subscribeOn puts the request on an io thread and observeOn brings the callbacks to the
        // main thread, so the receiver calls below run on the UI thread.
        Subscription subscription = NetService.getsInstance().getTeachBooksObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetTeachBookBean>() {

                    @Override
                    public void onCompleted() {
                        StateMyTeachBook.this.isAttached();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // On failure the receiver gets a fixed error text and then a null book
                        // list, which replaces whatever the stored-list step showed.
                        if (StateMyTeachBook.this.isAttached()) {
                            StateMyTeachBook.this.sendString(receiver, "获取教材失败，请检查网络后重试！");
                            sendTeachBook(receiver, null);
                        }
                    }

                    @Override
                    public void onNext(GetTeachBookBean getTeachBookBean) {

                        if (StateMyTeachBook.this.isAttached()) {

                            // Only an ok response overwrites the stored copy, but getData() is
                            // sent to the receiver either way, so a not-ok reply still reaches the
                            // screen.
                            if (getTeachBookBean.isOk()) {
                                StorageService.getsInstance().saveTeachBooks(getTeachBookBean.getData());
                            }

                            sendTeachBook(receiver, getTeachBookBean.getData());
                        }
                    }
                });

        // Registers the subscription with the state through addSubscription, with true as the
        // second argument.
        addSubscription(subscription, true);
    }

    /**
     * Sends the id as a string; the outcome is shown as a message, plus command 152 on success.
     */
    private void bindTeachBook(final ICommandReceiver receiver, final long teachBookId) {

        NetService.getsInstance().studentBindTeachBook(String.valueOf(teachBookId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<ResultBean>() {

                    @Override
                    public void onCompleted() {
                        StateMyTeachBook.this.isAttached();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (StateMyTeachBook.this.isAttached()) {
                            StateMyTeachBook.this.sendString("修改教材失败，请检查网络后重试");
                        }
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {

                        if (StateMyTeachBook.this.isAttached()) {

                            // On ok, the success text is shown and then command 152 reports the
                            // new id; otherwise the server's own message is shown and no command
                            // is sent.
                            if (resultBean.isOk()) {
                                StateMyTeachBook.this.sendString("修改教材成功");
                                notifyTeachBookChanged(receiver, teachBookId);
                            } else {
                                StateMyTeachBook.this.sendString(resultBean.getMsg());
                            }
                        }
                    }
                });
    }

    private void notifyTeachBookChanged(ICommandReceiver receiver, long teachBookId) {

        // The Cargo is obtained and released around the single receiveCommand call, so it is only
        // meant to be used during that call.
        Cargo cargo = Cargo.obtain();
        cargo.put(53, teachBookId);
        receiver.receiveCommand(152, cargo, null);
        cargo.release();
    }

    private void sendTeachBook(ICommandReceiver receiver, GetTeachBookBean.DataBean teachBooks) {

        Cargo cargo = Cargo.obtain();
        // teachBooks can be null (the onError path passes null), and it is put into the cargo as
        // is.
        cargo.put(52, teachBooks);

        receiver.receiveCommand(151, cargo, null);

        cargo.release();
    }
}
