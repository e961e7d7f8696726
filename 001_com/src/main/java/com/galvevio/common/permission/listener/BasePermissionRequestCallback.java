package com.galvevio.common.permission.listener;

/**
 * Listener interface for bundling multiple request Callback.
 */
public interface BasePermissionRequestCallback {

}
