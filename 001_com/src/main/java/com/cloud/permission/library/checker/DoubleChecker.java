package com.cloud.permission.library.checker;

import android.content.Context;

import com.cloud.permission.library.source.Source;

import java.util.Arrays;
import java.util.List;

/**
 * Grant check used by Checker. It runs the standard check (grant state plus app ops); a source set
 * here is handed on to it.
 */
public final class DoubleChecker implements PermissionChecker {

    private static final PermissionChecker STANDARD_CHECKER = new StandardChecker();

    private Source mSource;

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        return hasPermission(context, Arrays.asList(permissions));
    }

    @Override
    public boolean hasPermission(Context context, List<String> permissions) {
        if (mSource == null) {
            // Without a source no storage-manager flag was asked for.
            mSource = new com.cloud.permission.library.source.ContextSource(context);
        }
        STANDARD_CHECKER.setSource(mSource);
        return STANDARD_CHECKER.hasPermission(context, permissions);
    }

    @Override
    public void setSource(Source source) {
        mSource = source;
    }
}
