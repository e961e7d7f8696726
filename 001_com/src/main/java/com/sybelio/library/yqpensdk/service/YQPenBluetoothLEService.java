/*
 * Runs Bluetooth LE scanning and pen connection as an Android service driven by broadcast intents.
 * onCreate registers the receiver and obtains the adapter. Each action then scans, connects, or
 * forwards a command to the current agent. onLeScan sorts each named device into a brand, keeps
 * one agent per brand and each device once per scan, and reports finds to the delegate. A connect
 * picks the brand's agent and checks the pen with the server (and, while synchronizing, its user
 * binding) before the agent connects. pendingAddress links a scan to a later connect.
 */
package com.sybelio.library.yqpensdk.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.midera.tqlpencomm.util.BLEByteUtil;
import com.sybelio.library.pensdk.R;
import com.sybelio.library.yqpensdk.YQPenSDKProxy;
import com.sybelio.library.yqpensdk.agent.GMAgent;
import com.sybelio.library.yqpensdk.agent.TQLAgent;
import com.sybelio.library.yqpensdk.agent.TSDAgent;
import com.sybelio.library.yqpensdk.agent.YQPenBaseAgent;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.common.YQPenSDKConstant;
import com.sybelio.library.yqpensdk.common.YQPenTools;
import com.sybelio.library.yqpensdk.common.YQPenUtil;
import com.sybelio.library.yqpensdk.delegate.YQBlueToothDelegate;
import com.sybelio.library.yqpensdk.request.BBPenBindUserManager;
import com.sybelio.library.yqpensdk.update.BBPenUpdateManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class YQPenBluetoothLEService extends Service implements BluetoothAdapter.LeScanCallback
{
	private final String tag = "YQPenBluetoothLEService_TAG";

	private static final int SMALL_BUFFER_SIZE = 256;
	private static final int LARGE_BUFFER_SIZE = 512;

	/**
	 * The scan runs for this many milliseconds, 10 seconds, before stopScanTask ends it.
	 */
	private final int scanTimeout = 10000;

	private final IBinder binder;

	public BroadcastReceiver receiver;
	// reference to the state variable
	int status;
	int retryCount;

	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Holds the devices found in the current scan, keyed by Bluetooth address. It is cleared at
	 * each startScan and read by the connect checks, so a pen must appear in the latest scan
	 * before it can connect.
	 */
	private Map<String, YQPenPenDevice> devices;

	public byte[] rxBuffer;
	public byte[] txBuffer;
	public byte[] dataBuffer;

	YQBlueToothDelegate delegate;

	/**
	 * The agent of the pen being connected or last connected. connectPen replaces it, and
	 * forwarded commands go to it. It is null until the first successful brand lookup in
	 * connectPen.
	 */
	private YQPenBaseAgent agent;

	/**
	 * Holds one agent per brand tag (TQL, TSD or the GM tag). Each agent is created the first time
	 * a device of that brand is added, and it is never replaced afterwards.
	 */
	private Map<String, YQPenBaseAgent> agents;

	/**
	 * The address to connect to as soon as the scan finds it; it is empty when no scan-and-connect
	 * is waiting.
	 */
	private String pendingAddress;

	Handler handler;

	private Context context;

	Runnable stopScanTask;

	public YQPenBluetoothLEService() {

		agents = new HashMap<String, YQPenBaseAgent>();
		devices = new HashMap<String, YQPenPenDevice>();
		handler = new Handler();
		stopScanTask = new Runnable() {

			@Override
			public void run() {
				stopScan();
			}
		};

		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				YrLogger.i(tag, action);

				// Every received action first drops any waiting scan-and-connect, so a later
				// command cancels it. ACTION_SCAN_CONNECT sets it again below. Because it is
				// cleared here, ACTION_STOP_SCAN ends the scan without a didConnectFail.
				pendingAddress = "";

				if (YQPenSDKConstant.ACTION_CONNECT.equals(action)) {
					String brand = intent.getStringExtra("brand");
					String address = intent.getStringExtra("address");
					String name = intent.getStringExtra("name");
					connectPen(brand, address, name);
				} else if (YQPenSDKConstant.ACTION_SCAN.equals(action)) {
					startScan();
				} else if (YQPenSDKConstant.ACTION_SCAN_CONNECT.equals(action)) {
					String brand = intent.getStringExtra("brand");
					String address = intent.getStringExtra("address");
					String name = intent.getStringExtra("name");
					// A pen already seen in the current scan is connected at once. Otherwise its
					// address is parked and a fresh scan starts, and onLeScan connects when that
					// address appears.
					if (devices != null && devices.containsKey(address)) {
						connectPen(brand, address, name);
					} else {
						pendingAddress = address;
						startScan();
					}
				} else if (YQPenSDKConstant.ACTION_STOP_SCAN.equals(action)) {
					stopScan();
				} else if (YQPenSDKConstant.ACTION_DISCONNECTED.equals(action)) {
					if (agent != null) {
						agent.disconnect();
					}
				} else if (YQPenSDKConstant.ACTION_SET_PEN_SENSITIVITY.equals(action)) {
					int sensitivity = intent.getIntExtra("sensitivity", 0);
					if (agent != null) {
						agent.setPenSensitivity(sensitivity);
					}
				} else if (YQPenSDKConstant.ACTION_GET_PEN_ALL_STATUS.equals(action)) {
					if (agent != null) {
						agent.getPenAllStatus();
					}
				} else if (YQPenSDKConstant.ACTION_REQ_OFFLINE_DATA_SIZE.equals(action)) {
					if (agent != null) {
						agent.reqOfflineDataSize();
					}
				} else if (YQPenSDKConstant.ACTION_REQ_OFFLINE_DATA.equals(action)) {
					boolean reqOfflineData = intent.getBooleanExtra("reqOfflineData", true);
					if (agent != null) {
						agent.reqOfflineData(reqOfflineData);
					}
				} else if (YQPenSDKConstant.ACTION_SWITCH_SYNCHRONIZATION_MODE.equals(action)) {
					int synchronizationMode = intent.getIntExtra("synchronizationMode", 0);
					if (agent != null) {
						agent.switchSynchronizationMode(synchronizationMode);
					}
				} else if (YQPenSDKConstant.ACTION_CHECK_UPDATE.equals(action)) {
					String verdor = intent.getStringExtra("verdor");
					String oldVersion = intent.getStringExtra("oldVersion");
					checkUpdate(verdor,oldVersion);
				} else if (YQPenSDKConstant.ACTION_UPDATE.equals(action)) {
					String path = intent.getStringExtra("otaPath");
					if (agent != null) {
						agent.updateOta(path);
					}
				} else if(YQPenSDKConstant.ACTION_REMOVE_OFFLINE_DATA.equals(action)){
					if (agent != null) {
						agent.removeOfflineData();
					}
				}
			}
		};

		binder = new YQPenBinder(this);
	}

	/**
	 * First disconnects the current pen if a different one is connected. It then asks
	 * BBPenUpdateManager whether this address is allowed. A valid pen goes on to the user binding
	 * check while synchronizing, or straight to agent.connectDevice otherwise. An invalid pen is
	 * reported through delegate.onInValid. It relies on agent having been set by connectPen.
	 */
	public void checkConnectPenValidate(final String address, final  String name) {
		if (YQPenTools.isPenConnected()){
			if(!YQPenTools.connectedDevice.equals(address)){
				if (agent != null) {
					agent.disconnect();
				}
			}
		}
		BBPenUpdateManager.INSTANCE.checkBBPenValide(address, new BBPenUpdateManager.IBBPenValidListener() {
			@Override
			public void onValid() {
				if(YQPenTools.isSynchronizing){
					checkUserPenValidate(address,name);
				}else{
					// The device object must come from the latest scan. An address missing from
					// devices, such as one sent by a direct ACTION_CONNECT after a new scan
					// cleared the map, ends in didConnectFail.
					YQPenPenDevice obj = devices.get(address);
					if(obj!=null){
						agent.connectDevice(obj);
					}else{
						delegate.didConnectFail();
					}

				}
			}

			@Override
			public void onInValid(String message) {
				delegate.onInValid(message);
			}
		});
	}

	public void checkUpdate(String verdor, String oldVersion) {
		BBPenUpdateManager.INSTANCE.requestUpdate(verdor, oldVersion, new BBPenUpdateManager.IBBPenUpdateListener() {
			@Override
			public void onUpdate(String message) {
				delegate.onPenUpdate(message);
			}
		});
	}

	/**
	 * Connects only when the pen's bound user id equals the current SDK user id, compared as
	 * strings; for example, a bound "123" matches a getUserId() of 123 through the "" +
	 * concatenation. A pen bound to another user, an unbound pen and a network failure each reach
	 * delegate.onInValid with a message. These callbacks arrive on an OkHttp thread.
	 */
	public void checkUserPenValidate(final String address, final  String name) {
		if (YQPenTools.isPenConnected()){
			if(!YQPenTools.connectedDevice.equals(address)){
				if (agent != null) {
					agent.disconnect();
				}
			}
		}
		BBPenBindUserManager.instance.checkPenBind(address, new BBPenBindUserManager.IBindUserListener() {
			@Override
			public void onBind(String useId, String userName) {
				if(Utils.isStringEquals(useId,""+ YQPenSDKProxy.getInstance().getUserId())){
					YQPenPenDevice obj = devices.get(address);
					if(obj!=null){
						agent.connectDevice(obj);
					}else{
						delegate.didConnectFail();
					}

				}else{
					delegate.onInValid(String.format(getString(R.string.app_pen_bind_other),""+userName,""+useId));
				}
			}

			@Override
			public void unBind(String message) {
				delegate.onInValid(getString(R.string.app_pen_unbind));
			}

			@Override
			public void onFail(String message) {
				delegate.onInValid("网络异常");
			}
		});
	}

	/**
	 * Registers the action receiver before the Bluetooth checks, so intents are handled even when
	 * false is returned for lack of a Bluetooth manager or adapter. It also resets status to 0 and
	 * allocates fresh 256-byte rx and tx buffers and a 512-byte data buffer.
	 */
	public boolean initialize(){
		registerActionReceiver();

		bluetoothManager = null;
		bluetoothAdapter = null;
		status = 0;
		retryCount = 5;
		rxBuffer = new byte[SMALL_BUFFER_SIZE];
		txBuffer = new byte[SMALL_BUFFER_SIZE];
		dataBuffer = new byte[LARGE_BUFFER_SIZE];

		if (status == 0) {
			// 获得 BluetoothManager 对象
			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null)
			{
				return false;
			}
		}

		// BluetoothAdapter
		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null)
		{
			return false;
		}

		return true;
	}


	public IBinder onBind(Intent intent) {

		return binder;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		context = this;
		initialize();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		unregisterReceiver(receiver);
		if(agent != null)
		{
			agent.disconnect();

		}
	}

	/**
	 * Called for each advertisement during a scan, and nothing is recorded while no delegate is
	 * set. A named device is sorted in order: a TQL pen by its scan record first, then a TSD pen
	 * unless its name is a GM name, then a GM pen. Devices that match none of these are skipped.
	 */
	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		if(delegate == null)
		{
			return;
		}

		YQPenPenDevice obj = null;
		// This local variable shadows the field. It holds a new agent only for a brand not yet in
		// agents, and that agent is stored only if this advertisement also added a new device.
		YQPenBaseAgent agent = null;

		if (device.getName() != null) {
			if (BLEByteUtil.isToneSmartPen(scanRecord)) {
				if(!agents.containsKey("TQL"))
				{
					agent = new TQLAgent(this);
				}

				// addDevice returns null for an address already in devices, so each pen is
				// reported to the delegate once per scan even though its advertisements repeat.
				obj = addDevice(device, "TQL", rssi, scanRecord, System.currentTimeMillis());

			} else if(!YQPenUtil.isGMPen(device.getName()) && YQPenUtil.isTSDPen(device)) {
				if(!agents.containsKey("TSD"))
				{
					agent = new TSDAgent(this);
				}

				obj = addDevice(device, "TSD", rssi, scanRecord, System.currentTimeMillis());
			} else if(YQPenUtil.isGMPen(device.getName())) {
				if(!agents.containsKey(YQPenSDKConstant.GM_TAG))
				{
					agent = new GMAgent(this);
				}

				obj = addDevice(device, YQPenSDKConstant.GM_TAG, rssi, scanRecord, System.currentTimeMillis());
			}


			if(obj != null)
			{
				delegate.didDiscoverWithPen(obj);

				if(agent != null)
				{
					agents.put(obj.brand, agent);
				}
			}
		}

		// Only the first sighting of the parked address triggers the connect. The scan keeps
		// running, and clearing pendingAddress afterwards stops the scan timeout from reporting a
		// failure.
		if(obj != null && !Utils.isStringEmpty(pendingAddress) && pendingAddress.equals(device.getAddress())){
			YrLogger.i(tag, "扫描并连接 " + pendingAddress);
			connectPen(obj.getBrand(), device.getAddress(), obj.getName());
			pendingAddress = "";
		}
	}


	@Override
	public boolean onUnbind(Intent intent) {

		if (agent != null) {
			agent.close();
		}

		return super.onUnbind(intent);
	}


	/**
	 * Stores the delegate for scan reports and passes it to the current agent. An agent picked
	 * later gets it in connectPen.
	 */
	public void setserviceDelegate(YQBlueToothDelegate delegate) {
		this.delegate = delegate;
		if(agent != null)
		{
			agent.setServiceDelegate(delegate);
		}
	}


	private void startScan()
	{
		if(devices != null)
		{
			devices.clear();
		}

		if(delegate != null)
		{
			delegate.startLeScan();
		}
		
		// The stop timer is armed only when the adapter accepts the scan. If it does not,
		// delegate.startLeScan has already been sent but no stopLeScan follows.
		if (bluetoothAdapter.startLeScan(this)) {
			handler.postDelayed(stopScanTask, scanTimeout);
		}

	}

	private void stopScan()
	{
		// An address still parked when the scan ends means that pen was never found, so the
		// connect is reported as failed.
		if(!Utils.isStringEmpty(pendingAddress)){
			pendingAddress = "";
			if(delegate != null)
			{
				delegate.didConnectFail();
			}
		}

		if(handler != null)
		{
			handler.removeCallbacks(stopScanTask);
		}

		if(delegate != null)
		{
			delegate.stopLeScan();
		}
		bluetoothAdapter.stopLeScan(this);
	}

	private void registerActionReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(YQPenSDKConstant.ACTION_CONNECT);
		filter.addAction(YQPenSDKConstant.ACTION_SCAN_CONNECT);
		filter.addAction(YQPenSDKConstant.ACTION_SCAN);
		filter.addAction(YQPenSDKConstant.ACTION_STOP_SCAN);
		filter.addAction(BluetoothDevice.ACTION_FOUND);

		filter.addAction(YQPenSDKConstant.ACTION_DISCONNECTED);
		filter.addAction(YQPenSDKConstant.ACTION_SET_PEN_SENSITIVITY);
		filter.addAction(YQPenSDKConstant.ACTION_GET_PEN_ALL_STATUS);
		filter.addAction(YQPenSDKConstant.ACTION_REQ_OFFLINE_DATA_SIZE);
		filter.addAction(YQPenSDKConstant.ACTION_REQ_OFFLINE_DATA);
		filter.addAction(YQPenSDKConstant.ACTION_SWITCH_SYNCHRONIZATION_MODE);
		filter.addAction(YQPenSDKConstant.ACTION_CHECK_UPDATE);
		filter.addAction(YQPenSDKConstant.ACTION_UPDATE);
		filter.addAction(YQPenSDKConstant.ACTION_REMOVE_OFFLINE_DATA);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * A brand never seen in a scan has no entry in agents, so the connect fails at once. Otherwise
	 * agent switches to that brand's agent, gets the delegate, and the validity checks follow.
	 */
	private void connectPen(String brand, String address, String name)
	{
		if (YQPenTools.isPenConnected()){
			if(!YQPenTools.connectedDevice.equals(address)){
				if (agent != null) {
					agent.disconnect();
				}
			}
		}
		agent = agents.get(brand);
		if(agent == null) {
			YrLogger.i(tag, "未找到代理类，连接失败");
			if (delegate != null) {
				delegate.didConnectFail();
			}
			return;
		}

		agent.setServiceDelegate(delegate);
		checkConnectPenValidate(address, name);
	}

	/**
	 * Creates and stores an entry only for a named device whose address is not yet in devices. It
	 * returns null otherwise, and callers treat null as meaning nothing new was found.
	 */
	private YQPenPenDevice addDevice(BluetoothDevice device, String brand, int rssi, byte[] scanRecord, long time)
	{
		if(devices == null)
		{
			devices = new HashMap<String, YQPenPenDevice>();
		}

		if(devices != null
				&& !devices.containsKey(device.getAddress())
				&& device.getName() != null) {

			YQPenPenDevice obj = new YQPenPenDevice(device, brand, scanRecord, rssi, time);
			devices.put(device.getAddress(), obj);
			YrLogger.d(tag, " addDevice### " + brand + "   " + device.getAddress() + ":" + device.getName() + "  " + devices.size());
			return obj;
		}

		return null;
	}
}
