/*
 * Hands calls over to a Handler: postMessage wraps its three arguments in a BridgerBean and queues
 * it as a message with what = 1.
 */
package com.galvevio.base.web;

import android.os.Handler;
import android.os.Message;

import com.galvevio.base.model.IContainer;

public class JsObject {

    private Handler handler;

    public JsObject(Handler handler) {
        this.handler = handler;
    }

    /**
     * 把消息封装成 BridgerBean 交给 handler 处理
     * @param messageId
     * @param params
     * @param result
     */
    protected void postMessage(int messageId, IContainer params, IContainer result) {
        BridgerBean bridgerBean = new BridgerBean();
        bridgerBean.setMessageId(messageId);
        bridgerBean.setParamsContainer(params);
        bridgerBean.setResultContainer(result);
        // Handling runs later on the handler's Looper thread, not inside this call, and the
        // handler given to the constructor must be non-null.
        Message msg = handler.obtainMessage(1, bridgerBean);
        msg.sendToTarget();
    }
}
