package com.galvevio.common.permission.listener;

/**
 * This is checked before PermissionRequestTarget, so a class implementing both only gets these two
 * calls.
 */
public interface PermissionListener extends BasePermissionRequestCallback{
    /**
     * on all permissions requested granted.
     */
    void onAllGranted();

    /**
     * a least one permission requested denied.
     */
    void onAllDenied();
}
