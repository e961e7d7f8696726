package com.cloud.permission.library.source;

import android.content.Context;
import android.content.Intent;

/**
 * Where a permission request comes from: an Activity, a Fragment or a plain Context. Checks read
 * the Context; requests and the settings page go through the host.
 */
public abstract class Source {

    /** 开启后，11以上存储读写权限按外部存储管理权限判断 */
    private boolean mManagerStorage;

    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract boolean isShowRationalePermission(String permission);

    public boolean isManagerStorage() {
        return mManagerStorage;
    }

    public void setManagerStorage(boolean managerStorage) {
        mManagerStorage = managerStorage;
    }
}
