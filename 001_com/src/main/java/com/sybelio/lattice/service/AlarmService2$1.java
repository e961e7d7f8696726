/*
 * Runs on the looper of the thread that created the handler, which is the service's main thread
 * here. It turns message code 1 into a system alert dialog that cannot be cancelled and shows the
 * service's start count.
 */
package com.sybelio.lattice.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

class AlarmService2$1 extends Handler {
    final AlarmService2 service;

    AlarmService2$1(AlarmService2 service) {
        this.service = service;
    }

    @Override
    @SuppressLint({"HandlerLeak"})
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The background task sends code 1, and any other code does nothing here.
        if (msg.what == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(service);
            builder.setTitle("提醒");
            builder.setMessage("开始提交数据" + (service.startCount - 1));
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new AlarmService2$1$1(this));
            AlertDialog alertDialog = builder.create();
            // A system alert window type is needed because a Service context has no activity
            // window to attach the dialog to.
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            alertDialog.show();
        }

    }
}
