/*
 * Builds one evaluation session. The constructor wraps the StartConfig for the handlers, fixes the
 * device id, creates the SessionHandler that owns the session's threads and hands everything to an
 * Arbitrator. It then posts exStart, so recording and evaluation begin at once. stop() and
 * cancel() only post events to the Arbitrator, whose thread does the work and makes the callbacks.
 * The same object serves as the ISDK through which the handlers get threads, configuration and
 * identity.
 */
package com.altemex.edu.oraleval.sdk.sep15;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.handlers.SessionHandler;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;

import java.util.UUID;

/**
 * 一次评测会话的实现：构造时开始录音和评测，stop()结束录音并取结果，cancel()放弃。
 * 设置了私有协议服务器(initServerAndPort)时走私有协议，否则走HTTP。
 */
class OralEvalSDKImpl implements IOralEvalSDK, ISDK {
    static final String TAG = "OralEvalSDKImpl";

    /** 私有协议服务器地址，见OralEvalSDKFactory.initServerAndPort；为空时用HTTP评测 */
    static String serverIp;
    static int serverPort;

    /** 应用在测评服务上的id和key：本工程里没有，为空 */
    static final String APP_ID = "";
    static final String APP_KEY = "";

    /**
     * Shared by every session in the process: initDeviceId sets it once and later sessions reuse
     * it.
     */
    private static String deviceId;

    private final SessionHandler session;
    private final Arbitrator arbitrator;
    private final Config config;
    private boolean newOralEvalObject;

    OralEvalSDKImpl(Context context, OralEvalSDKFactory.StartConfig config, ICallback callback) {
        LogBuffer.instance.info(TAG, "new session, sdk version " + OralEvalSDKFactory.VERSION);
        this.config = new StartConfigView(config);
        initDeviceId(context);
        // session must be assigned before the Arbitrator is built, because the Arbitrator's
        // constructor calls createHandler on this object, and createHandler uses session.
        session = new SessionHandler();
        // An empty serverIp is passed as null, which makes the Arbitrator choose HTTP over the
        // private protocol. The Arbitrator gets the raw StartConfig, while the handlers see only
        // the view.
        arbitrator = new Arbitrator(this, this, session, config, callback,
                TextUtils.isEmpty(serverIp) ? null : serverIp, serverPort);
        // This only posts the event: the start runs on the Arbitrator's thread, so the constructor
        // can return before recording begins.
        arbitrator.onEvent(Arbitrator.ExternalEvents.exStart, null);
    }

    /**
     * Synchronized so that concurrent first sessions read the id only once. When ANDROID_ID cannot
     * be read or is empty, a random UUID is used instead. Because the field is static, that UUID
     * stays the same for later sessions in this process but not in a new process.
     */
    private static synchronized void initDeviceId(Context context) {
        if (deviceId != null) return;
        try {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogBuffer.instance.error(TAG, "reading android id", e);
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
        }
    }

    // IOralEvalSDK

    @Override
    public void stop() {
        arbitrator.onEvent(Arbitrator.ExternalEvents.exStop, null);
    }

    @Override
    public void cancel() {
        arbitrator.onEvent(Arbitrator.ExternalEvents.exCancel, null);
    }

    @Override
    public void setNewOralEvalObject(boolean isNew) {
        newOralEvalObject = isNew;
    }

    // ISDK

    @Override
    public Handler createHandler(String name, MessageProcessor processor) {
        return session.createHandler(name, processor);
    }

    @Override
    public Config getConfig() {
        return config;
    }

    @Override
    public String getAppId() {
        return APP_ID;
    }

    @Override
    public String getAppKey() {
        return APP_KEY;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getMarshallId() {
        return deviceId;
    }

    @Override
    public String getUrl() {
        return APP_KEY;
    }

    /**
     * StartConfig as the handlers read it.
     */
    static class StartConfigView implements Config {
        /**
         * Keeps the StartConfig itself and reads it on every call, so each getter returns the
         * StartConfig's current value.
         */
        private final OralEvalSDKFactory.StartConfig c;

        StartConfigView(OralEvalSDKFactory.StartConfig c) {
            this.c = c;
        }

        @Override
        public boolean isVadEnabled() {
            return c.isVadEnable();
        }

        @Override
        public int getVadBeforeMs() {
            return c.getVadBeforeMs();
        }

        @Override
        public int getVadAfterMs() {
            return c.getVadAfterMs();
        }

        @Override
        public int getConnectTimeout() {
            return c.getConnectTimeout();
        }

        @Override
        public String getMobileUrl() {
            return c.getUid();
        }

        @Override
        public String getAppId() {
            return c.getOralText() == null ? "" : c.getOralText();
        }

        @Override
        public String getSecretKey() {
            return c.getServiceType();
        }

        @Override
        public String getLanguage() {
            return c.getHost_ip();
        }

        @Override
        public int getRequestTimeout() {
            return c.getSocket_timeout();
        }

        @Override
        public OralEvalEnum getOralEvalEnum() {
            return c.getOralEvalMode();
        }

        @Override
        public boolean isVerbose() {
            return c.isAsyncRecognize();
        }

        @Override
        public int getFixedTimeoutMs() {
            return c.getSocket_timeout();
        }
    }
}
