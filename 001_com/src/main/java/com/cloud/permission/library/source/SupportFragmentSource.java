/*
 * Checks read the Fragment's host Activity as their Context. Page starts and the rationale query
 * go through the Fragment itself.
 */
package com.cloud.permission.library.source;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Source backed by an androidx Fragment: results of started pages come back to the Fragment.
 */
public class SupportFragmentSource extends Source {

    private final Fragment mFragment;

    public SupportFragmentSource(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public Context getContext() {
        // This is null while the Fragment is not attached. PermissionRequest.findActivity then
        // yields null, and start reports the missing permissions as denied.
        return mFragment.getActivity();
    }

    @Override
    public void startActivity(Intent intent) {
        mFragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mFragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        return mFragment.shouldShowRequestPermissionRationale(permission);
    }
}
