/*
 * Receives the denied permissions to explain and the request, whose attempt() can then ask again.
 */
package com.galvevio.common.permission.listener;

import com.galvevio.common.permission.request.Request;

public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Request request, String[] permissions);
}
