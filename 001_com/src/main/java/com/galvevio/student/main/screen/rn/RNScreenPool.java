/*
 * Keeps prebuilt ScreenRN instances for reuse. The constructor creates one up front, acquire takes
 * a queued screen or builds a fresh one, and release returns a screen to a queue that holds at
 * most two.
 */
package com.galvevio.student.main.screen.rn;

import android.content.Context;

import com.galvevio.base.controler.IObserver;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 *
 * 缓存池，处理RN预生成任务
 * 最多缓存ScreenRN个数：2个
 *
 */
 public class RNScreenPool {
    private Queue<ScreenRN> pool;

    private Context context;
    private IObserver observer;

    public RNScreenPool(Context context, IObserver observer) {
        this.context = context;
        this.observer = observer;
        pool = new ArrayBlockingQueue<>(2);
        fillPool();
    }

    /**
     * Fills only when the queue is empty, so it adds exactly one screen and not up to the
     * capacity.
     */
    private void fillPool() {//池为空时预先生成一个Screen
        if (pool.size() == 0) {
            ScreenRN screenRN =  new ScreenRN(context,observer);
            pool.offer(screenRN);
        }
    }

    public ScreenRN acquire() {
        ScreenRN screenRN = pool.poll();

        if (screenRN == null) {
            screenRN = new ScreenRN(context,observer);
        }

        return screenRN;
    }

    public boolean release(ScreenRN screenRN) {
        // offer returns false and stores nothing when two screens are already queued.
        return pool.offer(screenRN);
    }
}
