/*
 * Base RxJava subscriber that reports every non-null error to the statistics manager as a
 * network-error record. onStart stamps a start time and reportNetError measures the elapsed time
 * from it, so the timespan is meaningful only when the subscription began through onStart.
 * onCompleted and onNext do nothing, leaving subclasses to override them, and onError is marked
 * CallSuper so overrides keep the report.
 */
package com.galvevio.student.service.common;

import androidx.annotation.CallSuper;

import com.galvevio.student.service.net.SszThrowable;
import com.galvevio.student.service.statistics.SszStatisticsManager;
import com.galvevio.student.service.statistics.StatisticsBean;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

public class SszSubscriber<T> extends Subscriber<T> {
    /**
     * Milliseconds at onStart, then reset at each report so a later error measures from the
     * previous one.
     */
    private long startTime;

    @Override
    @CallSuper
    public void onError(Throwable e) {
        reportNetError(e);
        if (e != null && (e instanceof SszThrowable)) {
            SszThrowable sszThrowable = (SszThrowable) e;
            sszThrowable.getThrowable();
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {

    }

    private boolean isNetworkError(Throwable e) {
        return (e instanceof SocketTimeoutException) || (e instanceof UnknownHostException);
    }

    private void reportNetError(Throwable e) {
        if (e == null) {
            return;
        }
        Throwable throwable = e;
        // The value text (e_v) and the class name come from the wrapped cause, not from the
        // wrapper.
        if (e instanceof SszThrowable) {
            throwable = ((SszThrowable) e).getThrowable();
        }
        StatisticsBean statisticsBean = new StatisticsBean();
        statisticsBean.put("e_c", "error");
        statisticsBean.put("e_a", "ne_api");
        statisticsBean.put("e_v", throwable.toString());
        String errorName = throwable.getClass().getName();
        statisticsBean.put("timespan", String.valueOf(System.currentTimeMillis() - this.startTime));
        this.startTime = System.currentTimeMillis();
        // Unwrapped errors get url "un_catch"; an SszThrowable adds its URL, server response time
        // and parameter name joined to its value, and prefixes its code to the error name, e.g.
        // code 500 with a timeout gives "500java.net.SocketTimeoutException".
        if (!(e instanceof SszThrowable)) {
            statisticsBean.put("url", "un_catch");
        } else {
            SszThrowable sszThrowable = (SszThrowable) e;
            statisticsBean.put("url", sszThrowable.getUrl());
            statisticsBean.put("servertimespan", String.valueOf(((SszThrowable) e).getxResponseTime()));
            statisticsBean.put("params", sszThrowable.getParamName() + ((SszThrowable) e).getParamValue());
            errorName = sszThrowable.getCode() + errorName;
        }
        statisticsBean.put("e_n", errorName);
        SszStatisticsManager.getsInstance().netErrorStatistic(statisticsBean);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.startTime = System.currentTimeMillis();
    }
}
