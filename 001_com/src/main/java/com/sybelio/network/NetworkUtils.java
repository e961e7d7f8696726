/*
 * Static helpers that inspect the device's active connection through ConnectivityManager: whether
 * it is available, whether it is mobile or Wi-Fi, the address family of a host, and a short
 * network-type label. queryAPNProxy reads the preferred APN's proxy host and port from the
 * telephony content provider. isUsingAPNProxy and updateNetwork build on queryAPNProxy, and
 * updateNetwork installs the result as an HTTP proxy on both HttpManager clients. Most methods
 * catch exceptions and return a fixed result rather than throwing.
 */
package com.sybelio.network;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;

public class NetworkUtils {

    /**
     * Content URI for the preferred APN row; queryAPNProxy reads its proxy and port columns.
     */
    private static final String PREFER_APN_URI = "content://telephony/carriers/preferapn";

    private static final String APN_PROXY = "proxy";

    private static final String APN_PORT = "port";

    private static YrLogger sLogger = new YrLogger("NetworkUtils");

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable() {
        // Uses the application context from ContextProvider, so callers without a Context can
        // still check availability.
        return isNetworkAvailable(ContextProvider.getApplicationContext());
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network yields false; otherwise the result is that network's connected
            // state.
            return (info != null) && info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 判断当前是否使用的移动网络
     */
    public static boolean isUsingMobileNetwork(Context context) {
        // Availability is checked first, so a disconnected active network reports false even when
        // its type is mobile.
        if (context == null || !isNetworkAvailable(context)) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info.getType() == ConnectivityManager.TYPE_MOBILE;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断当前是否使用的Wifi网络
     */
    public static boolean isUsingWifiNetwork(Context context) {
        if (context == null || !isNetworkAvailable(context)) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return false;
            }
            // Only the type is compared, so a connected network of any other type gives false.
            return info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 判断是否使用apn代理网络
     */
    public static boolean isUsingAPNProxy(Context context) {
        // Short-circuit order puts the content-provider query last, so it runs only on a connected
        // mobile network.
        return isNetworkAvailable(context) && isUsingMobileNetwork(context) && queryAPNProxy(context) != null;
    }

    /**
     * 判断是否为ipv6地址
     */
    public static boolean isIpv6Address(String address) {
        try {
            // getByName accepts a literal address or a host name, and may do a DNS lookup for a
            // name; the type of the returned address decides the result, and unresolvable input
            // lands in the catch as false.
            InetAddress inetAddress = InetAddress.getByName(address);
            return (inetAddress instanceof Inet6Address) ? true : false;
        } catch (Throwable e) {
            return false;
        }

    }

    public static boolean isIpv4Address(String address) {
        try {
            // Same resolution as isIpv6Address; a host that resolves to IPv6, or fails to resolve,
            // returns false.
            InetAddress inetAddress = InetAddress.getByName(address);
            return (inetAddress instanceof Inet4Address) ? true : false;
        } catch (Throwable e) {
            return false;
        }

    }

    public static String getPingByAddress(String address) {
        if (isIpv6Address(address)) {
            return "ping6";
        } else {
            return "ping";
        }

    }

    /**
     * 判断是否使用wap/cwap代理网络 更新网络连接信息
     */
    public static void updateNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                InetSocketAddress proxy = null;
                // Only mobile networks are queried for an APN proxy; on Wi-Fi proxy stays null and
                // the clients are left unchanged.
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    proxy = queryAPNProxy(context);
                }
                sLogger.d("Network APN Proxy: " + proxy);
                if (proxy != null) {
                    // Both HttpManager clients receive the same HTTP-type proxy; when proxy is
                    // null neither is touched, so any proxy set earlier stays in place.
                    HttpManager.getHttpClient().proxy(new Proxy(Proxy.Type.HTTP, proxy));
                    HttpManager.getNotHttpsClient().proxy(new Proxy(Proxy.Type.HTTP, proxy));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前的APN代理地址
     */
    public static InetSocketAddress queryAPNProxy(Context context) {
        // Build.VERSION.SDK is the API level as a string; at level 17 or above the method returns
        // null without querying, so every caller then sees no APN proxy.
        if (Integer.valueOf(Build.VERSION.SDK) >= 17) {
            YrLogger.w("NetworkUtils", "The app runs on a phone whose api level is bigger than android 4.2, which means queryAPNProxy doesn't work!!!");
            return null;
        }
        Uri uri = Uri.parse(PREFER_APN_URI);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
        } catch (IllegalStateException e) {
            sLogger.e(e.toString());
            cursor = null;
        }
        if (cursor != null && cursor.moveToFirst()) {
            String proxy = null;
            // Port stays 80 when the port column is null or cannot be parsed; for example "8080"
            // becomes 8080, while "abc" throws inside the try, is logged, and leaves 80.
            int port = 80;
            try {
                // Host and port are read in separate try blocks so that a failure on one column
                // still lets the other be read.
                proxy = cursor.getString(cursor.getColumnIndex(APN_PROXY));
                sLogger.d("APN Proxy: " + proxy);
            } catch (Exception e) {
                sLogger.e("Query APN Proxy failed" + e);
            }
            try {
                String tempPort = cursor.getString(cursor.getColumnIndex(APN_PORT));
                if (tempPort != null) {
                    port = Integer.valueOf(tempPort);
                }
                sLogger.d("APN Port: " + tempPort);
            } catch (Exception e) {
                sLogger.e("Query APN Proxy failed" + e);
            }

            // A blank or whitespace-only host is treated as no proxy; inside this block the cursor
            // is closed on both paths before leaving.
            if (proxy != null && proxy.trim().length() > 0) {
                sLogger.d("APN Proxy: " + port);
                cursor.close();
                return new InetSocketAddress(proxy, port);
            }
            cursor.close();
        }
        // Reached when the query fails, returns no row, or yields a blank host.
        sLogger.d("Query APN Proxy FAILED");
        return null;
    }

    /**
     * 
     * 获取当前手机网络类型
     * 
     */
    public static String getCurrentNetType(Context context) {
        if (null == context) {
            return "";
        }
        // An empty string is returned for a null context, for no active network, or for a type or
        // subtype not listed below.
        String netType = "";
        NetworkInfo info = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            info = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "wifi";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Subtypes are compared against TelephonyManager constants and a few raw integers;
                // a mobile subtype matching none of the groups leaves the label empty.
                int subType = info.getSubtype();
                if (subType == 4 || subType == 1 || subType == TelephonyManager.NETWORK_TYPE_1xRTT || subType == TelephonyManager.NETWORK_TYPE_IDEN
                        || subType == TelephonyManager.NETWORK_TYPE_EDGE) {
                    netType = "2g";
                } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_A || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_B || subType == TelephonyManager.NETWORK_TYPE_HSUPA
                        || subType == TelephonyManager.NETWORK_TYPE_HSPA || subType == TelephonyManager.NETWORK_TYPE_EHRPD
                        || subType == TelephonyManager.NETWORK_TYPE_HSPAP) {
                    netType = "3g";
                } else if (subType == 13) {
                    netType = "4g";
                } else if (subType == 20) {
                    netType = "5g";
                }
            }
        }
        return netType;
    }
}
