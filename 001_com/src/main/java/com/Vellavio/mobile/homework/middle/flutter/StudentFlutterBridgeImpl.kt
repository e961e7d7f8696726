/*
 * Implements the Flutter bridge calls for the lattice pen: reading the saved device history,
 * starting the pen's Bluetooth service, posting search and operate requests to the event center,
 * and forwarding tracking events. Each pen call runs checkBluetoothValid and then
 * checkBluetoothPermission, and stops if either returns false. Either check may show a dialog, and
 * that dialog's agree path starts the service. All UI and service work goes through the router's
 * current activity.
 */
package com.Vellavio.mobile.homework.middle.flutter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.Vellavio.mobile.homework.library.config.StudentCoreConfig
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.ext.toast
import com.Vellavio.mobile.homework.middle.view.MiddleDialog
import com.cloud.permission.library.Action
import com.cloud.permission.library.MixPermission
import com.sybelio.library.dialogs.DialogFactory
import com.sybelio.manager.EventCenterManager
import com.sybelio.sync.extflutter.IxvoVikBridgeInterface
import com.sybelio.sync.extflutter.IxvoVikRouterInterceptImpl
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.GsonUtils
import com.sybelio.view.toast.YQZYToast
import org.json.JSONObject

open class StudentFlutterBridgeImpl : IxvoVikBridgeInterface {
    @SuppressLint("LongLogTag")
    fun getHistoryList(): String? {
        if (StudentCoreConfig.isDebugMode()) {
            YQZYToast.getCustomToast("getHistoryList: " + LatticeDeviceManager.getLatticeDeviceList()).show()
        }
        LatticeDeviceManager.getLatticeDeviceList()
        return LatticeDeviceManager.getLatticeDeviceList()
    }

    fun initLatticePen() {
        if (!checkBluetoothValid()) {
            return
        }
        if (!checkBluetoothPermission()) {
            return
        }
        startService()
    }

    fun operateLatticePen(params: Map<String, Any>) {
        if (!checkBluetoothValid()) {
            return
        }
        if (!checkBluetoothPermission()) {
            return
        }
        // The params map is serialized to JSON with Gson and posted asynchronously as event 36868,
        // and nothing is returned to the caller.
        val json = GsonUtils.getGsson().toJson(params)
        EventCenterManager.asynSendEvent(EventCenterManager.EventMessage(36868, json))
    }

    fun searchLatticePen() {
        if (!checkBluetoothValid()) {
            return
        }
        if (!checkBluetoothPermission()) {
            return
        }
        // Posts event 36866 with no payload, and only once Bluetooth is on and location permission
        // is held.
        EventCenterManager.asynSendEvent(EventCenterManager.EventMessage(36866))
    }

    fun dataTrack(params: Map<String, Any>?) {
        params?.let {
            // A null map does nothing, and a missing or non-string eventName becomes an empty
            // name.
            val eventName = it["eventName"] as? String ?: ""
            val eventProperties = it["eventProperties"] as? String ?: ""
            // eventProperties must be JSON object text, because JSONObject throws JSONException
            // for anything it cannot parse.
            SensorsDataAPIManager.onEventTrack(eventName, JSONObject(eventProperties))
        }

    }

    /**
     * Returns true only when an adapter exists and is enabled. With no adapter it shows a toast.
     * With a disabled adapter it shows a dialog whose agree button enables Bluetooth, records
     * consent and starts the service, but the caller's own request is not repeated.
     */
    open fun checkBluetoothValid(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
            "您的设备不具备蓝牙功能".toast()
            return false
        } else if (!bluetoothAdapter.isEnabled) {
            var hint = IxvoVikRouterInterceptImpl.currentActivity?.getString(R.string.lattice_bluetooth_enable_hint)?:""

            // mDialog is assigned before show, so it is set by the time either listener runs.
            var agreeListener = DialogFactory.DialogOnClickListener {
                bluetoothAdapter.enable()
                SensorsDataAPIManager.getInstance().otostudent_penconection_Bluetoothprotocol("同意")
                startService()
                mDialog.dismiss()
            }
            var refuseListener = DialogFactory.DialogOnClickListener {
                SensorsDataAPIManager.getInstance().otostudent_penconection_Bluetoothprotocol("取消")
                mDialog.dismiss()
            }

            var title = null
            mDialog = MiddleDialog.getMiddleAlertDialog(IxvoVikRouterInterceptImpl.currentActivity,hint,title,
                agreeListener,refuseListener,false,IxvoVikRouterInterceptImpl.currentActivity?.getString(R.string.lattice_btn_negative_text),
                IxvoVikRouterInterceptImpl.currentActivity?.getString(R.string.lattice_btn_positive_text))
            mDialog.show()

            return false
        }
        return true
    }

    open fun checkBluetoothPermission(): Boolean {
        // Below Android 6.0 no runtime check is made and true is returned. Otherwise, without fine
        // location, a dialog explains the need and false is returned. Its agree button requests
        // the permission and starts the service once the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (IxvoVikRouterInterceptImpl.currentActivity?.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                var agreeListener = DialogFactory.DialogOnClickListener {
                    MixPermission.with(IxvoVikRouterInterceptImpl.currentActivity!!)
                        .runtime().permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .onGranted(object : Action<List<String>> {
                            override fun onAction(value: List<String>?) {
                                SensorsDataAPIManager.getInstance().otostudent_penconection_Locationprotocol("同意")
                                startService()
                            }
                        }).onDenied(object : Action<List<String>> {
                            override fun onAction(value: List<String>?) {
                                SensorsDataAPIManager.getInstance().otostudent_penconection_Locationprotocol("拒绝")
                            }
                        }).start()
                }
                var refuseListener = DialogFactory.DialogOnClickListener {
                    SensorsDataAPIManager.getInstance().otostudent_penconection_Locationprotocol("拒绝")
                }

                var title = "权限提醒"
                var hint = "蓝牙通信需要获取地理位置信息,如果拒绝会造成智能笔数据获取不到，为了正常使用请开启该权限"
                var mDialog: Dialog = MiddleDialog.getMiddleAlertDialog(IxvoVikRouterInterceptImpl.currentActivity!!,title,hint,
                    agreeListener,refuseListener,false,"去开启","拒绝")

                mDialog.show()
                return false
            }
        }
        return true
    }

    private fun startService() {
        var activity = IxvoVikRouterInterceptImpl.currentActivity
        val intent = Intent("com.sybelio.lattice.service.BluetoothLEService")
        // Since Android 5.0 a service intent must name a package or component, and this keeps the
        // action resolving inside this app. Nothing starts when there is no current activity.
        intent.setPackage(ContextProvider.getApplicationContext().packageName)
        activity?.startService(intent);
    }

    /**
     * Shared by checkBluetoothValid and its listeners, and each disabled-Bluetooth check replaces
     * it with a new dialog.
     */
    lateinit var mDialog : Dialog
}
