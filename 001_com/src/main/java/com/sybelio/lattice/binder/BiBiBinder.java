/*
 * Binder returned to in-process clients so they can call the BluetoothLEService instance directly
 * through getService.
 */
package com.sybelio.lattice.binder;

import android.os.Binder;

import com.sybelio.lattice.service.BluetoothLEService;

public class BiBiBinder extends Binder {

    BluetoothLEService service;



    public BiBiBinder(BluetoothLEService service){
        this.service = service;
    }

    public BluetoothLEService getService(){
        return service;
    }

}
