/*
 * Owns the handler threads of one session. Each handler created through createHandler gets its own
 * started HandlerThread, and quit stops them all at once. The static instance marks the current
 * session: the constructor sets it, and quit clears it only if no newer session has replaced it.
 */
package com.altemex.edu.oraleval.sdk.sep15.handlers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.threads.AutoStartHandlerThread;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次评测会话：持有各个处理者的线程。instance不为空表示有会话正在进行，会话结束(quit)后置空。
 */
public class SessionHandler {
    static final String TAG = "SessionHandler";

    public static SessionHandler instance;

    private final List<HandlerThread> threads = new ArrayList<HandlerThread>();
    private boolean quitted = false;

    public SessionHandler() {
        instance = this;
    }

    /**
     * 为name新开一个线程，返回在该线程上把消息交给processor的Handler
     */
    public synchronized Handler createHandler(String name, final MessageProcessor processor) {
        HandlerThread thread = new AutoStartHandlerThread(name);
        // After quit, a new thread is quit at once, so the Handler returned for it never processes
        // a message.
        if (quitted) {
            thread.quit();
        } else {
            threads.add(thread);
        }
        return new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                processor.process(msg);
            }
        };
    }

    /**
     * 结束会话：各线程处理完手头的消息后退出
     */
    public synchronized void quit() {
        LogBuffer.instance.info(TAG, "quit session");
        quitted = true;
        for (HandlerThread thread : threads) {
            // quitSafely lets messages that are already due run before the thread exits.
            thread.quitSafely();
        }
        threads.clear();
        if (instance == this) {
            instance = null;
        }
    }

    public synchronized boolean isQuitted() {
        return quitted;
    }
}
