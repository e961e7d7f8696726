package com.altemex.edu.oraleval.sdk.sep15.intf;

import java.util.HashMap;

/**
 * 用于封装事件处理逻辑的接口
 *
 * @param <T> SDK内部使用的事件枚举类型
 */
public interface IHandler<T extends Enum> {
    /**
     * Takes no arguments, so any start state must already be held by the implementation.
     */
    void onStart();

    /**
     * 事件处理
     *
     * @param event  事件
     * @param params 相关参数
     */
    void onEvent(T event, HashMap<String, Object> params);
}
