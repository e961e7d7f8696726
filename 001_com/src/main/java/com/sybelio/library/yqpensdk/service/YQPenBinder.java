/*
 * Binder returned by YQPenBluetoothLEService, giving a client in the same process direct access to
 * the service instance.
 */
package com.sybelio.library.yqpensdk.service;

import android.os.Binder;

public class YQPenBinder extends Binder {
	
	YQPenBluetoothLEService service;
	
	public YQPenBinder(YQPenBluetoothLEService service){
		this.service = service;
	}
	
	public YQPenBluetoothLEService getService(){
		return this.service;
	}
	
}
