/*
 * Collects a snapshot of device properties into instance fields at construction, while screen size
 * and density live in static fields shared by all instances. Persistent identifiers come from
 * DeviceIdentification. The Android ID and device ID are read at construction only when a
 * logged-in user id is stored; otherwise their getters fetch them lazily once BaseAppInfoConfig
 * reports the licence as authorised. IMSI, phone number, MAC address and IP are set to empty
 * strings, and toJsonObject and toString serialise the resulting snapshot.
 */
package com.sybelio.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.sybelio.config.BaseAppInfoConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    private String mAndroidVersion;
    private String mDeviceName;
    private String mPhoneBrand;
    private String mIP;

    private String mPhoneNum;
    private String mOperatorName;
    private String mDeviceID = "";
    private String mAndroidID = "";
    private String mIMSI;
    private String mMacAddres;

    private String mSDKVersion;

    /**
     * Per-install random UUID from getUniqueRandomUUID, separate from mDeviceID; it is emitted
     * under JSON key "k".
     */
    private String mApplicationUniqueID;

    /**
     * These are static, so one measurement serves every instance; zero means not yet measured,
     * which initScreenInfo and both serialisers test.
     */
    private static int sScreenWidth;
    private static int sScreenHeight;
    private static float sScreenDensity;

    /**
     * Set once getAndroidID has fetched the value; after that it returns the cached field without
     * reading settings again.
     */
    private boolean hasGetAndroidID = false; //android id 是否已经取过了

    /**
     * A null activity leaves every field at its default; otherwise the application context is used
     * for lookups and the activity only for measuring the screen.
     */
    public DeviceInfo(Activity activity) {
        if (activity == null) {
            return;
        }
        initInfo(activity.getApplicationContext());
        initScreenInfo(activity);
    }

    /**
     * Does not touch the screen statics, so they stay zero unless the Activity constructor,
     * setScreenInfo or setScreenSize has filled them.
     */
    public DeviceInfo(Context context) {
        if (context == null) {
            return;
        }
        initInfo(context.getApplicationContext());
    }

    public static float getScreenDensity() {
        return sScreenDensity;
    }

    public static int getScreenHeight() {
        return sScreenHeight;
    }

    public static int getScreenWidth() {
        return sScreenWidth;
    }

    /**
     * Each assignment keeps an existing non-empty value, so only empty fields are filled from
     * Build.
     */
    private void initInfo(Context context) {
        // 获取操作系统版本
        mAndroidVersion = Utils.isStringEmpty(mAndroidVersion) ? android.os.Build.VERSION.RELEASE : mAndroidVersion;
        // A non-empty model has its newlines and tabs removed, for example "Pixel\t7" becomes
        // "Pixel7"; an empty model is kept as it is.
        mDeviceName = Utils.isStringEmpty(mDeviceName) ? (Utils.isStringEmpty(Build.MODEL) ? Build.MODEL : Build.MODEL.replace("\n", "").replace("\t", "")) : mDeviceName;
        mPhoneBrand = Utils.isStringEmpty(mPhoneBrand) ? Build.MANUFACTURER : mPhoneBrand;
        mSDKVersion = Utils.isStringEmpty(mSDKVersion) ? Build.VERSION.SDK : mSDKVersion;

        try {
            String userID = SharedPreferencesManager.getString(
                    "shared_preferences_set",
                    "login_user_id", "");
            // 只有已登录用户才读取设备标识
            if (!Utils.isStringEmpty(userID)) {
                // Without a stored login_user_id, mAndroidID and mDeviceID keep their initial ""
                // and mOperatorName stays null until the getters fetch what they can.
                mAndroidID = Utils
                        .isStringEmpty(mAndroidID) ? Settings.System.getString(
                        context.getContentResolver(), Settings.Secure.ANDROID_ID)
                        : mAndroidID;// 获取androidID

                mOperatorName = "";
                mDeviceID = Utils.isStringEmpty(mDeviceID) ? DeviceIdentification
                        .getDeviceUniqueID().replace("\n", "").replace("\t", "") : mDeviceID; // 获取设备ID
            }

            // If anything above throws, the empty catch skips these two assignments and leaves
            // mIMSI and mPhoneNum null.
            mIMSI = "";
            mPhoneNum = "";
        } catch (Exception ex) {
        }

        mMacAddres = "";

        mIP = "";
        // 获取应用的唯一标识码
        mApplicationUniqueID = DeviceIdentification.getUniqueRandomUUID();
    }

    /**
     * Measures only while either dimension is zero; once, say, 1080 by 1920 is stored, later calls
     * do nothing even with another activity or orientation.
     */
    private static void initScreenInfo(Activity activity) {

        if (0 == sScreenWidth || 0 == sScreenHeight) {
            WindowManager m = activity.getWindowManager();
            Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
            DisplayMetrics dm = new DisplayMetrics();
            m.getDefaultDisplay().getMetrics(dm);
            sScreenWidth = d.getWidth();
            sScreenHeight = d.getHeight();
            sScreenDensity = dm.density;
        }
    }

    public static void setScreenInfo(Activity activity) {

        initScreenInfo(activity);
    }

    /**
     * Density is not changed; with non-zero arguments both dimensions become set, so a later
     * initScreenInfo will not measure again.
     */
    public static void setScreenSize(int width, int height) {
        sScreenHeight = height;
        sScreenWidth = width;
    }

    public String getAndroidID() {

        // Once fetched, the cached value is returned even if the settings lookup gave null.
        if (hasGetAndroidID) return mAndroidID;

        // Reads only when the licence check passes and the field is still empty; if the check
        // fails nothing is cached, so the next call tries again.
        if (BaseAppInfoConfig.isAuthLicence() && Utils.isStringEmpty(mAndroidID)) {
            // 获取androidID
            mAndroidID = Utils.isStringEmpty(mAndroidID) ? Settings.System.getString(
                    ContextProvider.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID)
                    : mAndroidID;
            hasGetAndroidID = true;
        }

        return mAndroidID;
    }

    public String getAndroidVersion() {
        return mAndroidVersion;
    }

    public String getApplicationUniqueID() {
        return mApplicationUniqueID;
    }

    public String getDeviceIMSI() {
        return mIMSI;
    }

    public String getDeviceId() {
        // There is no cache flag here: while mDeviceID stays empty and the licence is authorised,
        // every call runs DeviceIdentification.getDeviceUniqueID again.
        if (BaseAppInfoConfig.isAuthLicence() && Utils.isStringEmpty(mDeviceID)) {
            // 获取设备ID
            mDeviceID = Utils.isStringEmpty(mDeviceID) ? DeviceIdentification
                    .getDeviceUniqueID().replace("\n", "").replace("\t", "") : mDeviceID;
        }

        return mDeviceID;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getIP() {
        return mIP;
    }

    public String getMacAddress() {
        return mMacAddres;
    }

    public String getOperatorName() {
        return mOperatorName;
    }

    public String getPhoneBrand() {
        return mPhoneBrand;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public String getSDKVersion() {
        return mSDKVersion;
    }

    /**
     * DeviceInfo 转换为json
     */
    public JSONObject toJsonObject() {
        try {
            // org.json drops a key whose value is null, so null fields such as an unset
            // mOperatorName are left out rather than written.
            JSONObject object = new JSONObject();
            object.put("a", mDeviceID); // 设备ID
            object.put("b", mOperatorName); // 运营商

            object.put("d", mAndroidVersion); // 操作系统版本
            object.put("e", mDeviceName); // 手机型号
            object.put("f", mMacAddres); // Mac地址
            object.put("g", mIMSI);

            // Width comes first, so 1080 and 1920 gives "1080X1920"; the key is left out until
            // both dimensions are known.
            if (sScreenHeight > 0 && sScreenWidth > 0) {
                String resolution = sScreenWidth + "X" + sScreenHeight;
                object.put("h", resolution);
            }

            object.put("j", mIP);

            object.put("k", mApplicationUniqueID);

            return object;
        } catch (JSONException e) {
            // On JSONException the stack trace is printed and null is returned, so callers must
            // check for null.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Android Version=");
        sb.append(mAndroidVersion);
        sb.append('\n');

        sb.append("operator=");
        sb.append(mOperatorName);
        sb.append('\n');

        sb.append("network=");
        sb.append('\n');

        sb.append("device name=");
        sb.append(mDeviceName);
        sb.append('\n');

        sb.append("MAC Address=");
        sb.append(mMacAddres);
        sb.append('\n');

        sb.append("IMSI=");
        sb.append(mIMSI);
        sb.append('\n');

        sb.append("IMEI=");
        sb.append(mDeviceID);

        if (sScreenHeight > 0 && sScreenWidth > 0) {
            // Height is printed before width, the reverse of toJsonObject: width 1080 and height
            // 1920 appear here as "1920X1080".
            sb.append("\nresolution = " + sScreenHeight + "X" + sScreenWidth);
        }
        sb.append("\nip=" + mIP);
        sb.append("\nappuid=" + mApplicationUniqueID);
        return sb.toString();
    }

    private static String getIP(Context context) {
        String s = "127.0.0.1";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface ni = en.nextElement();
                // 取第一个非回环的IPv4地址
                Enumeration<InetAddress> enumIpAddr = ni.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return s;
    }
}
