/*
 * Copies the debug, test and staging flags from StudentCoreConfig once, when the class loads;
 * ConstDef reads testEnv and stagingEnv to choose hosts.
 */
package com.galvevio.student.util;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;

public class ConfigUtil {

    public static boolean debugMode = StudentCoreConfig.isDebugMode();
    public static boolean testEnv = StudentCoreConfig.isTestEnv();
    public static boolean stagingEnv = StudentCoreConfig.isStagingEnv();
}
