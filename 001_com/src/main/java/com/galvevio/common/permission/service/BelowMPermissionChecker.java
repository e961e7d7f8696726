/*
 * Probes device capabilities and permission state on older Android versions by trying the guarded
 * operation and treating failure as denial, instead of querying granted permissions. Every public
 * method is static and independent. The location checks share the private provider lookup, and
 * isLocationEnable combines the GPS and network checks. The hardware probes open and then release
 * the microphone or camera, so they fail while another component holds that device.
 */
package com.galvevio.common.permission.service;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class BelowMPermissionChecker {
    /**
     * 检查麦克风权限
     *
     * @return
     */
    public static boolean isMicrophoneValid() {
        // Opens a mono 44100 Hz recorder with a 44100-byte buffer. A fresh instance must report
        // stopped, and after startRecording it must report recording; otherwise access counts as
        // denied. Any exception, including a failed construction, also yields false.
        boolean isValid = true;
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                isValid = false;
            }
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
                isValid = false;
            }
            audioRecord.stop();
        } catch (Exception e) {
            isValid = false;
        } finally {
            // Releasing in finally frees the microphone on every path, so later recorders can open
            // it.
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
        return isValid;
    }

    /**
     * 检查SD卡权限
     *
     * @return
     */
    public static boolean isSdcardValid() {
        // True only when external storage reports MEDIA_MOUNTED; read-only or removed media give
        // false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取是否拥有读取手机权限的方法
     *
     * @return 如果拥有读取手机权限返回true，否则返回false。
     */
    public static boolean canReadPhoneState(Context context) {
        boolean canReadPhoneState = false;
        try {
            TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A non-empty device id counts as granted. A null or empty id, or any exception such
            // as a SecurityException, leaves the result false.
            String deviceId = phoneMgr.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                canReadPhoneState = true;
            }
        }catch (Exception e){
        }
        return canReadPhoneState;
    }

    /**
     * 检查是否拥有读取位置的权限
     *
     * @return
     */
    public static boolean hasLocationPermission(Context context) {
        if (null == context) {
            return false;
        }
        boolean res = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            String provider = null;
            // GPS is preferred over network. If neither provider exists, provider stays null, the
            // read is skipped and the method still returns true.
            if (isProviderAvailable("gps", context)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (isProviderAvailable("network", context)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
            if (!TextUtils.isEmpty(provider)) {
                // The returned location is ignored. The call only serves to throw when location
                // access is refused, and the catch turns that into false.
                locationManager.getLastKnownLocation(provider);
            }
            res = true;
        } catch (Exception e) {
            // no permission
            res = false;
        }
        return res;
    }

    /**
     * 检查GPS是否开启
     *
     * @param context
     * @return
     */
    public static boolean isGPSProviderEnabled(Context context) {
        boolean res = false;
        if (null != context) {
            try {
                // Returns false without querying when the provider is absent from the full
                // provider list, and on any exception.
                if (isProviderAvailable("gps", context)) {
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    res = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                }
            } catch (Exception e) {
                res = false;
            }
        }
        return res;
    }

    /**
     * 检查NETWORK是否开启
     *
     * @return
     */
    public static boolean isNetworkProviderEnabled(Context context) {
        boolean res = false;
        if (null != context) {
            try {
                if (isProviderAvailable(LocationManager.NETWORK_PROVIDER, context)) {
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    res = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                }
            } catch (Exception e) {
                res = false;
            }
        }
        return res;
    }

    /**
     * 检查位置模块是否可用
     *
     * @return
     */
    public static boolean isLocationEnable(Context context) {
        // Short-circuits, so the network check runs only when GPS is off or absent.
        return null != context && (isGPSProviderEnabled(context) || isNetworkProviderEnabled(context));
    }

    /**
     * 检查provider是否可用
     *
     * @param provider String
     * @return boolean
     */
    private static boolean isProviderAvailable(String provider, Context context) {
        boolean result = false;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                // Matches the exact name against all providers, enabled or not. A null manager or
                // any exception gives false.
                List<String> providers = locationManager.getAllProviders();
                if (providers.contains(provider)) {
                    result = true;
                }
            }
        } catch (Exception e) {
            // no permission
            result = false;
        }
        return result;
    }

    /**
     * 检查拍照权限
     *
     * @return boolean
     */
    public static boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            // Camera.open opens the first back-facing camera and returns null when there is none,
            // so getParameters then throws and the result becomes false. Writing the parameters
            // back exercises the driver as well.
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // The camera is released after both success and failure. A failure while releasing is
        // logged, and the earlier result is returned unchanged.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    /**
     * 检查SMS权限
     *
     * @return
     */
    public static boolean isSMSAccessible() {
        // Returns true unconditionally; no probe is made.
        return true;
    }

    /**
     * 检查是否开启推送权限
     *
     * @param context 上下文
     * @return boolean 是否开启推送权限
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnable(@NonNull Context context) {
        // Before API 18, or with a null context, notifications are assumed enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || null == context) {
            return true;
        }
        boolean isOpened = true;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // On API 18 exactly, the compat library answers; later versions ask AppOpsManager.
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } else {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo mAppInfo = context.getApplicationInfo();
            String mPackageName = context.getApplicationContext().getPackageName();
            int mUid = mAppInfo.uid;
            try {
                // Reflection reads the op code from the static OP_POST_NOTIFICATION field and
                // calls checkOpNoThrow with that code, the app uid and the package name. Only
                // MODE_ALLOWED counts as enabled, and any reflection failure is logged and leaves
                // the result true.
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method mMethod = appOpsClass.getMethod("checkOpNoThrow",
                        int.class, int.class, String.class);
                Field mField = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                int mValue = (Integer) mField.get(Integer.class);
                int mode = (Integer) mMethod.invoke(mAppOps, mValue, mUid, mPackageName);
                isOpened = (mode == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return isOpened;
    }

}
