/*
 * Builds a settings screen for log collection with three buttons: one closes the screen, one
 * toggles collection, and one uploads the logs and shows the returned message. The toggle reads
 * LogCallBackInit.isStartLogCollect() when the screen opens and on each tap, so the label and the
 * LogCallBackManager start or stop call both follow that flag.
 */
package com.sybelio.library.callbacklog

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

class LogCallbackSetttingActivity : Activity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.log_call_back_activity_layout)
        this.findViewById<Button>(R.id.logCallBackCloseBtn).setOnClickListener {
            finish()
        }


        // The label chosen here reflects the flag's current state, so it is right whenever the
        // screen is opened.
        if (LogCallBackInit.isStartLogCollect()) {
            this.findViewById<Button>(R.id.logCallBackCloseStart).text = "关闭日志捞回"
        } else {
            this.findViewById<Button>(R.id.logCallBackCloseStart).text = "开启日志捞回"
        }

        this.findViewById<Button>(R.id.logCallBackCloseStart).setOnClickListener {
            if (LogCallBackInit.isStartLogCollect()) {
                this.findViewById<Button>(R.id.logCallBackCloseStart).text = "开启日志捞回"
                // Each branch updates the label, the manager and the flag together; if one is left
                // out, the next tap reads a stale flag and the label no longer matches.
                LogCallBackManager.stopLogCollect()
                LogCallBackInit.switchLogCollect(false)
            } else {
                this.findViewById<Button>(R.id.logCallBackCloseStart).text = "关闭日志捞回"
                LogCallBackManager.startLogCollect()
                LogCallBackInit.switchLogCollect(true)
            }
        }


        this.findViewById<Button>(R.id.logCallBackUpload).setOnClickListener {
            LogCallBackManager
                .uploadLog2OSS(object : ILogCallBackUploacInfoInterface {
                    // The message replaces whatever text the TextView showed before, so only the
                    // latest upload result is visible.
                    override fun callback(msg: String) {
                        this@LogCallbackSetttingActivity.findViewById<TextView>(R.id.textView2).text =
                            msg
                    }
                })
        }


    }
}
