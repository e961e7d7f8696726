/*
 * Chooses the engine; the Arbitrator treats only OnlineCH as Chinese.
 */
package com.altemex.edu.oraleval.sdk.sep15.utils;

/**
 * 测评引擎类型：在线英文、在线中文
 */
public enum OralEvalEnum {
    OnlineUS,
    OnlineCH
}
