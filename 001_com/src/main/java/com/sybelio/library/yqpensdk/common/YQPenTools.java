/*
 * Gives pages one static entry point for the pen. It checks location, Bluetooth and runtime
 * permissions before a scan, and turns each pen command (connect, scan, disconnect, sensitivity,
 * offline data, sync mode, firmware update) into a broadcast Intent named by a YQPenSDKConstant
 * action, with the arguments as extras. A scan starts in startScanWithQueue, which picks
 * permissions by Android version and hands them to checkBluetoothAndScan. That method either sends
 * the scan broadcast at once or goes through a dialog and a permission request whose grant
 * callback sends it. The public static fields hold connection and mode state shared by every
 * caller, and the service connection lives in one static field, so bindPenServices and
 * unBindPenServices go in pairs.
 */
package com.sybelio.library.yqpensdk.common;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.cloud.permission.library.Action;
import com.cloud.permission.library.MixPermission;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.yqpensdk.delegate.YQBlueToothDelegate;
import com.sybelio.library.yqpensdk.request.BBPenEventUploadManager;
import com.sybelio.library.yqpensdk.service.YQPenBluetoothLEService;
import com.sybelio.library.yqpensdk.service.YQPenServiceConnection;
import com.sybelio.library.yqpensdk.utils.YQPenDialog;

import java.util.List;

public class YQPenTools {
    private static final String BLUETOOTH_TAG="BBTools_TAG";
    /**
     * Id of the connected pen; isPenConnected treats null or "" as no connection. This class only
     * reads it.
     */
    public static String connectedDevice = "";
    public static String connectedName = "";
    public static String connectedBrand = "";
    public static String connectedAddress = "";
    public static boolean isTeacherWriting = false;
    public static boolean isPenReady = false;
    public static boolean isLogMode = false;
    public static boolean isSynchronizing = false;
    /**
     * Set by bindPenServices and cleared by unBindPenServices; only one reference is kept, so a
     * second bind replaces the first one here.
     */
    private static YQPenServiceConnection penServiceConnection;

    /**
     * 校验定位、蓝牙和权限，条件满足时开始搜索设备
     *
     * @param context     上级页面
     * @param permissions 需要校验的权限
     * @param dialogMsg   权限提示弹窗的文字信息
     */
    private static boolean checkBluetoothAndScan(Context context, String[] permissions, String dialogMsg) {
        // 校验定位功能是否开启
        if (!isLocationEnabled(context)) {
            // The location dialog does not stop the flow: the Bluetooth and permission checks
            // below still run in the same call, so a second dialog can appear alongside it.
            showLocationSettingsDialog(context);
        }

        // 校验系统权限是否授予
        boolean hasSysPermissions = MixPermission.hasPermissions(context, permissions);

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth; it falls to the else branch just like
        // a disabled adapter.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            // 校验权限
            if (hasSysPermissions) {
                // Bluetooth on and every permission granted: the scan broadcast goes out with no
                // dialog.
                startDiscover(context);
            } else {
                // 权限如果被拒绝且不在提醒，则引导去设置页面处理
                if (MixPermission.hasAlwaysDeniedPermission(context, permissions)) {
                    showPermissionSettingsDialog(context, permissions, dialogMsg);
                } else {
                    // 其他情况，直接使用系统弹窗进行授权处理
                    requestPermissionWithDialog(context, permissions, dialogMsg);
                }
            }
        } else {
            // 拉起系统权限选择，开启蓝牙
            Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The scan is not retried once the user turns Bluetooth on; the caller has to start it
            // again.
            context.startActivity(bluetoothIntent);
        }
        return false;
    }

    /**
     * Shows an explanation first; only the right button starts the runtime request, and the scan
     * starts only when the library reports the permissions granted. A denial and the left button
     * both end the flow silently.
     */
    private static void requestPermissionWithDialog(Context context, String[] permissions, String dialogMsg) {
        String leftBtn = "本次忽略";
        String rightBtn = "去开启";

        // The right button label is passed before the left one.
        YQPenDialog.getAlertDialog(context, "权限提醒", dialogMsg, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                MixPermission.with(context)
                        .runtime()
                        .permission(permissions)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> list) {
                                startDiscover(context);
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> list) {
                            }
                        })
                        .start();
            }
        }, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {

            }
        }, false, rightBtn, leftBtn).show();
    }

    public static void bindPenServices(Context context) {
        Intent intent = new Intent(context, YQPenBluetoothLEService.class);
        penServiceConnection = new YQPenServiceConnection();
        // BIND_AUTO_CREATE creates the service if it is not running and keeps it alive while this
        // binding exists.
        context.bindService(intent, penServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Used when a permission was denied permanently. It still asks at runtime first, and if that
     * is denied and the denial is still permanent, it opens this app's system settings page so the
     * user can grant it there.
     */
    private static void showPermissionSettingsDialog(Context context, String[] permissions, String dialogMsg) {
        String leftBtn = "本次忽略";
        String rightBtn = "去开启";

        YQPenDialog.getAlertDialog(context, "权限提醒", dialogMsg, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                MixPermission.with(context)
                        .runtime()
                        .permission(permissions)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> list) {
                                startDiscover(context);
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> list) {
                                // 仅在权限被永久拒绝时，才去设置页面获取权限
                                if (!MixPermission.hasAlwaysDeniedPermission(context, permissions)) {
                                    return;
                                }
                                // 权限已全部禁止，打开 配置页面；
                                try {
                                    Intent mIntent = new Intent();
                                    mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The "package" scheme with this app's package name points the
                                    // details screen at this app.
                                    Uri mUri = Uri.fromParts("package", context.getPackageName(), null);
                                    mIntent.setData(mUri);
                                    context.startActivity(mIntent);
                                } catch (Exception e) {
                                    // startActivity throws ActivityNotFoundException when no
                                    // settings screen handles the Intent; the error is printed and
                                    // the flow ends.
                                    e.printStackTrace();
                                }
                            }
                        })
                        .start();
            }
        }, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {

            }
        }, false, rightBtn, leftBtn).show();
    }

    /**
     * Sends the vendor and the current firmware version; the receiver must read the extra keys
     * "verdor" and "oldVersion" exactly as written here.
     */
    public static void checkUpdate(Context context, String vendor, String oldVersion) {
        Intent checkUpdate = new Intent(YQPenSDKConstant.ACTION_CHECK_UPDATE);
        checkUpdate.putExtra("verdor", vendor);
        checkUpdate.putExtra("oldVersion", oldVersion);
        context.sendBroadcast(checkUpdate);
    }


    /**
     * Connects straight to a known address; scanAndConnectPenDevice sends the same three extras
     * under the scan-then-connect action instead.
     */
    public static void connectPenDevice(Context context, String address, String name, String brand) {
        Intent connect = new Intent(YQPenSDKConstant.ACTION_CONNECT);
        connect.putExtra("address", address);
        connect.putExtra("name", name);
        connect.putExtra("brand", brand);
        context.sendBroadcast(connect);
    }


    public static void disconnect(Context context) {
        // The disconnect event goes to the upload manager before the broadcast is sent.
        BBPenEventUploadManager.instance.uploadEvent("disconnect", "");
        Intent disconnect = new Intent(YQPenSDKConstant.ACTION_DISCONNECTED);
        context.sendBroadcast(disconnect);
    }

    public static String getConnectedDevice() {
        return connectedDevice;
    }

    public static void getPenAllStatus(Context context) {
        Intent connect = new Intent(YQPenSDKConstant.ACTION_GET_PEN_ALL_STATUS);
        context.sendBroadcast(connect);
    }

    public static void getPenOfflineSize(Context context) {
        Intent connect = new Intent(YQPenSDKConstant.ACTION_REQ_OFFLINE_DATA_SIZE);
        context.sendBroadcast(connect);
    }

    /** 校验定位是否开启 */
    public static boolean isLocationEnabled(Context context) {
        try {
            int locationMode;
            String locationProviders;

            // 针对不同系统版本进行区分处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } else {
                locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                return !TextUtils.isEmpty(locationProviders);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Example: null and "" both give false, while any non-empty id gives true.
     */
    public static boolean isPenConnected() {
        if (connectedDevice == null) {
            return false;
        } else return connectedDevice.length() != 0;

    }

    public static void removeOfflineData(Context context) {
        Intent removeOfflineData = new Intent(YQPenSDKConstant.ACTION_REMOVE_OFFLINE_DATA);
        context.sendBroadcast(removeOfflineData);
    }

    /**
     * The flag travels unchanged as the reqOfflineData extra.
     */
    public static void reqOfflineData(Context context, boolean reqOfflineData) {
        Intent connect = new Intent(YQPenSDKConstant.ACTION_REQ_OFFLINE_DATA);
        connect.putExtra("reqOfflineData", reqOfflineData);
        context.sendBroadcast(connect);
    }

    public static void scanAndConnectPenDevice(Context context, String address, String name, String brand) {
        Intent connect = new Intent(YQPenSDKConstant.ACTION_SCAN_CONNECT);
        connect.putExtra("address", address);
        connect.putExtra("name", name);
        connect.putExtra("brand", brand);
        context.sendBroadcast(connect);

    }

    /**
     * Writes YQBlueToothDelegate.defaultTag; connectedDevice and isPenConnected are not changed by
     * this call.
     */
    public static void setConnectedDevice(String device) {
        YQBlueToothDelegate.defaultTag = device;
    }

    public static void setIsLogMode(boolean _isLogMode) {
        isLogMode = _isLogMode;
    }


    public static void setIsTeacherWriting(boolean _isTeacherWriting) {
        isTeacherWriting = _isTeacherWriting;
    }


    /**
     * The sensitivity value is sent as-is, with no range check here.
     */
    public static void setPenSensitivity(Context context, int sensitivity) {
        Intent connect = new Intent(YQPenSDKConstant.ACTION_SET_PEN_SENSITIVITY);
        connect.putExtra("sensitivity", sensitivity);
        context.sendBroadcast(connect);
    }

    public static void startDiscover(Context context) {
        Intent connect = new Intent(YQPenSDKConstant.ACTION_SCAN);
        context.sendBroadcast(connect);
    }

    public static void startScanWithQueue(Context appContext) {
        // 分别执行权限校验
        String[] permissions;
        String hint;
        // Android 12 (API S) and later need BLUETOOTH_SCAN and BLUETOOTH_CONNECT; earlier versions
        // need fine location to scan, so the hint text follows the chosen set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{ android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT};
            hint = "请开启应用蓝牙相关权限，用于搜索设备";
        } else {
            permissions = new String[]{ android.Manifest.permission.ACCESS_FINE_LOCATION };
            hint = "请开启应用定位权限，用于搜索蓝牙设备";
        }
        // Location services are still checked on API S and later, even though no location
        // permission is requested there.
        checkBluetoothAndScan(appContext, permissions,  hint);
    }

    public static void stopScan(Context context) {
        Intent disconnect = new Intent(YQPenSDKConstant.ACTION_STOP_SCAN);
        context.sendBroadcast(disconnect);
    }

    /**
     * The mode number is passed through as the synchronizationMode extra without validation.
     */
    public static void switchSynchronizationMode(Context context, int synchronizationMode) {
        Intent connect = new Intent(YQPenSDKConstant.ACTION_SWITCH_SYNCHRONIZATION_MODE);
        connect.putExtra("synchronizationMode", synchronizationMode);
        context.sendBroadcast(connect);
    }

    public static void unBindPenServices(Context context) {
        // The null check makes a call without a prior bind, or a repeated call, do nothing.
        // unbindService throws IllegalArgumentException for a connection the given context does
        // not hold, so pass the context that bound it.
        if (penServiceConnection != null) {
            context.unbindService(penServiceConnection);
        }
        penServiceConnection = null;
    }

    /**
     * The path is not checked here, so an empty or null otaPath is still broadcast.
     */
    public static void upDateOTA(Context context, String otaPath) {
        Intent connect = new Intent(YQPenSDKConstant.ACTION_UPDATE);
        connect.putExtra("otaPath", otaPath);
        context.sendBroadcast(connect);


    }

    /**
     * Showing the dialog does not block: by the time the user answers, checkBluetoothAndScan has
     * already gone on, and nothing re-checks location when the user returns from settings.
     */
    private static void showLocationSettingsDialog(Context context) {
        String title = "权限提醒";
        String message = "请开启手机定位权限，用于搜索蓝牙设备";
        String leftBtn = "本次忽略";
        String rightBtn = "去开启";

        YQPenDialog.getAlertDialog(context, title, message, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        }, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
            }
        }, false, rightBtn, leftBtn).show();
    }
}
