/*
 * Provides a device identifier kept in three stores: a file on external storage, a key in the
 * DEVICE_INFO shared preferences, and a system setting. getDeviceUniqueID reads the file first,
 * then the preferences, then getDeviceID, and falls back to a fresh random UUID. Whichever value
 * it settles on is written back to the other stores so that later calls find it. The file and
 * settings writers catch their own failures, so an unmounted card or a missing permission just
 * leaves that store unwritten. getUniqueRandomUUID is independent and keeps its own UUID under a
 * separate preferences key.
 */
package com.sybelio.utils;

import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.sybelio.logger.YrLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

public final class DeviceIdentification {

    /**
     * Keys inside the DEVICE_INFO preferences file: RANDOM_UUID holds the value of
     * getUniqueRandomUUID, and DEVICE_ID holds the preferences copy of getDeviceUniqueID.
     */
    public final static String RANDOM_UUID = "uuid";
    public final static String DEVICE_ID = "device_id";

    public final static String DEVICE_INFO = "device_info";
    /**
     * Directory relative to the external storage root; getFileValue and saveFileValue both join it
     * with a dot-prefixed FILE_NAME, giving root/.systemconfig/global/.so.
     */
    private final static String DIRC_NAME = ".systemconfig/global";
    private final static String FILE_NAME = "so";
    /**
     * Name of the Settings.System entry that saveGlobalValue writes when WRITE_SETTINGS is
     * granted.
     */
    private final static String SETTING_NAME = "android_17zuoye_setting";

    public DeviceIdentification() {

    }

    public static String getMacAddress() {
        return "";
    }

    /**
     * Always returns an empty string; getDeviceUniqueID still checks the result before falling
     * back to a random UUID.
     */
    public static String getDeviceID() {
        return "";
    }

    /**
     * Any exception in the lookup chain is printed and turned into an empty string rather than
     * propagated, so callers must handle an empty result.
     */
    public static String getDeviceUniqueID() {
        try {
            if (!Utils.isStringEmpty("")) {
                saveFileValue("");
                saveShareValue("");
                return "";
            } else {
                // The file copy is checked before the preferences copy, so an id found on disk
                // wins over one stored in preferences.
                String fileValue = getFileValue();
                if (!Utils.isStringEmpty(fileValue)) {
                    saveGlobalValue(fileValue);
                    saveShareValue(fileValue);
                    return fileValue;
                }

                String shareValue = getShareValue();
                if (!Utils.isStringEmpty(shareValue)) {
                    saveGlobalValue(shareValue);
                    saveFileValue(shareValue);
                    return shareValue;
                }

                String deviceValue = getDeviceID();
                if (!Utils.isStringEmpty(deviceValue)) {
                    saveAllValue(deviceValue);
                    return deviceValue;
                }

                // Last resort: a fresh UUID is saved to all three stores, so the next call finds
                // it in the file or preferences instead of generating another.
                String value = UUID.randomUUID().toString();
                saveAllValue(value);
                return value;

            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns an empty string when storage is not mounted, the file is absent, or reading fails
     * (the error is logged); the whole file is read in one call sized by available().
     */
    private static String getFileValue() {
        String value = "";
        try {
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                String roolPath = Environment.getExternalStorageDirectory()
                        .getPath();
                String dircPath = roolPath + File.separator + DIRC_NAME;
                String filePath = dircPath + File.separator + "." + FILE_NAME;
                File file = new File(filePath);
                if (file.exists()) {
                    FileInputStream inputStream = new FileInputStream(file);
                    int length = inputStream.available();
                    byte[] buffer = new byte[length];
                    inputStream.read(buffer);
                    value = new String(buffer, 0, length, "UTF-8");
                }
            }
        } catch (Exception e) {
            Log.e("UUID","getFileValue error ------->" + e.getMessage());
        }

        return value;

    }

    /**
     * Returns the DEVICE_ID entry, turning anything Utils treats as empty into "".
     */
    private static String getShareValue() {
        String value = SharedPreferencesManager.getString(DEVICE_INFO, DEVICE_ID, "");
        if (!Utils.isStringEmpty(value)) {
            return value;
        }
        return "";
    }

    /**
     * 产生一个随机的uuid,通过本地存储保存下来
     */
    public static String getUniqueRandomUUID() {

        String uuid = SharedPreferencesManager.getString(DEVICE_INFO, RANDOM_UUID, "");

        // A UUID is generated only when none is stored yet, for example on the first call or after
        // the preference is cleared; otherwise the stored value is returned unchanged.
        if (Utils.isStringEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesManager.putString(DEVICE_INFO, RANDOM_UUID, uuid);
        }

        return uuid;
    }

    /**
     * Writes the value to the system setting, the external file and the preferences, one after
     * another.
     */
    private static void saveAllValue(String value) {

        saveGlobalValue(value);
        saveFileValue(value);
        saveShareValue(value);
    }

    private static void saveFileValue(String value) {
        try {
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                String roolPath = Environment.getExternalStorageDirectory()
                        .getPath();
                String dircPath = roolPath + File.separator + DIRC_NAME;
                File dircFile = new File(dircPath);
                if (!dircFile.exists()) {
                    // If the directory cannot be created, createNewFile below throws and the catch
                    // swallows it, leaving no file.
                    dircFile.mkdirs();
                }
                String filePath = dircPath + File.separator + "." + FILE_NAME;
                File file = new File(filePath);
                // Writes only when the file does not exist yet, so an id already on disk is never
                // overwritten, and a different value passed later leaves the file as it was.
                if (!file.exists()) {
                    file.createNewFile();
                    FileOutputStream outputStream = new FileOutputStream(file);
                    byte[] buffer = value.getBytes("UTF-8");
                    outputStream.write(buffer);
                    outputStream.close();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void saveGlobalValue(String value) {
        // checkCallingOrSelfPermission returns 0 (PackageManager.PERMISSION_GRANTED) only when the
        // permission is held; any other result skips the write without an error.
        int grant = ContextProvider.getApplicationContext()
                .checkCallingOrSelfPermission(
                        "android.permission.WRITE_SETTINGS");
        // Failures from putString are caught as Throwable and logged, not rethrown.
        try {
            YrLogger.e("UUID","grant------->" + grant);
            YrLogger.e("UUID","value------->" + value);
            if (grant == 0) {
                Settings.System.putString(ContextProvider.getApplicationContext()
                        .getContentResolver(), SETTING_NAME, value);
            }
        } catch (Throwable e) {
            YrLogger.e("UUID","saveGlobalValue error------->" + e.getMessage());
        }
    }

    private static void saveShareValue(String value) {
        SharedPreferencesManager.putString(DEVICE_INFO, DEVICE_ID, value);
    }

}
