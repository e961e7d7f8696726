/*
 * Collects analytics events for an Android app and sends them to a server through a process-wide
 * singleton. After init receives a context, server URL and device id, it fills a parameter map
 * with app and device details, and injectBasicParams stamps those onto each Event before it enters
 * an EventQueue backed by StatisticsStore. Queued events drain as one JSON batch to the
 * ConnectionQueue in three cases: when the queue reaches StatisticsStore.FLUSH_THRESHOLD, when the
 * last started activity stops, or every 120 seconds while activities are running. Ping-backed
 * events wait in a pending map until the PingView listener returns results. Nothing is queued in
 * debug mode or while the udid is empty.
 */
package com.galvevio.statistics;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.example.ping.service.LDNetDiagnoListener;
import com.example.ping.view.PingView;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Only SingletonHolder creates instances, since the constructor is package-private and getInstance
 * returns the holder's instance.
 */
public class Statistics {

    public static final String TAG = Statistics.class.getSimpleName();
    public static final String VERSION = "1.0";
    /**
     * Keys into the params map, filled by the setters and initBasicParams and read by
     * injectBasicParams. As initBasicParams shows, KEY_GROUP_ID holds the string given to
     * setGpsInfo, KEY_PAGE_INDEX holds the screen resolution and KEY_PAGE_LOCATION holds the
     * platform type.
     */
    public static final String KEY_PRODUCT_ID = "p";
    public static final String KEY_VERSION = "v";
    public static final String KEY_VERSION_CODE = "vc";
    public static final String KEY_UDID = "udid";
    public static final String KEY_USER_AGENT = "user-agent";
    public static final String KEY_SESSION_ID = "sid";
    public static final String KEY_PAGE_LOCATION = "pl";
    public static final String KEY_USER_ID = "uid";
    public static final String KEY_PAGE_INDEX = "pi";
    public static final String KEY_MODEL = "model";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_GROUP_ID = "gi";
    public static final String KEY_NETWORK = "network";
    public static final String KEY_NETWORK_OPERATOR = "nkop";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_IMSI = "imsi";
    public static final String KEY_MAC = "mac";
    public static final String KEY_OPERATOR_SYSTEM = "os";
    public static final String KEY_OPERATOR_SYSTEM_VERSION = "osv";
    public static final String KEY_RN_VERSION = "rnv";

    /**
     * Shared by every caller and assigned only through setHosts.
     */
    protected static List<String> hosts;
    private static final long FLUSH_INTERVAL = 120L;
    /**
     * Per-app and per-device values that injectBasicParams copies into each event. Entries persist
     * across sessions, except sid, which every session start rebuilds.
     */
    private Map<String, String> params = new HashMap<>();
    private EventQueue eventQueue;
    /**
     * Number of onStart calls minus onStop calls. Zero means no open session. The scheduler thread
     * also reads it in sendPeriodically.
     */
    private int startedActivities;
    /**
     * Only read back through isEnabled.
     */
    private boolean enabled;
    /**
     * When true, canRecord returns false, so no event is queued or sent from the recording paths.
     */
    private boolean debug;
    private ConnectionQueue connectionQueue;
    private ScheduledExecutorService scheduler;

    private Context context;
    private PingView pingView;
    /**
     * Events waiting for ping results, keyed by the millisecond timestamp taken in
     * recordEventAndPing. storePendingEvent trims the map once it holds more than 100 entries.
     */
    private Map<Long, Event> pendingEvents = new HashMap<>();

    /**
     * Runs once, when SingletonHolder is first initialized. The scheduler calls sendPeriodically
     * on its own thread, first after 120 seconds and then 120 seconds after each run ends, because
     * the delay is fixed rather than the rate.
     */
    Statistics() {
        this.connectionQueue = new ConnectionQueue();
        this.scheduler = Executors.newSingleThreadScheduledExecutor();

        this.scheduler.scheduleWithFixedDelay(new Runnable() {
            public void run() {
                Statistics.this.sendPeriodically();
            }
        }, 120L, 120L, TimeUnit.SECONDS);
    }

    /**
     * The JVM initializes SingletonHolder on the first call here, so the instance and its
     * scheduler start lazily at that point.
     */
    public static Statistics getInstance() {
        return SingletonHolder.instance;
    }

    public synchronized Statistics setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    static boolean isValidUrl(String urlStr) {
        boolean result = false;
        if (urlStr != null && urlStr.length() > 0) {
            try {
                new URL(urlStr);
                result = true;
            } catch (MalformedURLException ignored) {
            }
        }
        return result;
    }


    /**
     * Context and URL are checked before any state changes. The first call builds the store and
     * the event queue and fixes the server URL. Later calls with the same URL only refresh the
     * context, the udid and the basic params. A different URL after the first call throws
     * IllegalStateException.
     */
    public Statistics init(Context context, String url, String udid) {
        if (context == null) {
            throw new IllegalArgumentException("valid context is required");
        } else if (!isValidUrl(url)) {
            throw new IllegalArgumentException("valid serverURL is required");
        } else if (this.eventQueue == null || this.connectionQueue.getServerUrl().equals(url)) {
            if (this.eventQueue == null) {
                StatisticsStore store = new StatisticsStore(context);
                this.connectionQueue.setServerUrl(url);
                this.connectionQueue.setStore(store);
                this.eventQueue = new EventQueue(store);
            }
            this.context = context;
            connectionQueue.setContext(context);

            // setUdid runs first so that a session id exists when the params are printed.
            // initBasicParams then resets uid to "0", so a setUserId made before init is replaced.
            setUdid(udid);
            initBasicParams();
            return this;
        } else {
            throw new IllegalStateException("Statistics cannot be reinitialized with different values");
        }

    }

    public Statistics setProductId(String productId) {
        this.params.put(KEY_PRODUCT_ID, productId);
        return this;
    }

    public Statistics setUserId(String userId) {
        this.params.put(KEY_USER_ID, userId);
        return this;
    }

    /**
     * An empty udid leaves sid unset and makes canRecord false. ensureSessionId keeps any existing
     * sid, so calling this again does not rotate the session.
     */
    public Statistics setUdid(String udid) {
        this.params.put(KEY_UDID, udid);
        this.ensureSessionId();
        return this;
    }

    /**
     * True only when the gi entry holds a non-empty string.
     */
    public boolean hasGpsInfo() {
        return !TextUtils.isEmpty(this.params.get(KEY_GROUP_ID));
    }

    public Statistics setGpsInfo(String gpsInfo) {
        this.params.put(KEY_GROUP_ID, gpsInfo);
        return this;
    }

    public Statistics setRnv(String rnv) {
        this.params.put(KEY_RN_VERSION, rnv);
        return this;
    }

    /**
     * Device details are read once here. injectBasicParams re-queries the network type and carrier
     * for every event, so the network and nkop values stored here only reach the log in
     * printBasicParams.
     */
    private void initBasicParams() {
        long startTime = System.currentTimeMillis();
        this.params.put(KEY_USER_AGENT, DeviceInfo.getUserAgent());
        this.params.put(KEY_VERSION, DeviceInfo.getAppVersionName(this.context));
        this.params.put(KEY_VERSION_CODE, String.valueOf(DeviceInfo.getAppVersionCode(this.context)));
        this.params.put(KEY_PAGE_LOCATION, DeviceInfo.getPlatformType());
        this.params.put(KEY_USER_ID, "0");
        this.params.put(KEY_PAGE_INDEX, DeviceInfo.getResolution(this.context));
        this.params.put(KEY_MODEL, DeviceInfo.getModel());
        this.params.put(KEY_BRAND, DeviceInfo.getBrand());
        this.params.put(KEY_NETWORK, String.valueOf(DeviceInfo.getNetworkType(this.context)));
        this.params.put(KEY_NETWORK_OPERATOR, String.valueOf(DeviceInfo.getCarrierType(this.context)));
        this.params.put(KEY_IMEI, DeviceInfo.getDeviceId2(this.context));
        this.params.put(KEY_IMSI, DeviceInfo.getSimOperator2(this.context));

        this.params.put(KEY_MAC, DeviceInfo.getWifiMacAddress());
        this.params.put(KEY_OPERATOR_SYSTEM, DeviceInfo.getOsName());
        this.params.put(KEY_OPERATOR_SYSTEM_VERSION, DeviceInfo.getOsVersion());

        // Logs the elapsed milliseconds spent gathering the device details.
        LogUtil.logInfo(TAG, TAG + "--initBasicParams++useTime:" + String.valueOf(System.currentTimeMillis() - startTime));
    }

    /**
     * Only init creates eventQueue, so a non-null queue marks an initialized instance.
     */
    public boolean isInitialized() {
        return this.eventQueue != null;
    }

    /**
     * Static, so it can be called before the instance exists. It replaces the shared list and
     * returns the singleton, creating it on the first use.
     */
    public static Statistics setHosts(List<String> hosts) {
        Statistics.hosts = hosts;
        return getInstance();
    }

    /**
     * The activity argument is not read. Only the 0→1 transition starts a session, so overlapping
     * activities share one session. Example: A starts (1, begin), B starts (2), A stops (1), B
     * stops (0, end).
     */
    public void onStart(Activity activity) {
        if (!isInitialized()) {
            throw new IllegalStateException("init must be called before onStart");
        } else {
            ++this.startedActivities;
            if (this.startedActivities == 1) {
                this.startSession();
            }
        }
    }

    private void ensureSessionId() {
        if (TextUtils.isEmpty(this.params.get(KEY_SESSION_ID))) {
            this.createSessionId();
        }
    }

    /**
     * Builds sid as udid + "_" + epoch seconds, so udid "abc" at 1000 s gives "abc_1000". With an
     * empty udid the previous sid, if any, stays.
     */
    private void createSessionId() {
        String udid = this.params.get(KEY_UDID);
        if (!TextUtils.isEmpty(udid)) {
            this.params.put(KEY_SESSION_ID, udid + "_" + currentTimeSeconds());
        }
    }

    /**
     * Each session gets a fresh sid before the begin event is stamped with it. The begin event is
     * only queued here, so it leaves with a threshold, periodic or end-of-session flush.
     */
    private void startSession() {
        this.createSessionId();
        Event event = new Event();
        event.setEventCategory("session");
        event.setEventAction("begin");

        this.queueEvent(event);
    }

    /**
     * Queues an event that carries only the injected basic fields, then sends if the threshold is
     * reached.
     */
    private void recordEmptyEvent() {
        this.queueEvent(new Event());
        this.sendEventsIfNeeded();
    }

    /**
     * Throws when the count is already zero, so unbalanced stops fail loudly instead of driving
     * the counter negative.
     */
    public void onStop() {
        if (!isInitialized()) {
            throw new IllegalStateException("init must be called before onStop");
        } else if (this.startedActivities == 0) {
            throw new IllegalStateException("must call onStart before onStop");
        } else {
            --this.startedActivities;
            if (this.startedActivities == 0) {
                this.endSession();
            }
        }
    }

    /**
     * Flushes everything queued regardless of the threshold, because with no started activities
     * sendPeriodically skips sending.
     */
    private void endSession() {
        Event event = new Event();
        event.setEventCategory("session");
        event.setEventAction("end");

        this.queueEvent(event);
        this.sendEventsImmediately();
    }


    /**
     * Throws before init. After init, the event is queued with the basic params and a batch is
     * sent if the threshold is reached.
     */
    public void recordEvent(String eventClass, String eventAction, String eventName, @Nullable String eventValue) {
        if (!isInitialized()) {
            throw new IllegalStateException("Statistics.instance().init must be called before recordEvent");
        } else {
            Event event = new Event();
            event.setEventCategory(eventClass);
            event.setEventAction(eventAction);
            event.setEventName(eventName);
            event.setEventValue(eventValue);

            this.queueEvent(event);
            this.sendEventsIfNeeded();
        }
    }

    /**
     * The event is not queued here. It is stamped and parked in pendingEvents under the current
     * millisecond, and a ping of the URL's host starts. It is queued only when the listener
     * reports with canSend true. Two calls in the same millisecond share a key, and the later
     * event replaces the earlier one.
     */
    public void recordEventAndPing(String eventClass, String eventAction, String eventName, String eventValue,
                                   String url, String dbm, String nkCode, String dns, String params, String ip, String dnsServer) {

        if (!isInitialized()) {
            throw new IllegalStateException("Statistics.instance().init must be called before recordEvent");
        } else {
            Event event = new Event();
            event.setEventCategory(eventClass);
            event.setEventAction(eventAction);
            event.setEventName(eventName);
            event.setEventValue(eventValue);

            event.setUrl(url);
            event.setNkCode(nkCode);
            // An empty dbm gets a placeholder. Because injectBasicParams fills dbm only when it is
            // empty, this also keeps the network description from replacing it.
            if (TextUtils.isEmpty(dbm)) {
                event.setDbm("un_catch_dbm");
            } else {
                event.setDbm(dbm);
            }
            // dnsServer is stored as the page group, and dns as the timespan.
            event.setPageGroup(dnsServer);
            event.setTimespan(dns);
            event.setParamsString(params);

            long pendingId = System.currentTimeMillis();
            this.storePendingEvent(pendingId, event);

            pingHost(url, pendingId);
        }
    }

    /**
     * Does nothing before init, because the context is null. One PingView is created lazily with
     * the shared listener and reused for later pings.
     */
    private void pingHost(String url, long pendingId) {
        if (context != null) {
            if (pingView == null) {
                pingView = new PingView(context);
                pingView.setDiagnoListener(pingListener);
            }
            String domen = "";
            try {
                if (TextUtils.isEmpty(url)) {
                    domen = "ping.default.example";
                } else if (url.startsWith("http")) {
                    domen = url.substring(url.indexOf("://") + 3);
                    String arr[] = domen.split("/");
                    if (arr.length != 0) {
                        domen = arr[0];
                    }
                } else {
                    String arr[] = "".split("/");
                    if (arr.length != 0) {
                        domen = arr[0];
                    }
                }
            } catch (Exception e) {
                // Any exception while extracting the host falls back to the default host.
                domen = "ping.default.example";
            }
            // The listener passes its id on to completePendingEvent, which looks that id up in
            // pendingEvents.
            pingView.startDiagno(domen, pendingId);
        }
    }

    /**
     * Basic params, including the timestamp, are injected now, so the event reflects the time of
     * the request rather than the time the ping finished. queueEventQuietly later queues it
     * without injecting again.
     */
    private void storePendingEvent(long id, Event event) {
        if (pendingEvents == null) {
            pendingEvents = new HashMap<>();
        }
        if (canRecord()) {
            injectBasicParams(event);
        }
        synchronized (this) {
            try {
                // Once more than 100 entries are held, up to 11 keys are dropped, because the loop
                // adds the 11th key before count > 10 stops it. They are taken in HashMap
                // iteration order, which is not insertion order. Example: 101 entries become 90,
                // then 91 after the put.
                if (pendingEvents.size() > 100) {
                    Set<Long> ids = pendingEvents.keySet();
                    if (ids != null) {
                        List<Long> clearedIds = new ArrayList<>();
                        final int deleteCount = 10;
                        int count = 0;
                        for (Iterator<Long> iterator = ids.iterator(); iterator.hasNext(); ) {
                            Long recordId = iterator.next();
                            count++;
                            clearedIds.add(recordId);
                            if (count > deleteCount) {
                                break;
                            }
                        }
                        for (int i = 0; i < clearedIds.size(); i++) {
                            pendingEvents.remove(clearedIds.get(i));
                        }
                    }
                }
                // Any exception while trimming or storing is swallowed, so the event may not be
                // stored.
                pendingEvents.put(id, event);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns the event and removes it, or returns null for an unknown id. A second report for the
     * same id therefore finds nothing and queues nothing.
     */
    private Event takePendingEvent(long id) {
        Event event = null;
        if (pendingEvents != null) {
            event = pendingEvents.get(id);
            synchronized (this) {
                if (event != null) {
                    try {
                        pendingEvents.remove(id);
                    } catch (Exception ex) {

                    }
                }
            }
        }
        return event;
    }

    /**
     * Unknown or already-taken ids are ignored. Found events get the ping results and are queued
     * without re-stamping, then a batch is sent if the threshold is reached.
     */
    public void completePendingEvent(long id, String pingLog, int pingNetwork, int pingBaidu, int pingSsz, String pingDns, String pingTime, String pingBaiduDns) {
        if (!isInitialized()) {
            throw new IllegalStateException("Statistics.instance().init must be called before recordEvent");
        } else {
            Event event = takePendingEvent(id);
            if (event != null) {
                event.setPingLog(pingLog);
                event.setPingNetwork(pingNetwork);
                event.setPingBaidu(pingBaidu);
                event.setPingSsz(pingSsz);
                event.setPingDns(pingDns);
                event.setPingBaiduDns(pingBaiduDns);
                event.setPingTime(pingTime);
                this.queueEventQuietly(event);

                this.sendEventsIfNeeded();
            }

        }
    }

    /**
     * Progress logs are ignored. A finished report with canSend false leaves the event in
     * pendingEvents until a later trim evicts it.
     */
    private LDNetDiagnoListener pingListener = new LDNetDiagnoListener() {

        @Override
        public void onDiagnoLog(String opration) {

        }

        @Override
        public void onDiagnoFinished(String pingLog, int pingStatus, boolean canSend, long id, int pingNetwork, int pingBaidu, int pingSsz, String pingDns, String pingTime, String pingBaiduDns) {
            if (canSend)
                completePendingEvent(id, pingLog, pingNetwork, pingBaidu, pingSsz, pingDns, pingTime, pingBaiduDns);
        }

    };

    /**
     * Accepts its arguments and does nothing with them.
     */
    public void recordNoop(String eventClass, String eventAction, String eventName, String eventValue, String dbm) {

    }

    /**
     * Field mapping: netStatus goes to type, dnsStatus to status, dnsType to dnsAddress and
     * domainName to url.
     */
    public void recordDnsEvent(String timespan, String dnsType, String dnsStatus, int netStatus, String domainName) {

        if (!isInitialized()) {
            throw new IllegalStateException("Statistics.instance().init must be called before recordEvent");
        } else {
            Event event = new Event();
            event.setEventCategory("net_performance");
            event.setEventAction("dns_asy");
            event.setType(String.valueOf(netStatus));
            event.setStatus(dnsStatus);
            event.setDnsAddress(dnsType);
            event.setTimespan(timespan);
            event.setUrl(domainName);
            this.queueEvent(event);
            this.sendEventsIfNeeded();
        }
    }

    /**
     * Field mapping: netType goes to status, status to code, code to paramsString and extra to
     * failInfo.
     */
    public void recordRequestEvent(String domainName, String netDns, int netType, String timespan, String serverTimespan, String extra, String code, int status) {

        if (!isInitialized()) {
            throw new IllegalStateException("Statistics.instance().init must be called before recordEvent");
        } else {
            Event event = new Event();
            event.setEventCategory("net_performance");
            event.setEventAction("net_request");
            event.setUrl(domainName);
            event.setStatus(String.valueOf(netType));
            event.setTimespan(timespan);
            event.setServerTimespan(serverTimespan);
            event.setFailInfo(extra);
            event.setParamsString(code);
            event.setCode(String.valueOf(status));
            event.setDnsAddress(netDns);
            this.queueEvent(event);
            this.sendEventsIfNeeded();
        }
    }

    /**
     * Field mapping: netStatus goes to status and netType to dnsAddress.
     */
    public void recordConnectionEvent(String domainName, String netType, int netStatus) {

        if (!isInitialized()) {
            throw new IllegalStateException("Statistics.instance().init must be called before recordEvent");
        } else {
            Event event = new Event();
            event.setEventCategory("net_performance");
            event.setEventAction("net_connection");
            event.setUrl(domainName);
            event.setStatus(String.valueOf(netStatus));
            event.setDnsAddress(netType);
            this.queueEvent(event);
            this.sendEventsIfNeeded();
        }
    }

    /**
     * Field mapping: netType goes to status, netStatus to timespan, timespan to type and extra to
     * failInfo.
     */
    public void recordWebViewLoad(String domainName, String netType, String netStatus, String timespan, String extra) {

        if (!isInitialized()) {
            throw new IllegalStateException("Statistics.instance().init must be called before recordEvent");
        } else {
            Event event = new Event();
            event.setEventCategory("net_performance");
            event.setEventAction("load_webview");
            event.setUrl(domainName);
            event.setStatus(netType);
            event.setTimespan(netStatus);
            event.setType(timespan);
            event.setFailInfo(extra);
            this.queueEvent(event);
            this.sendEventsIfNeeded();
        }
    }

    public void recordWebViewTimeout(String domainName) {
        if (!isInitialized()) {
            throw new IllegalStateException("Statistics.instance().init must be called before recordEvent");
        } else {
            Event event = new Event();
            event.setEventCategory("net_performance");
            event.setEventAction("webview_timeout");
            event.setUrl(domainName);
            this.queueEvent(event);
            this.sendEventsIfNeeded();
        }
    }

    /**
     * netType is stored as the url only when it is non-empty. position and picType are stored as
     * strings.
     */
    public void recordPicUpload(int picType, int netStatus, int position, String extra, String timespan, String netType, String size) {
        if (!isInitialized()) {
            throw new IllegalStateException("Statistics.instance().init must be called before recordEvent");
        } else {
            Event event = new Event();
            event.setEventCategory("net_performance");
            event.setEventAction("upload_pic");
            event.setType(String.valueOf(picType));
            if (!TextUtils.isEmpty(netType)) {
                event.setUrl(netType);
            }
            event.setStatus(String.valueOf(netStatus));
            event.setUploadPicPosition(String.valueOf(position));
            event.setUploadPicFailInfo(extra);
            event.setTimespan(timespan);
            event.setSize(size);
            this.queueEvent(event);
            this.sendEventsIfNeeded();
        }
    }

    /**
     * netType only takes part in this filter and is not stored.
     */
    public void recordPicLoad(String netType, int picType, int netStatus, String extra, String timespan) {

        if (!isInitialized()) {
            throw new IllegalStateException("Statistics.instance().init must be called before recordEvent");
        } else {
            // Drops fast loads. With netType "wifi", a timespan of "2" returns early, "5" is
            // recorded, and an empty netType records any timespan. A non-numeric timespan makes
            // Long.parseLong throw NumberFormatException.
            if (!TextUtils.isEmpty(netType)
                    && !TextUtils.isEmpty(timespan)
                    && Long.parseLong(timespan) <= 3) {
                return;
            }
            Event event = new Event();
            event.setEventCategory("net_performance");
            event.setEventAction("load_pic");
            event.setStatus(String.valueOf(netStatus));
            event.setType(String.valueOf(picType));
            event.setLoadPicFailInfo(extra);
            event.setTimespan(timespan);
            this.queueEvent(event);
            this.sendEventsIfNeeded();
        }
    }

    /**
     * Unlike most recorders, this one returns silently before init or on an empty timespan instead
     * of throwing.
     */
    public void recordLaunch(int index, String timespan) {
        if (!isInitialized() || TextUtils.isEmpty(timespan)) {
            return;
        } else {
            Event event = new Event();
            event.setEventCategory("net_performance");
            event.setEventAction("launch");
            event.setType(String.valueOf(index));
            event.setTimespan(timespan);
            this.queueEvent(event);
            this.sendEventsIfNeeded();
        }
    }

    /**
     * Returns silently before init.
     */
    public void recordNetType(int netType) {

        if (!isInitialized()) {
            return;
        } else {
            Event event = new Event();
            event.setEventCategory("net_performance");
            event.setEventAction("net_type");
            event.setType(String.valueOf(netType));
            this.queueEvent(event);
            this.sendEventsIfNeeded();
        }
    }

    /**
     * Returns silently before init. Field mapping: fail goes to status, msg to code, buyType to
     * failInfo and goodId to pId.
     */
    public void recordPayClick(String payType, String fail, String msg, String buyType, String goodId) {
        if (!isInitialized()) {
            return;
        } else {
            Event event = new Event();
            event.setEventCategory("action");
            event.setEventAction("pay");
            event.setEventName("go_pay");
            event.setType(payType);
            event.setStatus(fail);
            event.setCode(msg);
            event.setFailInfo(buyType);
            event.setPId(goodId);

            this.queueEvent(event);
            this.sendEventsIfNeeded();
        }
    }


    /**
     * Gson parses attribute into a HashMap, and the first three non-empty keys in iteration order
     * fill key1..key3; later keys are dropped. Gson reads numbers as Double, so {"n":5} gives
     * value1 "5.0". Text that fails to parse is stored whole as the extra field.
     */
    public void recordEventWithJson(String eventClass, String eventAction, String eventName, String eventValue, String attribute) {
        if (!isInitialized()) {
            throw new IllegalStateException("Statistics.instance().init must be called before recordEvent");
        } else {
            Event event = new Event();
            event.setEventCategory(eventClass);
            event.setEventName(eventName);
            event.setEventAction(eventAction);
            event.setEventValue(eventValue);
            if (!TextUtils.isEmpty(attribute)) {
                Map<String, Object> map = null;
                try {
                    Gson gson = new Gson();
                    map = gson.fromJson(attribute, HashMap.class);
                } catch (Exception ex) {
                    event.setExtraField(attribute);
                }
                if (map != null) {
                    Set<String> set = map.keySet();
                    if (set != null) {
                        int index = 1;
                        for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
                            String key = iterator.next();
                            if (!TextUtils.isEmpty(key)) {
                                if (index == 1) {
                                    event.setKey1(key);
                                    event.setValue1(map.get(key) == null ? null : String.valueOf(map.get(key)));
                                } else if (index == 2) {
                                    event.setKey2(key);
                                    event.setValue2(map.get(key) == null ? null : String.valueOf(map.get(key)));
                                } else if (index == 3) {
                                    event.setKey3(key);
                                    event.setValue3(map.get(key) == null ? null : String.valueOf(map.get(key)));
                                }
                                index++;
                            }
                        }
                    }
                }
            }
            this.queueEvent(event);
            this.sendEventsIfNeeded();
        }
    }

    /**
     * Fills key1..key3 from the first three non-empty keys in the map's own iteration order, and
     * drops the rest. Null values are stored as null.
     */
    public void recordEventWithMap(String eventClass, String eventAction, String eventName, @Nullable String eventValue, @NonNull Map<String, String> attribute) {
        if (!isInitialized()) {
            throw new IllegalStateException("Statistics.instance().init must be called before recordEvent");
        } else {
            Event event = new Event();
            event.setEventCategory(eventClass);
            event.setEventName(eventName);
            event.setEventAction(eventAction);
            event.setEventValue(eventValue);
            if (attribute != null) {
                Set<String> set = attribute.keySet();
                if (set != null) {
                    int index = 1;
                    for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
                        String key = iterator.next();
                        if (!TextUtils.isEmpty(key)) {
                            if (index == 1) {
                                event.setKey1(key);
                                event.setValue1(attribute.get(key));
                            } else if (index == 2) {
                                event.setKey2(key);
                                event.setValue2(attribute.get(key));
                            } else if (index == 3) {
                                event.setKey3(key);
                                event.setValue3(attribute.get(key));
                            }
                            index++;
                        }
                    }
                }
            }
            this.queueEvent(event);
            this.sendEventsIfNeeded();
        }
    }

    /**
     * Passes the whole attributes map to the event instead of splitting it into three key/value
     * slots.
     */
    public void recordEventWithAttributes(String eventClass, String eventAction, String eventName, @Nullable String eventValue, @NonNull Map<String, String> attributes) {
        if (!isInitialized()) {
            throw new IllegalStateException("Statistics.instance().init must be called before recordEvent");
        } else {
            Event event = new Event();
            event.setEventCategory(eventClass);
            event.setEventName(eventName);
            event.setEventAction(eventAction);
            event.setEventValue(eventValue);
            event.setParams(attributes);
            this.queueEvent(event);
            this.sendEventsIfNeeded();
        }
    }

    /**
     * Gates queueing and the threshold and immediate sends: recording happens only outside debug
     * mode and with a non-empty udid.
     */
    private boolean canRecord() {
        return (!isDebug() && !TextUtils.isEmpty(this.params.get(KEY_UDID)));
    }

    /**
     * Stamps the basic params and then enqueues. The second log line reports the milliseconds
     * spent in enqueue.
     */
    private void queueEvent(Event event) {
        if (canRecord()) {
            this.injectBasicParams(event);
            long startTime = System.currentTimeMillis();
            this.eventQueue.enqueue(event);
            LogUtil.logInfo(TAG, "--recordEvent++eventClass:" + event.getEventCategory()
                    + ",eventAction:" + event.getEventAction()
                    + ",eventName:" + event.getEventName()
                    + ",eventValue:" + event.getEventValue()
            );
            LogUtil.logInfo(TAG, "--recordEvent++time:" + String.valueOf(System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Enqueues without stamping or logging, for events already stamped in storePendingEvent.
     */
    private void queueEventQuietly(Event event) {
        if (canRecord()) {
            this.eventQueue.enqueue(event);
        }
    }

    /**
     * Integer division truncates, so 1234567 ms gives "1234".
     */
    static String currentTimeSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /**
     * Copies the params map into the event with a fresh timestamp. It re-queries the network type
     * and carrier on every call, and fills dbm only when the event has none. A null event throws
     * IllegalArgumentException.
     */
    private void injectBasicParams(Event event) {
        if (event == null)
            throw new IllegalArgumentException("injectBasicParams event not init");

        if (TextUtils.isEmpty(event.getDbm()) && this.context != null) {
            event.setDbm(DeviceInfo.getNetworkDescription(context));
        }
        event.setUserAgent(this.params.get(KEY_USER_AGENT));
        event.setUdid(this.params.get(KEY_UDID));
        event.setTimestamp(currentTimeSeconds());
        event.setPlatform(this.params.get(KEY_PRODUCT_ID));
        event.setVersion(this.params.get(KEY_VERSION));
        event.setVersionCode(this.params.get(KEY_VERSION_CODE));

        event.setPageLocation(this.params.get(KEY_PAGE_LOCATION));
        event.setUid(this.params.get(KEY_USER_ID));
        event.setSid(this.params.get(KEY_SESSION_ID));
        event.setPageIndex(this.params.get(KEY_PAGE_INDEX));
        event.setModel(this.params.get(KEY_MODEL));
        event.setBrand(this.params.get(KEY_BRAND));
        event.setGroupId(this.params.get(KEY_GROUP_ID));
        event.setNetwork(String.valueOf(DeviceInfo.getNetworkType(this.context)));

        event.setNkOperator(String.valueOf(DeviceInfo.getCarrierType(this.context)));
        event.setImei(this.params.get(KEY_IMEI));
        event.setImsi(this.params.get(KEY_IMSI));
        event.setMac(this.params.get(KEY_MAC));
        event.setOs(this.params.get(KEY_OPERATOR_SYSTEM));
        event.setOsVersion(this.params.get(KEY_OPERATOR_SYSTEM_VERSION));
        event.setRnVersion(this.params.get(KEY_RN_VERSION));
        // Logs the whole params map for every stamped event.
        printBasicParams();
    }

    /**
     * Drains only when the queue holds at least FLUSH_THRESHOLD events, which is 10 unless
     * changed. With 9 queued nothing is sent, and the 10th event sends all 10 as one JSON batch.
     */
    private void sendEventsIfNeeded() {
        if (canRecord()) {
            long startTime = System.currentTimeMillis();
            List<String> events = this.eventQueue.getEvents();
            if (events.size() >= StatisticsStore.FLUSH_THRESHOLD) {
                this.connectionQueue.recordEvent(eventQueue.drainToJson(events));
            }
            LogUtil.logInfo(TAG, "--sendEventsIfNeeded++time:" + String.valueOf(System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Sends any non-empty queue regardless of the threshold.
     */
    private void sendEventsImmediately() {
        if (canRecord()) {
            long startTime = System.currentTimeMillis();
            List<String> events = this.eventQueue.getEvents();
            if (!events.isEmpty()) {
                this.connectionQueue.recordEvent(eventQueue.drainToJson(events));
            }
            LogUtil.logInfo(TAG, "--sendEventsImmediately++time:" + String.valueOf(System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Runs on the scheduler thread. startedActivities > 0 implies init has run, because onStart
     * throws otherwise, so eventQueue is non-null whenever it is read here.
     */
    private void sendPeriodically() {
        boolean isActive = this.startedActivities > 0;
        if (isActive) {
            List<String> events = this.eventQueue.getEvents();
            if (!events.isEmpty()) {
                long startTime = System.currentTimeMillis();
                this.connectionQueue.recordEvent(eventQueue.drainToJson(events));
                LogUtil.logInfo(TAG, "--recordEvents++time:" + String.valueOf(System.currentTimeMillis() - startTime));
            }
        }
    }

    /**
     * Holds the singleton, created when the JVM first initializes this class.
     */
    private static class SingletonHolder {
        static final Statistics instance = new Statistics();

        private SingletonHolder() {
        }
    }

    /**
     * Writes every basic parameter to the log, one line per key.
     */
    private void printBasicParams() {
        LogUtil.logInfo(TAG, "--printBasicParams++userAgent:" + this.params.get(KEY_USER_AGENT));
        LogUtil.logInfo(TAG, "--printBasicParams++udid:" + this.params.get(KEY_UDID));
        LogUtil.logInfo(TAG, "--printBasicParams++productid:" + this.params.get(KEY_PRODUCT_ID));
        LogUtil.logInfo(TAG, "--printBasicParams++version:" + this.params.get(KEY_VERSION));
        LogUtil.logInfo(TAG, "--printBasicParams++versionCode:" + this.params.get(KEY_VERSION_CODE));
        LogUtil.logInfo(TAG, "--printBasicParams++platform:" + this.params.get(KEY_PAGE_LOCATION));
        LogUtil.logInfo(TAG, "--printBasicParams++userid:" + this.params.get(KEY_USER_ID));
        LogUtil.logInfo(TAG, "--printBasicParams++sessionid:" + this.params.get(KEY_SESSION_ID));
        LogUtil.logInfo(TAG, "--printBasicParams++pi:" + this.params.get(KEY_PAGE_INDEX));
        LogUtil.logInfo(TAG, "--printBasicParams++model:" + this.params.get(KEY_MODEL));
        LogUtil.logInfo(TAG, "--printBasicParams++brand:" + this.params.get(KEY_BRAND));
        LogUtil.logInfo(TAG, "--printBasicParams++gps:" + this.params.get(KEY_GROUP_ID));
        LogUtil.logInfo(TAG, "--printBasicParams++network:" + this.params.get(KEY_NETWORK));
        LogUtil.logInfo(TAG, "--printBasicParams++networkOperator:" + this.params.get(KEY_NETWORK_OPERATOR));
        LogUtil.logInfo(TAG, "--printBasicParams++imei:" + this.params.get(KEY_IMEI));
        LogUtil.logInfo(TAG, "--printBasicParams++imsi:" + this.params.get(KEY_IMSI));
        LogUtil.logInfo(TAG, "--printBasicParams++mac:" + this.params.get(KEY_MAC));
        LogUtil.logInfo(TAG, "--printBasicParams++operatorSystem:" + this.params.get(KEY_OPERATOR_SYSTEM));
        LogUtil.logInfo(TAG, "--printBasicParams++operatorSystemVersion:" + this.params.get(KEY_OPERATOR_SYSTEM_VERSION));
        LogUtil.logInfo(TAG, "--printBasicParams++rnv:" + this.params.get(KEY_RN_VERSION));

    }
}
