/*
 * Shows one network log entry. On forward entry it takes the NetLogBean under key 52 and
 * pretty-prints its response body as JSON on a background task. The result is posted to a
 * main-thread Handler. If the state is still attached, the Handler sends command -1802 with the
 * formatted text under key 32 and the log under key 52. The Handler holds the state through a
 * WeakReference and reads netLog again when the result arrives.
 */
package com.galvevio.student.main.state;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.service.storage.bean.NetLogBean;
import com.sybelio.task.TaskHelperEx;

import java.lang.ref.WeakReference;

public class StateNetLogDetail extends DefaultState {

    private static StateNetLogDetail instance;

    /**
     * Built together with the state. A Handler made without a Looper argument binds to the looper
     * of the thread that creates it, which here is the thread that first calls getInstance.
     */
    private MyHandler handler = new MyHandler(this);

    private NetLogBean netLog;

    public static StateNetLogDetail getInstance(){
        if(instance == null){
            instance = new StateNetLogDetail();
        }
        return instance;
    }

    public StateNetLogDetail() {

    }

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager s, State pre, IContainer data, IContainer extra) {

        receiver.receiveCommand(-1800, data, extra);

        // netLog must be set before formatBodyAsync, because that method reads the body right
        // away.
        netLog = (NetLogBean) data.get(52);

        formatBodyAsync();
    }

    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager s, State pre, IContainer data, IContainer extra) {

    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager s, State cur, IContainer data, IContainer extra) {

        receiver.receiveCommand(-1801, null, null);
    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager s, State pre, IContainer data, IContainer extra) {

    }
    /**
     * Input that isn't JSON throws from parse. The background task then shows the body as it is.
     */
    public String formatJson(String json){
        Gson gson = new GsonBuilder()
                .setPrettyPrinting()//get wrap and space
                .create();
        JsonParser jp = new JsonParser();
        // Parsing into a tree lets Gson write the same structure back out with line breaks and
        // indentation.
        JsonElement je = jp.parse(json);
        return gson.toJson(je);
    }
    private void formatBodyAsync(){
        // The body is read on the calling thread and captured, so the background task works on a
        // fixed string.
        final String body = netLog.getResponseBody();
        TaskHelperEx.exec(new Runnable() {
            @Override
            public void run() {
                String formatRsp;
                try {
                    formatRsp = formatJson(body);
                } catch (JsonParseException e) {
                    formatRsp = body;
                }
                Message msg = new Message();
                // what is set to 1, but handleMessage below does not check it.
                msg.what = 1;
                msg.obj = formatRsp;
                handler.sendMessage(msg);
            }
        });
    }
    private static class MyHandler extends Handler {
        private WeakReference<StateNetLogDetail> stateRef;

        public MyHandler(StateNetLogDetail state) {
            stateRef = new WeakReference<>(state);
        }

        @Override
        public void handleMessage(Message msg) {
            String formatRsp = (String)msg.obj;
            // The attachment check runs on the main thread, so a result that arrives after the
            // state has been left is dropped instead of reaching the receiver.
            if(stateRef.get().isAttached()){
                Cargo cargo = Cargo.obtain();
                cargo.put(32, formatRsp);
                cargo.put(52, stateRef.get().netLog);
                stateRef.get().receiver.receiveCommand(-1802, cargo, null);
                cargo.release();
            }

        }

    }
}
