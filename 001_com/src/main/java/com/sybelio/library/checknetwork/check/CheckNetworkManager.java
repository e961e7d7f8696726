/*
 * Fetches a network-check task from the server, stores its domain list, trigger type and interval
 * in static fields, then runs a diagnosis against each domain in turn and sends every result as a
 * real-time log event. onStart sends the request, and its success callback calls delayInit.
 * delayInit schedules one check after ten seconds when the type contains "START", and subscribes
 * to process resume events when it contains "UP". check throttles runs to one per interval and
 * starts index 0. Each CheckRunner reports back through onCheckFinished, which logs the result and
 * starts the next index until the list is used up.
 */
package com.sybelio.library.checknetwork.check;

import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.library.checknetwork.http.CheckApiParameter;
import com.sybelio.library.checknetwork.http.CheckApiResponseData;
import com.sybelio.library.checknetwork.http.CheckRequest;
import com.sybelio.logger.BehaviourLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.yqnet.LDNetDiagnoService.LDNetDiagnoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum CheckNetworkManager implements LifecycleObserver,CheckRunner.Callback {
    INSTANCE;

    private static final String YR_UP_LOAD_LOG_V6_PATH = "https://log-v6.company.example/log?_l=alert&_type=2";
    private static final String LOG_DB_NAME = "applog";
    private static final String LOG_DB_TABLE_NAME = "trace";

    private static String executionType = "START_UP";
    /**
     * Minimum gap between two check runs, in milliseconds: 1800000 ms is 30 minutes. A positive
     * server interval, given in minutes, replaces it.
     */
    private static long TIME = 1800000L; //半小时
    private long lastTime = 0L;
    private static List<String> domains = new ArrayList<>();
    private CheckRunner checkRunner;
    /**
     * Set before the table check, so a second onStart returns at once even when the first one
     * stopped early because getAllTable() was null.
     */
    private static boolean isInit = false;
    private Handler handler;

    /**
     * The no-argument Handler binds to the Looper of the thread that first touches INSTANCE, so
     * the delayed check runs on that thread.
     */
    CheckNetworkManager(){
        handler = new Handler();
    }

    public void onStart(){
        if(isInit){
            return;
        }
        isInit = true;
        if(BehaviourLogger.getAllTable()==null){
            return;
        }
        // Registers the "applog#trace" table once, so that event() has a table to write into.
        if(!BehaviourLogger.getAllTable().contains(LOG_DB_NAME+"#"+LOG_DB_TABLE_NAME)){
            BehaviourLogger.addTable(LOG_DB_NAME+"#"+LOG_DB_TABLE_NAME);
        }
        CheckRequest<CheckApiParameter, CheckApiResponseData> check = new CheckRequest<>(new ResponseListener() {
            @Override
            public void onApiCompleted(NetworkResponse response) {
                if(response!=null){
                    CheckApiResponseData s = (CheckApiResponseData) response.getApiResponseData();
                    if(s!=null){
                        // The domain list is replaced rather than merged, so a response with no
                        // domains leaves nothing to check.
                        domains.clear();
                        domains.addAll(s.getDomains());
                        executionType = s.getExecutionType();
                        if(s.getInterval()!=null && s.getInterval()>0){
                            // Minutes are converted to milliseconds; the unboxed Long keeps the
                            // product in long. For example, 5 gives 5*1000*60 = 300000 ms.
                            TIME = s.getInterval()*1000*60;
                        }
                    }
                    // Runs for any non-null response, even when its data is null, in which case
                    // the default "START_UP" type and the 30-minute gap stay in effect.
                    delayInit();
                }
            }

            @Override
            public void onApiError(NetworkError error) {

            }
        });
        check.request(new CheckApiParameter(), true, HttpUtils.HttpMethod.HTTP_METHOD_GET);
    }

    private void delayInit() {
        long deley = 1000*10; //10秒
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(checkStart()){
                    check();
                }
            }
        },deley);
        // "START_UP" contains both "START" and "UP", so the default type both schedules the
        // delayed check and registers for resume events.
        if(checkUp()){
            // 监听lifecycle的变化
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }
    }

    private boolean checkStart() {
        return executionType.contains("START");
    }
    private boolean checkUp() {
        return executionType.contains("UP");
    }

    /**
     * The time test and the update of lastTime sit in one synchronized block, so calls that race,
     * such as the delayed start and a resume, start at most one run per window. lastTime begins at
     * 0, so the first call always passes. With TIME 1800000, a call 20 minutes after the last
     * start returns without checking.
     */
    public void check(){
        synchronized (this){
            if(System.currentTimeMillis()-lastTime>TIME) {
                lastTime = System.currentTimeMillis();
            }else{
                return;
            }
        }
        checkByIndex(0);
    }

    /**
     * Together with onCheckFinished this forms a sequential chain: each finished runner triggers
     * index+1, and an index at or past the end of the list stops the chain. The checkRunner field
     * keeps a reference to the runner in progress.
     */
    public void checkByIndex(int index){
        if(index>=domains.size()){
            return;
        }
        String domain = domains.get(index);
        checkRunner = new CheckRunner(index, this);
        checkRunner.check(domain);
    }


    /**
     * Fires when the whole process returns to the foreground, not when a single activity resumes,
     * and still passes through the throttle in check().
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAppResume(){
        if(checkUp()) {
            check();
        }
    }



    /**
     * Any Throwable from the upload is printed and swallowed, so a logging failure never stops the
     * check chain.
     */
    public static void event(String type,String event,Map<String,Object> params){
        try {
            LogHandlerManager.onEventRealTime(YR_UP_LOAD_LOG_V6_PATH
                    , type, event, params,LOG_DB_NAME,LOG_DB_TABLE_NAME);
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    public static List<String> getDomains() {
        return domains;
    }

    /**
     * Builds one flat event from app and device details plus the values collected by the
     * diagnosis. Network status is stored as the text "已联网" (connected) or "未联网" (not connected).
     * DNS falls back to zero addresses when offline. The trace info is Base64-encoded with DEFAULT
     * flags, which wrap the output in lines.
     */
    public static void log(LDNetDiagnoService _netDigo) {
        String username = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        Map<String, Object> logInfo = new HashMap<>();
        logInfo.put("clientName",Utils.getVersionName(ContextProvider.getApplicationContext()));
        logInfo.put("clientappkey",AppBaseLayoutConfig.getProductName());
        logInfo.put("clientVersion", Utils.getVersionName(ContextProvider.getApplicationContext()));
        logInfo.put("userId",username);
        logInfo.put("clientSys", DeviceInfoManager.getDeviceInfo().getDeviceName());
        logInfo.put("clientSysVersion", DeviceInfoManager.getDeviceInfo().getAndroidVersion());
        logInfo.put("clientOSid",_netDigo.getDeviceID());
        logInfo.put("mobileOperator",_netDigo.getCarrierName());
        logInfo.put("ISOCountryCode",_netDigo.getISOCountryCode());
        logInfo.put("mobileCountryCode",_netDigo.getMobileCountryCode());
        logInfo.put("mobileNetworkCode",_netDigo.getMobileNetCode());
        logInfo.put("domain",_netDigo.getDormain());
        if(_netDigo.isNetConnected()){
            logInfo.put("netWorkStatus","已联网");
        }else{
            logInfo.put("netWorkStatus","未联网");
        }
        logInfo.put("netWorkType",_netDigo.getNetType());
        logInfo.put("localIP",_netDigo.getLocalIp());
        logInfo.put("localGateway",_netDigo.getGateWay());
        if(_netDigo.isNetConnected()) {
            logInfo.put("localDNS", _netDigo.getDns1() + "," + _netDigo.getDns2());
        }else{
            logInfo.put("localDNS","0.0.0.0"+","+"0.0.0.0");
        }
        logInfo.put("DNSResult",_netDigo.getDnsResult());
        logInfo.put("DNSPareType","local");
        logInfo.put("txt",Base64.encodeToString(_netDigo.getTraceInfo().toString().getBytes(),Base64.DEFAULT));
        Log.e("CheckNetworkManager","log: "+logInfo.toString());
        event("network","check",logInfo);
    }

    @Override
    public void onCheckFinished(LDNetDiagnoService _netDigo, int index) {
        log(_netDigo);
        checkByIndex(index+1);
    }
}
