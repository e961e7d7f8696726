/*
 * Implemented by requests that accept a listener for showing a rationale first.
 */
package com.galvevio.common.permission.request;

import androidx.annotation.NonNull;

import com.galvevio.common.permission.listener.RationaleListener;

public interface Rational {
    void rationale(@NonNull RationaleListener listener);
}
