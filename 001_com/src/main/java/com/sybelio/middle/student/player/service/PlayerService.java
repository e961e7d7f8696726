/*
 * Binding hands out a PlayerBinder that exposes the client-side interface and accepts the
 * service-side callback. A scheduleReport call from the client starts one repeating Timer that
 * calls the registered OnPlayerService's uploadReport. The reporting flag ensures only one timer
 * per binding, and onUnbind cancels the timer and clears the flag so a later binding can start
 * reporting again.
 */
package com.sybelio.middle.student.player.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.sybelio.middle.student.player.bean.PlayerData;
import com.sybelio.middle.student.player.impl.OnPlayerClient;
import com.sybelio.middle.student.player.impl.OnPlayerService;

import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerService extends Service {

    private OnPlayerService serviceImpl ;//服务端实现客户端调用事件的接口

    private OnPlayerClient clientImpl = new OnPlayerClient() {//客户端实现服务端接口
        @Override
        public void scheduleReport(long time) {
            startReport(time) ;
        }

        @Override
        public List<PlayerData.DataBean.ListenListBean> getPlayerList() {
            return null;
        }
    } ;

    /**
     * Set before the worker thread starts, so repeated scheduleReport calls return early even
     * before the Timer exists.
     */
    private boolean reporting = false ;

    private Timer reportTimer ;


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return new PlayerBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Null until a report has been scheduled, since the Timer is only created inside
        // startReport.
        if(null!=reportTimer){
            reportTimer.cancel();
        }
        reporting = false ;
        return super.onUnbind(intent);
    }

    /**
     * time is both the first delay and the period in milliseconds, e.g. 30000 uploads after 30 s
     * and then every 30 s.
     */
    private void startReport(final long time) {
        if(reporting){
            return;
        }
        reporting = true ;
        new RxThreadFactory("playerService").newThread(new Runnable() {
            @Override
            public void run() {
                TimerTask reportTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // serviceImpl must be registered through bindServiceImpl before the first
                        // period ends, because the task calls it directly.
                        serviceImpl.uploadReport() ;
                    }
                } ;
                reportTimer = new Timer() ;
                reportTimer.schedule(reportTimerTask,time,time);
            }
        }).start();
    }

    /**
     * A new instance is returned on each onBind; it gives the client clientImpl and lets it
     * register serviceImpl.
     */
    public class PlayerBinder extends Binder {//得到中间人对象

        public OnPlayerClient bindClientImpl() {
            return clientImpl;
        }

        public void bindServiceImpl(OnPlayerService service){
            serviceImpl = service ;
        }

    }

}
