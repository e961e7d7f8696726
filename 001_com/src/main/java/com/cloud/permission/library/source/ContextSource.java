package com.cloud.permission.library.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

/**
 * Source backed by a Context. When the Context is an Activity, results come back to it and the
 * rationale flag is read from it; any other Context starts pages in a new task.
 */
public class ContextSource extends Source {

    private final Context mContext;

    public ContextSource(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void startActivity(Intent intent) {
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        if (mContext instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, permission);
        }
        return false;
    }
}
