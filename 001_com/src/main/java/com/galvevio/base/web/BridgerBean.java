/*
 * Plain holder that JsObject.postMessage fills and sends as a Handler message payload; fields stay
 * 0 and null until the setters run, and the setters store the given container references without
 * copying or checking them.
 */
package com.galvevio.base.web;

import com.galvevio.base.model.IContainer;

/**
 * 桥接消息：messageId 以及参数、结果两个通用容器。
 */

public class BridgerBean {

    private int messageId;
    private IContainer paramsContainer;
    private IContainer resultContainer;

    public int getMessageId() {
        return messageId;
    }

    public IContainer getParamsContainer() {
        return paramsContainer;
    }

    public IContainer getResultContainer() {
        return resultContainer;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setParamsContainer(IContainer paramsContainer) {
        this.paramsContainer = paramsContainer;
    }

    public void setResultContainer(IContainer resultContainer) {
        this.resultContainer = resultContainer;
    }
}
