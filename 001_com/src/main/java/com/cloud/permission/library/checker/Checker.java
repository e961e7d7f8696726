package com.cloud.permission.library.checker;

import com.cloud.permission.library.checker.option.CheckOption;
import com.cloud.permission.library.source.Source;

import java.util.List;

/**
 * Grant checks go through a DoubleChecker given this same Source, so the storage-manager flag set
 * here reaches it.
 */
public class Checker implements CheckOption {
    private final PermissionChecker PERMISSION_CHECKER = new DoubleChecker();

    private Source mSource;

    public Checker (Source source) {
        mSource = source;
        PERMISSION_CHECKER.setSource(source);
    }

    @Override
    public boolean hasAlwaysDeniedPermission(List<String> permissions) {
        for (String permission : permissions) {
            // A permission that needs no rationale counts as always denied; the first one returns
            // true, and an empty list returns false.
            if (!mSource.isShowRationalePermission(permission)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPermissions(String... permissions) {
        return PERMISSION_CHECKER.hasPermission(mSource.getContext(), permissions);
    }

    @Override
    public CheckOption setManagerStorage(boolean is) {
        mSource.setManagerStorage(is);
        return this;
    }

    @Override
    public boolean hasPermissions(String[]... permissions) {
        // Every group must be granted; no groups at all returns true.
        for (String[] permission : permissions) {
            if (!PERMISSION_CHECKER.hasPermission(mSource.getContext(), permission)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasAlwaysDeniedPermission(String... permissions) {
        for (String permission : permissions) {
            if (!mSource.isShowRationalePermission(permission)) {
                return true;
            }
        }
        return false;
    }

}
