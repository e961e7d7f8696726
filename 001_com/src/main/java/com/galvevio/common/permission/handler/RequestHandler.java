/*
 * Wraps a Request chosen by platform level and exposes a chainable builder over it for
 * permissions, result callback, rationale listener and request code, then start. handleResult
 * registers this handler as the request's result listener, so results come back to the subclass's
 * onRequestPermissionsResult. The callback should be set before start, since the older-platform
 * request reports its result inside start.
 */
package com.galvevio.common.permission.handler;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.galvevio.common.permission.SPermissionHelper;
import com.galvevio.common.permission.listener.ActivityPermissionResultListener;
import com.galvevio.common.permission.listener.BasePermissionRequestCallback;
import com.galvevio.common.permission.listener.RationaleListener;
import com.galvevio.common.permission.request.DefaultBelowMRequest;
import com.galvevio.common.permission.request.DefaultMRequest;
import com.galvevio.common.permission.request.Rational;
import com.galvevio.common.permission.request.Request;

public abstract class RequestHandler implements ActivityPermissionResultListener {
    protected Request request;
    protected int requestCode;
    protected BasePermissionRequestCallback callback;

    public RequestHandler(@NonNull Activity activity, int requestCode) {
        // Below API 23 there is no runtime prompt, so DefaultBelowMRequest probes capabilities;
        // otherwise DefaultMRequest uses the runtime permission API.
        if (SPermissionHelper.isBelowM()) {
            request = new DefaultBelowMRequest(activity);
        } else {
            request = new DefaultMRequest(activity);
        }
        // Going through the setter keeps the handler and the request holding the same code.
        this.requestCode(requestCode);
    }

    /**
     * Asks the system for the denied permissions that start stored; on the older-platform request
     * this does nothing.
     */
    public void attempt() {
        request.attempt();
    }

    public RequestHandler cancel() {
        request.cancel();
        return this;
    }

    public RequestHandler handleResult(@NonNull BasePermissionRequestCallback callback) {
        this.callback = callback;
        // Request does not declare callback, so the concrete types are matched, and any other
        // Request implementation gets no result listener.
        if (request instanceof DefaultBelowMRequest) {
            ((DefaultBelowMRequest) request).callback(this);
        } else if (request instanceof DefaultMRequest) {
            ((DefaultMRequest) request).callback(this);
        }
        return this;
    }

    public RequestHandler permissions(@NonNull String... permissions) {
        request.permissions(permissions);
        return this;
    }

    public RequestHandler rationale(@NonNull RationaleListener listener) {
        // If the request does not implement Rational, the listener is ignored without notice.
        if (request instanceof Rational) {
            ((Rational) request).rationale(listener);
        }
        return this;
    }

    /**
     * Re-evaluates the permissions and reports a fresh result without prompting the user.
     */
    public void recheck() {
        request.attemptCheck();
    }

    public RequestHandler requestCode(int requestCode) {
        this.requestCode = requestCode;
        request.requestCode(requestCode);
        return this;
    }

    public RequestHandler start() {
        request.start();
        return this;
    }
}
