package com.galvevio.common.permission.listener;

/**
 * Handler methods must be declared on the class itself and take (int, List<String>).
 */
public interface PermissionRequestTarget extends BasePermissionRequestCallback {

    /**
     * exists method like following:
     * @PermissionGranted(requestCode)
     * @PermissionDenied(requestCode)
     */
}
