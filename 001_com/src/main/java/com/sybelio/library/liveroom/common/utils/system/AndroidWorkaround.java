/*
 * Tells whether the device shows an on-screen navigation bar.
 */
package com.sybelio.library.liveroom.common.utils.system;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Method;

/**
 * 设备虚拟导航栏检测
 */
public class AndroidWorkaround {

    /**
     * 系统配置 config_showNavigationBar 为准，系统属性 qemu.hw.mainkeys 可覆盖（"1" 无导航栏，"0" 有导航栏）
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Framework bool resource looked up by name; id 0 means it is absent, and the default
        // false stays.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is reached by reflection; get is static, so the receiver passed to
            // invoke is ignored.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // Any other value, including null or empty, keeps the resource's answer.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }
}
