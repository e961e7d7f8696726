package com.cloud.permission.library;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cloud.permission.library.checker.Checker;
import com.cloud.permission.library.source.ContextSource;
import com.cloud.permission.library.source.Source;
import com.cloud.permission.library.source.SupportFragmentSource;

import java.util.Arrays;
import java.util.List;

/**
 * Runtime-permission helper. Callers chain
 * {@code MixPermission.with(ctx).runtime().permission(...).onGranted(..).onDenied(..).start()}:
 * granted permissions run onGranted at once, otherwise the system request is shown.
 */
public final class MixPermission {

    private MixPermission() {
    }

    public static Options with(Context context) {
        return new Options(new ContextSource(context));
    }

    public static Options with(Fragment fragment) {
        return new Options(new SupportFragmentSource(fragment));
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return new Checker(new ContextSource(context)).hasPermissions(permissions);
    }

    /**
     * True when one of the permissions can no longer be asked for with the system dialog, so only
     * the settings page can grant it.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        return new Checker(new ContextSource(context)).hasAlwaysDeniedPermission(permissions);
    }

    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        return new Checker(new ContextSource(context)).hasAlwaysDeniedPermission(permissions);
    }

    /**
     * What can be done for one source.
     */
    public static class Options {

        private final Source mSource;

        Options(Source source) {
            mSource = source;
        }

        public RuntimeOption runtime() {
            return new RuntimeOption(mSource);
        }

        public Checker checker() {
            return new Checker(mSource);
        }
    }

    /**
     * Runtime permissions: a request for some permissions, or the app's settings page.
     */
    public static class RuntimeOption {

        private final Source mSource;

        RuntimeOption(Source source) {
            mSource = source;
        }

        public PermissionRequest permission(String... permissions) {
            return new PermissionRequest(mSource, Arrays.asList(permissions));
        }

        public SettingRequest setting() {
            return new SettingRequest(mSource);
        }
    }
}
