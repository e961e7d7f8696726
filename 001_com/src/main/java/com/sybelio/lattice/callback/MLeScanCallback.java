/*
 * Filters Bluetooth LE scan results and forwards each device whose non-null name passes
 * BleManager.checkBlename to the ServiceDelegate, together with its RSSI. The raw scan record
 * bytes are ignored. The delegate can be replaced while scanning goes on.
 */
package com.sybelio.lattice.callback;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.dalrilor.bpen.BleManager;
import com.sybelio.lattice.delegate.ServiceDelegate;

@SuppressLint("NewApi")
public class MLeScanCallback implements BluetoothAdapter.LeScanCallback{

	Context context;
	ServiceDelegate delegate;

	public MLeScanCallback(Context context, ServiceDelegate delegate){
		this.context =context;
		this.delegate = delegate;
	}
	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		// only devices the pen SDK recognizes by name are reported
		if (device.getName()!=null && BleManager.checkBlename(device.getName())){
			// RSSI is passed through unchanged, so the delegate can rank or filter pens by signal
			// strength.
			delegate.didDiscoverWithPen(device,rssi);
		}
	}

	/**
	 * Only matches reported after this call go to the new delegate.
	 */
	public void setBlueDelegate(ServiceDelegate delegate){
		this.delegate = delegate;
	}

}
