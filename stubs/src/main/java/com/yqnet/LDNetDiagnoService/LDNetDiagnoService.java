// Stand-in for LDNetDiagnoService_Android (com.yqnet fork, vendor jar, not on any registry): only the members this app calls; the JNI traceroute is replaced by a TCP connect test in Java.
// With a proxy set (the http.proxyHost/http.proxyPort system properties, the device's proxy setting) the domain is
// neither resolved here nor connected to directly: the TCP test opens a tunnel to it through the proxy.
package com.yqnet.LDNetDiagnoService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Network diagnosis of one domain, run in the background like an AsyncTask: reads the local
 * network (type, IP, gateway, DNS), resolves the domain and tries a TCP connection to each of its
 * addresses on port 80. Progress lines and the final log go to the listener on the main thread.
 */
public class LDNetDiagnoService {
    private static final int CONNECT_TIMEOUT_MS = 6000;
    private static final int PORT = 80;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context mContext;
    private final String mAppCode;
    private final String mAppVersion;
    private final String mDeviceID;
    private final String mDormain;
    private String mCarrierName;
    private String mISOCountryCode;
    private String mMobileCountryCode;
    private String mMobileNetCode;
    private final LDNetDiagnoListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final StringBuilder mLogInfo = new StringBuilder(256);
    private final StringBuilder mTraceInfo = new StringBuilder(256);

    private boolean mUseJNICTrace;
    private volatile boolean mCancelled;
    private volatile boolean mRunning;
    private Future<?> mFuture;
    private boolean mNetConnected;
    private String mNetType = "";
    private String mLocalIp = "";
    private String mGateWay = "";
    private String mDns1 = "";
    private String mDns2 = "";
    private String mDnsResult = "";

    public LDNetDiagnoService(Context context, String appCode, String appVersion, String deviceID, String dormain,
                              String carrierName, String isoCountryCode, String mobileCountryCode, String mobileNetCode,
                              LDNetDiagnoListener listener) {
        mContext = context == null ? null : context.getApplicationContext();
        mAppCode = appCode;
        mAppVersion = appVersion;
        mDeviceID = deviceID;
        mDormain = dormain;
        mCarrierName = carrierName;
        mISOCountryCode = isoCountryCode;
        mMobileCountryCode = mobileCountryCode;
        mMobileNetCode = mobileNetCode;
        mListener = listener;
    }

    /** Whether the (native) traceroute would be used; this stand-in always tests with TCP. */
    public void setIfUseJNICTrace(boolean use) {
        mUseJNICTrace = use;
    }

    public synchronized LDNetDiagnoService execute(String... params) {
        if (mRunning) {
            throw new IllegalStateException("Cannot execute task: the task is already running.");
        }
        mRunning = true;
        mFuture = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                final String result = runDiagnosis();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRunning = false;
                        if (!mCancelled && mListener != null) {
                            mListener.OnNetDiagnoFinished(result);
                        }
                    }
                });
            }
        });
        return this;
    }

    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        mRunning = false;
        return mFuture == null || mFuture.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    // ---- diagnosis ----

    private void record(final String line) {
        synchronized (mLogInfo) {
            mLogInfo.append(line).append("\n");
        }
        if (mListener != null && !mCancelled) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mCancelled) {
                        mListener.OnNetDiagnoUpdated(line + "\n");
                    }
                }
            });
        }
    }

    String runDiagnosis() {
        record("开始诊断...");
        record("应用code:\t" + nullToEmpty(mAppCode));
        record("应用版本:\t" + nullToEmpty(mAppVersion));
        record("机器ID:\t" + nullToEmpty(mDeviceID));
        readTelephony();
        record("运营商:\t" + nullToEmpty(mCarrierName));
        record("ISOCountryCode:\t" + nullToEmpty(mISOCountryCode));
        record("MobileCountryCode:\t" + nullToEmpty(mMobileCountryCode));
        record("MobileNetworkCode:\t" + nullToEmpty(mMobileNetCode));

        readLocalNetwork();
        record("\n诊断域名 " + nullToEmpty(mDormain) + "...");
        record("当前是否联网:\t" + (mNetConnected ? "已联网" : "未联网"));
        record("当前联网类型:\t" + mNetType);
        if (mNetConnected) {
            record("本地IP:\t" + mLocalIp);
            record("本地网关:\t" + mGateWay);
            record("本地DNS:\t" + mDns1 + "," + mDns2);
        }
        if (mCancelled) {
            return mLogInfo.toString();
        }

        String proxyHost = System.getProperty("http.proxyHost");
        if (!TextUtils.isEmpty(proxyHost) && !TextUtils.isEmpty(mDormain)) {
            int proxyPort = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
            mDnsResult = "由代理 " + proxyHost + ":" + proxyPort + " 解析";
            record("DNS解析结果:\t" + mDnsResult);
            record("\n开始TCP连接测试...");
            connect(new Socket(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort))),
                    InetSocketAddress.createUnresolved(mDormain, PORT), mDormain + " (via " + proxyHost + ":" + proxyPort + ")");
            return mLogInfo.toString();
        }
        // Unlike the library, which also pings the domain, this stub moves straight from
        // resolution to the TCP connection test.
        List<InetAddress> addresses = resolve();
        record("DNS解析结果:\t" + mDnsResult);
        if (!mCancelled && !addresses.isEmpty()) {
            record("\n开始TCP连接测试...");
            for (InetAddress address : addresses) {
                if (mCancelled) {
                    break;
                }
                connect(address);
            }
        }
        return mLogInfo.toString();
    }

    private void readTelephony() {
        if (mContext == null) {
            return;
        }
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return;
            }
            if (TextUtils.isEmpty(mCarrierName)) {
                mCarrierName = tm.getNetworkOperatorName();
            }
            if (TextUtils.isEmpty(mISOCountryCode)) {
                mISOCountryCode = tm.getNetworkCountryIso();
            }
            String operator = tm.getNetworkOperator();
            if (operator != null && operator.length() >= 5) {
                if (TextUtils.isEmpty(mMobileCountryCode)) {
                    mMobileCountryCode = operator.substring(0, 3);
                }
                if (TextUtils.isEmpty(mMobileNetCode)) {
                    mMobileNetCode = operator.substring(3);
                }
            }
        } catch (RuntimeException ignored) {
            // No permission or no telephony: the fields stay as given.
        }
    }

    private void readLocalNetwork() {
        mNetConnected = false;
        mNetType = "NONE";
        if (mContext == null) {
            return;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm == null ? null : cm.getActiveNetwork();
            if (network == null) {
                return;
            }
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            mNetConnected = true;
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                mNetType = "WIFI";
            } else if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                mNetType = "MOBILE";
            } else if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                mNetType = "ETHERNET";
            } else {
                mNetType = "UNKNOWN";
            }
            LinkProperties link = cm.getLinkProperties(network);
            if (link != null) {
                List<InetAddress> dns = link.getDnsServers();
                if (dns.size() > 0) {
                    mDns1 = dns.get(0).getHostAddress();
                }
                if (dns.size() > 1) {
                    mDns2 = dns.get(1).getHostAddress();
                }
                for (RouteInfo route : link.getRoutes()) {
                    if (route.isDefaultRoute() && route.getGateway() != null) {
                        mGateWay = route.getGateway().getHostAddress();
                        break;
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // Without ACCESS_NETWORK_STATE nothing is known about the network.
        }
        mLocalIp = localIpAddress();
    }

    private static String localIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // No interfaces readable.
        }
        return "";
    }

    private List<InetAddress> resolve() {
        if (TextUtils.isEmpty(mDormain)) {
            mDnsResult = "";
            return Collections.emptyList();
        }
        long start = System.currentTimeMillis();
        try {
            InetAddress[] all = InetAddress.getAllByName(mDormain);
            long time = System.currentTimeMillis() - start;
            StringBuilder sb = new StringBuilder();
            for (InetAddress address : all) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(address.getHostAddress());
            }
            mDnsResult = sb.toString() + " (" + time + "ms)";
            java.util.ArrayList<InetAddress> list = new java.util.ArrayList<>();
            Collections.addAll(list, all);
            return list;
        } catch (Exception e) {
            mDnsResult = "解析失败 (" + (System.currentTimeMillis() - start) + "ms)";
            return Collections.emptyList();
        }
    }

    private void connect(InetAddress address) {
        connect(new Socket(), new InetSocketAddress(address, PORT), address.getHostAddress());
    }

    private void connect(Socket socket, InetSocketAddress target, String host) {
        long start = System.currentTimeMillis();
        String line;
        try {
            socket.connect(target, CONNECT_TIMEOUT_MS);
            line = "Connect to host " + host + "...\t" + (System.currentTimeMillis() - start) + "ms";
        } catch (Exception e) {
            line = "Connect to host " + host + "...\t" + "failed: " + e.getClass().getSimpleName();
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
                // closing a failed socket
            }
        }
        synchronized (mTraceInfo) {
            mTraceInfo.append(line).append("\n");
        }
        record(line);
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    // ---- results ----

    public String getDeviceID() {
        return mDeviceID;
    }

    public String getCarrierName() {
        return mCarrierName;
    }

    public String getISOCountryCode() {
        return mISOCountryCode;
    }

    public String getMobileCountryCode() {
        return mMobileCountryCode;
    }

    public String getMobileNetCode() {
        return mMobileNetCode;
    }

    public String getDormain() {
        return mDormain;
    }

    public boolean isNetConnected() {
        return mNetConnected;
    }

    public String getNetType() {
        return mNetType;
    }

    public String getLocalIp() {
        return mLocalIp;
    }

    public String getGateWay() {
        return mGateWay;
    }

    public String getDns1() {
        return mDns1;
    }

    public String getDns2() {
        return mDns2;
    }

    public String getDnsResult() {
        return mDnsResult;
    }

    public StringBuilder getTraceInfo() {
        return mTraceInfo;
    }

    public String getLogInfo() {
        return mLogInfo.toString();
    }
}
