/*
 * Wraps one diagnosis run for a single domain and reports the finished service, together with the
 * domain's index in the list, to a Callback. check() builds and starts the service with this
 * runner as its listener, and the service calls OnNetDiagnoFinished when it completes. Progress
 * updates are ignored.
 */
package com.sybelio.library.checknetwork.check;

import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;
import com.yqnet.LDNetDiagnoService.LDNetDiagnoListener;
import com.yqnet.LDNetDiagnoService.LDNetDiagnoService;

public class CheckRunner implements LDNetDiagnoListener {
    private LDNetDiagnoService _netDigo;
    interface Callback{
        void onCheckFinished(LDNetDiagnoService _netDigo,int index);
    }

    private int index;
    private Callback callback;

    public CheckRunner(int index,Callback callback){
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void OnNetDiagnoFinished(String log) {
        callback.onCheckFinished(_netDigo,index);
        callback = null;
    }

    @Override
    public void OnNetDiagnoUpdated(CharSequence log) {
    }

    public void check(String domain){
        // A new service is built on every call. The app version, device ID and domain are set, and
        // every other string argument is left empty.
        _netDigo = new LDNetDiagnoService(
                ContextProvider.getApplicationContext(),
                "",
                Utils.getVersionName(ContextProvider.getApplicationContext()),
                DeviceInfoManager.getDeviceInfo().getDeviceId(),
                domain,
                "",
                "",
                "",
                "",
                this
        );
        _netDigo.setIfUseJNICTrace(true);
        _netDigo.execute();
    }
}
