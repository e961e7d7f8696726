/*
 * T is the concrete request type, so chained calls keep it; permissions and request code are set
 * before start, and release drops the activity.
 */
package com.galvevio.common.permission.request;

import androidx.annotation.NonNull;

public interface Request<T extends Request> {
    void attempt();

    void attemptCheck();

    T cancel();

    T permissions(@NonNull String... permissions);

    void release();

    T requestCode(int requestCode);

    T start();
}
