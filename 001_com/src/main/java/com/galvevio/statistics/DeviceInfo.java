/*
 * Static reads of OS, device, app, screen, network and carrier values used to fill statistics
 * events. Each getter that needs a Context returns "" or 0 for a null context. System services and
 * package lookups are wrapped in try/catch, so failures give the same empty answers instead of
 * exceptions. Both ids from the telephony service are read only after a READ_PHONE_STATE check.
 * The network type and carrier are folded into small int codes, and getNetworkDescription turns
 * the type code back into a string.
 */
package com.galvevio.statistics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息
 * Device, app and network values that Statistics puts into every event. Every getter answers ""
 * (or 0) instead of throwing when a value cannot be read.
 */
class DeviceInfo {

    /**
     * Network types reported in the "network" key.
     */
    static final int NETWORK_NONE = 0;
    /**
     * NETWORK_WIFI through NETWORK_OTHER are returned by getNetworkType; an unmatched mobile
     * subtype or a non-wifi, non-mobile link maps to NETWORK_OTHER.
     */
    static final int NETWORK_WIFI = 1;
    static final int NETWORK_2G = 2;
    static final int NETWORK_3G = 3;
    static final int NETWORK_4G = 4;
    static final int NETWORK_5G = 5;
    static final int NETWORK_OTHER = 6;

    /**
     * Carrier types reported in the "nkop" key, from the SIM operator code.
     */
    static final int CARRIER_UNKNOWN = 0;
    /**
     * Returned by getCarrierType when the SIM operator string matches one of its listed codes.
     */
    static final int CARRIER_CHINA_MOBILE = 1;
    static final int CARRIER_CHINA_UNICOM = 2;
    static final int CARRIER_CHINA_TELECOM = 3;

    /**
     * Not instantiable; all members are static.
     */
    private DeviceInfo() {
    }

    static String getOsName() {
        return "Android";
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    static String getPlatformType() {
        return "android";
    }

    static String getModel() {
        return Build.MODEL;
    }

    static String getBrand() {
        return Build.BRAND;
    }

    /**
     * The system http user agent, "" when the property is unset.
     */
    static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package lookup failed, so callers cannot tell a failed lookup from version
        // code 0.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Looks up the app's own package with no flags; a lookup failure is caught and gives null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Screen size in pixels as "widthxheight", e.g. "1080x1920".
     */
    static String getResolution(Context context) {
        if (context == null) {
            return "";
        }
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return metrics.widthPixels + "x" + metrics.heightPixels;
        } catch (Exception e) {
            return "";
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo is null when there is no default network, which the callers
            // report as none.
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One of the NETWORK_* values.
     */
    static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is still connecting counts as NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Any link other than wifi or mobile, such as ethernet, gets NETWORK_OTHER without looking
        // at subtypes.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, which carries mobile service over wifi, is counted as 4G here.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            // Any subtype not listed, including unknown ones, is reported as NETWORK_OTHER.
            default:
                return NETWORK_OTHER;
        }
    }

    /**
     * Readable form of getNetworkType: "none", "wifi", "2g", "3g", "4g", "5g" or the system's
     * type name.
     */
    static String getNetworkDescription(Context context) {
        switch (getNetworkType(context)) {
            case NETWORK_NONE:
                return "none";
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_2G:
                return "2g";
            case NETWORK_3G:
                return "3g";
            case NETWORK_4G:
                return "4g";
            case NETWORK_5G:
                return "5g";
            default:
                // Reached only for NETWORK_OTHER, so the network info is read again to report the
                // system's own type name.
                NetworkInfo info = getActiveNetworkInfo(context);
                return info == null ? "unknown" : info.getTypeName();
        }
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One of the CARRIER_* values, from the MCC+MNC of the SIM.
     */
    static int getCarrierType(Context context) {
        TelephonyManager manager = getTelephonyManager(context);
        String operator = null;
        // getSimOperator can throw on some devices; the exception is swallowed and the carrier
        // stays unknown.
        try {
            operator = manager == null ? null : manager.getSimOperator();
        } catch (Exception ignored) {
        }
        // Empty when there is no SIM or it is not ready.
        if (TextUtils.isEmpty(operator)) {
            return CARRIER_UNKNOWN;
        }
        // For example "46002" gives CARRIER_CHINA_MOBILE and "46011" gives CARRIER_CHINA_TELECOM,
        // while any unlisted code falls through to CARRIER_UNKNOWN.
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004") || operator.equals("46007") || operator.equals("46008")) {
            return CARRIER_CHINA_MOBILE;
        }
        if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
            return CARRIER_CHINA_UNICOM;
        }
        if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
            return CARRIER_CHINA_TELECOM;
        }
        return CARRIER_UNKNOWN;
    }

    private static boolean canReadPhoneState(Context context) {
        // checkCallingOrSelfPermission also accepts the app's own grant, so the check passes when
        // the app holds the permission.
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The device id, only with the phone-state permission; "" otherwise or when the system
     * refuses it.
     */
    @SuppressWarnings("deprecation")
    static String getDeviceId2(Context context) {
        // The permission is checked first so the telephony call is not made when it would be
        // refused.
        if (!canReadPhoneState(context)) {
            return "";
        }
        try {
            TelephonyManager manager = getTelephonyManager(context);
            // Recent Android versions throw a SecurityException here for ordinary apps even when
            // the permission is granted; the catch turns that into "".
            String id = manager == null ? null : manager.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The subscriber id, only with the phone-state permission; "" otherwise or when the system
     * refuses it.
     */
    static String getSimOperator2(Context context) {
        if (!canReadPhoneState(context)) {
            return "";
        }
        try {
            TelephonyManager manager = getTelephonyManager(context);
            // Uses getSubscriberId, so despite the method name the value is the subscriber id
            // rather than the operator code.
            String id = manager == null ? null : manager.getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Hardware address of wlan0 as "aa:bb:cc:dd:ee:ff", "" when there is none.
     */
    static String getWifiMacAddress() {
        try {
            // Collections.list throws if getNetworkInterfaces returns null; the outer catch then
            // yields "".
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the interface named wlan0 is read, compared ignoring case; other interfaces
                // are skipped.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                // getHardwareAddress gives null when the interface has no address or access is
                // refused.
                if (mac == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // A byte formatted with %02x prints its two's-complement value, so 10 gives
                    // "0a" and -1 gives "ff".
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception ignored) {
        }
        // No wlan0 interface was found, or the lookup threw.
        return "";
    }
}
