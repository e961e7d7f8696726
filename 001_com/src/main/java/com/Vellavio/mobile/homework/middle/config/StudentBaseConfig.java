package com.Vellavio.mobile.homework.middle.config;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;

/**
 * 中学模块读取的基础配置，取值与 {@link StudentCoreConfig} 一致。
 */
public class StudentBaseConfig {

    /**
     * 是否调试模式（调试环境下打开各 SDK 的调试日志）
     */
    public static boolean isDebugMode() {
        return StudentCoreConfig.isDebugMode();
    }
}
