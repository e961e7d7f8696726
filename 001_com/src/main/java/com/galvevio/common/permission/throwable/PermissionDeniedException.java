/*
 * Signals that permissions were not granted, with a message naming them through the helper's
 * mapping. Because it extends Throwable, it escapes catch (Exception) blocks.
 */
package com.galvevio.common.permission.throwable;

import com.galvevio.common.permission.SPermissionHelper;

/**
 * 权限拒绝异常
 *
 */
public class PermissionDeniedException extends Throwable {
    public PermissionDeniedException() {
    }

    /**
     * A single String argument binds to the String constructor below instead, which keeps that
     * string unmapped as the message.
     */
    public PermissionDeniedException(String... permissions) {
        super(errorInfo(permissions));
    }

    private static String errorInfo(String[] permissions) {
        if (permissions != null) {
            return "框架检测到" + SPermissionHelper.manifestPermissionChineseMapping(permissions) + "权限未授予";
        } else {
            return "";
        }
    }

    public PermissionDeniedException(String detailMessage) {
        super(detailMessage);
    }
}
