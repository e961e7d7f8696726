/*
 * Shows nearby Bluetooth devices in a list, lets the user pick one to connect and controls the
 * connected device. onCreate binds BluetoothLEService, builds the views, and either requests a
 * scan or, when Bluetooth is off, offers a dialog to turn it on. Scanning, connecting and
 * disconnecting are requested through broadcasts such as ACTION_SCAN, ACTION_CONNECT and
 * ACTION_DISCONNECTED. BiBiCommand calls switch the sync mode and set the sleep time. Each
 * lifecycle method and onClick passes through the SafeAspectJ aspect and a closure into a static
 * advice method, which reaches the superclass through a private helper.
 */
package com.sybelio.lattice.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilor.bpen.command.BiBiCommand;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.PointData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.lattice.R;
import com.sybelio.lattice.adapter.BlueAdapter;
import com.sybelio.lattice.callback.CommonInterface;
import com.sybelio.lattice.callback.ConnectionInterface;
import com.sybelio.lattice.common.DialogCommon;
import com.sybelio.lattice.common.DialogEditBox;
import com.sybelio.lattice.common.Util;
import com.sybelio.lattice.delegate.ServiceDelegate;
import com.sybelio.lattice.service.BluetoothLEService;

import hugo.weaving.internal.SafeAspectJ;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ScanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Join point descriptions for the seven advised methods, filled once by initPointcuts from the
     * static initializer before any instance runs.
     */
    private static JoinPoint.StaticPart onCreatePoint = null;
    private static JoinPoint.StaticPart onStopPoint = null;
    private static JoinPoint.StaticPart onStartPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;
    private static JoinPoint.StaticPart onClickPoint = null;
    private static JoinPoint.StaticPart onResumePoint = null;
    private static JoinPoint.StaticPart onPausePoint = null;

    RelativeLayout emptyLayout;

    TextView scanButton;
    TextView disconnectButton;
    TextView changeModeButton;
    TextView stopScanButton;
    TextView commitSetButton;
    /**
     * Battery label; ScanActivity$3$1 writes it on the UI thread.
     */
    TextView powerText;

    RecyclerView recyclerView;
    BlueAdapter adapter;
    /**
     * Holds the device rows through deviceAdapter, which initlist attaches.
     */
    ListView listView;


    /**
     * Static and public, so it outlives any one activity instance; both point callbacks of
     * ScanActivity$3 append to it in arrival order.
     */
    public static List<PointData> recies_data = new ArrayList<PointData>();
    String tag = ScanActivity.class.getSimpleName();
    /**
     * Starts at 0 and changes only through the mode button, so the first press sends mode 1.
     */
    public int status = 0;//同步方式
    /**
     * Backs deviceAdapter; addDevice keeps out duplicates and unnamed devices, and the rescan
     * button empties it.
     */
    List<BluetoothDevice> devices = new ArrayList<>();

    String deviceName = "";
    /**
     * The selected device, set by connectionCallback. It starts empty, so no row shows the
     * sleep-time button before a device is clicked.
     */
    String deviceAddress = "";

    /**
     * Parsed from the firmware version callback and reset to 0 on disconnect; editsleeptime needs
     * at least 512.
     */
    int firmwareVersion;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ScanActivity.java", ScanActivity.class);
        onCreatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.sybelio.lattice.activity.ScanActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 349);
        onStopPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStop", "com.sybelio.lattice.activity.ScanActivity", "", "", "", "void"),
                388);
        onStartPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStart", "com.sybelio.lattice.activity.ScanActivity", "", "", "", "void"),
                394);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.sybelio.lattice.activity.ScanActivity", "", "", "",
                "void"), 472);
        onClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sybelio.lattice.activity.ScanActivity",
                "android.view.View", "v", "", "void"), 482);
        onResumePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.sybelio.lattice.activity.ScanActivity", "", "", "",
                "void"), 519);
        onPausePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause", "com.sybelio.lattice.activity.ScanActivity", "", "", "", "void"),
                551);
    }

    public static boolean startScan(Context context) {
        //判断是否打开了手机蓝牙
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // When Bluetooth is off nothing is sent, and false tells onCreate to offer the enable
        // dialog.
        if (!defaultAdapter.isEnabled()) {
            return false;
        }
        // Only asks by broadcast; the scan itself is left to the receiver of ACTION_SCAN.
        context.sendBroadcast(new Intent("ACTION_SCAN"));
        return true;
    }

    public boolean addDevice(BluetoothDevice device) {
        String sa = " scan###"+ " " + device.getName()+ "  "+  devices.size();

        // contains uses BluetoothDevice.equals, which compares addresses, so a device rediscovered
        // with the same address is not added twice.
        if (devices.contains(device)) {
            return false;
        }
        // Unnamed devices are skipped. true comes back only when the list grew, which tells the
        // caller to refresh the adapter.
        if (device.getName() == null) {
            return false;
        }
        String msg = device.getName();
        devices.add(device);
        return true;
    }

    /**
     * Called by a row's click listener with that row's name and address. The stored address also
     * picks the row that shows the sleep-time button, and ACTION_CONNECT carries the address in
     * the extra address.
     */
    ConnectionInterface connectionCallback = new ConnectionInterface() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void callback(String name, String address) {
            deviceName = name;
            deviceAddress = address;
            Toast.makeText(ScanActivity.this, "连接设备", Toast.LENGTH_LONG).show();
            Intent intent = new Intent("ACTION_CONNECT");
            intent.putExtra("address", address);
            sendBroadcast(intent);
        }
    };

    private final ServiceConnection serviceConnection = new ScanActivity$2(this);

    public void editsleeptime() {

        // firmwareVersion stays 0 until the firmware callback sets it, so editing is refused until
        // then; for example, a parsed 511 is refused and 512 opens the dialog.
        if (firmwareVersion < 512) {
            Toast.makeText(ScanActivity.this, "休眠时间设置需要智能笔固件版本号512以上", Toast.LENGTH_LONG).show();
            return;
        }

        //输入
        DialogEditBox.showDialog(ScanActivity.this, "请输入休眠时间(单位:分)", "时间:","", "确定", "取消", new CommonInterface() {
            @Override
            public void callback(Object data) {

            }

            @Override
            public void callback(int type, Object data) {
                // Only type 1 sends a command; the entered text goes through Util.getIntByStr and
                // reaches BiBiCommand.setsleeptime as sleepMinutes.
                if (type == 1) {
                    int sleepMinutes = Util.getIntByStr(data);
                    BiBiCommand.setsleeptime(ScanActivity.this, sleepMinutes);
                }
            }
        });

    }

    /**
     * Registered with BleManager by ScanActivity$2 once the service is connected.
     */
    BlueDelegate blueDelegate = new ScanActivity$3(this);

    ServiceDelegate serviceDelegate = new ScanActivity$4(this);

    /**
     * Set from the binder when the service connects; null until then.
     */
    BluetoothLEService bleService = null;

    /**
     * Set on connect and cleared on disconnect or in onDestroy; onDestroy unbinds only while it is
     * true.
     */
    boolean bound = false;

    @Override
    public void initView() {
        super.initView();

        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);

        scanButton = (TextView) findViewById(R.id.title_right);
        disconnectButton = (TextView) findViewById(R.id.title_discon);
        changeModeButton = (TextView) findViewById(R.id.title_change);
        stopScanButton = (TextView) findViewById(R.id.title_stop_scan);
        commitSetButton = (TextView) findViewById(R.id.tv_data_commit_set);
        powerText = (TextView) findViewById(R.id.txt_pow);

        // From API 23 on, fine location must be granted at runtime; it is requested with code 1
        // only when it is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                requestPermissions(permissions, 1);
            }
        }

        listView = (ListView) findViewById(R.id.lst);

        // Needs listView, found just above.
        initlist();

        scanButton.setOnClickListener(this);
        disconnectButton.setOnClickListener(this);
        changeModeButton.setOnClickListener(this);
        stopScanButton.setOnClickListener(this);
        commitSetButton.setOnClickListener(this);
    }

    public void initlist() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);

        // deviceAdapter is a field initialised when the activity object is created, so it already
        // exists when onCreate reaches initView.
        listView.setAdapter(deviceAdapter);
    }

    BaseAdapter deviceAdapter = new ScanActivity$5(this);

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new ScanActivity$AjcClosure9(args).linkClosureAndJoinPoint(69648));
            // Reached only when the advice returns without throwing; otherwise the catch block
            // rethrows and the click is not tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceOnClick(ScanActivity activity, View v, JoinPoint point) {
        int viewId = v.getId();
        // Rescan sends ACTION_SCAN only when Bluetooth is on, but it clears the list, redraws it
        // and shows the toast either way.
        if (viewId == R.id.title_right) {
            //重新扫描
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                activity.sendBroadcast(new Intent("ACTION_SCAN"));
            }
            activity.devices.clear();
            activity.deviceAdapter.notifyDataSetChanged();
            Toast.makeText(activity, "启动扫描", Toast.LENGTH_LONG).show();
        } else if (viewId == R.id.title_discon) {
            Intent intent = new Intent("ACTION_DISCONNECTED");
            activity.sendBroadcast(intent);
            Toast.makeText(activity, "断开连接", Toast.LENGTH_LONG).show();
        } else if (viewId == R.id.title_change) {
            //0：实时1：非实时
            if (activity.status == 1) {
                activity.status = 0;
                BiBiCommand.switchSynchronizationMode(activity, 0);
                Toast.makeText(activity, "现在是实时模式", Toast.LENGTH_LONG).show();
            } else {
                activity.status = 1;
                BiBiCommand.switchSynchronizationMode(activity, 1);
                Toast.makeText(activity, "现在是非实时模式", Toast.LENGTH_LONG).show();
            }
        } else if (viewId == R.id.title_stop_scan) {
            Toast.makeText(activity, "该功能暂不支持", Toast.LENGTH_LONG).show();
        } else if (viewId == R.id.tv_data_commit_set) {
            activity.startActivity(new Intent(activity, ConfigActivity.class));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new ScanActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceOnCreate(ScanActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // super.onCreate has to run before setContentView and the view lookups. bindService is
        // issued first, but its connection callback comes later on the main thread, after this
        // method returns.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_scan);

        activity.bindService(new Intent(activity, BluetoothLEService.class), activity.serviceConnection, BIND_AUTO_CREATE);
        activity.initView();
        //打开蓝牙
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // startScan already broadcasts ACTION_SCAN when Bluetooth is on. Only a false result
        // builds the dialog, whose yes button gets the same default adapter.
        if (!startScan(activity)) {
            DialogCommon.Builder builder = new DialogCommon.Builder(activity);
            builder.setTitle("手机蓝牙未打开，是否打开蓝牙？");
            builder.setPositiveButton("是", new ScanActivity$6(activity, defaultAdapter));
            builder.setNegativeButton("否", new ScanActivity$7(activity));
            builder.create().show();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new ScanActivity$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceOnDestroy(ScanActivity activity, JoinPoint point) {
        activity.superOnDestroy();
        // Unbinding only while bound, then clearing the flag, avoids the IllegalArgumentException
        // that unbindService throws for a connection that is not registered.
        if (activity.bound) {
            activity.unbindService(activity.serviceConnection);
            activity.bound = false;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onStart() {
        try {
            JoinPoint point = Factory.makeJP(onStartPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new ScanActivity$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Each lifecycle advice only forwards to the superclass through a private helper.
     */
    static final void adviceOnStart(ScanActivity activity, JoinPoint point) {
        activity.superOnStart();
    }

    @Override
    protected void onStop() {
        try {
            JoinPoint point = Factory.makeJP(onStopPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new ScanActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceOnStop(ScanActivity activity, JoinPoint point) {
        activity.superOnStop();
    }

    @Override
    protected void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumePoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new ScanActivity$AjcClosure11(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceOnResume(ScanActivity activity, JoinPoint point) {
        activity.superOnResume();
    }

    @Override
    protected void onPause() {
        try {
            JoinPoint point = Factory.makeJP(onPausePoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new ScanActivity$AjcClosure13(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceOnPause(ScanActivity activity, JoinPoint point) {
        activity.superOnPause();
    }

    // Rethrows checked exceptions from the aspect without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Static advice cannot use super, so these helpers reach the superclass versions. Calling
     * onPause and the like directly would go back through the aspect and recurse.
     */
    private void superOnPause() {
        super.onPause();
    }

    private void superOnResume() {
        super.onResume();
    }

    private void superOnStart() {
        super.onStart();
    }

    private void superOnStop() {
        super.onStop();
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnDestroy() {
        super.onDestroy();
    }
}
