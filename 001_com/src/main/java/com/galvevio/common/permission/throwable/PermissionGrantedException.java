/*
 * Signals that permissions are already granted, with a message naming them through the helper's
 * mapping. Because it extends Throwable, it escapes catch (Exception) blocks.
 */
package com.galvevio.common.permission.throwable;

import com.galvevio.common.permission.SPermissionHelper;

/**
 * 权限已授予异常
 *
 */
public class PermissionGrantedException extends Throwable {
    public PermissionGrantedException() {
    }

    /**
     * A single String argument binds to the String constructor below instead, which keeps that
     * string unmapped as the message.
     */
    public PermissionGrantedException(String... permissions) {
        super(errorInfo(permissions));
    }

    private static String errorInfo(String[] permissions) {
        if (permissions != null) {
            return "框架检测到" + SPermissionHelper.manifestPermissionChineseMapping(permissions) + "权限已授予";
        } else {
            return "";
        }
    }

    public PermissionGrantedException(String detailMessage) {
        super(detailMessage);
    }
}
