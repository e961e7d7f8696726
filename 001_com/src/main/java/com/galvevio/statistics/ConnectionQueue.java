package com.galvevio.statistics;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 负责上传事件
 * Every batch of events (a JSON array string) is first kept in the StatisticsStore as a
 * connection, then posted to the server URL on a single background thread. A connection leaves
 * the store only after the server answered 2xx, so unsent batches survive a restart and go out
 * with the next batch.
 */
public class ConnectionQueue {

    private static final String TAG = ConnectionQueue.class.getSimpleName();
    private static final int CONNECT_TIMEOUT_MS = 30000;
    private static final int READ_TIMEOUT_MS = 30000;

    private StatisticsStore store;
    private ExecutorService executor;
    private Context context;
    private String serverUrl;
    private Future<?> connectionProcessorFuture;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public StatisticsStore getStore() {
        return store;
    }

    public void setStore(StatisticsStore store) {
        this.store = store;
    }

    /**
     * Throws until context, store and server URL are set, which Statistics.init does.
     */
    void checkInternalState() {
        if (context == null) {
            throw new IllegalStateException("context has not been set");
        }
        if (store == null) {
            throw new IllegalStateException("statistics store has not been set");
        }
        if (!Statistics.isValidUrl(serverUrl)) {
            throw new IllegalStateException("server URL is not valid");
        }
    }

    /**
     * Stores the batch and starts sending. An empty string only restarts sending of what is
     * stored.
     */
    void recordEvent(String events) {
        checkInternalState();
        store.addConnection(events);
        tick();
    }

    private void ensureExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Starts a sending run unless one is still going or nothing is stored.
     */
    synchronized void tick() {
        if (!store.hasNoConnections() && (connectionProcessorFuture == null || connectionProcessorFuture.isDone())) {
            ensureExecutor();
            connectionProcessorFuture = executor.submit(new Runnable() {
                @Override
                public void run() {
                    sendStoredConnections();
                }
            });
        }
    }

    /**
     * Sends the stored batches oldest first and stops at the first failure; the rest stay stored
     * for the next run.
     */
    private void sendStoredConnections() {
        while (true) {
            String[] connections = store.getConnections();
            if (connections.length == 0) {
                break;
            }
            String data = connections[0];
            if (post(data)) {
                store.removeConnection(data);
            } else {
                break;
            }
        }
    }

    private boolean post(String data) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] body = data.getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = new BufferedOutputStream(connection.getOutputStream());
            try {
                out.write(body);
                out.flush();
            } finally {
                out.close();
            }
            int responseCode = connection.getResponseCode();
            InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                byte[] buffer = new byte[1024];
                while (in.read(buffer) != -1) {
                    // drain so the connection can be reused
                }
                in.close();
            }
            boolean success = responseCode >= 200 && responseCode < 300;
            LogUtil.logInfo(TAG, TAG + "--post++responseCode:" + responseCode);
            return success;
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "Got exception while sending statistics", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
