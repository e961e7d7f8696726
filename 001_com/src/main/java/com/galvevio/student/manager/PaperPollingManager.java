/*
 * Polls the server every few seconds for the status of each paper that has a registered listener,
 * and calls those listeners once a paper reports status 5. subscribe adds a listener under a paper
 * id and starts the polling chain if none is running; unsubscribe removes it. The pendingListeners
 * map is shared by these calls and by the chain: its keys are read for each request, matched
 * entries are removed in onNext, and the chain stops after a response arrives while the map is
 * empty. Requests run on the io scheduler and listener callbacks run on the Android main thread.
 */
package com.galvevio.student.manager;

import androidx.annotation.NonNull;

import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetBatchPaperStatusResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PaperPollingManager {
    private static PaperPollingManager instance;
    /**
     * Maps each paper id to the listeners waiting on it. An id leaves the map when its paper
     * reaches status 5 or when its last listener unsubscribes.
     */
    private Map<String, Set<PollingListener>> pendingListeners = new HashMap<>();
    /**
     * Kept so startPolling can tell whether a chain is still active; a new chain starts only once
     * this one reports unsubscribed.
     */
    private Subscription subscription;


    /**
     * Only one polling chain runs at a time. A call while it is active adds nothing, and its paper
     * ids are picked up by the next repeated request of the running chain.
     */
    private void startPolling() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            return;
        }
        // The id list is taken again on each repeat, so every request sends the current keys of
        // pendingListeners.
        subscription = Observable.defer(new Func0<Observable<GetBatchPaperStatusResultBean>>() {
                    @Override
                    public Observable<GetBatchPaperStatusResultBean> call() {
                        return NetService.getsInstance().getBatchPaperStatusObservable(getPaperIds());
                    }
                })
                .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Void> completed) {
                        Timber.d("repeatWhen, call");
                        // The next request is subscribed 3 seconds after the previous one
                        // completes. An error is not repeated: it ends the whole chain through
                        // onError.
                        return completed.delay(3, TimeUnit.SECONDS);
                    }
                })
                .takeUntil(new Func1<GetBatchPaperStatusResultBean, Boolean>() {
                    @Override
                    public Boolean call(GetBatchPaperStatusResultBean getBatchPaperStatusResultBean) {
                        Timber.d("takeUntil, call response %s", getBatchPaperStatusResultBean);
                        // takeUntil passes on the response that makes this true and then
                        // completes. If the last listener leaves during a request, that response
                        // still reaches filter and onNext before polling stops.
                        return pendingListeners.size() == 0;
                    }
                })
                .filter(new Func1<GetBatchPaperStatusResultBean, Boolean>() {
                    @Override
                    public Boolean call(GetBatchPaperStatusResultBean getBatchPaperStatusResultBean) {
                        Timber.d("filter, call response %s", getBatchPaperStatusResultBean);
                        // Responses with null or empty data are dropped here, so onNext can
                        // iterate getData without a null check. The takeUntil check has already
                        // run on them.
                        return getBatchPaperStatusResultBean.getData() != null && getBatchPaperStatusResultBean.getData().size() > 0;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<GetBatchPaperStatusResultBean>() {
                    @Override
                    public void onCompleted() {
                        Timber.d("onCompleted ");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Timber.e(throwable, "onError ");
                    }

                    @Override
                    public void onNext(GetBatchPaperStatusResultBean getBatchPaperStatusResultBean) {
                        Timber.d("onNext response %s", getBatchPaperStatusResultBean);
                        for (GetBatchPaperStatusResultBean.PaperStatusBean paperBean : getBatchPaperStatusResultBean.getData()) {
                            String paperId = paperBean.getPaperId();
                            int status = paperBean.getStatus();
                            // Only status 5 triggers listeners. Any other status leaves the id in
                            // the map, so it is sent again in the next request. Ids no longer in
                            // the map are skipped.
                            if (status == 5 && pendingListeners.containsKey(paperId)) {
                                for (PollingListener listener : pendingListeners.get(paperId)) {
                                    listener.onUpdate(paperBean.getStatus());
                                }
                                // Dropping the entry removes the id from later requests. Once the
                                // map is empty, the next response ends the chain through
                                // takeUntil.
                                pendingListeners.remove(paperId);
                            }
                        }
                    }
                });
    }

    public static PaperPollingManager getInstance() {
        if (instance == null) {
            instance = new PaperPollingManager();
        }
        return instance;
    }

    /**
     * Creates the id's set on first use. A HashSet stores the same listener only once, so it is
     * notified once. startPolling does nothing while a chain is running.
     */
    public void subscribe(String paperId, PollingListener listener) {
        Set<PollingListener> set;
        if (pendingListeners.containsKey(paperId)) {
            set = pendingListeners.get(paperId);
        } else {
            set = new HashSet<>();
            pendingListeners.put(paperId, set);
        }
        set.add(listener);
        startPolling();
    }

    /**
     * An unknown id or listener is a no-op. Removing an emptied set stops that id from being
     * polled, but the chain is not cancelled here; it ends after the next response with an empty
     * map.
     */
    public void unsubscribe(String paperId, PollingListener listener) {
        if (pendingListeners.containsKey(paperId)) {
            Set<PollingListener> set = pendingListeners.get(paperId);
            set.remove(listener);
            if (set.size() == 0) {
                pendingListeners.remove(paperId);
            }
        }
    }

    @NonNull
    private List<String> getPaperIds() {
        // Copies the keys into a new list so the request gets a snapshot. The order follows
        // HashMap iteration, not the order of subscribe calls.
        List<String> list = new ArrayList<>();
        for (String paperId : pendingListeners.keySet()) {
            list.add(paperId);
        }
        return list;
    }

    /**
     * With the code above, onUpdate is only ever called with status 5.
     */
    public interface PollingListener {
        void onUpdate(int status);
    }
}
