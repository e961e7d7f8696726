package com.sybelio.library.liveroom.common.utils.system;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;

/**
 * Where the live room swallows an exception: it is logged with its stack trace and not rethrown.
 */
public class ExceptionExecute {

    private static final String TAG = "ExceptionExecute";

    public static void process(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        throwable.printStackTrace();
        LiveLog.e(TAG, throwable.getClass().getSimpleName() + ": " + throwable.getMessage());
    }
}
