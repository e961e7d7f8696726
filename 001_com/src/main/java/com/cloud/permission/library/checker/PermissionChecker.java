/*
 * Implementations report whether permissions are granted in a Context. PermissionRequest sets the
 * source once, then checks one permission per call.
 */
package com.cloud.permission.library.checker;

import android.content.Context;

import com.cloud.permission.library.source.Source;

import java.util.List;

/**
 * Tells whether permissions are granted.
 */
public interface PermissionChecker {

    boolean hasPermission(Context context, String... permissions);

    boolean hasPermission(Context context, List<String> permissions);

    void setSource(Source source);
}
