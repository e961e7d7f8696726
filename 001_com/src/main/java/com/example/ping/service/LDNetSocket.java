package com.example.ping.service;

/**
 * 通过 TCP 连接检测远端端口的工具；结果逐条交给监听者。
 */
public class LDNetSocket {

    public interface LDNetSocketListener {
        void OnSocketUpdated(String log);
    }

    private final LDNetSocketListener listener;
    private volatile boolean stopped = false;

    public LDNetSocket(LDNetSocketListener listener) {
        this.listener = listener;
    }

    public void stop() {
        stopped = true;
    }
}
