package com.cloud.permission.library;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cloud.permission.library.source.Source;

/**
 * Opens this app's details page in the system settings, where the user can grant permissions that
 * can no longer be requested.
 */
public class SettingRequest {

    private final Source mSource;

    SettingRequest(Source source) {
        mSource = source;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", mSource.getContext().getPackageName(), null));
        mSource.startActivityForResult(intent, requestCode);
    }
}
