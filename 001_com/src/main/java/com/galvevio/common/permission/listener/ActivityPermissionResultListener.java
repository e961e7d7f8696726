/*
 * Receives parallel arrays of permission names and PackageManager grant codes for one request.
 */
package com.galvevio.common.permission.listener;

import androidx.annotation.NonNull;

public interface ActivityPermissionResultListener {
    void onRequestPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults);
}
