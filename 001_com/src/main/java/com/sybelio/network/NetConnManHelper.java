/*
 * Builds the text configuration for a native local proxy library, wraps that library's native
 * entry points, and points WebViews at the proxy once it listens on loopback. activateProxy and
 * restartProxy assemble newline-terminated key=value lines from getDnsConfig, getDomainConfig, log
 * settings, the UID and the KCP switch, then pass the whole string to native code. Every native
 * call sits behind a flag set in the static initializer. If the library fails to load, the
 * wrappers return early, giving -1 or an empty string where a value is expected. The WebView
 * helpers read the local port and then use reflection on platform internals. They either update
 * the old WebView core bridge or hand a proxy-change intent directly to the registered
 * ProxyChangeListener receivers.
 */
package com.sybelio.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.ArrayMap;
import android.util.Log;
import android.webkit.WebView;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.network.proxy.ProxyPolicyManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NetConnManHelper {

    /**
     * Fallback TCP DNS servers for getDnsConfig. They are appended in this order, after any
     * caller-supplied servers they are not already part of.
     */
    private static final String[] DEFAULT_DNS_TCP_LIST = new String[]{
            "114.114.114.114", "114.114.115.115",
            "223.5.5.5", "223.6.6.6",
            "119.29.29.29", "182.254.116.116"
    };
    /**
     * Fallback UDP DNS servers, merged into the DnsUdp line the same way the TCP list is merged
     * into DnsTcp.
     */
    private static final String[] DEFAULT_DNS_UDP_LIST = new String[]{
            "114.114.114.114", "114.114.115.115",
            "223.5.5.5", "223.6.6.6",
            "119.29.29.29", "182.254.116.116"
    };
    /**
     * http dns服务器列表
     * 客户端只需要填IP和端口，不需要加http://
     */
    private static final String[] DEFAULT_DNS_HTTP_LIST = new String[]{
            "203.0.113.14:36666",
            "203.0.113.15:3553"
    };
    /**
     * Replaces DEFAULT_DNS_HTTP_LIST in getDnsConfig when NetConnSwitchManager reports a test
     * environment.
     */
    private static final String[] DEFAULT_DNS_HTTP_LIST_TEST = new String[]{
            "10.200.3.20:36666"
    };
    /**
     * Fallback IPs per domain, filled once in the static block. getDomainConfig merges these into
     * caller values and also adds every domain the caller did not mention.
     */
    private static final Map<String, String[]> DEFAULT_DOMAIN_IPS_MAP = new HashMap<String, String[]>();


    /**
     * Set to true only after System.loadLibrary returns. Each public entry point checks it before
     * any native method is reached, so a failed load makes the proxy a no-op instead of throwing
     * UnsatisfiedLinkError.
     */
    private static boolean isInitLibrarySuccess = false;
    private static final String LOG_TAG = "NetConnManHelper";

    static {
        try {
            // The domain map is filled before the library is loaded, so getDomainConfig still has
            // its fallbacks when loading fails.
            DEFAULT_DOMAIN_IPS_MAP.put("www.campus.example", new String[]{
                    "203.0.113.11",
                    "203.0.113.12",
            });
            DEFAULT_DOMAIN_IPS_MAP.put("api.campus.example", new String[]{
                    "203.0.113.11",
                    "203.0.113.12",
            });
            DEFAULT_DOMAIN_IPS_MAP.put("api.test.campus-dev.example", new String[]{
                    "203.0.113.13",
                    "192.168.100.12",
            });
            DEFAULT_DOMAIN_IPS_MAP.put("www.test.campus-dev.example", new String[]{
                    "203.0.113.13",
                    "192.168.100.12",
            });
            System.loadLibrary("ncmcore");
            isInitLibrarySuccess = true;

        } catch (Throwable e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            isInitLibrarySuccess = false;
        }

    }

    /**
     * Assembles the full proxy config and starts the native proxy. Pieces are joined in a fixed
     * order: DNS lines, the DomainIps line, log and debug flags, optional UID, KcpEnabled, then
     * optional KCP mapping lines. config must not be null.
     */
    public static void activateProxy(AppBuildConfig config) {
        if (!isInitLibrarySuccess) {
            return;
        }
        String dnsConfig = "";
        // A supplied DNS_IPS replaces the three generated Dns lines and is concatenated as is. It
        // needs its own trailing newline, or the DomainIps key would run onto its last line.
        if (config.DNS_IPS != null && !"".equals(config.DNS_IPS)) {
            dnsConfig += config.DNS_IPS;
        } else {
            dnsConfig += getDnsConfig(null, null, null);
        }

        String domainConfig = "";
        if (config.DOMAIN_IPS != null && !"".equals(config.DOMAIN_IPS)) {
            // DOMAIN_IPS is likewise appended verbatim after the DNS text and must end with a
            // newline before the log settings follow.
            domainConfig = dnsConfig + config.DOMAIN_IPS;
        } else {
            domainConfig = dnsConfig + getDomainConfig(null);
        }

        String extraConfig = domainConfig;
        // Debug builds add stats, a random port and a reactivation timeout. Only a debug build
        // whose server type is "test" gets log level D. Release builds get just LogLevel=W and
        // UseSystemDns=1.
        if (config.DEBUG) {
            if (isTestEnv()) {
                extraConfig += "LogLevel=D\nShowStatsOnAccept=1\n" +
                        "DebugUseRandomPort=1\nUseSystemDns=1\n" +
                        "BackgroundIdleTimeoutToReactivate=60\n";
            } else {
                extraConfig += "LogLevel=W\nShowStatsOnAccept=1\n" +
                        "DebugUseRandomPort=1\nUseSystemDns=1\n" +
                        "BackgroundIdleTimeoutToReactivate=60\n";
            }
        } else {
            extraConfig += "LogLevel=W\nUseSystemDns=1\n";
        }

        if (config.UID != null && !config.UID.equals("")) {
            extraConfig += "UID=" + config.UID + "\n";
        }
        // kcp配置
        boolean useKcp = NetConnSwitchManager.getInstance().isUseKcp();

        // The switch is read each time the config is built, so activate and restart both reflect
        // its current value. setKcpStatus changes the running proxy without rebuilding this
        // string.
        extraConfig += useKcp ? "KcpEnabled=1\n" : "KcpEnabled=0\n";

        // Unlike DNS_IPS and DOMAIN_IPS, KCP_IPS gets a newline added here, so it may be given
        // without one. A single line of the form getKcpIps returns fits.
        if (!Utils.isStringEmpty(config.KCP_IPS)) {
            extraConfig += config.KCP_IPS + "\n";
        }

        activateLocalProxy(extraConfig);
    }

    /**
     * Receives the newline-separated key=value text built by activateProxy.
     */
    private static native void activateLocalProxy(String ps);

    /**
     * Plain holder for the inputs to activateProxy and restartProxy. Empty or null string fields
     * fall back to generated defaults, and DEBUG selects the log settings.
     */
    public static class AppBuildConfig {
        public String UID;
        public boolean DEBUG;
        public String APPLICATION_ID;
        public String DNS_IPS;
        public String DOMAIN_IPS;
        public String KCP_IPS;
    }

    /**
     * Builds the same config string as activateProxy, step for step, but passes it to
     * restartLocalProxy. A change to one builder has to be copied into the other, or a restart
     * would apply a different config than the first start.
     */
    public static void restartProxy(AppBuildConfig config) {
        if (!isInitLibrarySuccess) {
            return;
        }
        String dnsConfig = "";
        if (config.DNS_IPS != null && !"".equals(config.DNS_IPS)) {
            dnsConfig += config.DNS_IPS;
        } else {
            dnsConfig += getDnsConfig(null, null, null);
        }

        String domainConfig = "";
        if (config.DOMAIN_IPS != null && !"".equals(config.DOMAIN_IPS)) {
            domainConfig = dnsConfig + config.DOMAIN_IPS;
        } else {
            domainConfig = dnsConfig + getDomainConfig(null);
        }

        String extraConfig = domainConfig;
        if (config.DEBUG) {
            if (isTestEnv()) {
                extraConfig += "LogLevel=D\nShowStatsOnAccept=1\n" +
                        "DebugUseRandomPort=1\nUseSystemDns=1\n" +
                        "BackgroundIdleTimeoutToReactivate=60\n";
            } else {
                extraConfig += "LogLevel=W\nShowStatsOnAccept=1\n" +
                        "DebugUseRandomPort=1\nUseSystemDns=1\n" +
                        "BackgroundIdleTimeoutToReactivate=60\n";
            }
        } else {
            extraConfig += "LogLevel=W\nUseSystemDns=1\n";
        }

        if (config.UID != null && !config.UID.equals("")) {
            extraConfig += "UID=" + config.UID + "\n";
        }

        // kcp配置
        boolean useKcp = NetConnSwitchManager.getInstance().isUseKcp();
        extraConfig += useKcp ? "KcpEnabled=1\n" : "KcpEnabled=0\n";


        if (!Utils.isStringEmpty(config.KCP_IPS)) {
            extraConfig += config.KCP_IPS + "\n";
        }

        restartLocalProxy(extraConfig);
    }

    /**
     * Asks the running native proxy to refresh its IP stack. Like the wrappers below, it does
     * nothing when the library did not load.
     */
    public static void updateProxyIPStack() {
        if (!isInitLibrarySuccess) {
            return;
        }
        updateIPStack();
    }

    /**
     * Toggles KCP in the native proxy directly; the KcpEnabled line in future configs still comes
     * from NetConnSwitchManager.
     */
    public static void setKcpStatus(boolean status) {
        if (!isInitLibrarySuccess) {
            return;
        }
        enabledKcp(status);
    }


    public static void clearProxyCachedIpList() {
        if (!isInitLibrarySuccess) {
            return;
        }
        clearCachedHostIpListMap();
    }

    /**
     * Changes the UID in the running proxy without a restart. Configs built later still take UID
     * from AppBuildConfig.
     */
    public static void changeUID(String uid) {
        if (!isInitLibrarySuccess) {
            return;
        }
        setUID(uid);
    }


    /**
     * The private natives below are called only from wrappers that first check
     * isInitLibrarySuccess.
     */
    private static native void restartLocalProxy(String ps);

    private static native void clearCachedHostIpListMap();

    private static native void setUID(String ps);

    private static native void updateIPStack();

    private static native void enabledKcp(boolean use);


    /**
     * Reads the server type from BaseAppInfoConfig, while getDnsConfig asks NetConnSwitchManager;
     * the two checks may disagree.
     */
    private static boolean isTestEnv() {
        String serverEnv = BaseAppInfoConfig.getAppServerType();
        return Utils.isStringEquals(serverEnv, "test");
    }


    /**
     * Returns three lines, DnsTcp, DnsUdp and DnsHttp, each a comma list. Null or empty filter
     * arguments yield the full default list; otherwise the filter comes first, followed by every
     * default it does not already contain.
     */
    public static String getDnsConfig(String filterTcpServers, String filterUdpServers, String filterHttpServers) {
        StringBuilder config = new StringBuilder();
        String[] dnsHttpList = DEFAULT_DNS_HTTP_LIST;
        if (NetConnSwitchManager.getInstance().isTestEnv()) {
            dnsHttpList = DEFAULT_DNS_HTTP_LIST_TEST;
        }
        config.append("DnsTcp=");
        // With no filter, each server is written followed by a comma, and the last comma is
        // removed. This relies on the default list being non-empty.
        if (filterTcpServers == null || filterTcpServers.equals("")) {
            for (String server : DEFAULT_DNS_TCP_LIST) {
                config.append(server);
                config.append(",");
            }
            config.deleteCharAt(config.length() - 1);
        } else {
            if (filterTcpServers.endsWith(",")) {
                filterTcpServers = filterTcpServers.substring(0, filterTcpServers.length() - 1);
            }
            config.append(filterTcpServers);
            for (String server : DEFAULT_DNS_TCP_LIST) {
                // contains is a substring test on the whole filter string, so a default is skipped
                // when it appears anywhere inside it, even as part of a longer address.
                if (!filterTcpServers.contains(server)) {
                    config.append(",");
                    config.append(server);
                }
            }
        }
        config.append("\n");
        config.append("DnsUdp=");
        if (filterUdpServers == null || filterUdpServers.equals("")) {
            for (String server : DEFAULT_DNS_UDP_LIST) {
                config.append(server);
                config.append(",");
            }
            config.deleteCharAt(config.length() - 1);
        } else {
            if (filterUdpServers.endsWith(",")) {
                filterUdpServers = filterUdpServers.substring(0, filterUdpServers.length() - 1);
            }
            config.append(filterUdpServers);
            for (String server : DEFAULT_DNS_UDP_LIST) {
                if (!filterUdpServers.contains(server)) {
                    config.append(",");
                    config.append(server);
                }
            }
        }
        config.append("\n");
        config.append("DnsHttp=");
        if (filterHttpServers == null || filterHttpServers.equals("")) {
            // Uses dnsHttpList chosen above, so test environments get the test HTTP resolver as
            // their default.
            for (String server : dnsHttpList) {
                config.append(server).append(",");
            }
            config.deleteCharAt(config.length() - 1);
        } else {
            if (filterHttpServers.endsWith(",")) {
                filterHttpServers = filterHttpServers.substring(0, filterHttpServers.length() - 1);
            }
            config.append(filterHttpServers);
            for (String server : dnsHttpList) {
                if (!filterHttpServers.contains(server)) {
                    config.append(",");
                    config.append(server);
                }
            }
        }
        config.append("\n");
        return config.toString();
    }

    /**
     * Produces one line "DomainIps=domain:ip,ip;domain:ip...". Caller domains come first in the
     * caller's iteration order, and default-only domains are added after them. For domains that
     * have defaults, this writes the merged list back into the caller's map through
     * entry.setValue, so the map must be mutable.
     */
    public static String getDomainConfig(Map<String, String> map) {
        Map<String, String> mergedIps = new LinkedHashMap<String, String>();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // The key is trimmed for the default lookup and for the output, but setValue still
                // updates the caller's original entry.
                String domain = entry.getKey().trim();
                String ips = entry.getValue() == null ? null : entry.getValue().trim();
                String[] backupIps = DEFAULT_DOMAIN_IPS_MAP.get(domain);
                if (backupIps != null) {
                    StringBuilder mIps = new StringBuilder();
                    if (ips == null || ips.equals("")) {
                        for (String ip : backupIps) {
                            mIps.append(ip).append(",");
                        }
                        mIps.deleteCharAt(mIps.length() - 1);
                    } else {
                        if (ips.endsWith(",")) {
                            ips = ips.substring(0, ips.length() - 1);
                        }
                        mIps.append(ips);
                        for (String ip : backupIps) {
                            if (!ips.contains(ip)) {
                                mIps.append(",");
                                mIps.append(ip);
                            }
                        }
                    }
                    entry.setValue(mIps.toString());
                }
                // A null value for a domain without defaults is dropped, since the merge above
                // only replaces values of known domains.
                if (entry.getValue() != null) {
                    mergedIps.put(domain, entry.getValue());
                }
            }
        }
        Set<Map.Entry<String, String[]>> entries = DEFAULT_DOMAIN_IPS_MAP.entrySet();
        for (Map.Entry<String, String[]> entry : entries) {
            String key = entry.getKey();
            String[] value = entry.getValue();
            // Defaults are added only for domains the caller did not supply. Their order follows
            // HashMap iteration, which has no fixed order.
            if (!mergedIps.containsKey(key) && value != null) {
                StringBuilder ips = new StringBuilder();
                for (String ip : value) {
                    ips.append(ip).append(",");
                }
                if (ips.length() > 0) {
                    ips.deleteCharAt(ips.length() - 1);
                }
                mergedIps.put(key, ips.toString());
            }
        }
        StringBuilder config = new StringBuilder();
        config.append("DomainIps=");
        Set<Map.Entry<String, String>> finalEntries = mergedIps.entrySet();
        for (Map.Entry<String, String> entry : finalEntries) {
            config.append(entry.getKey().trim()).append(":").append(entry.getValue().trim()).append(";");
        }
        // Strips the final ";". The default map always adds at least one entry, so the character
        // removed is a semicolon, never the "=".
        config.deleteCharAt(config.length() - 1);
        config.append("\n");
        return config.toString();
    }

    /**
     * Entries have the form ".suffix#host:port" and are separated by ";". The production default
     * holds one entry, and the ALL list adds test and staging entries.
     */
    private static final String KCP_IPS_DEFAULT_PROD = ".campus.example#203.0.113.10:9990";
    private static final String KCP_IPS_DEFAULT_ALL = ".campus.example#203.0.113.10:9990;.test.campus-dev.example#192.168.100.15:9990;.staging.campus-dev.example#10.0.1.204:9990";

    /**
     * Returns the remote mapping if it is non-empty. Otherwise it picks a default according to
     * ProxyPolicyManager.isProd and prefixes "KcpHostMapping=". No trailing newline is added.
     */
    public static String getKcpIps(String remoteKcpIps) {
        String kcpIps = remoteKcpIps;
        if (Utils.isStringEmpty(kcpIps)) {
            if (ProxyPolicyManager.isProd()) {
                kcpIps = KCP_IPS_DEFAULT_PROD;
            } else {
                kcpIps = KCP_IPS_DEFAULT_ALL;
            }
        }
        return "KcpHostMapping=" + kcpIps;
    }

    /**
     * Returns -1 both when the library did not load and when the native port is zero or negative.
     * Callers can therefore test "<= 0" to mean "proxy not listening".
     */
    public static int proxyLocalPort() {
        if (!isInitLibrarySuccess) {
            return -1;
        }
        int port = localProxyPort();
        return port > 0 ? port : -1;
    }

    public static String proxyLocalHost() {
        // The proxy is reached over loopback only while a port is available; otherwise the host is
        // "" so callers cannot pair a host with a dead port.
        int port = proxyLocalPort();
        if (port <= 0) {
            return "";
        }
        return "127.0.0.1";
    }

    public static String proxyGetErrorLog() {
        // Gated on the port rather than only on the load flag, so the native log is read only
        // while the proxy is listening.
        if (proxyLocalPort() <= 0) {
            return "";
        }
        return getErrorLog();
    }

    /**
     * Asks the native proxy which IP it would use for host, or returns "" while no port is
     * available.
     */
    public static String proxyGetUsableIp(String host) {
        if (proxyLocalPort() <= 0) {
            return "";
        }
        return getUsableIp(host);
    }

    private static native int localProxyPort();

    private static native String getErrorLog();

    private static native String getUsableIp(String host);

    /**
     * Type of the active network (ConnectivityManager.TYPE_*), or -1 when there is none. The
     * crosswalk view compares it across pause/resume to hand its proxy on again after a switch.
     */
    public static int getCurrentNetState() {
        try {
            Context context = ContextProvider.getApplicationContext();
            android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is treated the same as having no active network.
            android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return info.getType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Delivers a proxy-change intent directly to each registered receiver whose class name
     * contains "ProxyChangeListener". set=true attaches the local proxy, and set=false sends the
     * intent with no proxy extra. Returns false only if the reflective walk throws. It returns
     * true even when no listener is found.
     */
    public static boolean setXWalkProxy(boolean set) {
        final String localHost = proxyLocalHost();
        final int localProxyPort = proxyLocalPort();
        // Only enabling needs a live port. Disabling continues with no port so the listeners can
        // be told to drop the proxy.
        if (set && localProxyPort <= 0) {
            return false;
        }
        Context context = ContextProvider.getApplicationContext();

        try {
            Class<?> ApplicationClass = Class.forName("android.app.Application");
            Field mLoadedApk = ApplicationClass.getField("mLoadedApk");
            mLoadedApk.setAccessible(true);
            Object loadedApk = mLoadedApk.get(context);
            Class<?> LoadedApkClass = Class.forName("android.app.LoadedApk");
            Field mReceiversField = LoadedApkClass.getDeclaredField("mReceivers");
            mReceiversField.setAccessible(true);
            // mReceivers maps each registering context to a map whose keys are the receiver
            // objects; both levels are walked.
            Map receivers = (Map) mReceiversField.get(loadedApk);
            for (Object receiverMap : receivers.values()) {
                for (Object rec : ((Map) receiverMap).keySet()) {
                    Class<?> clazz = rec.getClass();
                    if (clazz.getName().contains("ProxyChangeListener")) {
                        Method onReceiveMethod = clazz.getDeclaredMethod("onReceive", Context.class,
                                Intent.class);
                        Intent intent = new Intent(android.net.Proxy.PROXY_CHANGE_ACTION);

                        // KitKat and older take a ProxyProperties object under the "proxy" extra.
                        // Newer releases take a ProxyInfo built by buildDirectProxy under
                        // EXTRA_PROXY_INFO. If building either object fails, the failure is
                        // swallowed and the intent goes out without a proxy.
                        if (set) {
                            Class<?> ProxyPropertiesClass = null;
                            /** Build.VERSION_CODES.KITKAT **/
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                                try {
                                    ProxyPropertiesClass = Class.forName("android.net.ProxyProperties");
                                    Class<?>[] setClasses = {
                                            String.class,
                                            int.class,
                                            String.class
                                    };
                                    Constructor pc = ProxyPropertiesClass.getConstructor(setClasses);
                                    pc.setAccessible(true);
                                    intent.putExtra("proxy", (Parcelable) pc.newInstance(localHost,
                                            localProxyPort, ""));

                                } catch (Exception ex) {

                                }
                            } else {
                                try {
                                    ProxyPropertiesClass = Class.forName("android.net.ProxyInfo");
                                    Class<?>[] setClasses = {
                                            String.class,
                                            int.class,
                                            List.class
                                    };
                                    Method method = ProxyPropertiesClass.getDeclaredMethod(
                                            "buildDirectProxy", setClasses);
                                    method.setAccessible(true);
                                    Object proxyInfo = method.invoke(null,
                                            localHost,
                                            localProxyPort,
                                            new ArrayList<>(0));
                                    Bundle bd = new Bundle();
                                    bd.putParcelable(android.net.Proxy.EXTRA_PROXY_INFO, (Parcelable) proxyInfo);
                                    intent.putExtras(bd);

                                } catch (Throwable ex) {

                                }
                            }

                        }
                        // onReceive is called synchronously on this thread with the application
                        // context, instead of sending a broadcast.
                        onReceiveMethod.invoke(rec, context, intent);
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * 设置WebView是否启用了代理
     */
    public static boolean setProxy(WebView webView, boolean isEnable) {
        // Uses the local proxy's host and port. When the proxy is down, the port is -1, so
        // enabling returns false at once.
        return setProxy(webView, proxyLocalHost(), proxyLocalPort(), isEnable);
    }

    /**
     * 设置WebView是否启用了代理
     */
    public static boolean setProxy(WebView webView, String proxyHost, int proxyPort, boolean isEnable) {
        // Picks the reflection path by API level: up to 15 (ICS MR1) uses setProxyICS, up to 18
        // (JB MR2) uses setProxyJB, and 19 and later use setProxyKK.
        if (isEnable && proxyPort <= 0) {
            return false;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return setProxyICS(webView, proxyHost, proxyPort, isEnable);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return setProxyJB(webView, proxyHost, proxyPort, isEnable);
        } else {
            return setProxyKK(webView, proxyHost, proxyPort, isEnable);
        }
    }

    /**
     * Follows WebView.mWebViewCore, then mBrowserFrame, then the static sJavaBridge, and calls its
     * updateProxy with a ProxyProperties(host, port, null) value. Any reflective failure is logged
     * and returns false.
     */
    private static boolean setProxyICS(WebView webView, String proxyHost, int proxyPort,
                                       boolean isEnable) {
        try {
            Class jwcjbClass =
                    Class.forName("android.webkit.JWebCoreJavaBridge");
            Class proxyPropertiesClass = Class.forName("android.net.ProxyProperties");

            Class params[] = new Class[1];
            params[0] = proxyPropertiesClass;
            Method updateProxyInstanceMethod =
                    jwcjbClass.getDeclaredMethod("updateProxy", params);

            Class wvcClass = Class.forName("android.webkit.WebView");
            Field mWebViewCoreField = wvcClass.getDeclaredField("mWebViewCore");

            Object mWebViewCoreFieldInstance = getFieldValueSafely(mWebViewCoreField, webView);

            Class wvccClass = Class.forName("android.webkit.WebViewCore");
            Field mBrowserFrameField = wvccClass.getDeclaredField("mBrowserFrame");

            Object mBrowserFrame = getFieldValueSafely(mBrowserFrameField, mWebViewCoreFieldInstance);

            Class bfClass = Class.forName("android.webkit.BrowserFrame");
            Field sJavaBridgeField = bfClass.getDeclaredField("sJavaBridge");

            // sJavaBridge is read with Field.get, which ignores the instance argument when the
            // field is static.
            Object sJavaBridge = getFieldValueSafely(sJavaBridgeField, mBrowserFrame);

            Class ppClass = Class.forName("android.net.ProxyProperties");

            Class pParams[] = new Class[3];
            pParams[0] = String.class;
            pParams[1] = Integer.TYPE;
            pParams[2] = String.class;
            Constructor ppConstructor = ppClass.getConstructor(pParams);

            if (isEnable) {
                Object[] host = new Object[3];
                host[0] = proxyHost;
                host[1] = proxyPort;
                host[2] = null;

                Object proxyProperties = ppConstructor.newInstance(host);
                updateProxyInstanceMethod.invoke(sJavaBridge, proxyProperties);
            } else {
                // Disabling restores the JVM-wide http.proxyHost/http.proxyPort when both are
                // usable, and passes null otherwise. Example: a port of "abc" fails to parse, the
                // exception is swallowed, the port stays 0, and the bridge receives null.
                String _proxyHost = System.getProperty("http.proxyHost", "");
                int _proxyPort = 0;
                String _port = System.getProperty("http.proxyPort", "");
                try {
                    if (!Utils.isStringEmpty(_port)) {
                        _proxyPort = Integer.valueOf(_port);
                    }
                } catch (Exception e) {

                }
                if (!Utils.isStringEmpty(_proxyHost) && _proxyPort > 0) {
                    Object[] host = new Object[3];
                    host[0] = _proxyHost;
                    host[1] = _proxyPort;
                    host[2] = null;

                    Object proxyProperties = ppConstructor.newInstance(host);
                    updateProxyInstanceMethod.invoke(sJavaBridge, proxyProperties);
                } else {
                    updateProxyInstanceMethod.invoke(sJavaBridge, new Object[]{null});
                }
            }
            return true;
        } catch (Exception e) {
            Log.e(LOG_TAG, "failed to set HTTP proxy: " + e);
            return false;
        }
    }

    /**
     * Same path as setProxyICS, except the core is reached through
     * WebViewClassic.fromWebView(webView) instead of a field on WebView itself.
     */
    private static boolean setProxyJB(WebView webView, String proxyHost, int proxyPort,
                                      boolean isEnable) {
        try {
            Class wvClass = Class.forName("android.webkit.WebViewClassic");
            Class wvParams[] = new Class[1];
            wvParams[0] = Class.forName("android.webkit.WebView");
            Method fromWebViewMethod = wvClass.getDeclaredMethod("fromWebView", wvParams);
            Object webViewClassic = fromWebViewMethod.invoke(null, webView);

            Field mWebViewCoreField = wvClass.getDeclaredField("mWebViewCore");
            Object mWebViewCore = getFieldValueSafely(mWebViewCoreField, webViewClassic);
            Class wvccClass = Class.forName("android.webkit.WebViewCore");
            Field mBrowserFrameField = wvccClass.getDeclaredField("mBrowserFrame");

            Object mBrowserFrame = getFieldValueSafely(mBrowserFrameField, mWebViewCore);

            Class bfClass = Class.forName("android.webkit.BrowserFrame");
            Field sJavaBridgeField = bfClass.getDeclaredField("sJavaBridge");

            Object sJavaBridge = getFieldValueSafely(sJavaBridgeField, mBrowserFrame);

            Class ppClass = Class.forName("android.net.ProxyProperties");
            Class pParams[] = new Class[3];
            pParams[0] = String.class;
            pParams[1] = Integer.TYPE;
            pParams[2] = String.class;
            Constructor ppConstructor = ppClass.getConstructor(pParams);

            Class jwcjbClass =
                    Class.forName("android.webkit.JWebCoreJavaBridge");
            Class updateProxyParams[] = new Class[1];
            updateProxyParams[0] = Class.forName("android.net.ProxyProperties");
            Method updateProxyInstanceMethod =
                    jwcjbClass.getDeclaredMethod("updateProxy", updateProxyParams);

            if (isEnable) {
                Object[] host = new Object[3];
                host[0] = proxyHost;
                host[1] = proxyPort;
                host[2] = null;

                Object proxyProperties = ppConstructor.newInstance(host);
                updateProxyInstanceMethod.invoke(sJavaBridge, proxyProperties);
            } else {
                String _proxyHost = System.getProperty("http.proxyHost", "");
                int _proxyPort = 0;
                String _port = System.getProperty("http.proxyPort", "");
                try {
                    if (!Utils.isStringEmpty(_port)) {
                        _proxyPort = Integer.valueOf(_port);
                    }
                } catch (Exception e) {

                }
                if (!Utils.isStringEmpty(_proxyHost) && _proxyPort > 0) {
                    Object[] host = new Object[3];
                    host[0] = _proxyHost;
                    host[1] = _proxyPort;
                    host[2] = null;

                    Object proxyProperties = ppConstructor.newInstance(host);
                    updateProxyInstanceMethod.invoke(sJavaBridge, proxyProperties);
                } else {
                    updateProxyInstanceMethod.invoke(sJavaBridge, new Object[]{null});
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Setting proxy with >= 4.1 API failed with error: " + e.getMessage());
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean setProxyKK(WebView webView, String proxyHost, int proxyPort,
                                      boolean isEnable) {
        Context appContext = webView.getContext().getApplicationContext();
        try {
            Class applicationClass = Class.forName("android.app.Application");
            Field mLoadedApkField = applicationClass.getField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mloadedApk = mLoadedApkField.get(appContext);
            Class loadedApkClass = Class.forName("android.app.LoadedApk");
            Field mReceiversField = loadedApkClass.getDeclaredField("mReceivers");
            mReceiversField.setAccessible(true);
            ArrayMap receivers = (ArrayMap) mReceiversField.get(mloadedApk);
            for (Object receiverMap : receivers.values()) {
                for (Object receiver : ((ArrayMap) receiverMap).keySet()) {
                    Class clazz = receiver.getClass();
                    if (clazz.getName().contains("ProxyChangeListener")) {
                        Method onReceiveMethod = clazz.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        Intent intent = new Intent(android.net.Proxy.PROXY_CHANGE_ACTION);
                        if (isEnable) {
                            try {
                                Class newProxyPropertiesClass = Class.forName("android.net.ProxyProperties");
                                Class[] params = new Class[3];
                                params[0] = String.class;
                                params[1] = int.class;
                                params[2] = String.class;
                                Constructor proxyPropertiesConstructor = newProxyPropertiesClass.getConstructor(params);
                                proxyPropertiesConstructor.setAccessible(true);

                                intent.putExtra("proxy", (Parcelable)
                                        proxyPropertiesConstructor.newInstance(proxyHost, proxyPort, null));
                            } catch (Exception ex) {

                            }

                            try {
                                Class newProxyPropertiesClass = Class.forName("android.net.ProxyInfo");
                                Class[] params = new Class[3];
                                params[0] = String.class;
                                params[1] = int.class;
                                params[2] = List.class;
                                Method buildDirectProxyMethod = newProxyPropertiesClass.getDeclaredMethod("buildDirectProxy", params);
                                buildDirectProxyMethod.setAccessible(true);
                                Object proxyProperties = buildDirectProxyMethod.invoke(null, proxyHost, proxyPort, new ArrayList<>(0));
                                Bundle bd = new Bundle();
                                bd.putParcelable(android.net.Proxy.EXTRA_PROXY_INFO, (Parcelable) proxyProperties);
                                intent.putExtras(bd);
                            } catch (Throwable ex) {

                            }
                        }
                        onReceiveMethod.invoke(receiver, appContext, intent);
                    }
                }
            }
        } catch (Exception e) {
            String message = e.getMessage();
            return false;
        }
        return true;
    }

    /**
     * Temporarily makes the field accessible, reads it from classInstance, and puts back the
     * previous accessible flag after a successful read.
     */
    private static Object getFieldValueSafely(Field field, Object classInstance)
            throws IllegalArgumentException, IllegalAccessException {
        boolean oldAccessibleValue = field.isAccessible();
        field.setAccessible(true);
        Object result = field.get(classInstance);
        field.setAccessible(oldAccessibleValue);
        return result;
    }
}
