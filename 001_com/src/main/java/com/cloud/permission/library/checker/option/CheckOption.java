package com.cloud.permission.library.checker.option;

import java.util.List;

/**
 * Checks on permissions of one source, without requesting anything.
 */
public interface CheckOption {

    boolean hasAlwaysDeniedPermission(List<String> permissions);

    boolean hasAlwaysDeniedPermission(String... permissions);

    boolean hasPermissions(String... permissions);

    boolean hasPermissions(String[]... permissions);

    CheckOption setManagerStorage(boolean is);
}
